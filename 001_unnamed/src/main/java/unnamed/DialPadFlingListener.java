/*
 * Clears the dial pad input when a fling moves leftward across the input field.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.pb.calllog.view.DialPadView;

public class DialPadFlingListener extends GestureDetector.SimpleOnGestureListener {
	final DialPadView dialPad;

	public DialPadFlingListener(DialPadView paramDialPadView) {
		super();
		this.dialPad = paramDialPadView;
	}

	public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		float f1 = paramMotionEvent1.getX();
		float f2 = paramMotionEvent2.getX();
		float f3 = paramMotionEvent2.getY();
		Rect localRect = new Rect();
		DialPadView.getInputEditText(this.dialPad).getLocalVisibleRect(localRect);
		// Needs a leftward move of at least half the input's height, using integer division: a
		// height of 81 gives a threshold of 40, so a fling from x 300 to 255 clears. Only the end
		// y is tested against the visible rect, with x fixed at 0.
		if ((f2 < f1) && f1 - f2 >= DialPadView.getInputEditText(this.dialPad).getHeight() / 2 && localRect.contains(0, (int)f3)) {
			this.dialPad.setEditText("");
			return true;
		}
		return false;
	}
}
