/*
 * Button listener for the setting guide that PermissionCheckRunnable shows in mode 1.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.VoipMainActivity;

class DialogChoiceListener
        implements DialogInterface.OnClickListener {
    final PermissionCheckRunnable owner;
    /**
     * True when the event's guide type was 8, as computed by the owner. The button index is not
     * used.
     */
    final boolean showDialog;

    DialogChoiceListener(PermissionCheckRunnable paramPermissionCheckRunnable, boolean paramBoolean) {
        owner = paramPermissionCheckRunnable;
        showDialog = paramBoolean;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // When false, the activity is told that recording permission was denied, with code 541.
        // When true, the current fragment stops its local video if it is a CallScreen.
        if (!showDialog) {
            VoipMainActivity.onRecordAuthDenied(owner.activity, 541);
        } else if ((VoipMainActivity.getCurrentFragment(owner.activity) instanceof CallScreen)) {
            ((CallScreen) VoipMainActivity.getCurrentFragment(owner.activity)).stopLocalVideoIfNeeded();
        }
    }
}
