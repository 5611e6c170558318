/*
 * Touch listener for the info screen that returns false for every event, so touches pass on; it
 * keeps the YellowPageInfoActivity given at construction.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.netyellow.controller.YellowPageInfoActivity;

public class InfoTouchListener implements android.view.View.OnTouchListener {

	public InfoTouchListener(YellowPageInfoActivity yellowpageinfoactivity) {
		activity = yellowpageinfoactivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		return false;
	}

	final YellowPageInfoActivity activity;
}
