package unnamed;

import android.view.View;

/** A quick tap (down and up without moving) on a CropImageView. */
public interface OnTapListener {
    void onTap(View view, float x, float y);
}
