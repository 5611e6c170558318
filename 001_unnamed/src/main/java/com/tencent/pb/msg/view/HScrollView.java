/*
 * Horizontal pager for a list row that lays its children side by side and treats each child width
 * as a screen. Screen 1 is the resting position, and its scroll range extends to reveal a right
 * menu box and, when enabled, a left box. An outside gesture source calls it in order:
 * doTounchDown sets the drag bounds through startScroll, and onScroll moves the content through
 * scrollDis and its clamp. Then onFling may undo the troggle, and doTouchUp settles the position
 * with the Scroller, an ObjectAnimator or a snap to a screen. Screen selection, page changes and
 * NORMAL/RIGHT/LEFT status go to the page-change listener, and crossings of the left threshold go
 * to the troggle listener.
 */
package com.tencent.pb.msg.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Scroller;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.OnPageChangeListener;
import unnamed.OnTroggleListener;

public class HScrollView extends ViewGroup implements IHScrollView {
    private static final int INIT_SCREEN = 1;
    /**
     * Computed at class loading, so PhoneBookUtils.APPLICATION_CONTEXT must be set before
     * HScrollView is first used.
     */
    private static final int LEFT_BOX_WIDTH = dip2px(162.0f);
    private static final int RIGHT_BOX_WIDTH = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimensionPixelSize(R.dimen.conversation_right_menu_width);
    private static final int RIGHT_DELETE_WIDTH = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimensionPixelSize(R.dimen.conversation_right_menu_delete_width);
    /**
     * Status codes reported through onPageStateChanged; LEFT comes only from the scroll-based
     * setScreenStatus(), when scrollX is below mMinX.
     */
    public static final int STATUS_LEFT = 2;
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_RIGHT = 1;
    public static final String TAG = "HScrollView";
    /**
     * Zero means the display density has not been read yet; dip2px fills it in on first use.
     */
    private static float sDensity = 0.0f;
    private ObjectAnimator mAnim;
    protected Context mContext;
    /**
     * Scroll position captured in doTouchUp before the open animation; setPosition adds the
     * animated offset to it.
     */
    int mCurX;
    /**
     * Starts on screen 1, the resting screen between the left and right boxes.
     */
    private int mCurScreen = 1;
    private int mCurrentStatus = STATUS_NORMAL;
    private int mFlingVelocity = 6000;
    private boolean mIsHorizontalScrollDisabled = false;
    private boolean mIsLeftBoxDisabled = true;
    protected boolean mIsScrollBegan = false;
    protected boolean mIsScrolling = false;
    /**
     * mMinX, mMiddleX and mMaxX bound the drag; startScroll recomputes them on each touch down
     * while the status is NORMAL.
     */
    private int mMaxX = 0;
    protected int mMiddleX = 0;
    private int mMinX = 0;
    private OnPageChangeListener mPageChangeListener;
    private Scroller mScroller;
    private float mScrollScale = 1.0f;
    /**
     * Milliseconds per pixel for Scroller moves: a 120px move at factor 2 takes 240ms.
     */
    private float mScrollTimeFactor = 2.0f;
    private int mSnapVelocity = 400;
    /**
     * Direction of the current drag. True means opening toward the right box, which makes
     * limitScrollX clamp to [mMiddleX, mMaxX] instead of [mMinX, mMiddleX].
     */
    private boolean mWillAtRight = false;
    private OnTroggleListener mTroggleListener;
    /**
     * Set when a drag enters the band between mMinX and mTroggleLeftX; cleared by touch down, a
     * fast fling or touch up.
     */
    protected boolean isTroggled = false;
    protected int mTroggleLeftX = 0;
    protected int mTroggleRightX = 0;

    public static int dip2px(float dpValue) {
        if (sDensity == 0.0f) {
            sDensity = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDisplayMetrics().density;
        }
        // Rounds to the nearest pixel: 162dp at density 2 gives 324.5, which truncates to 324.
        return (int) ((dpValue * sDensity) + 0.5f);
    }

    public void setHorizontalScrollDisabled(boolean disabled) {
        this.mIsHorizontalScrollDisabled = disabled;
    }

    public HScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setScrollTimeFactor(float f) {
        this.mScrollTimeFactor = f;
    }

    public int getCurrentScreen() {
        return this.mCurScreen;
    }

