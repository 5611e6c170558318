/*
 * Dialog listener that, on button -2 (DialogInterface.BUTTON_NEGATIVE), leaves edit mode, removes
 * the selected conversations' time messages and the conversations themselves, then toasts a
 * formatted count.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

import java.util.ArrayList;
import java.util.List;

public class ConversationHideConfirmListener implements DialogInterface.OnClickListener
{
	final PrivacyConversationListActivity activity;

	public ConversationHideConfirmListener(PrivacyConversationListActivity paramPrivacyConversationListActivity)
	{
		this.activity = paramPrivacyConversationListActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		if (paramInt == -2)
		{
			activity.cancelEditMode();
			// The selection is copied into a new list first, so both removal calls get the same
			// snapshot.
			List localList = new ArrayList();
			localList.addAll(PrivacyConversationListActivity.getSelectedConvs(this.activity));
			TimeMsgEngine.getInstance().removeConvsTimeMsgs(localList);
			ManagerProvider.forContacts().removeConvs(localList);
			ToastUtil.showToast(String.format(this.activity.getString(2131625257),
					new Object[] { Integer.valueOf(PrivacyConversationListActivity.getSelectedCount(this.activity)) }));
		}
	}
}
