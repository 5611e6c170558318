/*
 * Deferred job, scheduled by PrivacyMsgUtils.showPhoneBookPermissionDialog, that shows a confirm
 * dialog with the given message and two labeled buttons, handing itself to
 * PhoneBookPermissionListener so the click can reach its activity.
 */
package unnamed;

import android.app.Activity;

final class PhoneBookPermissionTask implements Runnable {

    final Activity activity;
    final String message;

    PhoneBookPermissionTask(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        DialogUtil.showConfirmDialog(activity, null,
                message,
                activity.getString(R.string.kso_privacy_msg_uninstall_feature_ok),
                activity.getString(R.string.kso_privacy_msg_enter_setting),
                new PhoneBookPermissionListener(this),
                true);
    }
}
