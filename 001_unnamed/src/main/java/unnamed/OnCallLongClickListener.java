/*
 * Handles long presses on the call screen. Only the share button acts, by starting local sharing
 * when the ability check and remote video allow it. The share guide is hidden first. The press is
 * consumed in every case except while remote video is on.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.video.VideoStatusManager;

class OnCallLongClickListener implements View.OnLongClickListener {

    final CallScreen fragment;
    OnCallLongClickListener(CallScreen callScreen) {
        this.fragment = callScreen;
    }

    @Override
    public boolean onLongClick(View v) {
        this.fragment.hideVideoShareGuide();
        if (this.fragment.canClicked(v.getId(), true)) {
            if (v.getId() == VoipLayoutIds.VideoTalk.shareBtnId) {
                StatReporter.report(777, 3, 1);
                if (this.fragment.checkAbility(64)) {
                    StatReporter.report(778, 3, 1);
                } else if (VideoStatusManager.getInstance().isRemoteVideoOn()) {
                    // Returning false leaves the long press unconsumed, so the view's normal click
                    // can follow.
                    return false;
                } else {
                    BigViewHelper.setVisibilityDelayed(this.fragment.facetimeLayout.getBigView(), 8, 0L);
                    // On success a ring resource plays, and on failure a dialog opens from the
                    // host activity; in both cases the share guide is then cleared.
                    if (this.fragment.startLocalShare()) {
                        VoipEngineHolder.getVoipEngine().startRingRes(2131558445, false);
                    } else {
                        PhoneBookUtils.showRecordStartDialog((Activity) this.fragment.getHostActivity(), (DialogInterface.OnClickListener) null);
                    }
                    CallScreen.clearVideoShareGuide(true);
                }
            }
        }
        return true;
    }
}
