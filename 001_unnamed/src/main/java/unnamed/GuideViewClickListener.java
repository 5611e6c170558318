/*
 * Click listener for the guide-type 8 dialog shown in mode 1. If the activity's current fragment
 * is a CallScreen, it asks that fragment to stop local video if needed; otherwise the click does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.VoipMainActivity;

class GuideViewClickListener
        implements View.OnClickListener {
    final PermissionCheckRunnable owner;

    GuideViewClickListener(PermissionCheckRunnable paramPermissionCheckRunnable) {
        owner = paramPermissionCheckRunnable;
    }

    @Override
    public void onClick(View paramView) {
        if ((VoipMainActivity.getCurrentFragment(owner.activity) instanceof CallScreen)) {
            ((CallScreen) VoipMainActivity.getCurrentFragment(owner.activity)).stopLocalVideoIfNeeded();
        }
    }
}
