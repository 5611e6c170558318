/*
 * Tracks one horizontal offset, scrollX, that slides a target view right to reveal a contact
 * layout or left to reveal an SMS layout. onScroll moves and clamps scrollX; onFling, cancelDrag,
 * settle and settleTowards pass snap distances to ScrollAnimator, which steps scrollX on mHandler
 * and calls onAnimationStep. Reaching an end notifies the ScrollDialItemListener once per gesture,
 * and 500 ms after scrolling stops there, ResetRunnable returns scrollX to rest. setTargetView
 * must run first, because it inflates both layouts and derives every offset from the target's
 * width.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.tencent.pb.contact.view.FreeRelativeLayout;
import com.tencent.pb.contact.view.ScrollContacTextView;
import com.tencent.pb.contact.view.ScrollSendSmsTextView;

/**
 * 功能：滑动拨号控制器。<br>
 * 拨打电话或者短信的滑动拨号器控制器，负责滑动，联系人和短信场景切换等操作的处理。
 *
 */
public class ScrollDialController implements GestureDetector.OnGestureListener {
    /**
     * Ranges from 0 to maxOffset, with restOffset in the middle. The contact side lies below
     * restOffset and the SMS side above it; for example, width 720 gives a range of 0 to 1440 with
     * rest at 720.
     */
    protected int scrollX;
    /**
     * Set to the target view's width by updateLayoutSize. scrollTo and the draw methods subtract
     * it, so the target view has no scroll at rest.
     */
    protected int restOffset = 0;
    protected ScrollAnimator scroller = null;
    protected boolean dragging = false;
    protected boolean mIsScrolling = false;
    protected DecelerateInterpolator interpolator;
    /**
     * Filled in by ScrollAnimator as restOffset / 4 while it is still 0. Animations shorter than
     * this run in 100 ms.
     */
    public int scrollThreshold;
    protected Handler mHandler;
    private Runnable resetRunnable;
    private boolean rightScrollAllowed;
    private boolean leftScrollAllowed;
    private boolean scrollEnabled;
    /**
     * Limits listener callbacks to one per gesture; doTounchDown and resetState clear it.
     */
    private boolean callbackSent;
    private int mPosition;
    private ScrollDialItemListener listener;
    private boolean smsMode;
    private FreeRelativeLayout contactLayout;
    private ViewGroup.LayoutParams contactLayoutParams;
    private ScrollContacTextView contactText;
    private FreeRelativeLayout smsLayout;
    private ViewGroup.LayoutParams smsLayoutParams;
    private ScrollSendSmsTextView smsText;
    /**
     * Arms one vibration per threshold crossing. finishProgress clears it, and applyScroll re-arms
     * it whenever scrollX is back inside the threshold.
     */
    private boolean progressPending;
    /**
     * A contact-side drag counts as complete once scrollX falls below this value, which comes from
     * contactText.getScrollLimit.
     */
    protected int contactThreshold;
    private int maxOffset;
    /**
     * The SMS counterpart in absolute scrollX terms: smsText's limit plus restOffset, because
     * smsText positions are measured from rest.
     */
    private int smsOffsetLimit;
    private float mScrollScale;
    private View targetView;
    /**
     * Starts false and is set true only by resetState; it turns false when the listener fires.
     */
    private boolean idle;

    public ScrollDialController() {
        this.mHandler = new DialHandler(this);
        this.callbackSent = false;
        this.progressPending = true;
        this.contactLayoutParams = null;
        this.contactText = null;
        this.smsLayoutParams = null;
        this.smsText = null;
        this.contactThreshold = 0;
        this.smsMode = false;
        this.scrollEnabled = true;
        this.rightScrollAllowed = true;
        this.leftScrollAllowed = true;
        this.scroller = new ScrollAnimator(this);
        this.interpolator = new DecelerateInterpolator();
        this.resetRunnable = new ResetRunnable(this);
    }

