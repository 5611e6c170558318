/*
 * Permission callback that, on a result, starts the stored intent from the stored activity with
 * request code 6020 for tryStartActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

final class IntentLauncherForResult extends PermissionHelper.AudioCallback {
    final Activity activity;
    final Intent intent;

    IntentLauncherForResult(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        activity.startActivityForResult(intent, 6020);
    }
}
