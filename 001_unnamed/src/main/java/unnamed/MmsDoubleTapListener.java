/*
 * Opens the MMS detail on a double tap. The view comes from MmsTouchListener.touchedView, which is
 * updated before each event reaches the detector, so it is the view being tapped; returning true
 * marks the gesture consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.pb.common.util.Log;

class MmsDoubleTapListener extends GestureDetector.SimpleOnGestureListener{
    final MmsTouchListener touchListener;
    MmsDoubleTapListener(MmsTouchListener listener){
        this.touchListener = listener;
    }


    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        Log.d("IncommingMMSHolderWrapper", "onDoubleTap");
        Object tag = touchListener.touchedView.getTag();
        touchListener.mmsHolder.openMmsDetail(tag);
        return true;
    }
}
