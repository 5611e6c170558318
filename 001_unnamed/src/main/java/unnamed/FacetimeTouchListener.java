/*
 * Marks the layout's drag controller as touching on a press while any video is on.
 * FacetimeGestureListener clears that state on up or cancel. Returns false, so the event
 * continues.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.wecall.voip.video.FacetimeLayout;
import com.tencent.wecall.voip.video.VideoStatusManager;

public class FacetimeTouchListener implements View.OnTouchListener {

    final FacetimeLayout layout;

    public FacetimeTouchListener(FacetimeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (VideoStatusManager.getInstance().isAnyVideoOn()
                && event.getAction() == MotionEvent.ACTION_DOWN) {
            layout.getDragController().setTouching(true);
        }
        return false;
    }

}
