package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.pb.common.util.Log;

class IdleViewShowListener extends AnimatorListenerAdapter {

    final CallScreen fragment;
    IdleViewShowListener(CallScreen callScreen) {
        this.fragment = callScreen;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Only logs the expanded flag and the four visibilities. The views keep whatever the
        // animation left.
        Log.d("OnCallFragment", "showIdleView", "end animation", this.fragment.videoTalkExpanded, ViewAnimationUtils.getVisibility(this.fragment.callAssistLayout), ViewAnimationUtils.getVisibility(this.fragment.idleIndicatorView), ViewAnimationUtils.getVisibility(this.fragment.shareTipsLayout), ViewAnimationUtils.getVisibility(this.fragment.callInfoPanel.getControlView()));
    }
}
