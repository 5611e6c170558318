/*
 * A RelativeLayout that holds up to two call buttons, a positive and a negative one, named by
 * resource-id attributes and shown or hidden by a bit-mask attribute. The constructor reads the
 * attributes, onFinishInflate looks the buttons up and applies their visibility, and the first
 * measure pass that finds a negative button derives a large and a small margin from its width.
 * updateViewSpacing then gives both buttons the small margin when the positive one is flagged
 * visible, or gives the negative button alone the large one. startAnimation slides between the two
 * margins while fading the positive button in or out.
 */
package com.tencent.wecall.voip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import unnamed.AttrIds;

public class BaseCallControlLayout extends RelativeLayout {
    
    /**
     * Bit flags for the buttonVisibility attribute; BOTH (1 | 2 = 3) is the default when the
     * attribute is absent.
     */
    private static final int BUTTON_VISIBILITY_NONE = 0;
    private static final int BUTTON_VISIBILITY_POSITIVE = 0x1 << 0;
    private static final int BUTTON_VISIBILITY_NEGATIVE = 0x1 << 1;
    private static final int BUTTON_VISIBILITY_BOTH = BUTTON_VISIBILITY_POSITIVE | BUTTON_VISIBILITY_NEGATIVE;
    
    /**
     * Stays zero until the first onMeasure that finds a negative button, and doubles as the flag
     * that the two margins below have been computed.
     */
    private int mItemWidth = 0;
    private int mMaxMargin = 0;
    private int mMinMargin = 0;
    
    View mNegativeButton;
    View mPositiveButton;
    /**
     * Layout params of the negative and positive buttons, kept so margins can be edited in place
     * and set back; each is set in init only when its button id is non-zero.
     */
    LayoutParams mEndLayoutParams;
    LayoutParams mAcceptLayoutParams;
    private int mButtonPositiveId;
    private int mButtonNegativeId;
    private int mButtonVisiblity;
    
