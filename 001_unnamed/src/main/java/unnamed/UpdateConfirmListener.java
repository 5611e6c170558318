package unnamed;

import android.content.DialogInterface;

import com.tencent.secondw3d.scanface.controller.CameraScanActivity;

/**
 * The scan needs a newer client: any button but cancel starts the update.
 */
public class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final CameraScanActivity activity;

    public UpdateConfirmListener(CameraScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            UpdateEngine.getInstance().startManualUpdate();
        }
    }
}
