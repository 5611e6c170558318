/*
 * Touch listener for the category grid that returns false, so it consumes no event and the grid
 * handles touches as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class GridTouchListener implements android.view.View.OnTouchListener {
	final YellowPageView outer;

	GridTouchListener(YellowPageView yellowpageview) {
		outer = yellowpageview;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		return false;
	}
}
