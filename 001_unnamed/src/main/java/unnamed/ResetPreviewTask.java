package unnamed;

import com.tencent.secondw3d.scanface.controller.CameraScanActivity;

/**
 * After the preview was cleared, the camera is opened again.
 */
public class ResetPreviewTask implements Runnable {

    final CameraScanActivity activity;

    public ResetPreviewTask(CameraScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraScanActivity.reopenCamera(this.activity);
    }
}
