/*
 * Touch listener that starts a capture when the finger lifts. Down and move events are consumed so
 * that the view goes on to receive the up event. On up, if no capture is running, it reports a
 * count chosen by whether the activity's mode is enabled. It then hides the control panel and
 * switch button, marks the activity as capturing and asks the camera controller to capture.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.camera.controller.MMCameraActivity;

public class MMTouchListener implements View.OnTouchListener {
    final MMCameraActivity mActivity;

    public MMTouchListener(MMCameraActivity paramMMCameraActivity) {
        mActivity = paramMMCameraActivity;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                if (!MMCameraActivity.isCapturing(mActivity)) {
                    if (ModeUtil.isEnabled(MMCameraActivity.getMode(mActivity))) {
                        StatReporter.reportCount(766, 3, 1);
                    } else {
                        StatReporter.reportCount(772, 3, 1);
                    }
                    MMCameraActivity.getControlPanel(mActivity).setVisibility(View.GONE);
                    MMCameraActivity.getSwitchButton(mActivity).setVisibility(8);
                    MMCameraActivity.setCapturing(mActivity, true);
                    if (MMCameraActivity.getCameraController(mActivity) != null) {
                        MMCameraActivity.getCameraController(mActivity).capture();
                        return true;
                    }
                }
                break ;
        }
        // Every event is reported as handled, including action types not listed above.
        return true;
    }
}
