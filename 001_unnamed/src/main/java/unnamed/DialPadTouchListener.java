/*
 * Feeds each touch event on the view into the gesture detector.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.calllog.view.DialPadView;

public class DialPadTouchListener implements View.OnTouchListener {
	final DialPadView dialPad;

	final GestureDetector gestureDetector;

	public DialPadTouchListener(DialPadView paramDialPadView, GestureDetector paramGestureDetector) {
		this.dialPad = paramDialPadView;
		this.gestureDetector = paramGestureDetector;
	}

	public boolean onTouch(View paramVIew, MotionEvent paramMotionEvent)//paramMotionEvent--touch event
	{
		this.gestureDetector.onTouchEvent(paramMotionEvent);
		// Returning false leaves the event unconsumed, so the view's own touch handling still runs
		// after the detector sees it.
		return false;
	}
}
