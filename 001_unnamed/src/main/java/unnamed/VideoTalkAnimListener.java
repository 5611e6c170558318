/*
 * Listens to the video talk button animation. The label is cleared when the animation starts; when
 * it ends, the button is re-enabled and its normal text is reset.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.video.VideoStatusManager;

class VideoTalkAnimListener extends AnimatorListenerAdapter {
    final CallScreen fragment;

    VideoTalkAnimListener(CallScreen callScreen) {
        super();
        this.fragment = callScreen;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.fragment.mVideoTalkBtn.setText("");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.fragment.mVideoTalkBtn.setEnabled(true);
        this.fragment.facetimeLayout.resetVideoTalkBtnNorText();
        // The normal video view is updated only when no video is on. Its second argument is GONE
        // (8) if the peer closed video, else VISIBLE (0).
        if (!VideoStatusManager.getInstance().isAnyVideoOn()) {
            this.fragment.updateNormalVideoView(0, this.fragment.peerVideoClosed ? 8 : 0);
            Log.d("OnCallFragment", "updateNormalVideoView1 after animation");
        }
    }
}
