/*
 * Reports the current grant state of each requested permission to the activity without prompting
 * the user. Each permission is checked through PackageManager for the activity's own package. The
 * results are delivered to onRequestPermissionsResult in the same order as the permissions, so the
 * activity must implement PermissionHelper.ResultCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

final class PermissionResultTask implements Runnable {
    final String[] permissions;
    final Activity activity;
    final int requestCode;

    PermissionResultTask(String[] mPermissions, Activity activity, int requestCode) {
        this.permissions = mPermissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        int[] grantResults = new int[this.permissions.length];
        PackageManager packageManager = this.activity.getPackageManager();
        String packageName = this.activity.getPackageName();
        int permissionLength = this.permissions.length;
        for (int i = 0; i < permissionLength; i++) {
            grantResults[i] = packageManager.checkPermission(this.permissions[i], packageName);
        }
        ((PermissionHelper.ResultCallback) this.activity).onRequestPermissionsResult(this.requestCode, this.permissions, grantResults);
    }
}
