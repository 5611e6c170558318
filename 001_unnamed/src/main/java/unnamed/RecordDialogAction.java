package unnamed;

import android.view.View;

/** The record-failure window closed: reported with the call's code. */
public class RecordDialogAction implements View.OnClickListener {
    final boolean reported;
    final String hash;

    public RecordDialogAction(boolean reported, String hash) {
        this.reported = reported;
        this.hash = hash;
    }

    @Override
    public void onClick(View v) {
        if (reported) {
            VoipAdapterUtil.reportEventDetail(721, "(window)close," + hash, 1);
        }
    }
}
