/*
 * Listener on LeaveMessageFragment's substate fade-in: when that animation starts, it sets the
 * fragment's state prompt text.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RingAnimListener extends AnimatorListenerAdapter {
    final LeaveMessageFragment fragment;

    RingAnimListener(LeaveMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.fragment.statePromptView.setText(2131626011);
    }
}
