package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.pb.multi.controller.SliderDetailActivity;

/**
 * The photo pager's gestures: a single tap closes the viewer; swipes are left to the pager.
 */
public class SliderGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SliderDetailActivity activity;

    public SliderGestureListener(SliderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        this.activity.finish();
        return true;
    }
}
