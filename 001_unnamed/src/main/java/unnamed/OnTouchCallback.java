package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Sees every touch event of a CropImageView before it pans or zooms the image. */
public interface OnTouchCallback {
    void onTouch(View view, MotionEvent event);
}
