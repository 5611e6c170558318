package unnamed;

import com.tencent.secondw3d.scanface.controller.CameraScanActivity;

/**
 * The scan's answer on the screen's thread: 0 (the avatar was generated) closes the scan with
 * RESULT_OK; any other code shows its dialog and is reported.
 */
public class ScanResultTask implements Runnable {

    final CameraScanActivity activity;
    final int errno;

    public ScanResultTask(CameraScanActivity activity, int errno) {
        this.activity = activity;
        this.errno = errno;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CameraScanActivity.onScanResult(activity, errno);
            }
        });
    }
}
