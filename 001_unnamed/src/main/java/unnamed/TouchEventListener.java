package unnamed;

import android.view.MotionEvent;

import com.tencent.pb.common.view.KeyboardListenRelativeLayout;

/**
 * A screen that records where the touches on its KeyboardListenRelativeLayout land.
 */
public interface TouchEventListener extends KeyboardListenRelativeLayout.TouchEventListener {
    void recordTouchY(MotionEvent event);

    @Override
    default void onTouch(MotionEvent event) {
        recordTouchY(event);
    }
}
