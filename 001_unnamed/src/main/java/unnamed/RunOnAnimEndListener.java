/*
 * Runs a given Runnable when the animation it is attached to ends, after the superclass callback.
 * A null action is skipped, and the start of the animation triggers nothing.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public class RunOnAnimEndListener extends AnimatorListenerAdapter {
  final BackgroundSelectActivity activity;
  final Runnable action;

  public RunOnAnimEndListener(BackgroundSelectActivity paramBackgroundSelectActivity, Runnable paramRunnable) {
    this.activity = paramBackgroundSelectActivity;
    this.action = paramRunnable;
  }

  @Override
  public void onAnimationEnd(Animator paramAnimator) {
    super.onAnimationEnd(paramAnimator);
    if (this.action != null)
      this.action.run();
  }
}
