package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

public class ConversationItemClickListener implements AdapterView.OnItemClickListener
{
	final PrivacyConversationListActivity activity;

	public ConversationItemClickListener(PrivacyConversationListActivity paramPrivacyConversationListActivity)
	{
		this.activity = paramPrivacyConversationListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position 0 clears and 1 hides; any other position does nothing.
		switch (position)
		{
		case 0:
			PrivacyConversationListActivity.clearConversations(this.activity);
			break;
		case 1:
			PrivacyConversationListActivity.hideConversations(this.activity);
			break;
		default:
			break;
		}
		
		// The popup is dismissed for every position.
		PrivacyConversationListActivity.getMenuPopup(this.activity).dismiss();
	}
}
