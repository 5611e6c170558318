package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.secondw3d.scanface.controller.CameraScanActivity;

/**
 * The scan line runs again and again while the scan waits for its answer.
 */
public class ScanAnimatorListener extends AnimatorListenerAdapter {

    final CameraScanActivity activity;

    public ScanAnimatorListener(CameraScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (CameraScanActivity.isScanning(this.activity)) {
            CameraScanActivity.restartScanAnimation(this.activity);
        }
    }
}