    public void setSnapVelocity(int v) {
        this.mSnapVelocity = v;
    }

    public HScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.mScroller = new Scroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                View childView = getChildAt(i);
                // Visibility 8 is View.GONE, so such children take no horizontal space.
                if (childView != null && childView.getVisibility() != 8) {
                    int childWidth = childView.getMeasuredWidth();
                    childView.forceLayout();
                    childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
                    childLeft += childWidth;
                }
            } catch (NullPointerException e) {
                Log.w(TAG, " onLayout " + e.getMessage());
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int alHeight = height;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Height becomes the larger of the spec size and the tallest child, plus vertical
            // padding. It is applied only when the mode is not EXACTLY (1073741824); otherwise the
            // size from super stands.
            if (childView.getMeasuredHeight() > height) {
                height = childView.getMeasuredHeight();
            }
            alHeight = height;
        }
        alHeight += getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) != 1073741824) {
            setMeasuredDimension(width, alHeight);
        }
        // Keeps the current screen in view after each measure; e.g. width 720 on screen 1 gives
        // scrollX 720.
        scrollTo(this.mCurScreen * width, 0);
    }

    private void snapToDestination(int velocityX) {
        int screenWidth = getWidth();
        // Rounds to the nearest screen: with width 720, scrollX 300 gives 0, which snapToScreen
        // raises to 1, while scrollX 1100 gives 2.
        snapToScreen((getScrollX() + (screenWidth / 2)) / screenWidth, velocityX);
    }

    private void snapToScreen(int whichScreen, int velocityX) {
        // Targets go through limitScreen first, so only screens 1 and 2 can be reached here, and
        // then through the child count bound.
        whichScreen = Math.max(0, Math.min(limitScreen(whichScreen), getChildCount() - 1));
        if (getScrollX() != getWidth() * whichScreen) {
            int delta = (getWidth() * whichScreen) - getScrollX();
            this.mScroller.startScroll(getScrollX(), 0, delta, 0, (int) (((float) Math.abs(delta)) * this.mScrollTimeFactor));
            invalidate();
            // Listeners hear of the new screen at once, while the Scroller animation is only
            // starting.
            changeScreen(whichScreen);
            return;
        }
        changeScreen(whichScreen);
    }

    public void setToScreen(int whichScreen) {
        // Unlike snapToScreen, this jumps without animation and does not apply limitScreen.
        int targetScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (!this.mScroller.isFinished()) {
            this.mScroller.abortAnimation();
        }
        scrollTo(getWidth() * targetScreen, 0);
        changeScreen(targetScreen);
    }

    private void changeScreen(int whichScreen) {
        if (this.mPageChangeListener != null) {
            // onScreenSelected fires on every call, even for the current screen; the status update
            // and onPageChanged fire only when the screen changes.
            this.mPageChangeListener.onScreenSelected((IHScrollView) this, whichScreen);
        }
        if (this.mCurScreen != whichScreen) {
            int oldScreen = this.mCurScreen;
            this.mCurScreen = whichScreen;
            // Status is read from the scroll position at this moment, which during a snap is still
            // the starting one.
            setScreenStatus();
            if (this.mPageChangeListener != null) {
                this.mPageChangeListener.onPageChanged(oldScreen, whichScreen);
            }
        }
    }

    private void setScreenStatus(int state) {
        this.mCurrentStatus = state;
        Log.d(TAG, "doTouchUp#   =  mCurrentStatus: ", Integer.valueOf(this.mCurrentStatus));
        if (this.mPageChangeListener != null) {
            this.mPageChangeListener.onPageStateChanged(this, state);
        }
    }

    private void setScreenStatus() {
        this.mCurrentStatus = STATUS_NORMAL;
        // With width 720 and mMinX 396, scrollX 900 gives RIGHT, 300 gives LEFT and 720 gives
        // NORMAL.
        int screenX = getWidth();
        int curScrollX = getScrollX();
        if (curScrollX > screenX) {
            this.mCurrentStatus = STATUS_RIGHT;
        } else if (curScrollX < this.mMinX) {
            this.mCurrentStatus = STATUS_LEFT;
        }
        Log.d(TAG, "doTouchUp#   =  mCurrentStatus: ", Integer.valueOf(this.mCurrentStatus), " curScrollX:  ", Integer.valueOf(curScrollX), "  screenX: ", Integer.valueOf(screenX), "  mMinX: ", Integer.valueOf(this.mMinX));
        setScreenStatus(this.mCurrentStatus);
    }

    @Override
    public void computeScroll() {
        // Each frame started by invalidate moves to the Scroller's position and asks for another
        // frame until the animation finishes.
        if (this.mScroller.computeScrollOffset()) {
            scrollTo(this.mScroller.getCurrX(), this.mScroller.getCurrY());
            postInvalidate();
        }
    }

    public void initToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (!this.mScroller.isFinished()) {
            this.mScroller.abortAnimation();
        }
        scrollTo(getWidth() * whichScreen, 0);
        // Sets the screen directly, so onScreenSelected and onPageChanged are not called; only the
        // status is reported.
        this.mCurScreen = whichScreen;
        setScreenStatus();
    }

    protected void startScroll() {
        if (this.mCurrentStatus == STATUS_NORMAL) {
            this.mMiddleX = getWidth();
            this.mMaxX = this.mMiddleX + RIGHT_BOX_WIDTH;
            this.mTroggleRightX = this.mMiddleX + (RIGHT_DELETE_WIDTH / 2);
            // With the left box disabled, mMinX equals mMiddleX, so dragging left is clamped away.
            // mTroggleLeftX sits one below it, so scrollDis can never enter the troggle band.
            if (this.mIsLeftBoxDisabled) {
                this.mMinX = this.mMiddleX;
                this.mTroggleLeftX = this.mMinX - 1;
                return;
            }
            this.mMinX = this.mMiddleX - LEFT_BOX_WIDTH;
            // E.g. width 720 at density 2: the left box is 324px, so mMinX is 396 and the
            // threshold is 720 - 129 = 591.
            this.mTroggleLeftX = this.mMiddleX - ((LEFT_BOX_WIDTH * 2) / 5);
        } else if (this.mCurrentStatus == STATUS_RIGHT) {
            // Touching an open row skips the start threshold in onScroll and keeps the right-side
            // clamp range.
            this.mIsScrollBegan = true;
            this.mWillAtRight = true;
            this.mMiddleX = getWidth();
            this.mMaxX = this.mMiddleX + RIGHT_BOX_WIDTH;
            this.mTroggleRightX = this.mMiddleX + (RIGHT_DELETE_WIDTH / 2);
        } else {
            this.mIsScrollBegan = true;
            this.mWillAtRight = false;
        }
    }

    public void disableLeftBox(boolean isDisable) {
        this.mIsLeftBoxDisabled = isDisable;
    }

    @Override
    public boolean doTounchDown(MotionEvent e) {
        // Flags are reset before startScroll, which may set them again for an open row.
        this.mWillAtRight = false;
        this.mIsScrollBegan = false;
        this.isTroggled = false;
        startScroll();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean consumed = true;
        Log.d(TAG, "onScroll# distanceX: " + String.valueOf(distanceX) + ", scrollX: " + getScrollX());
        if (!this.mIsHorizontalScrollDisabled) {
            // Before a drag has begun, moves strictly between -3dp and 0, or between 0 and 2dp,
            // are ignored and reported as not consumed; zero and larger moves pass.
            if (this.mIsScrollBegan || ((distanceX <= ((float) dip2px(-3.0f)) || distanceX >= 0.0f) && (distanceX >= ((float) dip2px(2.0f)) || distanceX <= 0.0f))) {
                // A drag already pushing outward against mMaxX or mMinX is consumed without
                // moving, as is every move while mIsScrolling is set.
                if (this.mIsScrolling || ((getScrollX() >= this.mMaxX && distanceX > 0.0f) || (getScrollX() <= this.mMinX && distanceX < 0.0f))) {
                    Log.d(TAG, "onScroll# branch 2");
                } else {
                    // The first accepted move fixes the direction for the whole drag: a positive
                    // distanceX opens toward the right box.
                    if (!this.mIsScrollBegan) {
                        if (distanceX > 0.0f) {
                            this.mWillAtRight = true;
                            this.mScrollScale = 1.0f;
                        } else {
                            this.mWillAtRight = false;
                            this.mScrollScale = 1.0f;
                        }
                    }
                    scrollDis((int) (((float) getScrollX()) + (this.mScrollScale * distanceX)));
                    this.mIsScrollBegan = true;
                }
            } else {
                Log.d(TAG, "onScroll# branch 1");
                consumed = false;
            }
        }
        return consumed;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d(TAG, "onFling# velocityX = " + String.valueOf(velocityX));
        // A fling faster than mFlingVelocity (6000) while troggled undoes the troggle and tells
        // the listener.
        if (this.isTroggled && ((float) this.mFlingVelocity) < velocityX) {
            this.isTroggled = false;
            if (this.mTroggleListener != null) {
                this.mTroggleListener.onTroggleChanged(this, false);
            }
        }
        return false;
    }

    // Setter of the "position" property animated in doTouchUp.
    private void setPosition(int x) {
        // The animated value is an offset, so mCurX must be captured before the animator starts.
        scrollTo(this.mCurX + x, 0);
    }

    @Override
    public boolean doTouchUp(MotionEvent e, int velocityX) {
        int curX = getScrollX();
        Log.d(TAG, "doTouchUp#   = " + String.valueOf(velocityX), "  mIsScrollBegan: ", Boolean.valueOf(this.mIsScrollBegan), "  scrollX: ", Integer.valueOf(curX));
        // Only drags that got past the start threshold in onScroll are settled here.
        if (this.mIsScrollBegan) {
            this.mIsScrollBegan = false;
            // A fling faster than mSnapVelocity from beyond screen 1 snaps back one screen.
            if (velocityX > this.mSnapVelocity && this.mCurScreen > 1) {
                Log.d(TAG, "doTouchUp#   = snapToScreen");
                snapToScreen(this.mCurScreen - 1, velocityX);
            } else if (curX < this.mTroggleRightX || curX > this.mMaxX) {
                if (this.mWillAtRight) {
                    int delta = 0;
                    if (curX > this.mMiddleX) {
                        delta = this.mMiddleX - curX;
                        Log.d(TAG, "doTouchUp#   = back scrollX: ", Integer.valueOf(curX));
                    }
                    this.mScroller.startScroll(curX, 0, delta, 0, (int) (((float) Math.abs(delta)) * this.mScrollTimeFactor));
                    invalidate();
                    setScreenStatus(STATUS_NORMAL);
                    return false;
                } else {
                    snapToDestination(velocityX);
                }
            } else {
                this.mCurX = getScrollX();
                if (this.mWillAtRight) {
                    Log.d(TAG, "mCurScreen + 1  scrollX: ", Integer.valueOf(curX));
                    // The target is mMiddleX plus the delete width. E.g. mMiddleX 720, right box
                    // 300 and delete 150 give mMaxX 1020 and target 870, so a release at 950 gives
                    // delta -80 and one at 800 gives +70.
                    int delta = (this.mMaxX - (RIGHT_BOX_WIDTH - RIGHT_DELETE_WIDTH)) - curX;
                    if (PhoneBookUtils.getSDKVersion() >= 14) {
                        Log.d(TAG, "4.0 delta: ", Integer.valueOf(delta));
                        try {
                            this.mAnim = ObjectAnimator.ofInt(this, "position", new int[]{delta});
                            ObjectAnimator anim = this.mAnim;
                            anim.setDuration(1000);
                            // Opening further overshoots; pulling back decelerates.
                            if (delta > 0) {
                                anim.setInterpolator(new OvershootInterpolator(3.5f));
                            } else {
                                anim.setInterpolator(new DecelerateInterpolator(3.5f));
                            }
                            anim.start();
                        } catch (Exception ex) {
                            Log.w(TAG, ex);
                            this.mScroller.startScroll(curX, 0, delta, 0, (int) (((float) Math.abs(delta)) * this.mScrollTimeFactor));
                            invalidate();
                        }
                    } else {
                        Log.d(TAG, "2.x delta: ", Integer.valueOf(delta));
                        this.mScroller.startScroll(curX, 0, delta, 0, (int) (((float) Math.abs(delta)) * this.mScrollTimeFactor));
                        invalidate();
                    }
                    setScreenStatus(STATUS_RIGHT);
                    return false;
                }
                Log.d(TAG, "mCurScreen");
                snapToScreen(this.mCurScreen, velocityX);
            }
            // Every settle path that reaches here ends a troggle with onTroggleReset.
            if (this.isTroggled) {
                this.isTroggled = false;
                if (this.mTroggleListener != null) {
                    this.mTroggleListener.onTroggleReset(this);
                }
            }
        }
        return false;
    }

    protected int limitScreen(int screen) {
        // Maps 0 to 1, keeps 1 and 2, and maps 3 or more back to 1.
        if (screen < 1) {
            screen = 1;
        }
        if (screen > 2) {
            return 1;
        }
        return screen;
    }

    protected int limitScrollX(int posX) {
        getScrollX();
        // Clamps to the half of the range that the drag direction allows, so one drag cannot cross
        // from the right box to the left box.
        if (this.mWillAtRight) {
            if (posX > this.mMaxX) {
                posX = this.mMaxX;
            } else if (posX < this.mMiddleX) {
                posX = this.mMiddleX;
            }
        } else if (posX > this.mMiddleX) {
            posX = this.mMiddleX;
        } else if (posX < this.mMinX) {
            posX = this.mMinX;
        }
        return posX;
    }

    protected void scrollDis(int dis) {
        int newDis = limitScrollX(dis);
        // The first move into [mMinX, mTroggleLeftX) sets the troggle and notifies true.
        if (!this.isTroggled && newDis >= this.mMinX && newDis < this.mTroggleLeftX) {
            this.isTroggled = true;
            if (this.mTroggleListener != null) {
                this.mTroggleListener.onTroggleChanged(this, true);
            }
        } else if (!this.isTroggled || newDis < this.mTroggleLeftX || newDis > this.mMiddleX) {
            if (dis > this.mMaxX) {
                newDis = this.mMaxX;
            }
        } else if (this.mTroggleListener != null) {
            // Reached while troggled at a position between mTroggleLeftX and mMiddleX; it notifies
            // false but leaves isTroggled set.
            this.mTroggleListener.onTroggleChanged(this, false);
        }
        scrollTo(newDis, 0);
    }

    @Override
    public void cancelAnim() {
        // The animator is only created on SDK 14 and later, as in doTouchUp.
        if (PhoneBookUtils.getSDKVersion() >= 14) {
            try {
                if (this.mAnim != null) {
                    this.mAnim.cancel();
                }
            } catch (Throwable e) {
                Log.w(TAG, e);
            }
        }
    }

    @Override
    public void returnToNormal() {
        if (this.mCurrentStatus != STATUS_NORMAL) {
            setScreenStatus(STATUS_NORMAL);
            cancelAnim();
            // dis is the distance back to mMiddleX, or the raw scrollX while mIsScrolling is set;
            // a non-zero value snaps to screen 1.
            int dis = getScrollX();
            if (this.mWillAtRight) {
                if (!this.mIsScrolling) {
                    dis = this.mMiddleX - dis;
                }
            } else if (!this.mIsScrolling) {
                dis = this.mMiddleX - dis;
            }
            Log.d(TAG, "unFold# dis= " + String.valueOf(dis));
            if (dis != 0) {
                snapToScreen(1, this.mSnapVelocity);
            }
        }
    }

    @Override
    public void resetView() {
        setToScreen(1);
        // The left box stays disabled until disableLeftBox(false) is called; the flag only takes
        // effect at the next startScroll in NORMAL status.
        this.mIsLeftBoxDisabled = true;
    }

    @Override
    public void setTroggleListener(OnTroggleListener listener) {
        this.mTroggleListener = listener;
    }

    @Override
    public void setPageChangeListener(OnPageChangeListener listener) {
        this.mPageChangeListener = listener;
    }

    @Override
    public boolean isCurrentStatusNormal() {
        return this.mCurrentStatus == STATUS_NORMAL;
    }

    @Override
    public boolean isCurrentStatusRight() {
        return this.mCurrentStatus == STATUS_RIGHT;
    }

    @Override
    public Rect getReturnInvalidArea() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        Rect rc = new Rect();
        rc.left = location[0];
        rc.top = location[1];
        rc.right = (rc.left + getRight()) - getLeft();
        rc.bottom = (rc.top + getBottom()) - getTop();
        // The on-screen bounds minus the delete area at the right edge: at x 0 with width 720 and
        // delete 150, right is 570.
        rc.right -= RIGHT_DELETE_WIDTH;
        return rc;
    }
}
