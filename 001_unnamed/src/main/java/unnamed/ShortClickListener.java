package unnamed;

import android.view.View;

/** A click on a CropImageView: released within the long-press time without dragging. */
public interface ShortClickListener {
    void onShortClick(View view);
}
