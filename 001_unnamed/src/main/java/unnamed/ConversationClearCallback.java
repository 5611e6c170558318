/*
 * Result callback that, when called with no argument, clears the conversations of the activity it
 * holds through PrivacyConversationListActivity.clearConversations.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

public class ConversationClearCallback extends ResultCallback2
{
	final PrivacyConversationListActivity activity;

	public ConversationClearCallback(PrivacyConversationListActivity paramPrivacyConversationListActivity)
	{
		this.activity = paramPrivacyConversationListActivity;
	}

	@Override
	public void call()
	{
		PrivacyConversationListActivity.clearConversations(this.activity);
	}
}
