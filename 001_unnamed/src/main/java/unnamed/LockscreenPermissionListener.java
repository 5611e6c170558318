/*
 * Dialog button listener for the lock-screen dial settings activity: pressing the negative button
 * opens the system app-details settings page for the activity's own package.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.lockscreendial.controller.LockscreenDialSettingActivity;

public class LockscreenPermissionListener implements DialogInterface.OnClickListener {
    final LockscreenDialSettingActivity activity;

	public LockscreenPermissionListener(
			LockscreenDialSettingActivity lockScreenDialSettingActivity) {
		activity = lockScreenDialSettingActivity;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Positive, neutral and any other button ids fall through and do nothing.
		switch (which) {
        case DialogInterface.BUTTON_NEGATIVE:
            PhoneBookUtils.openAppDetailsSettings(activity.getPackageName());
            break;
		}
	}
}
