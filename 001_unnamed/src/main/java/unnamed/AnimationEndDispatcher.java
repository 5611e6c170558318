/*
 * Adapts a view Animation's listener to the one-callback end listener. Start and repeat events are
 * ignored, and the end callback runs only when a listener was given.
 */
package unnamed;

import android.view.animation.Animation;

final class AnimationEndDispatcher implements Animation.AnimationListener {
    final AnimationUtil.AnimationEndListener endListener;

    AnimationEndDispatcher(AnimationUtil.AnimationEndListener listener) {
        endListener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (endListener != null) {
            endListener.onAnimationEnd();
        }
    }
}