    public boolean isAtRest() {
        return this.scrollX == this.restOffset;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * Used on the drag path, which always passes true to the text views; ScrollAnimator passes
     * false.
     */
    public void scrollDis(int offset) {
        this.setScrollPosition(offset, true);
    }

    /**
     * Ends a drag that no fling handled. It returns false and does nothing unless a drag is
     * active; otherwise it settles by position.
     */
    public boolean cancelDrag(MotionEvent motionEvent) {
        boolean handled = false;
        if (this.dragging) {
            this.dragging = false;
            this.settle();
            handled = true;
        }

        return handled;
    }

    /**
     * Records the item position before delegating, so any listener callback from this drag reports
     * that position. When scrolling is disabled, the position is left unchanged.
     */
    public boolean scrollAt(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, int position) {
        boolean handled;
        if (!this.isScrollEnabled()) {
            handled = false;
        } else {
            this.mPosition = position;
            handled = this.onScroll(e1, e2, distanceX, distanceY);
        }
        return handled;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * Stays false from construction until the first resetState, because idle starts false.
     */
    public boolean isReady() {
        return this.idle && !this.mIsScrolling;
    }

    public void setScrollToRightEnabled(boolean flag) {
        this.rightScrollAllowed = flag;
    }

    public void setScrollToLeftEnabled(boolean flag) {
        this.leftScrollAllowed = flag;
    }

    /**
     * A negative distanceX means the finger is moving right, toward the contact side, and is gated
     * by rightScrollAllowed. Zero and positive distances always pass.
     */
    private boolean isRightScrollAllowed(float distance) {
        boolean result = true;
        if (distance < 0.0F) {
            result = this.rightScrollAllowed;
        }
        return result;
    }

    /**
     * A positive distanceX means the finger is moving left, toward the SMS side, and is gated by
     * leftScrollAllowed.
     */
    private boolean isLeftScrollAllowed(float distance) {
        boolean result = true;
        if (distance > 0.0F) {
            result = this.leftScrollAllowed;
        }
        return result;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        boolean handled = false;
        // A move is accepted only with a target view, scrolling enabled, the direction allowed and
        // no animation running. Before a drag starts, moves between -3 dp and 0 or between 0 and 2
        // dp are ignored, though exactly zero passes. The last two clauses block pushing past
        // maxOffset or below 0.
        if (this.targetView != null && this.isScrollEnabled() && this.isLeftScrollAllowed(distanceX) && this.isRightScrollAllowed(distanceX) && (this.dragging || (!(distanceX > (float) DensityUtil.dip2px(-3.0F)) || !(distanceX < 0.0F)) && (!(distanceX < (float) DensityUtil.dip2px(2.0F)) || !(distanceX > 0.0F))) && !this.mIsScrolling && (this.scrollX != this.maxOffset || !(distanceX > 0.0F)) && (this.scrollX != 0 || !(distanceX < 0.0F))) {
            // The mode and scale are fixed by the first accepted move. Reversing mid-drag keeps
            // that mode, and setScrollPosition clamps scrollX to that mode's half.
            if (!this.dragging) {
                if (distanceX > 0.0F) {
                    this.smsMode = true;
                    this.mScrollScale = 1.45F;
                } else {
                    this.smsMode = false;
                    this.mScrollScale = 1.28F;
                }
            }

            // Example in SMS mode: scrollX 720 and distanceX 10 give (int)(14.5 + 720) = 734.
            this.scrollX = (int) (this.mScrollScale * distanceX + this.scrollX);
            this.scrollDis(this.scrollX);
            this.dragging = true;
            handled = true;
        }

        return handled;
    }

    /**
     * Handles only a fling that ends a drag away from 0. Above 700 px/s on the SMS side or 1500
     * px/s on the contact side, settleTowards picks the end by direction. Slower flings settle by
     * position.
     */
    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        boolean handled = false;
        if (this.isScrollEnabled()) {
            if (this.smsMode) {
                if (this.dragging && this.scrollX != 0) {
                    this.dragging = false;

                    if (Math.abs(velocityX) > 700.0F) {
                        boolean positiveVelocity = false;
                        if (velocityX > 0.0F) {
                            positiveVelocity = true;
                        }

                        this.settleTowards(positiveVelocity);
                    } else {
                        this.settle();
                    }

                    handled = true;
                }
            } else if (this.dragging && this.scrollX != 0) {
                this.dragging = false;

                if (Math.abs(velocityX) > 1500.0F) {
                    boolean positiveVelocity = false;
                    if (velocityX > 0.0F) {
                        positiveVelocity = true;
                    }

                    this.settleTowards(positiveVelocity);
                } else {
                    this.settle();
                }

                handled = true;
            }
        }

        return handled;
    }

    /**
     * Clamps to [restOffset, maxOffset] in SMS mode and to [0, restOffset] otherwise, so one
     * gesture never shows both layouts. For example, a contact-mode offset of -40 becomes 0.
     */
    protected void setScrollPosition(int offset, boolean flag) {
        if (this.smsMode) {
            if (offset > this.maxOffset) {
                this.scrollX = this.maxOffset;
            } else if (offset < this.restOffset) {
                this.scrollX = this.restOffset;
            } else {
                this.scrollX = offset;
            }
        } else if (offset > this.restOffset) {
            this.scrollX = this.restOffset;
        } else if (offset < 0) {
            this.scrollX = 0;
        } else {
            this.scrollX = offset;
        }

        this.applyScroll(flag);
    }

    /**
     * smsText receives the offset from rest (scrollX - restOffset), while contactText receives the
     * raw scrollX. Past the threshold, progress is hidden and finishProgress runs; inside it,
     * visibility 0 is requested and progressPending re-armed. Both visibility setters have empty
     * bodies in this class.
     */
    protected void applyScroll(boolean flag) {
        this.scrollTo(this.scrollX, 0);
        if (this.smsMode) {
            this.smsText.scrollToPosition(this.scrollX - this.restOffset, flag);
            if (this.isBeyondSmsThreshold()) {
                this.hideSmsProgress();
                this.finishProgress();
            } else {
                this.setSmsProgressVisibility(0);
                this.progressPending = true;
            }
        } else {
            this.contactText.scrollToPosition(this.scrollX, flag);
            if (this.isBeforeContactThreshold()) {
                this.hideContactProgress();
                this.finishProgress();
            } else {
                this.setContactProgressVisibility(0);
                this.progressPending = true;
            }
        }

        this.scheduleAutoHide();
    }

    /**
     * Vibrates at most once until progressPending is re-armed. The vibration is skipped only when
     * hasMultipleSim is true and isDefaultSimValid is false; the flag is cleared either way.
     */
    private void finishProgress() {
        if (this.progressPending) {
            if (!DualSimManager.getInstance().hasMultipleSim() || DualSimManager.getInstance().isDefaultSimValid()) {
                SoundVibrator.getInstance().vibrateAlert();
            }
            this.progressPending = false;
        }
    }

    /**
     * Acts only at an end and when not dragging. Removing before posting keeps a single pending
     * reset, so each call pushes the reset to 500 ms after the latest one.
     */
    protected void scheduleAutoHide() {
        if ((this.scrollX == 0 || this.scrollX == this.maxOffset) && !this.dragging) {
            this.mHandler.removeCallbacks(this.resetRunnable);
            this.mHandler.postDelayed(this.resetRunnable, 500L);
        }
    }

    /**
     * Does nothing while a drag is active, so a ResetRunnable that fires mid-drag has no effect.
     */
    public void reset() {
        if (!this.dragging) {
            this.resetState();
        }
    }

    /**
     * y is ignored. The target is scrolled by scrollX - restOffset, so it sits at 0 at rest and at
     * -restOffset when scrollX is 0, shifting its content one full width right.
     */
    private void scrollTo(int x, int y) {
        if (this.targetView != null) {
            this.targetView.scrollTo(x - this.restOffset, 0);
        }
    }

    /**
     * Returns scrollX to rest only when restOffset is positive; with a zero width, scrollX is left
     * as is. The text offsets are reset, and the controller becomes idle with callbacks re-armed.
     */
    public void resetState() {
        if (this.restOffset > 0) {
            this.scrollX = this.restOffset;
            this.scrollTo(this.scrollX, 0);
        }

        if (this.contactText != null) {
            this.contactText.resetOffset();
        }

        if (this.smsText != null) {
            this.smsText.resetOffset();
        }

        this.idle = true;
        this.callbackSent = false;
    }

    private void hideSmsProgress() {
        this.setSmsProgressVisibility(4);
    }

    public void setSmsProgressVisibility(int visibility) {
    }

    private void hideContactProgress() {
        this.setContactProgressVisibility(4);
    }

    public void setContactProgressVisibility(int visibility) {
    }

    public void setTexts(int contactRes, int smsRes) {
        if (this.contactText != null) {
            this.contactText.setText(contactRes);
        }

        if (this.smsText != null) {
            this.smsText.setText(smsRes);
        }
    }

    /**
     * Snaps to the nearer outcome by position, after first notifying the listener in case an end
     * was already reached. Contact-side example with width 720 and contactThreshold 300: a release
     * at 250 animates -250 to 0, while a release at 500 animates +220 back to 720. On the SMS
     * side, positions past smsOffsetLimit go to maxOffset and all others return to restOffset.
     */
    public void settle() {
        int offset = 0;
        this.notifyPositionReached();
        int oldOffset = this.scrollX;
        if (this.smsMode) {
            if (!this.mIsScrolling) {
                this.hideSmsProgress();

                // Already at the SMS end, so there is nothing to animate; only the auto reset is
                // queued.
                if (this.scrollX == this.maxOffset) {
                    this.scheduleAutoHide();
                    return;
                }

                if (this.scrollX != this.restOffset) {
                    if (this.isBeyondSmsThreshold()) {
                        offset = this.maxOffset - this.scrollX;
                    } else {
                        offset = this.restOffset - this.scrollX;
                    }
                }
            } else {
                offset = oldOffset;
            }
        } else {
            this.hideContactProgress();
            if (this.isAtRest()) {
                return;
            }

            if (!this.mIsScrolling) {
                if (this.scrollX == 0) {
                    this.scheduleAutoHide();
                    return;
                }

                if (this.scrollX != this.restOffset) {
                    if (this.scrollX < this.contactThreshold) {
                        offset = -this.scrollX;
                    } else {
                        offset = this.restOffset - this.scrollX;
                    }
                }
            } else {
                offset = oldOffset;
            }
        }

        // A zero offset starts no animation, so mIsScrolling stays false.
        if (offset != 0) {
            this.scroller.start(this.interpolator, offset);
            this.mIsScrolling = true;
        }
    }

    /**
     * Picks the end by fling direction instead of position. On the SMS side, a positive velocity
     * (finger moving right) returns to rest and a negative one goes to maxOffset. On the contact
     * side, positive goes to 0 and negative to rest. Nothing happens while an animation runs.
     */
    protected void settleTowards(boolean positiveVelocity) {
        int offset = 0;
        this.notifyPositionReached();
        if (this.smsMode) {
            if (!this.mIsScrolling) {
                this.hideSmsProgress();
                if (this.scrollX != this.maxOffset && this.scrollX != this.restOffset) {
                    if (positiveVelocity) {
                        offset = this.restOffset - this.scrollX;
                    } else {
                        offset = this.maxOffset - this.scrollX;
                    }
                } else if (this.scrollX == this.maxOffset) {
                    this.scheduleAutoHide();
                    return;
                }

                if (offset != 0) {
                    this.scroller.start(this.interpolator, offset);
                    this.mIsScrolling = true;
                }
            }
        } else {
            this.hideContactProgress();
            if (!this.mIsScrolling) {
                if (this.scrollX != 0 && this.scrollX != this.restOffset) {
                    if (positiveVelocity) {
                        offset = -this.scrollX;
                    } else {
                        offset = this.restOffset - this.scrollX;
                    }
                } else if (this.scrollX == 0) {
                    this.scheduleAutoHide();
                    return;
                }

                if (offset != 0) {
                    this.scroller.start(this.interpolator, offset);
                    this.mIsScrolling = true;
                }
            }
        }
    }

    /**
     * ScrollAnimator calls this after each step, with scrollX already updated. It fires the
     * listener and queues the auto reset at an end, and resets at once on reaching rest. Returning
     * false lets the animator keep stepping and apply the position.
     */
    protected boolean onAnimationStep(int offset) {
        this.notifyPositionReached();
        this.scheduleAutoHide();
        if (this.scrollX == this.restOffset) {
            this.reset();
        }

        return false;
    }

    private boolean isBeforeContactThreshold() {
        return this.scrollX < this.contactThreshold;
    }

    private boolean isBeyondSmsThreshold() {
        return this.scrollX > this.smsOffsetLimit;
    }

    /**
     * State 1 is reported only at maxOffset in SMS mode, and state 0 only at scrollX 0 on the
     * contact side. callbackSent limits this to once until doTounchDown or resetState, and idle
     * turns false so isReady fails until a reset.
     */
    private void notifyPositionReached() {
        if (this.smsMode) {
            if (this.listener != null && this.scrollX == this.maxOffset && !this.callbackSent) {
                this.listener.onStateChanged(this.mPosition, 1);
                this.callbackSent = true;
                this.idle = false;
            }
        } else if (this.listener != null && this.scrollX == 0 && !this.callbackSent) {
            this.listener.onStateChanged(this.mPosition, 0);
            this.callbackSent = true;
            this.idle = false;
        }
    }

    /**
     * Clears the per-gesture flags at touch start, so the next drag chooses its mode afresh and
     * the listener can fire again. It always returns false.
     */
    public boolean doTounchDown(MotionEvent event) {
        this.callbackSent = false;
        this.smsMode = false;
        this.progressPending = true;
        this.dragging = false;
        return false;
    }

    public void setListener(ScrollDialItemListener listener) {
        this.listener = listener;
    }

    /**
     * Must come before any scrolling or drawing. It inflates both layouts once and reads the
     * target's current bounds, so calling it before layout gives zero offsets.
     */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
        this.ensureLayoutsInflated();
        this.updateLayoutSize();
    }

