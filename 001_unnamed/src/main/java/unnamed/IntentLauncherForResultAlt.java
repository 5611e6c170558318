/*
 * Permission callback that, on a result, starts the stored intent from the stored activity with
 * request code 6023 for startActivityOrToast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

final class IntentLauncherForResultAlt extends PermissionHelper.AudioCallback {
    final Activity activity;
    final Intent intent;

    IntentLauncherForResultAlt(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        activity.startActivityForResult(intent, 6023);
    }
}
