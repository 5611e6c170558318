package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.pb.common.util.Log;

/**
 * The empty list's link when the vendor has no permission page: opens the app's system settings,
 * where the permissions are granted by hand.
 */
public class PermissionRequestListenerAlt implements View.OnClickListener {
    final Activity activity;
    final String[] permissions;

    public PermissionRequestListenerAlt(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View v) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", activity.getPackageName(), null)));
        } catch (Exception e) {
            Log.w("PermissionRequestListenerAlt", "open app settings", e);
        }
    }
}
