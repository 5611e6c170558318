/*
 * Places at most six children in a grid of three columns and two rows of equal cells, whose size
 * and minimum spacing come from styled attributes, and animates children into new slots when one
 * is added. onMeasure computes the horizontal gap and start offset for the chosen mode, measures
 * each child to fit its cell, then calls setup, which stores each child's pixel position in its
 * LayoutParams. onLayout only places children at those stored positions. An insertion marks the
 * new child status 3 and invisible and the others status 1, so the next measure pass fades the new
 * one in and slides the others. Running animators live in two maps keyed by LayoutParams, so a new
 * animation can cancel the old one for the same child.
 */
package com.tencent.pb.common.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import android.animation.AnimatorListenerAdapter;
import unnamed.ResourceIds;
import unnamed.ViewUtils;

public class SixGridLayout extends ViewGroup {
    private int horizontalGap;
    private int verticalGap;
    private int startOffset = 0;
    private int cellWidth;
    private int cellHeight;
    private int minHorizontalSpacing;
    private int minVerticalSpacing;
    private int layoutMode = 0; // 0:center, 1:justified, 2:full_justified;
    /**
     * Full length in ms of a move. A fade-in uses a share of it in proportion to the alpha still
     * missing.
     */
    private int mDuration = 500;

    /**
     * Move animators started by animateToPosition, one per child's LayoutParams. An entry is
     * removed when its move ends or is cancelled.
     */
    private HashMap<LayoutParams, Animator> addAnimators = new HashMap<LayoutParams, Animator>();
    /**
     * Fade-in animators started by fadeInView, keyed the same way and removed when the fade ends.
     */
    private HashMap<LayoutParams, Animator> removeAnimators = new HashMap<LayoutParams, Animator>();

    public SixGridLayout(Context context) {
        this(context, null);

    }

