/*
 * Records where a touch on the share button last went down or moved into the fragment's
 * touchOffset, in the button's own coordinates. Returning false leaves the event unconsumed, so
 * the button still handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class TouchPositionListener implements View.OnTouchListener {
    final OnCallFragment fragment;
    
    TouchPositionListener(OnCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.voip_share_bt) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                fragment.touchOffset.x = event.getX();
                fragment.touchOffset.y = event.getY();
            }
        }
        return false;
    }
}
