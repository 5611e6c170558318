/*
 * Dialog click listener that acts on the negative button: it reports one of two StatReporter
 * events chosen by isFromSync and sends the default message to phoneNumber. For any button, it
 * then calls DialogUtil.cancelDialogIf(true).
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.system.SuperActivity;

import java.util.ArrayList;
import java.util.List;

public class SyncNoticeDialogClick implements DialogInterface.OnClickListener {
	final SuperActivity activity;
	final boolean isFromSync;
	final String phoneNumber;

	public SyncNoticeDialogClick(SuperActivity activity, boolean isFromSync,
                                 String phoneNumber) {
		this.activity = activity;
		this.isFromSync = isFromSync;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			// Only the reported event differs between the two branches; the message step is
			// shared.
			if (isFromSync) {
				StatReporter.report(558,
						3, 1);
			} else {
				StatReporter.report(556, 3, 1);
			}
			List<String> recipientList = new ArrayList<String>();
			recipientList.add(phoneNumber);
			CallNumberHelper.sendDefaultMessage(activity, recipientList);
		}
		DialogUtil.cancelDialogIf(true);
	}
}
