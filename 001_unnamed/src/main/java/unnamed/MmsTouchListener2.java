/*
 * Feeds touches from MMS rows into one GestureDetector, built on the first touch from the
 * adapter's context and shared by all rows. currentView is recorded before each event is passed
 * on, so MmsGestureListener opens the row that was touched. The detector's result is returned as
 * the touch result.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class MmsTouchListener2 implements View.OnTouchListener {
    GestureDetector mGestureDetector;
    View currentView;
    final MmsAdapter mms;

    MmsTouchListener2(MmsAdapter mmsadapter) {
        super();
        mms = mmsadapter;
        mGestureDetector = null;
        currentView = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        currentView = v;

        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(mms.mContext, new MmsGestureListener(this));
        }
        return mGestureDetector.onTouchEvent(event);
    }
}
