/*
 * Animator listener that runs an optional end action when the animation ends. On cancel it first
 * sets the owner's progress to the final value 1, and the end callback that follows a cancel still
 * runs the action.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

 class AnimationEndListener2 extends AnimatorListenerAdapter {

    final DualSimSelectWindow owner;
    final Runnable endAction;

    AnimationEndListener2(DualSimSelectWindow window, Runnable action) {
        this.owner = window;
        this.endAction = action;
    }

    public void onAnimationEnd(Animator animation) {
        if(this.endAction != null) {
            this.endAction.run();
        }

    }

    public void onAnimationCancel(Animator animation) {
        this.owner.setAnimationProgress(1.0F);
    }
}
