/*
 * Click listener for the default no-record-auth dialog. It tells the activity that recording
 * permission was denied, with code 541, and reports the same stat as GuideClickListener.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.VoipMainActivity;

class NoAuthClickListener
        implements View.OnClickListener {
    final PermissionCheckRunnable owner;

    NoAuthClickListener(PermissionCheckRunnable paramPermissionCheckRunnable) {
        owner = paramPermissionCheckRunnable;
    }

    @Override
    public void onClick(View paramView) {
        VoipMainActivity.onRecordAuthDenied(owner.activity, 541);
        StatReporter.reportValue(505, 17, "1");
    }
}
