/*
 * Dialog button listener for the setting guide shown in mode 0. Whichever button is pressed, it
 * opens the activity's permission guide, because the button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.VoipMainActivity;

class GuideDialogClickListener
        implements DialogInterface.OnClickListener {
    final PermissionCheckRunnable owner;

    GuideDialogClickListener(PermissionCheckRunnable paramPermissionCheckRunnable) {
        owner = paramPermissionCheckRunnable;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        VoipMainActivity.openPermissionGuide(owner.activity);
    }
}
