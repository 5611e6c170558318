/*
 * Runs when the first idle-view animation ends and starts a second one. If the video talk panel is
 * expanded, it first hides the video talk button, control view, share tip, idle indicator and
 * share tips. It then slides four views back to their rest positions while fading them in.
 * IdleViewHideEndListener logs when that second set finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class IdleViewHideListener extends AnimatorListenerAdapter {

    final CallScreen fragment;

    IdleViewHideListener(CallScreen callScreen) {
        this.fragment = callScreen;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        Log.d("OnCallFragment", "hidenIdleView", "end animation1", ViewAnimationUtils.getVisibility(this.fragment.callAssistLayout), ViewAnimationUtils.getVisibility(this.fragment.idleIndicatorView), ViewAnimationUtils.getVisibility(this.fragment.shareTipsLayout), ViewAnimationUtils.getVisibility(this.fragment.callInfoPanel.getControlView()));
        // Visibility is set before the animation starts, so views hidden here stay GONE even
        // though their alpha and translation are still animated.
        if (this.fragment.videoTalkExpanded) {
            this.fragment.mVideoTalkBtn.setVisibility(8);
            this.fragment.callInfoPanel.getControlView().setVisibility(8);
            this.fragment.videoShareTipView.setVisibility(8);
            this.fragment.idleIndicatorView.setVisibility(8);
            this.fragment.shareTipsLayout.setVisibility(8);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Share tips enter from 50 px above and the other three views from 50 px below; every view
        // ends at translation 0 and alpha 1.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.fragment.shareTipsLayout, "translationY", new float[]{-50.0f, 0.0f});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.fragment.callAssistLayout, "translationY", new float[]{50.0f, 0.0f});
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.fragment.idleIndicatorView, "translationY", new float[]{50.0f, 0.0f});
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this.fragment.callInfoPanel.getControlView(), "translationY", new float[]{50.0f, 0.0f});
        ObjectAnimator ofFloat5 = ObjectAnimator.ofFloat(this.fragment.callAssistLayout, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator ofFloat6 = ObjectAnimator.ofFloat(this.fragment.idleIndicatorView, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator ofFloat7 = ObjectAnimator.ofFloat(this.fragment.shareTipsLayout, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator ofFloat8 = ObjectAnimator.ofFloat(this.fragment.callInfoPanel.getControlView(), "alpha", new float[]{0.0f, 1.0f});
        // On screens below 320 dpi the idle indicator keeps its current translation, because
        // ofFloat3 is left out of the set; its fade-in still runs.
        if (PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDisplayMetrics().densityDpi < 320) {
            animatorSet.playTogether(new Animator[]{ofFloat, ofFloat2, ofFloat4, ofFloat5, ofFloat6, ofFloat7, ofFloat8});
        } else {
            animatorSet.playTogether(new Animator[]{ofFloat, ofFloat2, ofFloat4, ofFloat3, ofFloat5, ofFloat6, ofFloat7, ofFloat8});
        }
        animatorSet.addListener(new IdleViewHideEndListener(this));
        // All animators in the set run together over 160 ms.
        animatorSet.setDuration(160).start();
        Log.d("OnCallFragment", "hidenIdleView", "start animation2", this.fragment.videoTalkExpanded);
    }
}
