/*
 * Finds a content child and a rotating child by fixed ids once inflation ends, tilts the rotating
 * child to startRotation, and builds a nineoldandroids ObjectAnimator that turns it back to 0. The
 * delay, duration and start angle are static, read once when the class loads through the
 * application context. getAnimator creates the animator on first use and caches it, so the
 * listener must be set before that first call. setAnimatorEnd cancels the animator and snaps the
 * child to 0.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.pb.R;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.RotationInterpolator;

public class FreedropAnimLayout extends RelativeLayout {

    public FreedropAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreedropAnimLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // These ids are fixed, so the inflated layout must contain views with ids tfd_content and
        // tfd_rotating.
        contentViewId = R.id.tfd_content;
        rotatingViewId = R.id.tfd_rotating;
    }

    /**
     * The animation runs from startRotation to 0 on the child's rotation property.
     */
    private Animator createRotationAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(rotatingView,
                "rotation", startRotation, 0f);

        animator.setInterpolator(new RotationInterpolator());
        animator.setDuration(animDuration);

        return animator;
    }

    public void cancelAnimation() {
        // Cancelling happens only while the animator runs; a finished or unstarted animator is
        // left as it is.
        if ((currentAnimator != null) && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
    }

    public Animator getAnimator() {
        // The animator is built once and then reused. A listener set after the first call is not
        // attached, and the delay is applied only at creation.
        if (currentAnimator == null) {
            Animator animator = createRotationAnimator();
            animator.setStartDelay(animStartDelay);
            if (animatorListener != null) {
                animator.addListener(animatorListener);
            }
            currentAnimator = animator;
        }
        return currentAnimator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.contentView = findViewById(contentViewId);
        this.rotatingView = findViewById(rotatingViewId);
        // Tilting at inflation makes the child show the start angle before any animation runs.
        ViewHelper.setRotation(rotatingView, startRotation);
    }

    public void setAnimatorEnd() {
        cancelAnimation();
        // Snapping to 0 leaves the child in its final pose even if the animation never played.
        ViewHelper.setRotation(rotatingView, 0);
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
    }

    private static final long animStartDelay;
    private static final long animDuration;
    private int contentViewId;

    private int rotatingViewId;
    private static final float startRotation;
    private static final float pivotRatio;

    static {
        // Runs when the class loads, so PhoneBookUtils.APPLICATION_CONTEXT must be set before this class is
        // first used. The delay reads anim_duration_medium and the duration reads
        // anim_duration_short.
        Resources res = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
        animStartDelay = res.getInteger(R.integer.anim_duration_medium);
        animDuration = res.getInteger(R.integer.anim_duration_short);
        TypedValue value;
        // One TypedValue is reused for both reads; getValue with resolveRefs true fills it, and
        // getFloat reads the result as a float.
        value = new TypedValue();
        res.getValue(2131558400, value, true);
        startRotation = value.getFloat();
        res.getValue(2131558401, value, true);
        pivotRatio = value.getFloat();
    }

    private View contentView;
    private View rotatingView;

    private Animator.AnimatorListener animatorListener;
    private Animator currentAnimator;

}
