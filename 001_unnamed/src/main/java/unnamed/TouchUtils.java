package unnamed;

import android.view.MotionEvent;

/** Touch helpers of the floating windows. */
public final class TouchUtils {
    private TouchUtils() {
    }

    /** A drag follows one finger only: touches with more than one pointer are ignored. */
    public static boolean shouldIgnoreTouch(MotionEvent event) {
        return event == null || event.getPointerCount() > 1;
    }
}
