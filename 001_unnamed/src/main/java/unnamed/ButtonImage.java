/*
 * Holds the normal and pressed bitmaps of an on-screen button along with its top-left position,
 * and answers which bitmap to draw and whether a point hits it. Callers flip the pressed and
 * disabled flags, and getBitmap picks disabled over pressed over normal. contains measures against
 * the bitmap chosen by the pressed flag alone.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ButtonImage {
	/**
	 * Set only by create, as are pressedBitmap below; no other code here changes them.
	 */
	private Bitmap normalBitmap;
	private Bitmap pressedBitmap;
	private boolean pressed;
	/**
	 * Top-left corner in view pixels, read by contains and changed by setPosition.
	 */
	public int mLeft;
	public int mTop;
    
	/**
	 * Decodes both resources once per call; the resulting object starts unpressed, enabled and at
	 * position 0,0.
	 */
	public static ButtonImage create(Context context, int resNormal, int resPressed) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		ButtonImage result = new ButtonImage();
		result.normalBitmap = BitmapFactory.decodeResource(context.getResources(), resNormal, null);
		result.pressedBitmap = BitmapFactory.decodeResource(context.getResources(), resPressed, null);
		return result;
	}

	public Bitmap getCurrentBitmap() {
		return pressed ? pressedBitmap : normalBitmap;
	}

	public Bitmap getBitmap(boolean pressed) {
		return pressed ? pressedBitmap : normalBitmap;
	}

	private boolean disabled;
	private Bitmap disabledBitmap;

	/** The bitmap for the current state: disabled, else pressed, else normal. */
	public Bitmap getBitmap() {
		return getDisabledBitmap(disabled);
	}

	/**
	 * With disabled, a half-transparent copy of the normal bitmap (made on first use); else the
	 * pressed or normal one.
	 */
	public Bitmap getDisabledBitmap(boolean disabled) {
		if (!disabled) {
			return getCurrentBitmap();
		}
		if (disabledBitmap == null && normalBitmap != null) {
			// Built once in ARGB_8888 so the alpha survives, and reused on later calls; alpha 128
			// of 255 draws it at about half opacity. If normalBitmap is null, null is returned.
			disabledBitmap = Bitmap.createBitmap(normalBitmap.getWidth(), normalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(disabledBitmap);
			Paint paint = new Paint();
			paint.setAlpha(128);
			canvas.drawBitmap(normalBitmap, 0, 0, paint);
		}
		return disabledBitmap;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public boolean isPressed() {
		return this.pressed;
	}

	public void setPosition(int left, int top) {
		// -1 means "keep this coordinate", so one axis can be moved alone: setPosition(-1, 40)
		// changes only mTop.
		if (left != -1) {
			this.mLeft = left;
		}
		if (top != -1) {
			this.mTop = top;
		}
	}

	public boolean contains(float x, float y) {
		// Strict comparisons leave out the edges: with mLeft 10 and a width of 50, x of 10 or 60
		// misses and x of 11 hits.
		return (x > this.mLeft) && (x < this.mLeft + getCurrentBitmap().getWidth()) && (y > this.mTop) && (y < this.mTop + getCurrentBitmap().getHeight());
	}

}
