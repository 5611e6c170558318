package unnamed;

import android.content.DialogInterface;

/** The update notice: its action button (-2) starts the update. */
public class UpdateNoticeListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            UpdateEngine.getInstance().startManualUpdate();
        }
    }
}
