/*
 * After the video talk button's animation ends, and only while any video is on, narrows the button
 * to 67 dp, clears its label and places a drawable above it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.video.VideoStatusManager;

class VideoTalkBtnResizeListener extends AnimatorListenerAdapter {
    final CallScreen fragment;

    VideoTalkBtnResizeListener(CallScreen callScreen) {
        super();
        this.fragment = callScreen;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (VideoStatusManager.getInstance().isAnyVideoOn()) {
            ViewGroup.LayoutParams layoutParams = this.fragment.mVideoTalkBtn.getLayoutParams();
            // The width is given in dp and converted with PermActivityUtil.dip2px before it goes
            // into the layout params.
            layoutParams.width = PermActivityUtil.dip2px(67.0f);
            this.fragment.mVideoTalkBtn.setLayoutParams(layoutParams);
            this.fragment.mVideoTalkBtn.setText("");
            // The drawable goes in the top slot of the compound drawables, with no left, right or
            // bottom image.
            this.fragment.mVideoTalkBtn.setCompoundDrawablesWithIntrinsicBounds(null, PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2131165909), null, null);
            Log.d("OnCallFragment", "updateNormalVideoView2 after animation1");
        }
    }
}
