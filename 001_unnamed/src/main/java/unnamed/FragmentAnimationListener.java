/*
 * Extends the animator's end listener so that, after the wrapped listener is notified, a
 * FragmentShowTask built from this listener is queued on the container view.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.animation.Animation;

class FragmentAnimationListener extends FragmentAnimator.AnimationEndListener {

    final FragmentAnimator fragmentAnimator;
    final ViewGroup container;
    final Fragment fragment;

    FragmentAnimationListener(FragmentAnimator animator,
                              Animation.AnimationListener listener,
                              ViewGroup container,
                              Fragment fragment) {
        super(listener);
        this.fragmentAnimator = animator;
        this.container = container;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // Posting defers the task to the container's message queue, so it runs after
        // onAnimationEnd returns rather than inside the animation callback.
        container.post(new FragmentShowTask(this));
    }

}
