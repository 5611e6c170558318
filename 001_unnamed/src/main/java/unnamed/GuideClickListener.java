/*
 * Click listener for the no-record-auth dialog shown in mode 0. It opens the activity's permission
 * guide and reports stat 505.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.VoipMainActivity;

class GuideClickListener
        implements View.OnClickListener {
    final PermissionCheckRunnable owner;

    GuideClickListener(PermissionCheckRunnable paramPermissionCheckRunnable) {
        owner = paramPermissionCheckRunnable;
    }

    @Override
    public void onClick(View paramView) {
        VoipMainActivity.openPermissionGuide(owner.activity);
        StatReporter.reportValue(505, 17, "1");
    }
}
