package unnamed;

import com.tencent.secondw3d.scanface.controller.CameraScanActivity;

/**
 * Some time after an update check started, later update events are handled at once.
 */
public class RetryTask implements Runnable {

    final CameraScanActivity activity;

    public RetryTask(CameraScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraScanActivity.setDelayed(this.activity, true);
    }
}