    private void updateLayoutSize() {
        int left = this.targetView.getLeft();
        int right = this.targetView.getRight();
        int top = this.targetView.getTop();
        int bottom = this.targetView.getBottom();
        int width = View.MeasureSpec.makeMeasureSpec(right - left, 1073741824);
        int height = View.MeasureSpec.makeMeasureSpec(bottom - top, 1073741824);
        // Runs only when the new values differ from the stored ones. It also puts scrollX back to
        // rest, so a size change discards any drag offset.
        if (width != this.contactLayoutParams.width || height != this.contactLayoutParams.height) {
            this.contactLayoutParams.width = width;
            this.contactLayoutParams.height = height;
            this.contactLayout.setLayoutParams(this.contactLayoutParams);
            this.smsLayoutParams.width = width;
            this.smsLayoutParams.height = height;
            this.smsLayout.setLayoutParams(this.smsLayoutParams);
            this.contactLayout.measureSelf(width, height);
            this.contactLayout.layoutSelf(true, left, top, right, bottom);
            this.smsLayout.measureSelf(width, height);
            this.smsLayout.layoutSelf(true, left, top, right, bottom);
            int viewWidth = this.targetView.getWidth();
            // For example, width 720 gives maxOffset 1440 and restOffset 720.
            this.maxOffset = viewWidth << 1;
            this.restOffset = viewWidth;
            this.scrollX = this.restOffset;
            this.contactThreshold = this.contactText.getScrollLimit();
            // For example, an smsText limit of 200 with width 720 gives 920.
            this.smsOffsetLimit = this.smsText.getScrollLimit() + this.restOffset;
        }
    }

