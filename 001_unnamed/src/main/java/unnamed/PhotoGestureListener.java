/*
 * Toggles the photo viewer's top bar on a confirmed single tap, then returns whatever the default
 * listener would.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.pb.msg.controller.ViewPhotoActivity;

public class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ViewPhotoActivity activity;

    public PhotoGestureListener(ViewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        ViewPhotoActivity.toggleTopBar(activity);
        return super.onSingleTapConfirmed(e);
    }

}
