package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.accessibility.AccessibilityEvent;

import com.tencent.pb.accessibility.PermCmpReportService;
import com.tencent.pb.common.util.PhoneBookUtils;

/** Component helpers of the permission-page search. */
public class ComponentChecker {

    /** The default state counts as enabled. */
    public static boolean isComponentEnabled(ComponentName component) {
        int state = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager().getComponentEnabledSetting(component);
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    /** Where the sub bar's link leads: the system's accessibility settings. */
    public static String getLinkText() {
        return "android.settings.ACCESSIBILITY_SETTINGS";
    }

    /** The window an event reports as shown, or null for other events. */
    public static ComponentName getComponent(AccessibilityEvent event) {
        if (event == null || event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                || event.getPackageName() == null || event.getClassName() == null) {
            return null;
        }
        return new ComponentName(event.getPackageName().toString(), event.getClassName().toString());
    }

    /** The user turned the permission-page search down: it ends and its service is switched off. */
    public static void handleCancelPerm(Context context) {
        PermCmdState.getInstance().endSession();
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, PermCmpReportService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
