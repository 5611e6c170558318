package unnamed;

import android.content.DialogInterface;

/** The record-failure dialog dismissed: reported with the call's code. */
public class RecordDialogCancelListener implements DialogInterface.OnCancelListener {
    final boolean reported;
    final String hash;

    public RecordDialogCancelListener(boolean reported, String hash) {
        this.reported = reported;
        this.hash = hash;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (reported) {
            VoipAdapterUtil.reportEventDetail(721, "(dialog)cancel," + hash, 1);
        }
    }
}
