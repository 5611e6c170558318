package unnamed;

import com.tencent.secondw3d.scanface.controller.CameraScanActivity;

/**
 * The scan got its answer: the scan line stops.
 */
public class ScanStartTask implements Runnable {

    final CameraScanActivity activity;

    public ScanStartTask(CameraScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraScanActivity.stopScanAnimation(this.activity);
    }
}