    public BaseCallControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCallControlLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.BaseCallControlLayout, defStyle, 0);
        // An id of 0 means that button is not used.
        mButtonPositiveId= a.getResourceId(AttrIds.BaseCallControlLayout_buttonPositiveId, 0);
        mButtonNegativeId = a.getResourceId(AttrIds.BaseCallControlLayout_buttonNegativeId, 0);
        // Without the attribute both flag bits are set, so both buttons start visible.
        mButtonVisiblity = a.getInt(AttrIds.BaseCallControlLayout_buttonVisibility, BUTTON_VISIBILITY_BOTH);
        a.recycle();
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, because findViewById in init can only find
        // children that exist by then.
        init();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Computed once: after mItemWidth is set, later passes skip this block, so the margins
        // keep their first values.
        if (mItemWidth == 0 && mNegativeButton != null) {
            mItemWidth = mNegativeButton.getMeasuredWidth();
            int mItemHeight = MeasureSpec.getSize(widthMeasureSpec);
            // Worked example: with a measured size of 720 and a 160-wide button, the large margin
            // is (720 - 160) / 2 = 280 and the small one is (int) ((720 - 320) * 0.33) = 132.
            mMaxMargin = (mItemHeight - mItemWidth) / 2;
            mMinMargin = (int) ((mItemHeight - mItemWidth * 2) * 0.33f);
            // Margins are applied here because they can only be known once the negative button has
            // been measured.
            updateViewSpacing();
        }
    }
    
    private void init() {
        if (mButtonPositiveId != 0) {
            mPositiveButton = findViewById(mButtonPositiveId);
            // A non-zero id that matches no descendant fails inflation with this exception.
            if (mPositiveButton == null) {
                throw new IllegalArgumentException("The buttonPositiveId attribute must refer to a valid View.");
            }
            // The cast holds only when the button's parent gives it RelativeLayout params, as a
            // direct child of this layout does.
            mAcceptLayoutParams = (RelativeLayout.LayoutParams) mPositiveButton.getLayoutParams();
            mPositiveButton.setVisibility(isPositiveButtonVisible() ? View.VISIBLE : View.GONE);
            
        }
        
        if (mButtonNegativeId != 0) {
            mNegativeButton = findViewById(mButtonNegativeId);
            if (mNegativeButton == null) {
                throw new IllegalArgumentException("The buttonNegativeId attribute must refer to a valid View.");
            }
            mEndLayoutParams = (RelativeLayout.LayoutParams) mNegativeButton.getLayoutParams();
            mNegativeButton.setVisibility(isNegativeButtonVisible() ? View.VISIBLE : View.GONE);
            // Raises the negative button above its siblings in drawing order, so it draws on top
            // where the two overlap.
            mNegativeButton.bringToFront();
        }
    }
    
    /**
     * Does nothing before the first measure; afterwards it uses mNegativeButton and
     * mEndLayoutParams unconditionally, which is sound because mItemWidth is only set when the
     * negative button exists.
     */
    final void updateViewSpacing() {
        if (mItemWidth != 0) {
            if (isPositiveButtonVisible() && mPositiveButton != null) {
                // Both buttons shown: the negative button's left margin and the positive button's
                // right margin both take the small value.
                mEndLayoutParams.leftMargin = mMinMargin;
                mNegativeButton.setLayoutParams(mEndLayoutParams);
                mAcceptLayoutParams.rightMargin = mMinMargin;
                mPositiveButton.setLayoutParams(mAcceptLayoutParams);
            } else {
                // Negative button alone: it takes the large margin, half the space left beside a
                // single button.
                mEndLayoutParams.leftMargin = mMaxMargin;
                mNegativeButton.setLayoutParams(mEndLayoutParams);
            }
        }
    }

    @SuppressWarnings("unused")
    private void startAnimation(final int accptViewVisibility) {
        final int fromMargin;
        final int toMargin;
        float startAlpha;
        float endAlpha;
        if (accptViewVisibility != View.VISIBLE) {
            fromMargin = mMinMargin;
            toMargin = mMaxMargin;
            startAlpha = 1.0f;
            endAlpha = 0;
        } else {
            fromMargin = mMaxMargin;
            toMargin = mMinMargin;
            startAlpha = 0;
            endAlpha = 1.0f;
        }
        mAnimation = new AlphaAnimation(startAlpha, endAlpha) {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                // Linear step on the decelerated time: from 280 to 132 at interpolatedTime 0.5
                // gives 280 + (-148) * 0.5 = 206.
                mEndLayoutParams.leftMargin = (int) (fromMargin + (toMargin - fromMargin) * interpolatedTime);
                mNegativeButton.setLayoutParams(mEndLayoutParams);
                // The positive button mirrors the negative button's margin each frame, so the two
                // move symmetrically.
                mAcceptLayoutParams.rightMargin = mEndLayoutParams.leftMargin;
                mPositiveButton.setLayoutParams(mAcceptLayoutParams);
            }
        };
        mAnimation.setDuration(300);
        mAnimation.setInterpolator(new DecelerateInterpolator(3.f));
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mPositiveButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // nothing changed
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The requested visibility is applied only at the end, since the button must stay
                // VISIBLE for a fade-out to be seen.
                mPositiveButton.setVisibility(accptViewVisibility);
                // Margins are then recomputed from the buttonVisibility flags, not from the
                // visibility just applied.
                updateViewSpacing();
            }
        });
        // Made visible before starting, so the animation is seen even when the button was GONE.
        mPositiveButton.setVisibility(View.VISIBLE);
        mPositiveButton.startAnimation(mAnimation);
    }

    private boolean isPositiveButtonVisible() {
        // True when the positive bit is set; a mask of 2 (negative only) gives false.
        return (mButtonVisiblity & BUTTON_VISIBILITY_POSITIVE) == BUTTON_VISIBILITY_POSITIVE;
    }

    private boolean isNegativeButtonVisible() {
        return (mButtonVisiblity & BUTTON_VISIBILITY_NEGATIVE) == BUTTON_VISIBILITY_NEGATIVE;
    }
    private Animation mAnimation;
    private Handler mHandler = new Handler();
}
