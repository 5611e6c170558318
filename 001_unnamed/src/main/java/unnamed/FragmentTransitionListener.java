/*
 * Finishes a fragment's view transition when its animator ends. The container stops holding the
 * departing view and the fragment's animator is cleared. If an animator had been set and the view
 * is no longer a child of the container, the fragment moves to the state it was meant to reach
 * after animating.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

class FragmentTransitionListener extends AnimatorListenerAdapter {
    final FragmentAnimator fragmentAnimator;
    final ViewGroup container;
    final View view;
    final Fragment fragment;

    FragmentTransitionListener(FragmentAnimator fragmentanimator,
            ViewGroup viewgroup, View view, Fragment fragment) {
        fragmentAnimator = fragmentanimator;
        container = viewgroup;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        container.endViewTransition(view);
        Animator animator = fragment.getAnimator();
        fragment.setAnimator(null);
        if (animator != null && container.indexOfChild(view) < 0) {
            fragmentAnimator.moveToState(fragment, fragment.getStateAfterAnimating(), 0, 0, false);
        }
    }
}
