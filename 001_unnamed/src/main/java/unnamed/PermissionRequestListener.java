package unnamed;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/** The empty list's link asks the system for the permissions the list needs. */
public class PermissionRequestListener implements View.OnClickListener {
    final Activity activity;
    final String[] permissions;

    public PermissionRequestListener(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View v) {
        if (activity != null && permissions != null) {
            ActivityCompat.requestPermissions(activity, permissions, 1);
        }
    }
}
