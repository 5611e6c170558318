/*
 * Drags a view added through WindowManager so that it follows the finger, and queues text updates
 * on a Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class FloatingWindowTouchListener implements View.OnTouchListener {
	private WindowManager windowManager;
	private LinearLayout tipView;
	private Handler mHandler;
	private float rawY;
	private float rawX;
	private float downY;
	private float downX;
	private WindowManager.LayoutParams layoutParams;
	private int mLeft;
	private int mTop;

	public FloatingWindowTouchListener(WindowManager windowManager, LinearLayout tipView, WindowManager.LayoutParams layoutParams, Handler handler) {
		this.windowManager = windowManager;
		this.tipView = tipView;
		this.layoutParams = layoutParams;
		this.mHandler = handler;
	}

	/**
	 * Removes any pending message with what 0 before sending, so only the newest string waits in
	 * the queue.
	 */
	public synchronized void setText(String str) {
		Message msg = new Message();
		msg.obj = str;
		msg.what = 0;
		if (mHandler.hasMessages(0)) {
			mHandler.removeMessages(0);
		}
		mHandler.sendMessage(msg);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();

		rawX = event.getRawX();
		rawY = event.getRawY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// The vertical touch offset is enlarged by 25 dp converted to pixels, so the window's
			// top edge is placed that much higher.
			downY += DensityUtil.dip2px(25.0F);
			updatePosition();
			break;

		case MotionEvent.ACTION_MOVE:
			updatePosition();
			break;
		}

		// Returning true consumes every event, so the move events of the same gesture keep
		// arriving.
		return true;
	}

	private void updatePosition() {
		// For example, rawX 300 with downX 40 puts the window's x at 260.
		mLeft = (int) (rawX - downX);
		mTop = (int) (rawY - downY);

		layoutParams.x = mLeft;
		layoutParams.y = mTop;

		windowManager.updateViewLayout(this.tipView, layoutParams);
	}
}
