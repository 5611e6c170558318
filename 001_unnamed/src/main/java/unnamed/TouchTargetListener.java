package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.camera.controller.MMCameraActivity;

/**
 * The shutter area: releasing a touch on it takes the picture once (further taps are ignored
 * while the picture is being taken; the action panel hides meanwhile).
 */
public class TouchTargetListener implements View.OnTouchListener {
    final MMCameraActivity activity;

    public TouchTargetListener(MMCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !MMCameraActivity.getShareFlag(activity)) {
            // 766 in a one-to-one call, 772 in a talk room.
            if (StringUtils.isBlank(MMCameraActivity.getTalkroomGroupId(activity))) {
                StatReporter.reportCount(766, 3, 1);
            } else {
                StatReporter.reportCount(772, 3, 1);
            }
            MMCameraActivity.getActionPanel(activity).setVisibility(View.GONE);
            MMCameraActivity.setShareFlag(activity, true);
            if (MMCameraActivity.getCameraController(activity) != null) {
                MMCameraActivity.getCameraController(activity).capture();
            }
        }
        return true;
    }
}
