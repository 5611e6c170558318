package unnamed;

import java.util.Locale;

/**
 * Tells a third-party lock screen (a locker app's activity on top) from other activities: by the
 * activity or package name, which for these apps names the lock ("...LockScreenActivity",
 * "com.xxx.locker").
 */
public class LockScreenMatcher {

    private static final String[] NAME_MARKS = {"lockscreen", "locker", "keyguard", "lock_screen", "screenlock"};

    public static boolean isThirdPartyLockScreen(String packageName, String className) {
        if (packageName == null || className == null) {
            return false;
        }
        if (packageName.startsWith("android") || packageName.equals("com.android.systemui")) {
            return false;
        }
        String cls = className.toLowerCase(Locale.US);
        String pkg = packageName.toLowerCase(Locale.US);
        for (String mark : NAME_MARKS) {
            if (cls.contains(mark) || pkg.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}
