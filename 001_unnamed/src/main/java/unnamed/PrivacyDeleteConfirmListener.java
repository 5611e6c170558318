/*
 * Dialog listener that starts a privacy message query over the given list and passes the
 * activity's result callback along to receive the outcome.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.msg.controller.PrivacyContactListActivity;

import java.util.List;

public class PrivacyDeleteConfirmListener implements DialogInterface.OnClickListener
{
	final PrivacyContactListActivity activity;
	final List messages;

	public PrivacyDeleteConfirmListener(PrivacyContactListActivity paramPrivacyContactListActivity, List paramList)
	{
		this.activity = paramPrivacyContactListActivity;
		this.messages = paramList;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// Only which == -2 (DialogInterface.BUTTON_NEGATIVE) starts the query; other buttons do
		// nothing.
		if (paramInt == -2)
		{
			PrivacyMsgUtils.queryPrivacyMsg(this.activity,
					messages, false,
					PrivacyContactListActivity.getResultCallback(this.activity));
		}
	}
}
