package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.ContactLauncherActivity;
import com.tencent.pb.launch.DialLauncherActivity;
import com.tencent.pb.launch.MsgLauncherActivity;

/**
 * Launcher shortcuts to the main screen's tabs: flag 1 the dial pad, 2 the contacts, 4 the
 * messages. Added and removed with the launcher's shortcut broadcasts, under the app's icon; each
 * starts its SuperLauncherActivity, which opens the main screen on that tab.
 */
public class ShortcutHelper {

    static Class<?> launcherOf(int flag) {
        switch (flag) {
            case 1:
                return DialLauncherActivity.class;
            case 2:
                return ContactLauncherActivity.class;
            case 4:
                return MsgLauncherActivity.class;
            default:
                return null;
        }
    }

    public static void setTabShortcut(int flag, boolean add) {
        Class<?> launcher = launcherOf(flag);
        if (launcher == null) {
            return;
        }
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        Intent target = new Intent(Intent.ACTION_MAIN).setClass(context, launcher);
        Intent request = new Intent(add ? "com.android.launcher.action.INSTALL_SHORTCUT"
                : "com.android.launcher.action.UNINSTALL_SHORTCUT");
        request.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        request.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                context.getApplicationInfo().loadLabel(context.getPackageManager()).toString() + " " + (Integer.numberOfTrailingZeros(flag) + 1));
        request.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
        request.putExtra("duplicate", false);
        context.sendBroadcast(request);
    }
}