    /**
     * Inflation happens only once, guarded by contactText. Both text views receive this controller
     * through setScrollDialHandler.
     */
    private void ensureLayoutsInflated() {
        if (this.contactText == null) {
            LayoutInflater inflater = LayoutInflater.from(this.targetView.getContext());
            this.contactLayout = (FreeRelativeLayout) inflater.inflate(R.layout.layout_contact, null);
            this.contactText = (ScrollContacTextView) this.contactLayout.findViewById(R.id.contact_txt_view);
            this.contactLayoutParams = new ViewGroup.LayoutParams(-1, -1);
            this.contactText.setScrollDialHandler(this);
            this.smsLayout = (FreeRelativeLayout) inflater.inflate(R.layout.layout_sendsms, null);
            this.smsText = (ScrollSendSmsTextView) this.smsLayout.findViewById(R.id.send_sms_txt_view);
            this.smsLayoutParams = new ViewGroup.LayoutParams(-1, -1);
            this.smsText.setScrollDialHandler(this);
        }
    }

    public int getScrollOffset() {
        return scrollX;
    }

    /**
     * Same drawing steps as dispatchDraw, except the contact check compares -scrollX, not scrollX,
     * with restOffset.
     */
    public void draw(Canvas canvas) {
        canvas.translate(this.scrollX - this.restOffset, 0.0F);
        int contactX = -this.scrollX;
        int offsetX;
        if (this.contactLayout != null && contactX < this.restOffset) {
            canvas.translate(contactX, 0.0F);
            this.contactLayout.draw(canvas);
            offsetX = -contactX;
            canvas.translate(offsetX, 0.0F);
        }

        offsetX = this.maxOffset - this.scrollX;
        if (this.smsLayout != null && offsetX < this.restOffset) {
            canvas.translate(offsetX, 0.0F);
            this.smsLayout.draw(canvas);
            canvas.translate(-offsetX, 0.0F);
        }

        canvas.translate(this.restOffset - this.scrollX, 0.0F);
    }

