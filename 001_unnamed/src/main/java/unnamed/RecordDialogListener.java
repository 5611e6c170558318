package unnamed;

import android.content.DialogInterface;

/** The record-failure dialog after a call: a tap is reported with the call's code. */
public class RecordDialogListener implements DialogInterface.OnClickListener {
    final boolean reported;
    final String hash;

    public RecordDialogListener(boolean reported, String hash) {
        this.reported = reported;
        this.hash = hash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (reported) {
            VoipAdapterUtil.reportEventDetail(721, "(dialog)click," + hash, 1);
        }
    }
}
