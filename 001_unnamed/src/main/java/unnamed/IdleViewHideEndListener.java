/*
 * End listener for the second animation that IdleViewHideListener starts. It only logs the
 * expanded flag and the visibility of the four animated views, and changes no state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.pb.common.util.Log;

class IdleViewHideEndListener extends AnimatorListenerAdapter {

    /**
     * Reaches the call screen through the outer listener's fragment field.
     */
    final IdleViewHideListener parent;

    IdleViewHideEndListener(IdleViewHideListener idleViewHideListener) {
        super();
        this.parent = idleViewHideListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        Log.d("OnCallFragment", "hidenIdleView", "end animation2", this.parent.fragment.videoTalkExpanded, ViewAnimationUtils.getVisibility(this.parent.fragment.callAssistLayout), ViewAnimationUtils.getVisibility(this.parent.fragment.idleIndicatorView), ViewAnimationUtils.getVisibility(this.parent.fragment.shareTipsLayout), ViewAnimationUtils.getVisibility(this.parent.fragment.callInfoPanel.getControlView()));
    }
}
