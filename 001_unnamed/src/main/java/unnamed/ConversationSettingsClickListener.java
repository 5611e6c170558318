/*
 * Click listener that opens the privacy options dialog for its activity through
 * PrivacyMsgUtils.showOptionsDialog on every click.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

public class ConversationSettingsClickListener implements View.OnClickListener
{
	final PrivacyConversationListActivity activity;
	
	public ConversationSettingsClickListener(PrivacyConversationListActivity paramPrivacyConversationListActivity)
	{
		this.activity = paramPrivacyConversationListActivity;
	}

	@Override
	public void onClick(View v)
	{
		PrivacyMsgUtils.showOptionsDialog(activity);
	}
}
