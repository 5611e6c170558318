/*
 * Turns a mostly horizontal drag into a call to SlideCallback.close(). The owner feeds every touch
 * event to dispatchTouchEvent, which checks the callback's enable flags and excluded views, then
 * passes the event to a lazily created GestureDetector that calls back into onScroll. onScroll
 * separates vertical from horizontal movement and compares the drag distance with mMinExitScrollX.
 * The three state fields last for one touch and are cleared on down, up and cancel.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.common.util.Log;

import java.util.Set;

/**
 * 支持向右滑动返回上层
 */
public class SlideBackGesture implements GestureDetector.OnGestureListener {
    private Context mContext;
    private GestureDetector mGestureDetector = null;
    /**
     * Counts onScroll steps judged vertical before horizontal movement is locked in. At 5 or more,
     * the rest of the touch is ignored.
     */
    private int mScrollLimit = 0;

    /**
     * Set when the touch lands in an excluded view. While it is set, onScroll never closes.
     */
    private boolean mIsChildScrolling = false;
    private boolean mIsHorizontalScrolling = false;

    private int mMinExitScrollX = 0;

    private SlideCallback slideCallback;

    public SlideBackGesture(Context context, SlideCallback slideCallback) {
        this.slideCallback = slideCallback;
        mContext = context;
    }

    private int getMinExitScrollX() {
        return mMinExitScrollX;
    }

    public void setMinExitScrollX(int minExitScrollX) {
        Log.d("simon", "minExitScrollX=", minExitScrollX);
        mMinExitScrollX = minExitScrollX;
    }

    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        int action = event.getAction();
        // Each new touch starts clean, including the child-scrolling flag, which reset() leaves
        // alone.
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
            mIsChildScrolling = false;
        }
        if (!slideCallback.isSlideEnabled()) {
            return false;
        }

        if (!slideCallback.isEnableRightSlideGesture()) {
            return false;
        }

        // 触摸点位于无效区域内时不处理返回手势
        Set<View> views = slideCallback.getReturnInvalidAreaView();
        // These checks run on every event, not only on down. A hit clears state, marks the touch
        // as a child scroll and returns without feeding the detector.
        if (views != null && views.size() > 0) {
            for (View view : views) {
                if (view == null) {
                    continue;
                }
                Rect rect = getReturnInvalidArea(view);
                if (rect == null) {
                    continue;
                }
                // The rect is in screen coordinates from getLocationOnScreen, while getX and getY
                // are relative to the view that received the event.
                boolean isIn = rect.contains((int) event.getX(), (int) event.getY());
                if (isIn) {
                    reset();
                    mIsChildScrolling = true;
                    return false;
                }
            }
        }
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(mContext, this);
        }
        boolean b = mGestureDetector.onTouchEvent(event);

        // mIsChildScrolling is cleared here only if the up or cancel got past the excluded-area
        // check.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            reset();
            if (mIsChildScrolling) {
                mIsChildScrolling = false;
            }
        }

        // b comes from the listener callbacks, and onScroll is the only one here that can return
        // true. Rewriting the action changes the caller's event object.
        if (b) {// 在activity中消除onTouchEvent
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return b;
    }

    private void reset() {
        mIsHorizontalScrolling = false;
        mScrollLimit = 0;
    }

    private Rect getReturnInvalidArea(View view) {
        if (view == null) {
            return null;
        }

        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);

        Rect rect = new Rect();
        rect.left = viewLocation[0];
        rect.top = viewLocation[1];
        rect.right = rect.left + view.getRight() - view.getLeft();
        rect.bottom = rect.top + view.getBottom() - view.getTop();

        return rect;
    }

    private boolean isCannotHorizontalScroll() {
        // 不能再水平滚动
        return (mScrollLimit >= 5);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!slideCallback.isSlideEnabled()) {
            return false;
        }

        if (!slideCallback.isEnableRightSlideGesture()) {
            return false;
        }

        if (isCannotHorizontalScroll()) {
            return false;
        }

        // Vertical-dominant test: with distanceX 10 and distanceY 6, 12 exceeds 10, so the step
        // counts toward the limit instead of starting a horizontal drag.
        if (!mIsHorizontalScrolling && Math.abs(distanceY * 2) > Math.abs(distanceX)) {
            // 增加不能再水平滚动的次数
            mScrollLimit++;
            return false;
        }
        mIsHorizontalScrolling = true;

        // e1 is the down event and e2 the current one, so a rightward drag gives a negative
        // difference. With mMinExitScrollX at -100, a drag from x 50 to x 200 gives -150 and
        // closes. A null event counts as x 0.
        if (!mIsChildScrolling
                && (e1 != null ? e1.getX() : 0.0F) - (e2 != null ? e2.getX() : 0.0F) < getMinExitScrollX()) {
            // Raising the count to the limit makes later onScroll calls in this touch return
            // early, so close() runs once per gesture.
            mScrollLimit = 5;
            slideCallback.close();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public interface SlideCallback {
        public boolean isSlideEnabled();

        public boolean isEnableRightSlideGesture();

        public Set<View> getReturnInvalidAreaView();

        public void close();
    }
}
