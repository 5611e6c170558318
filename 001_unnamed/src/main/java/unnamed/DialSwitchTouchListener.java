package unnamed;

import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.lockscreendial.controller.LockscreenDialSettingActivity;

/**
 * The lock-screen dial switch: a tap turns lock-screen dial on or off and shows or hides the
 * contact cells. Turning it on needs the permission to draw over other apps; without it the user
 * is asked to allow it in the app's settings (LockscreenPermissionListener) and the switch stays
 * off.
 */
public class DialSwitchTouchListener implements View.OnTouchListener {
    final LockscreenDialSettingActivity activity;

    public DialSwitchTouchListener(LockscreenDialSettingActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        boolean enable = !LockscreenDialContactManager.isEnabled();
        if (enable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            DialogUtil.showCommonDialog(activity, activity.getString(R.string.allow_access_permission_title),
                    activity.getString(R.string.allow_access_permission_summary),
                    activity.getString(R.string.dialog_cancel), activity.getString(R.string.permission_setting_now),
                    true, new LockscreenPermissionListener(activity));
            return true;
        }
        LockscreenDialContactManager.getInstance().setEnabled(enable, !LockscreenDialSettingActivity.checkAllCellsFilled(activity));
        LockscreenDialSettingActivity.getDialItem(activity).setChecked(enable);
        LockscreenDialSettingActivity.requestRefresh(activity);
        return true;
    }
}
