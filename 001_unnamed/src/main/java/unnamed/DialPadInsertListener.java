package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.calllog.controller.CallLogDialPadActivity;

/** The dial tab's paste menu for a number found in the clipboard: 0 puts it on the pad, 1 calls it. */
public class DialPadInsertListener implements DialogInterface.OnClickListener {
    final CallLogDialPadActivity activity;
    final String number;

    public DialPadInsertListener(CallLogDialPadActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            CallLogDialPadActivity.getDialPadView(activity).setEditText(number);
        } else {
            CallNumberHelper.dial(activity, true, number);
        }
    }
}
