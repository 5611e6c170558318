package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.pb.adaptation.phone.IssueSettings;

import java.util.ArrayList;

/**
 * Leads the user to the system screens the app needs (permission and auto-start settings) and
 * back: which runtime permissions are still missing, whether the device needs the auto-start
 * switch, opening that screen, and the fade plus the floating step tip (FloatStageTipManager)
 * that go with a settings screen opened from the app.
 */
public final class ActivityNavigator {

    /** Permissions of the message and call features. */
    private static final String[] BASE_PERMISSIONS = {
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.CALL_PHONE,
    };

    /** Added when the contacts are asked for too. */
    private static final String[] CONTACT_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
    };

    /** MIUI's and EMUI's auto-start screens, tried in this order. */
    private static final String[] AUTO_START_ACTIVITIES = {
            "com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity",
            "com.huawei.systemmanager/com.huawei.systemmanager.optimize.process.ProtectActivity",
    };

    private ActivityNavigator() {
    }

    /**
     * The runtime permissions not granted yet (none before Android 6, where install grants them);
     * withContacts adds the contact permissions.
     */
    public static ArrayList<String> getMissingPermissions(Context context, boolean withContacts) {
        ArrayList<String> missing = new ArrayList<String>();
        if (context == null || Build.VERSION.SDK_INT < 23) {
            return missing;
        }
        addMissing(context, BASE_PERMISSIONS, missing);
        if (withContacts) {
            addMissing(context, CONTACT_PERMISSIONS, missing);
        }
        return missing;
    }

    private static void addMissing(Context context, String[] permissions, ArrayList<String> out) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                out.add(permission);
            }
        }
    }

    /** MIUI and EMUI stop apps from starting in the background unless the user allows it. */
    public static boolean needsAutoStartSetting() {
        return IssueSettings.isMiuiOrLegacyMiui() || IssueSettings.isHuawei();
    }

    /** Opens the device's auto-start screen (the app's settings page when there is none). */
    public static void openAutoStartSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        if (PermActivityUtil.startPermActivity(activity, true, AUTO_START_ACTIVITIES)) {
            startPermissionGuide(activity, 1, -1);
        }
    }

    /**
     * Whether the permissions are managed on a vendor privacy screen (one the server listed for
     * this device) instead of the system's app settings: the wording of the permission dialogs
     * differs then.
     */
    public static boolean isAltPrivacySetting() {
        return PermActivityUtil.hasPermComponentNames();
    }

    /**
     * After a settings screen was started from activity: transition 1 fades it in, 2 slides it
     * up; stage >= 0 also shows the floating tip at that step of the guide.
     */
    public static void startPermissionGuide(Activity activity, int transition, int stage) {
        applyTransition(activity, transition, stage);
    }

    public static void startPermissionActivity(Activity activity, int transition, int stage) {
        applyTransition(activity, transition, stage);
    }

    public static void applyTransition(Context context, int transition, int stage) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (transition == 1) {
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else if (transition == 2) {
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
            }
        }
        if (stage >= 0) {
            FloatStageTipManager tips = FloatStageTipManager.getInstance();
            if (tips != null) {
                tips.show();
                tips.setStage(stage);
            }
        }
    }
}
