/*
 * Consumes every touch that reaches the view it is set on by returning true, so those touches stop
 * there.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class CallFragmentTouchListener implements View.OnTouchListener {
    final BaseCallFragment fragment;

    CallFragmentTouchListener(BaseCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