    public SixGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SixGridLayout(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indices: 0 is cell height, 1 cell width, 2 minimum vertical spacing, 3 layout
        // mode and 4 minimum horizontal spacing. Cells default to 60dp and spacings to 16dp. The
        // finally block recycles the array even if a read throws.
        TypedArray tArray = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.SixGridLayout, defStyleAttr, 0);
        try {
            cellWidth = tArray.getDimensionPixelSize(1,
                    ViewUtils.dip2px(60.0f));
            cellHeight = tArray
                    .getDimensionPixelSize(0,
                            ViewUtils.dip2px(60.0f));
            minHorizontalSpacing = tArray
                    .getDimensionPixelSize(4,
                            ViewUtils.dip2px(16.0f));
            minVerticalSpacing = tArray
                    .getDimensionPixelSize(2,
                            ViewUtils.dip2px(16.0f));
            layoutMode = tArray.getInt(3, 0);
        } finally {
            tArray.recycle();
        }
    }

    /**
     * With fewer than three children the row has only as many columns as children. For example, 2
     * children give 2 columns and 5 give 3.
     */
    private final int getColumnCount() {
        return Math.min(this.getChildCount(), 3);
    }

    private final boolean isSingleRow() {
        return this.getChildCount() <= 3;
    }

    private final boolean isSpreadMode() {
        return (1 == layoutMode || 2 == layoutMode);
    }

    private final boolean isFullSpread() {
        return 2 == layoutMode;
    }

    /**
     * Caps the count at six, so measuring, layout and the member list ignore any seventh child.
     * Code that needs the true count calls super.getChildCount().
     */
    @Override
    public int getChildCount() {
        int n1 = super.getChildCount();
        int n2 = Math.min(n1, 6);
        return n2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = this.getChildCount();
        if (0 >= childCount) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(widthMeasureSpec);
            // A mode of 0 is MeasureSpec.UNSPECIFIED. The grid needs a definite size to spread its
            // columns, so such a spec makes it throw.
            if (widthMode == 0 || heightMode == 0) {
                throw new RuntimeException(this + " cannot have UNSPECIFIED dimensions");
            } else {
                int columnCount = this.getColumnCount();
                // Counts the gaps between columns. Full-justified mode adds one before the first
                // column and one after the last.
                int nInterval = columnCount - 1;
                if (this.isFullSpread()) {
                    nInterval += 2;
                }

                // Spread modes share the spare width equally. For example, with width 1000, no
                // padding, cells of 200 and three columns, the spare width is 400. Mode 1 gives a
                // gap of 400/2 = 200 and an offset of 0. Mode 2 gives a gap of 400/4 = 100 and the
                // same 100 as offset, so the outer margins equal the inner gaps.
                if (this.isSpreadMode()) {
                    int iSpaceLeft = heightSize - this.getPaddingLeft()
                            - this.getPaddingRight() - columnCount * cellWidth;
                    // Clamped at 0 so cells wider than the space start at the padding rather than
                    // at a negative offset.
                    iSpaceLeft = Math.max(0, iSpaceLeft);
                    // Only mode 1 with a single column reaches the else branch. There are no gaps,
                    // so the lone child is centered, for example at (1000 - 200) / 2 = 400.
                    if (nInterval > 0) {
                        horizontalGap = iSpaceLeft / nInterval;
                        this.startOffset = this.isFullSpread() ? horizontalGap : 0;

                    } else {
                        horizontalGap = 0;
                        startOffset = iSpaceLeft / 2;
                    }

                } else {
                    // Center mode keeps the minimum gap and centers the whole block. With a gap of
                    // 16, the same three columns leave 1000 - 600 - 32 = 368, so the offset is
                    // 184.
                    horizontalGap = this.minHorizontalSpacing;
                    int iSpaceLeft = heightSize - this.getPaddingLeft()
                            - this.getPaddingRight() - columnCount * cellWidth
                            - nInterval * horizontalGap;
                    iSpaceLeft = Math.max(0, iSpaceLeft);
                    startOffset = iSpaceLeft / 2;
                }

                verticalGap = this.minVerticalSpacing;
                // The measured height is always two rows tall, even with three or fewer children;
                // setup then centers a single row vertically.
                int tentativeHeight = cellHeight * 2 + verticalGap * 1
                        + this.getPaddingTop() + this.getPaddingBottom();
                // Set before the loops below because setup reads getMeasuredHeight to center a
                // single row.
                this.setMeasuredDimension(widthSize, tentativeHeight);
                for (int iChild = 0; iChild < childCount; ++iChild) {
                    View child = this.getChildAt(iChild);
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    if (lp == null) {
                        lp = new LayoutParams(-2, -2);
                        lp.index = iChild;
                    }
                    int width = -2;
                    int height = -2;
                    // MATCH_PARENT (-1) fills the cell exactly, a fixed size is clamped to the
                    // range 0 to cell size, and WRAP_CONTENT (-2) may take up to the cell. Height
                    // follows the same rule.
                    if (lp != null && -2 != lp.width) {
                        if (-1 == lp.width) {
                            width = MeasureSpec.makeMeasureSpec(cellWidth,
                                    MeasureSpec.EXACTLY);
                        } else {
                            int nInnerWidth = Math.min(cellWidth, lp.width);
                            nInnerWidth = Math.max(nInnerWidth, 0);
                            width = MeasureSpec.makeMeasureSpec(nInnerWidth,
                                    MeasureSpec.EXACTLY);
                        }
                    } else {
                        width = MeasureSpec.makeMeasureSpec(cellWidth,
                                MeasureSpec.AT_MOST);
                    }

                    if (lp != null && -2 != lp.height) {
                        if (-1 == lp.height) {
                            height = MeasureSpec.makeMeasureSpec(cellHeight,
                                    MeasureSpec.EXACTLY);
                        } else {
                            int nInnerHeight = Math.min(cellHeight, lp.height);
                            nInnerHeight = Math.max(nInnerHeight, 0);
                            height = MeasureSpec.makeMeasureSpec(nInnerHeight,
                                    MeasureSpec.EXACTLY);
                        }
                    } else {
                        height = MeasureSpec.makeMeasureSpec(cellHeight,
                                MeasureSpec.AT_MOST);
                    }

                    child.measure(width, height);
                }

                // A second pass, run after every child is measured, because positions depend on
                // the measured sizes.
                for (int iChild = 0; iChild < childCount; ++iChild) {
                    View child = this.getChildAt(iChild);
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    if (lp.status == 2) {
                        // already moving; the running animation positions it
                    } else if (lp.status == 1) {
                        // A child shifted by an insertion slides from its old position to its new
                        // slot after a 20 ms delay. Its slot is set by animateToPosition, not
                        // here.
                        animateToPosition(child, iChild, 20);
                    } else {
                        // The slot index follows the child's order among the first six children.
                        lp.index = iChild;

                        if (lp.status == 3) {
                            // A newly added child (status 3) starts fading in and is placed
                            // directly at its slot.
                            fadeInView(child, 20);
                        }

                        this.setup(lp, child.getMeasuredWidth(),
                                child.getMeasuredHeight());
                    }
                }
            }
        }
    }

    /**
     * Only the first six children are placed, at the x and y that setup or a running move stored,
     * using their measured sizes.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        for (int iChild = 0; iChild < childCount; ++iChild) {
            View child = getChildAt(iChild);
            LayoutParams localLayoutParams = (LayoutParams) child
                    .getLayoutParams();
            int x = localLayoutParams.x;
            int y = localLayoutParams.y;
            child.layout(x, y, x + child.getMeasuredWidth(),
                    y + child.getMeasuredHeight());
        }
    }

    /**
     * These overrides give every child this class's LayoutParams, which measuring, layout and the
     * animations all cast to.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Per-child state: x and y are the top-left position inside this layout, and index is the slot
     * 0 to 5, read as row index / 3 and column index % 3.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public int x;
        public int y;
        public int status = 0; // 0 normal; 1 needs moving; 2 moving; 3 just added, fading in
        int index;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Values of 0 or less are ignored and the previous duration, 500 ms by default, stays.
     */
    public void setDuration(int ms) {
        if (ms > 0) {
            this.mDuration = ms;
        }
    }

    public void addViewWithAnimation(View child) {
        insertViewWithAnimation(child, -1);
    }

    /**
     * An index of -1 appends. The child must already carry SixGridLayout.LayoutParams, which
     * addMemberAt arranges.
     */
    public void insertViewWithAnimation(View child, int index) {
        // Uses the real child count, since getChildCount stops at six. A seventh child is only
        // logged and is not added.
        if (super.getChildCount() >= 6) {
            Log.w("alex.SixGridLayout", "addViewAnimate", super.getChildCount());
            return;
        }

        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.status = 3;

        // Kept invisible until the fade-in that the next measure pass starts for status 3.
        child.setAlpha(0.0f);
        // 通知其他child自己添加了，其他child的id要改变
        for (int iChild = 0; iChild < this.getChildCount(); ++iChild) {
            View childView = getChildAt(iChild);
            LayoutParams params = (LayoutParams) childView.getLayoutParams();
            // Only children at rest are marked to move. A child already moving or fading keeps its
            // status.
            if (params.status == 0) {
                params.status = 1;
            }
        }

        // addView asks for a new layout, and the resulting onMeasure runs the moves and the fade
        // marked above.
        addView(child, index);
    }

    /**
     * Works out the destination by running setup with the new index, then restores the old x and y
     * so the animator can interpolate from there. When the start and end positions are the same,
     * no animator is started.
     */
    public void animateToPosition(final View view, final int newIndex,
            int startDelay) {

        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // A move still running for this child is cancelled first, so two animators never write the
        // same LayoutParams.
        if (addAnimators.containsKey(layoutParams)) {
            Animator oldAnimator = addAnimators.get(layoutParams);
            oldAnimator.cancel();
            addAnimators.remove(layoutParams);
            layoutParams.status = 0;
        }

        final int startX = layoutParams.x;
        final int startY = layoutParams.y;
        layoutParams.index = newIndex;
        setup(layoutParams, view.getMeasuredWidth(), view.getMeasuredHeight());
        final int endX = layoutParams.x;
        final int endY = layoutParams.y;

        layoutParams.x = startX;
        layoutParams.y = startY;

        if (startX == endX && startY == endY) {
            return;
        } else {
            // Status 2 makes onMeasure leave this child alone until PositionAnimatorListener sets
            // it back to 0.
            layoutParams.status = 2;
            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
            anim.setDuration(mDuration);
            addAnimators.put(layoutParams, anim);
            anim.addUpdateListener(new PositionUpdateListener(this, startX, endX, layoutParams,
                    startY, endY));
            anim.addListener(new PositionAnimatorListener(this, layoutParams));
            anim.setStartDelay(startDelay);
            anim.start();
        }
    }

    /**
     * Returns only the children of type TalkRoomMemberPhotoView among the first six, in child
     * order, as a new list on each call.
     */
    public ArrayList<TalkRoomMemberPhotoView> getMemberPhotoViews() {
        int childCount = this.getChildCount();
        ArrayList<TalkRoomMemberPhotoView> memberAvatars = new ArrayList<TalkRoomMemberPhotoView>();
        for (int iChild = 0; iChild < childCount; ++iChild) {
            View child = this.getChildAt(iChild);
            if (child instanceof TalkRoomMemberPhotoView) {
                TalkRoomMemberPhotoView photoView = (TalkRoomMemberPhotoView) child;
                memberAvatars.add(photoView);
            }
        }
        return memberAvatars;
    }

    /**
     * Static accessors through which the nested listener classes reach the animator maps.
     */
    public static HashMap getAddAnimators(SixGridLayout layout) {
        return layout.addAnimators;
    }

    public static HashMap getRemoveAnimators(SixGridLayout layout) {
        return layout.removeAnimators;
    }

    /**
     * Fades from the current alpha, with a time that scales with what is left. For example, alpha
     * 0.4 and duration 500 give (1 - 0.4) * 500 = 300 ms. A child already at alpha 1 gets no
     * animator.
     */
    @TargetApi(11)
    public void fadeInView(final View view, int startDelay) {

        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (removeAnimators.containsKey(layoutParams)) {
            Animator oldAnimator = removeAnimators.get(layoutParams);
            oldAnimator.cancel();
            removeAnimators.remove(layoutParams);
            layoutParams.status = 0;
        }

        // below API 11 the alpha cannot be read, so it is taken as 0
        float currentAlpha = 0.0f;
        if (Build.VERSION.SDK_INT >= 11) {
            currentAlpha = view.getAlpha();
        }
        if (currentAlpha == 1.0f) {
            return;
        } else {
            int duration = (int) ((1.0f - currentAlpha) * mDuration);
            // Status is reset at once, so later measure passes do not start another fade for this
            // child.
            layoutParams.status = 0;
            ValueAnimator anim = ValueAnimator.ofFloat(1.0f);
            anim.setDuration(duration);

            removeAnimators.put(layoutParams, anim);

            anim.addUpdateListener(new FadeInUpdateListener(this, view));
            anim.addListener(new FadeInAnimatorListener(this, layoutParams));
            anim.setStartDelay(startDelay);
            anim.start();
        }

    }

    /**
     * Converts the slot index to a pixel position and stores it in lp, using the gap and offset
     * from the last onMeasure. For example, index 4 is row 1, column 1, so x = paddingLeft +
     * startOffset + cellWidth + horizontalGap and y = paddingTop + cellHeight + verticalGap. A
     * child smaller than its cell is centered: a cell of 200 and a child of 160 give an offset of
     * 20.
     */
    public void setup(LayoutParams lp, int width, int height) {

        int x = 0;
        int y = 0;
        y += this.getPaddingTop();
        // With at most three children the row is centered in the two-row height. A cell of 200 and
        // a gap of 16 give a free height of 216 and a shift of 108.
        if (this.isSingleRow()) {
            int freeHeight = this.getMeasuredHeight() - this.getPaddingTop()
                    - this.getPaddingBottom() - this.cellHeight;
            y += freeHeight / 2;
        }

        x += this.getPaddingLeft() + startOffset;

        int column = lp.index % 3;
        int row = lp.index / 3;
        x = x + (this.cellWidth + horizontalGap) * column;
        y = y + (this.cellHeight + verticalGap) * row;
        int offsetX = (this.cellWidth - width) / 2;
        int offsetY = (this.cellHeight - height) / 2;
        ((LayoutParams) lp).x = x + offsetX;
        ((LayoutParams) lp).y = y + offsetY;

    }

    /** Adds a member photo at the end, fading in (at most six). */
    public void addMember(View child) {
        addMemberAt(child, -1);
    }

    /** Adds a member photo at the given slot (-1: the end); the others move to their new slots. */
    public void addMemberAt(View child, int index) {
        // A child without this class's LayoutParams gets a converted copy of its own, or
        // WRAP_CONTENT defaults when it has none, so the cast in insertViewWithAnimation holds.
        if (!(child.getLayoutParams() instanceof LayoutParams)) {
            child.setLayoutParams(child.getLayoutParams() == null
                    ? generateDefaultLayoutParams() : generateLayoutParams(child.getLayoutParams()));
        }
        // An index past the end becomes an append. For example, index 5 with two children puts the
        // new one in slot 2.
        if (index > super.getChildCount()) {
            index = -1;
        }
        insertViewWithAnimation(child, index);
    }

    /** The member photo views, in slot order. */
    public ArrayList<TalkRoomMemberPhotoView> getPhotoViews() {
        return getMemberPhotoViews();
    }

    /** Moves a child from its start slot to its end slot while the animator runs. */
    static class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final SixGridLayout layout;
        private final int startX;
        private final int endX;
        private final LayoutParams lp;
        private final int startY;
        private final int endY;

        PositionUpdateListener(SixGridLayout layout, int startX, int endX, LayoutParams lp, int startY, int endY) {
            this.layout = layout;
            this.startX = startX;
            this.endX = endX;
            this.lp = lp;
            this.startY = startY;
            this.endY = endY;
        }

        /**
         * Interpolates linearly between start and end: startX 0, endX 300 and fraction 0.5 give x
         * 150. requestLayout then reruns onMeasure, which skips this status-2 child, and onLayout
         * places it at the new x and y.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float f = (Float) animation.getAnimatedValue();
            lp.x = (int) (startX + (endX - startX) * f);
            lp.y = (int) (startY + (endY - startY) * f);
            layout.requestLayout();
        }
    }

    /** A finished or cancelled move leaves the child in normal state. */
    static class PositionAnimatorListener extends AnimatorListenerAdapter {
        private final SixGridLayout layout;
        private final LayoutParams lp;

        PositionAnimatorListener(SixGridLayout layout, LayoutParams lp) {
            this.layout = layout;
            this.lp = lp;
        }

        /**
         * Also runs after a cancel, since Animator.cancel ends the animation. The final
         * requestLayout lets onMeasure, now seeing status 0, place the child at its slot through
         * setup.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            getAddAnimators(layout).remove(lp);
            lp.status = 0;
            layout.requestLayout();
        }
    }

    static class FadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final SixGridLayout layout;
        private final View view;

        FadeInUpdateListener(SixGridLayout layout, View view) {
            this.layout = layout;
            this.view = view;
        }

        /**
         * Copies the animated value straight into the view's alpha each frame. No layout is
         * requested because the position does not change.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            view.setAlpha((Float) animation.getAnimatedValue());
        }
    }

    static class FadeInAnimatorListener extends AnimatorListenerAdapter {
        private final SixGridLayout layout;
        private final LayoutParams lp;

        FadeInAnimatorListener(SixGridLayout layout, LayoutParams lp) {
            this.layout = layout;
            this.lp = lp;
        }

        /**
         * Drops the entry from removeAnimators, where fadeInView stored it, and marks the child at
         * rest.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            getRemoveAnimators(layout).remove(lp);
            lp.status = 0;
        }
    }
}
