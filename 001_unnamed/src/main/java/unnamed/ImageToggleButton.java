/*
 * A button drawn by hand rather than a View, made of two bitmaps, a checked flag that picks which
 * one is current, and a top-left position. Callers place it with setPosition, flip checked on
 * touches and draw getCurrentBitmap. Hit testing uses the size of whichever bitmap is current, so
 * the hit area can change with the checked state if the bitmaps differ in size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageToggleButton {
    public int mLeft;
    public int mTop;
    private boolean checked = false;
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;

    public static ImageToggleButton create(Context context, int normalImage, int downImage) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        ImageToggleButton imageToggleButton = new ImageToggleButton();
        imageToggleButton.normalBitmap = BitmapFactory.decodeResource(context.getResources(), normalImage, null);
        imageToggleButton.selectedBitmap = BitmapFactory.decodeResource(context.getResources(), downImage, null);
        return imageToggleButton;
    }

    public Bitmap getCurrentBitmap() {
        if (this.checked)
            return this.selectedBitmap;
        return this.normalBitmap;
    }

    public Bitmap getBitmap(boolean selected) {
        if (selected)
            return this.selectedBitmap;
        return this.normalBitmap;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * -1 means keep that coordinate, so one axis can move alone; as a result a button can never be
     * placed at -1.
     */
    public void setPosition(int x, int y) {
        if (x != -1)
            this.mLeft = x;
        if (y != -1) {
            this.mTop = y;
        }
    }

    public boolean contains(float x, float y) {
        // Bounds are strict on all sides: with mLeft 10 and a width of 100, only x from just above
        // 10 up to just below 110 hits.
        return (x > this.mLeft) && (x < this.mLeft + getCurrentBitmap().getWidth()) && (y > this.mTop) && (y < this.mTop + getCurrentBitmap().getHeight());
    }

}
