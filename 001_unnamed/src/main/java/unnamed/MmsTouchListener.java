/*
 * Turns raw touches on MMS bubbles into double-tap detection. One instance serves every row of the
 * holder, so touchedView is overwritten on each event before the detector runs. The
 * GestureDetector is created on the first touch and then reused.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class MmsTouchListener implements View.OnTouchListener {
    final IncomingMmsHolder mmsHolder;
    GestureDetector mGestureDetector;
    View touchedView;

    MmsTouchListener(IncomingMmsHolder holder) {
        this.mmsHolder = holder;
        mGestureDetector = null;
        touchedView = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.touchedView = v;
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(mmsHolder.mContext,
                    new MmsDoubleTapListener(this));
        }
        return mGestureDetector.onTouchEvent(event);
    }
}