    /**
     * Undoes the target's scroll, then draws the contact layout at -scrollX and the SMS layout at
     * maxOffset - scrollX, each only while partly on screen. The last translate restores the
     * canvas. For example, with width 720 and scrollX 300, contact covers 0 to 420 and SMS, at
     * 1140, is skipped.
     */
    public void dispatchDraw(Canvas canvas) {
        canvas.translate(this.scrollX - this.restOffset, 0.0F);
        int contactX = -this.scrollX;
        int offsetX;
        if (this.contactLayout != null && this.scrollX < this.restOffset) {
            canvas.translate(contactX, 0.0F);
            this.contactLayout.draw(canvas);
            offsetX = -contactX;
            canvas.translate(offsetX, 0.0F);
        }

        offsetX = this.maxOffset - this.scrollX;
        if (this.smsLayout != null && offsetX < this.restOffset) {
            canvas.translate(offsetX, 0.0F);
            this.smsLayout.draw(canvas);
            canvas.translate(-offsetX, 0.0F);
        }

        canvas.translate(this.restOffset - this.scrollX, 0.0F);
    }

    public void invalidate() {
        if (this.targetView != null) {
            this.targetView.invalidate();
        }
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    /**
     * Also resets the state either way, unless a drag is active.
     */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
        this.reset();
    }
}
