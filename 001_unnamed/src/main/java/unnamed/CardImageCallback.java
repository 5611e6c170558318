package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** A business card downloaded later is shown in the row's image when it arrives. */
public class CardImageCallback implements ImageLoadCallback {
    final ImageView image;

    public CardImageCallback(ImageView image) {
        this.image = image;
    }

    @Override
    public void onCallBack(Object key, BitmapDrawable drawable) {
        if (drawable != null && drawable.getBitmap() != null) {
            image.setImageBitmap(drawable.getBitmap());
        }
    }
}
