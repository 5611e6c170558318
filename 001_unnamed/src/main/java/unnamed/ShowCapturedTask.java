package unnamed;

import com.tencent.secondw3d.scanface.controller.CameraScanActivity;

/**
 * The photo is shown: the screen goes full-screen again.
 */
public class ShowCapturedTask implements Runnable {

    final CameraScanActivity activity;

    public ShowCapturedTask(CameraScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraScanActivity.onCapturedShown(this.activity);
    }
}
