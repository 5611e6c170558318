package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Touch handling of a DragLayer: while enabled, a finger that moves beyond the touch slop drags
 * the layer's drag view (DragCallback: onDragMove with the raw position and the step, onDragEnd
 * on release). The TouchListener hears every gesture: down, move, a tap (a release without a
 * drag), a cancel, and the release of a container a child has marked as touched (setTouching).
 */
public class DragController {

    public interface TouchListener {
        void onTouchDown();

        void onTapUp();

        void onTouchMove();

        void onTouchCancel();

        void onContainerTouchFree();
    }

    public interface DragCallback {
        void onDragMove(int x, int y, int dx, int dy);

        void onDragEnd();
    }

    private final int touchSlop;
    private DragCallback dragCallback;
    private TouchListener touchListener;
    private boolean enabled = false;
    private boolean touching = false;
    private boolean dragging = false;
    private boolean moved = false;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public DragController(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragCallback(DragCallback callback) {
        dragCallback = callback;
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    public void setEnable(boolean enable) {
        enabled = enable;
    }

    public boolean isEnable() {
        return enabled;
    }

    /** A child marks the container as touched; its release is then reported. */
    public void setTouching(boolean isTouching) {
        touching = isTouching;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return dragging;
    }

    /** Sees every event the layer dispatches. */
    public void dispatchTouch(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                moved = false;
                if (touchListener != null) {
                    touchListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    moved = true;
                    dragging = enabled;
                }
                if (dragging && dragCallback != null) {
                    dragCallback.onDragMove((int) x, (int) y, (int) (x - lastX), (int) (y - lastY));
                }
                lastX = x;
                lastY = y;
                if (touchListener != null) {
                    touchListener.onTouchMove();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && dragCallback != null) {
                    dragCallback.onDragEnd();
                } else if (!moved && touchListener != null) {
                    touchListener.onTapUp();
                }
                release();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging && dragCallback != null) {
                    dragCallback.onDragEnd();
                }
                if (touchListener != null) {
                    touchListener.onTouchCancel();
                }
                release();
                break;
            default:
                break;
        }
    }

    private void release() {
        dragging = false;
        moved = false;
        if (touching) {
            touching = false;
            if (touchListener != null) {
                touchListener.onContainerTouchFree();
            }
        }
    }
}
