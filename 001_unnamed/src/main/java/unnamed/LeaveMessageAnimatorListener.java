/*
 * Animator listener that, when the animation it is attached to starts, switches the leave-message
 * fragment's state prompt to the recording hint.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class LeaveMessageAnimatorListener extends AnimatorListenerAdapter {
	final LeaveMessageFragment outerFragment;

	LeaveMessageAnimatorListener(LeaveMessageFragment outerFragment) {
		this.outerFragment = outerFragment;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		this.outerFragment.statePromptView.setText(R.string.voip_leave_message_hint_recording);
	}
}
