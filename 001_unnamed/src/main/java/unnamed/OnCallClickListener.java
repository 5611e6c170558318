/*
 * Handles clicks on the call screen's control buttons. Each click first hides the video share
 * guide and goes on only if canClicked accepts the view id. The id selects one of four actions:
 * switch camera, toggle local video, open background selection, or start camera share. The video,
 * background and share branches first check an ability; when that check returns true, most of them
 * report a statistic instead of acting.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.controller.BackgroundSelectActivity;
import com.tencent.wecall.voip.video.VideoStatusManager;

class OnCallClickListener implements View.OnClickListener {

    final CallScreen fragment;

    OnCallClickListener(CallScreen callScreen) {
        this.fragment = callScreen;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hideVideoShareGuide();
        if (this.fragment.canClicked(v.getId(), false)) {
            int id = v.getId();
            if (id == 2131230917) {
                // The camera switches only while local video is on. The content and share-control
                // idle timers restart so the controls stay up.
                if (VideoStatusManager.getInstance().isLocalVideoOn()) {
                    this.fragment.restartContentViewIdle();
                    this.fragment.restartShareControlViewIdle();
                    this.fragment.facetimeLayout.exchangeCamera();
                }
            } else if (id == 2131232219) {
                if (this.fragment.checkAbility(32)) {
                    StatReporter.report(764, 3, 1);
                } else if (this.fragment.videoStarted) {
                    if (BigViewHelper.shouldHideBigView(true)) {
                        BigViewHelper.setVisibilityDelayed(this.fragment.facetimeLayout.getBigView(), 8, 0L);
                    }
                    this.fragment.mHandler.post(new SwitchCameraRunnable(this));
                } else {
                    StatReporter.report(763, 3, 1);
                    // If local video fails to start, the button's selectable attribute is set to
                    // false and a dialog is shown. The try lets a UI error be logged without
                    // blocking the dialog.
                    if (!this.fragment.startLocalVideo()) {
                        try {
                            CallManager.getInstance().setAttr(2131232219, android.R.attr.selectable, false);
                        } catch (Throwable th) {
                            Log.w("OnCallFragment", "setVideoCallMode update UI err: ", th);
                        }
                        PhoneBookUtils.showRecordStartDialog((Activity) this.fragment.getHostActivity(), (DialogInterface.OnClickListener) null);
                    }
                }
            } else if (id == VoipLayoutIds.VideoTalk.bgMusicBtnId) {
                // The status code of the current VoIP context is passed as the call type to the
                // background select screen.
                int callType = VoipEngineHolder.getVoipEngine().voipService.voipContext.getStatusCode();
                if (!this.fragment.checkAbility(512)) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    // A 10 ms fade hides the state prompt and the share guide button before the
                    // selection screen opens.
                    animatorSet.playTogether(ObjectAnimator.ofFloat(this.fragment.statePromptView, "alpha", new float[]{1.0f, 0.0f}),
                            ObjectAnimator.ofFloat(this.fragment.shareGuideButton, "alpha", new float[]{1.0f, 0.0f}));
                    animatorSet.setDuration(10);
                    animatorSet.start();
                    Intent intent = this.fragment.getIntent();
                    // Without an intent, the contact image URL falls back to an empty string and
                    // the phone number to null.
                    Intent selectIntent = BackgroundSelectActivity.createIntent(intent != null
                            ? intent.getStringExtra("extra_contact_info_url") : "", VoipMainEngine.getInstance().getPhoneUuid(), this.fragment.getContactInfoText(),
                            intent != null ? intent.getStringExtra("phone_number") : null, callType, true);
                    selectIntent.putExtra("theme_id", ThemeManager.getOnCallThemeId());
                    this.fragment.startActivity(selectIntent);
                    VoipUtil.addVoipFlag(8L, "onClick ID_VOIP_BG_MUSIC");
                }
                // Reached whether or not the ability check passed: new themes are cleared and the
                // view stored in the music button's tag is hidden.
                ThemeManager.getInstance().clearNewThemes();
                ((View) this.fragment.mBgMusicBtn.getTag()).setVisibility(8);
            } else if (id == VoipLayoutIds.VideoTalk.shareBtnId) {
                StatReporter.report(765, 3, 1);
                if (!this.fragment.checkAbility(128)) {
                    this.fragment.startCameraShare();
                    // The share button is disabled after camera share starts, and the return skips
                    // the second statistic.
                    v.setEnabled(false);
                    return;
                }
                StatReporter.report(770, 3, 1);
            }
        }
    }
}
