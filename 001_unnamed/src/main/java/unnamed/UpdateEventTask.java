package unnamed;

import com.tencent.secondw3d.scanface.controller.CameraScanActivity;

/**
 * An update check answered (update_event): the progress dialog goes and the scan flow looks at the
 * update state again.
 */
public class UpdateEventTask implements Runnable {

    final CameraScanActivity activity;
    final int resId;

    public UpdateEventTask(CameraScanActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        CameraScanActivity.onUpdateEvent(this.activity);
    }
}
