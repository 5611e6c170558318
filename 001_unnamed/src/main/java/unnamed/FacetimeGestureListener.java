/*
 * Handles touches on the share button layout. A press reports event 515, clears the indicator
 * animation and schedules message 333 after 750 ms. A move drags the share button to the raw
 * screen point. Up or cancel clears the drag controller's touching state and stops sharing.
 */
package unnamed;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.video.FacetimeLayout;

public class FacetimeGestureListener implements View.OnTouchListener {

    final FacetimeLayout layout;

    public FacetimeGestureListener(FacetimeLayout layout) {
        this.layout = layout;
    }

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        Log.d(FacetimeLayout.TAG, layout.getClass().getSimpleName(), "onTouch", action);
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                CallManager.getInstance().processEvent(515, null);

                layout.mShareBtnLayout.findViewById(R.id.voip_video_indicator).clearAnimation();
                Message msg = layout.mHandler.obtainMessage();
                msg.what = 333;
                // The MotionEvent itself goes into the message, and the handler reads it 750 ms
                // later.
                msg.obj = event;
                // Removing any pending 333 first keeps a single delayed message, for the latest
                // press.
                layout.mHandler.removeMessages(333);
                layout.mHandler.sendMessageDelayed(msg, 750L);
                break;
            case MotionEvent.ACTION_MOVE:
            	int newX = (int) event.getRawX();
            	int newY = (int) event.getRawY();
                layout.updateShareButtonLocation(newX, newY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                layout.getDragController().setTouching(false);
                layout.stopShare();
                break;
            default:
                break;
        }
        // Always returns false, so other handlers still receive every event.
        return false;
    }

}
