/*
 * When the video talk button's animation ends, re-enables the button with 12 sp text. Through the
 * object setEditTextState returns, the button is marked selected only while local video is on. If
 * any video is on, the other call controls and the call info display are hidden.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.video.VideoStatusManager;

class VideoTalkBtnRestoreListener extends AnimatorListenerAdapter {
    final CallScreen fragment;

    VideoTalkBtnRestoreListener(CallScreen callScreen) {
        super();
        this.fragment = callScreen;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.fragment.mVideoTalkBtn.setEnabled(true);
        this.fragment.mVideoTalkBtn.setTextSize(12.0f);
        if (VideoStatusManager.getInstance().isLocalVideoOn()) {
            this.fragment.mVideoTalkBtn.setEditTextState(true).setSelected(true);
        } else {
            this.fragment.mVideoTalkBtn.setEditTextState(true).setSelected(false);
        }
        // Nothing here makes these views visible again; with no video on, they keep whatever
        // visibility they already had.
        if (VideoStatusManager.getInstance().isAnyVideoOn()) {
            this.fragment.mVideoShareBtn.setVisibility(8);
            this.fragment.telephoneBtn.setVisibility(8);
            this.fragment.mBgMusicBtn.setVisibility(8);
            this.fragment.m3DTalkBtn.setVisibility(8);
            this.fragment.callInfoPanel.getCallInfoDisplayLayout().setVisibility(8);
            this.fragment.shareGuideButton.setVisibility(8);
            this.fragment.bottomControlLayout.setVisibility(8);
            this.fragment.callAssistLayout.setPageIndicator(8);
            Log.d("OnCallFragment", "updateNormalVideoView2 after animation2");
        }
    }
}
