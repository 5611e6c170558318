package unnamed;

import android.content.DialogInterface;

import com.tencent.secondw3d.scanface.controller.CameraScanActivity;

/**
 * The camera could not be used: its error dialog closes the scan.
 */
public class CameraErrorListener implements DialogInterface.OnClickListener {

    final CameraScanActivity activity;

    public CameraErrorListener(CameraScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CameraScanActivity.close(this.activity, true);
    }
}
