package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * Launcher shortcuts to the main screen's tabs: flag 1 the dial pad, 2 the contacts, 4 the
 * messages. Added and removed with the launcher's shortcut broadcasts, under the app's icon.
 */
public class ShortcutHelper {

    static int tabOf(int flag) {
        switch (flag) {
            case 1:
                return 0;
            case 2:
                return 2;
            case 4:
                return 3;
            default:
                return -1;
        }
    }

    public static void setTabShortcut(int flag, boolean add) {
        int tab = tabOf(flag);
        if (tab < 0) {
            return;
        }
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        Intent target = BindSysIcon.createLaunchIntent(tab);
        Intent request = new Intent(add ? "com.android.launcher.action.INSTALL_SHORTCUT"
                : "com.android.launcher.action.UNINSTALL_SHORTCUT");
        request.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        request.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                context.getApplicationInfo().loadLabel(context.getPackageManager()).toString() + " " + (tab + 1));
        request.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
        request.putExtra("duplicate", false);
        context.sendBroadcast(request);
    }
}
