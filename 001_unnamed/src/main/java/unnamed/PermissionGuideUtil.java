package unnamed;

import android.app.Activity;

import com.tencent.pb.R;

/**
 * The hint shown over a system settings page the app has just opened for a permission
 * (PermissionDialogListener): type 1 = the vendor permission page, 3 = the app details page of
 * MIUI V5 (open its permission list first). textRes > 0 replaces the type's text.
 */
public final class PermissionGuideUtil {
    private PermissionGuideUtil() {
    }

    public static void showGuide(Activity activity, int type, int textRes) {
        if (activity == null) {
            return;
        }
        int res = textRes > 0 ? textRes
                : (type == 3 ? R.string.permission_guide_app_details : R.string.permission_guide_perm_page);
        ToastUtil.show(activity.getString(res), 1);
    }
}
