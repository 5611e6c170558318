package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.secondw3d.scanface.controller.CameraScanActivity;

/**
 * The shutter button: lifting the finger takes the photo, or, once a photo is shown, sends it.
 */
public class ShutterTouchListener implements View.OnTouchListener {

    final CameraScanActivity activity;

    public ShutterTouchListener(CameraScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (CameraScanActivity.isPhotoShown(this.activity)) {
            CameraScanActivity.submit(this.activity);
        } else {
            CameraScanActivity.takePicture(this.activity);
        }
        return true;
    }
}
