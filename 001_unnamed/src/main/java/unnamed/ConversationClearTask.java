/*
 * Runnable that clears the locked conversations through PrivateListManager, then posts
 * ConversationClearUiTask to the activity's handler, so the UI follow-up runs only after the clear
 * returns.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

public class ConversationClearTask implements Runnable
{
	final PrivacyConversationListActivity activity;

	public ConversationClearTask(PrivacyConversationListActivity paramPrivacyConversationListActivity)
	{
		this.activity = paramPrivacyConversationListActivity;
	}

	@Override
	public void run()
	{
		PrivateListManager.getInstance().clearLockedConvs();
		PrivacyConversationListActivity.getHandler(this.activity).post(new ConversationClearUiTask(this));
	}
}
