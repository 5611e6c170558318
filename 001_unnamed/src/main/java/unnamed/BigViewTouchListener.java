/*
 * Records where the share button was last pressed or dragged into the call screen's shared touch
 * point, without consuming the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class BigViewTouchListener implements View.OnTouchListener {
    final CallScreen fragment;

    BigViewTouchListener(CallScreen callScreen) {
        this.fragment = callScreen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id != VoipLayoutIds.VideoTalk.shareBtnId) {
            return false;
        }
        // Action 0 is ACTION_DOWN, so the point follows the finger from press through each move;
        // other actions leave it unchanged.
        switch (event.getAction()) {
            case 0:
            case MotionEvent.ACTION_MOVE   /* 2 */:
                this.fragment.shareTouchPoint.x = event.getX();
                this.fragment.shareTouchPoint.y = event.getY();
                break;
        }
        // Returning false leaves the event to the view's own click and long-click handling.
        return false;
    }
}
