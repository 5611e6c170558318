/*
 * Static helpers that build property animators for scaling, blinking and fading a target, read an
 * animation resource's duration, and show or hide a fragment in a transaction with custom
 * animations. The collapse path goes animateHide → createHeightAnimation →
 * HeightCollapseAnimation, and AnimationEndDispatcher passes the end event back to the caller. The
 * other methods reset list state and test whether an animation or animator is running. No method
 * keeps state between calls.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.view.HScrollView;
import com.tencent.pb.msg.view.ScrollListView;

public class AnimationUtil {

    /**
     * Callback that animateHide runs once the collapse finishes; it may be null.
     */
    public static interface AnimationEndListener {
        void onAnimationEnd();
    }

    public static Animator createScaleAnimator(Object target, float... values) {
        return createScaleAnimator(target, null, values);
    }

    /**
     * Both axes share one value list, so the target scales evenly. The interpolator is set on the
     * set only when it is non-null; otherwise the default stays.
     */
    public static Animator createScaleAnimator(Object target,
                                               Interpolator interpolator, float... values) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", values);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", values);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(scaleX, scaleY);
        if (interpolator != null) {
            animSet.setInterpolator(interpolator);
        }
        return animSet;
    }

    public static Animator createBlinkAnimator(Object target, int blinkType) {
        // A single-value ofFloat animates from the target's current alpha to the given value.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(target, "alpha", 1f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(target, "alpha", 0f);

        // Type 1 gives 3500 ms and any other type 2000 ms. With 3500 the fade-in lasts 350 ms, the
        // fade-out waits 2800 ms and then lasts 350 ms, so one blink fills 3500 ms. With 2000 the
        // steps are 200, 1600 and 200.
        long duration = (1 == blinkType ? 3500 : 2000);
        long start = (long)(duration * 0.1);
        long end = (long)(duration * 0.8);

        fadeIn.setDuration(start);
        fadeOut.setStartDelay(end);
        fadeOut.setDuration(start);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playSequentially(fadeIn, fadeOut);
        return animSet;
    }

    public static Animator createFadeAnimator(Object target,
                                              long fadeInDur, long duration, long fadeOutDur) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);

        fadeIn.setDuration(fadeInDur);
        // The start delay acts as the visible hold. For example, 200, 1000, 300 fades in over 200
        // ms, stays opaque for 1000 ms, then fades out over 300 ms.
        fadeOut.setStartDelay(duration);
        fadeOut.setDuration(fadeOutDur);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playSequentially(fadeIn, fadeOut);
        return animSet;
    }

    /**
     * Returns 0 when the resource is missing, without logging, or when loading fails for any other
     * reason, with a log entry.
     */
    public static long getAnimDuration(Context context, int anim) {
        try {
            Animation a = AnimationUtils.loadAnimation(context, anim);
            return a.getDuration();
        } catch (Resources.NotFoundException e) {
        } catch (Exception e) {
            Log.w("AnimationUtil", "getAnimDuration err: ", e);
        }
        return 0;
    }

    public static boolean commitFragmentAnimChange(
            Fragment fragment, int enter, int exit, boolean enabled, boolean allowLoss) {
        // Passes 0 for both pop animations, so there is no animation when the back stack pops.
        return commitFragmentAnimChange(fragment, enter, exit, 0, 0, enabled, allowLoss);
    }

    /**
     * A null fragment, or a fragment with no activity, returns false before any transaction is
     * built. True means only that the commit call returned without throwing. allowLoss selects
     * commitAllowingStateLoss, which does not throw after the activity state is saved; commit does
     * throw then, and the catch turns that into false.
     */
    public static boolean commitFragmentAnimChange(Fragment fragment,
                                                   int enter, int exit, int popIn, int popOut,
                                                   boolean enabled, boolean allowLoss) {
        if (fragment == null) {
            Log.w("AnimationUtil", "commitAnimChange null fragment, ignored");
            return false;
        }

        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            Log.w("AnimationUtil", "commitAnimChange null activity, ignored");
            return false;
        }

        android.support.v4.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(enter, exit, popIn, popOut);
        if (enabled) {
            ft.show(fragment);
        }
        else {
            ft.hide(fragment);
        }

        try {
            if (allowLoss) {
                ft.commitAllowingStateLoss();
            }
            else {
                ft.commit();
            }
            return true;
        } catch (Exception e) {
            Log.d("AnimationUtil", "commitAnimChange err: ", e);
        }
        return false;
    }

    /**
     * v turns invisible at once and stays so through the 300 ms collapse. HeightCollapseAnimation
     * makes it visible on the last frame, and then the listener runs through
     * AnimationEndDispatcher.
     */
    public static void animateHide(final View content, final View v,
                                   AnimationEndListener listener) {
        Animation a = createHeightAnimation(content, v);
        a.setDuration(300);
        a.setInterpolator(new DecelerateInterpolator());
        a.setAnimationListener(new AnimationEndDispatcher(listener));

        v.setVisibility(View.INVISIBLE);
        content.startAnimation(a);
    }

    public static Animation createHeightAnimation(
            final View content, final View v) {
        // The measured height is the start height, so content must already be measured. An
        // unmeasured view gives 0, and nothing visibly collapses.
        final int realHeight = content.getMeasuredHeight();
        return new HeightCollapseAnimation(realHeight, content, v);
    }

    public static void resetListView(
            final ScrollListView listView, final HScrollView item,
            final BaseAdapter adapter) {
        // Each of the three steps has its own try, so a failure in one step does not stop the
        // others. A null argument skips its step.
        try {
            Log.d("AnimationUtil", "resetListView");
            if (listView != null) {
                listView.clearPendingScrollView();
            }
        } catch (Throwable e) {
            Log.w("AnimationUtil", e);
        }
        try {
            if (item != null) {
                item.returnToNormal();
            }
        } catch (Throwable e) {
            Log.w("AnimationUtil", e);
        }
        try {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            Log.w("AnimationUtil", e);
        }
    }

    /**
     * True only between start and end; an animation that never started, or that has finished,
     * gives false.
     */
    public static boolean isAnimationRunning(Animation a) {
        return (a != null && a.hasStarted() && !a.hasEnded());
    }

    public static boolean isAnimatorRunning(Animator a) {
        return (a != null && a.isRunning());
    }
}
