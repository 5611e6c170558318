/*
 * Dialog listener that, for one button, takes the activity out of edit mode, shows a progress
 * dialog and starts a privacy message query over the activity's conversation numbers.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

public class ConversationClearConfirmListener implements DialogInterface.OnClickListener
{
	final PrivacyConversationListActivity activity;

	public ConversationClearConfirmListener(PrivacyConversationListActivity paramPrivacyConversationListActivity)
	{
		this.activity = paramPrivacyConversationListActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// Only which == -2 (DialogInterface.BUTTON_NEGATIVE) acts; any other button does nothing
		// here.
		if (paramInt == -2)
		{
			this.activity.cancelEditMode();
			PrivacyConversationListActivity localPrivacyConversationListActivity = this.activity;
			DialogUtil.showProgressDialog(localPrivacyConversationListActivity, "", this.activity
					.getString(2131625263), null, null, false);
			PrivacyMsgUtils.queryPrivacyMsg(this.activity,
					PrivacyConversationListActivity.getConversationNumbers(this.activity), false, null);
		}
	}
}
