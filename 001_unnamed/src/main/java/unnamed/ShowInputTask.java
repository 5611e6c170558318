/*
 * Focuses the input view once it has a screen position by sending the activity a synthetic down,
 * move and up touch at that point. If retries run out first, it shows the soft keyboard instead.
 * The three arrays are one-element holders shared with the caller, so the location, retry count
 * and layout listener persist between runs. All work stops once layoutListener[0] is null.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.Arrays;

class ShowInputTask implements Runnable {

	final MsgConversationController controller;
	final int[] location;
	final int[] retryCount;
	final Object[] layoutListener;

	ShowInputTask(MsgConversationController controller, int[] location, int[] retryCount, Object[] layoutListener) {
		this.controller = controller;
		this.location = location;
		this.retryCount = retryCount;
		this.layoutListener = layoutListener;
	}

	@Override
	public void run() {
		Log.d("ConversationController", "showInputRunnable",
				Arrays.toString(location), Arrays.toString(retryCount));
		// The retry count drops on every run, even when nothing else happens.
		retryCount[0]--;
		if (layoutListener[0] != null) {
			try {
				controller.viewHolder.inputView
						.getLocationOnScreen(location);
				// With a zero or negative coordinate, this run only uses up a retry.
				if (location[0] > 0 && location[1] > 0
						&& controller.activity != null) {
					int sdk = PhoneBookUtils.getSDKVersion();
					// removeOnLayoutChangeListener exists only from API 11, so older versions just
					// clear the holder.
					if (sdk >= 11) {
						controller.viewHolder.listView
								.removeOnLayoutChangeListener((View.OnLayoutChangeListener) layoutListener[0]);
					}
					layoutListener[0] = null;
					// Simulate a tap on the input view once it is placed on screen
					long time = System.currentTimeMillis();
					// Event times are set 50 ms and 20 ms before now, so down, move and up arrive
					// in order at the same point.
					MotionEvent ev = MotionEvent.obtain(time
							- 50, time - 50,
							MotionEvent.ACTION_DOWN, location[0],
							location[1], 0);
					controller.activity
							.dispatchTouchEvent(ev);
					ev.recycle();

					ev = MotionEvent.obtain(time - 20,
							time - 20, MotionEvent.ACTION_MOVE,
							location[0], location[1], 0);
					controller.activity
							.dispatchTouchEvent(ev);
					ev.recycle();

					ev = MotionEvent.obtain(time, time,
							MotionEvent.ACTION_UP,
							location[0], location[1], 0);
					controller.activity
							.dispatchTouchEvent(ev);
					ev.recycle();
				}
			} catch (Throwable e) {
			}

			// When retries run out before the view is placed, the listener is dropped and the
			// keyboard is shown directly.
			if (retryCount[0] <= 0 && layoutListener[0] != null) {
				int sdk = PhoneBookUtils.getSDKVersion();
				if (sdk >= 11) {
					controller.viewHolder.listView
							.removeOnLayoutChangeListener((View.OnLayoutChangeListener) layoutListener[0]);
				}
				layoutListener[0] = null;
				PhoneBookUtils
						.showSoftInput2(controller.viewHolder.inputView);
			}
			Log.d("ConversationController", "showInputRunnable2",
					Arrays.toString(location), Arrays.toString(retryCount));
		}
	}
}
