/*
 * Controls screen wake locks and the system keyguard, and reports whether a lock screen, the
 * launcher or this app is in the foreground. All state is static and shared: one wake lock, one
 * keyguard lock and a cached KeyguardManager. wakeUpScreen first restores any earlier keyguard and
 * wake lock, then disables the keyguard and acquires a new wake lock. IS_LOCK_SCREEN in the
 * temporary config records whether this class holds the keyguard disabled (false) or has restored
 * it (true). Most methods log or swallow failures instead of throwing.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;
import android.provider.Settings;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhoneStateUtil {

    /**
     * Only one wake lock is held at a time; each acquire path releases the previous one first.
     */
    private static PowerManager.WakeLock wakeLock;
    /**
     * Created lazily by unLock and dropped by restoreKeyguard, so the next unLock makes a new one.
     */
    private static android.app.KeyguardManager.KeyguardLock keyguardLock;
    private static android.app.KeyguardManager keyguardManager;
    private static KeyguardExitListener exitListener;
    /**
     * Re-enables the keyguard whatever the exit result is, but keeps keyguardLock, which
     * restoreKeyguard clears later.
     */
    static final class KeyguardExitListener implements android.app.KeyguardManager.OnKeyguardExitResult {

        public void onKeyguardExitResult(boolean flag) {
            if(keyguardLock != null)
                keyguardLock.reenableKeyguard();
        }

        private KeyguardExitListener() {
        }
    }

    public PhoneStateUtil() {
    }

    /**
     * Calls releaseLocks before unLock, so a keyguard lock left from an earlier call is re-enabled
     * and replaced rather than left behind; failures here are ignored.
     */
    public static void wakeUpScreen() {
        releaseLocks();
        unLock();

        try {
            android.os.PowerManager powermanager = (android.os.PowerManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("power");
            wakeLock = powermanager.newWakeLock(0x10000000 | 0x0000000a, "bright");
            // Not reference-counted, so the single release in releaseWakeLock frees it however
            // often it was acquired; acquired without a timeout, it stays held until released.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        } catch (Throwable e) {

        }
    }

    public static void unLock() {
        try {
            if(keyguardLock == null) {
                keyguardManager = (android.app.KeyguardManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("keyguard");
                keyguardLock = keyguardManager.newKeyguardLock("");
            }
            // Disabling sets IS_LOCK_SCREEN to false, which later makes isKeyguardRestricted
            // report false.
            keyguardLock.disableKeyguard();
            setLockScreenFlag(false);
        } catch (Throwable throwable) {

        }
    }

    public static void exitKeyguardSecurely() {
        try {
            if(keyguardManager == null)
                keyguardManager = (android.app.KeyguardManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("keyguard");
            // The listener is created once and reused for every later call.
            if(exitListener == null)
                exitListener = new KeyguardExitListener();
            keyguardManager.exitKeyguardSecurely(exitListener);
        } catch (Throwable throwable) {

        }
    }

    public static boolean isKeyguardSecure() {
        boolean flag = false;
        int i = 0;
        try {
            // Newer SDKs ask KeyguardManager directly; older ones read the lock_pattern_autolock
            // system setting, where any positive value counts as secure. Any failure is logged and
            // gives false.
            if(PhoneBookUtils.isSDKVersionMore4_1()) {
                if(keyguardManager == null)
                    keyguardManager = (android.app.KeyguardManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("keyguard");
                flag = keyguardManager.isKeyguardSecure();
                i = flag ? 1 : 0;
            } else if(PhoneBookUtils.isSDKVersionMoreOrEqual2_3())
                i = Settings.System.getInt(PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver(), "lock_pattern_autolock");
            else
                i = Settings.System.getInt(PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver(), "lock_pattern_autolock");

            flag = i > 0;
        } catch (Throwable e) {
            Log.w("PhoneStateUtil", e);
        }

        Log.d("PhoneStateUtil", "isSytemSecurelock: ", flag);
        return flag;
    }

    /**
     * Type 1 checks the system keyguard, and type 2 checks for a third-party lock screen matched
     * from the top activity's package and class; any other type returns false.
     */
    public static boolean isLockScreenOn(int type) {
        if(type == 1) {
            if(true == isKeyguardRestricted()) {
                Log.d("PhoneStateUtil", "isSystemLockScreen is true");
                return true;
            }
        } else if (type == 2){
            String s1 = getTopPackageName();
            String s2 = getTopClassName();
            // Without a readable top task there is nothing to match, so no lock screen is
            // reported.
            if(s2 == null || s1 == null)
                return false;
            if(true == LockScreenMatcher.isThirdPartyLockScreen(s1, s2)) {
                Log.d("PhoneStateUtil", "is3rdLockScreenOn");
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the third-party case first; exceptions from either check, including those
     * getTopClassName lets through, are logged and give false.
     */
    public static boolean isLockScreen() {
        try {
            if(isLockScreenOn(2))
                return true;
            if(isLockScreenOn(1))
                return true;
        } catch (Throwable throwable) {
            Log.w("PhoneStateUtil", throwable);
        }
        Log.d("PhoneStateUtil", "isLockScreen is false");
        return false;
    }

    public static boolean isKeyguardRestricted() {
        try {
            if(keyguardManager == null)
                keyguardManager = (android.app.KeyguardManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("keyguard");
            // Both conditions must hold: the keyguard is in restricted input mode, and this class
            // has not disabled it, as IS_LOCK_SCREEN tracks. A failure counts as restricted.
            if(isLockScreenFlag() && keyguardManager.inKeyguardRestrictedInputMode())
                return true;                
        } catch (Throwable e) {
            return true;
        }    

        return false;
    }

    public static void lightScreenOnWithTimeout() {
        // Falls back to 30 seconds when the timeout setting cannot be read;
        // IssueSettings.forceDefaultScreenTimeout replaces the setting with the same 30 seconds.
        long l = 30000L;
        try {
            l = Settings.System.getInt(PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver(), "screen_off_timeout");
        } catch (Throwable e) {
            Log.w("lightScreenOn", e);
        }
        lightScreenOnFor(!IssueSettings.forceDefaultScreenTimeout ? l : 30000L);
    }

    public static void lightScreenOnFor(long l) {
        try {
            // Zero or negative durations become 30000 ms; the timed acquire lets the lock lapse by
            // itself after l milliseconds.
            if(l <= 0L)
                l = 30000L;
            releaseWakeLock();
            android.os.PowerManager powermanager = (android.os.PowerManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("power");
            wakeLock = powermanager.newWakeLock(0x10000000 | 0x00000006, "bright");
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(l);
        } catch (Throwable e) {
            Log.w("lightScreenOn", e);
        }
    }

    /**
     * Unlike lightScreenOnFor, there is no timeout here; the lock stays held until
     * releaseWakeLock.
     */
    public static void lightScreenOn() {
        try {
            releaseWakeLock();
            android.os.PowerManager powermanager = (android.os.PowerManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("power");
            wakeLock = powermanager.newWakeLock(0x10000000 | 0x00000006, "bright");
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        } catch (Throwable e) {
            Log.w("lightScreenOn", e);
        }
    }

    public static synchronized void releaseWakeLock() {
        try {
            if(wakeLock != null) {
                if(wakeLock.isHeld())
                    wakeLock.release();
                // Cleared even when not held, so the next acquire builds a fresh lock.
                wakeLock = null;
            }
        } catch(Throwable throwable) {

        }
    }

    public static synchronized void restoreKeyguard() {
        try {
            if(keyguardLock != null) {
                keyguardLock.reenableKeyguard();
                keyguardLock = null;
            }
            // Set to true even when there was no keyguard lock, marking that this class no longer
            // holds the keyguard disabled.
            setLockScreenFlag(true);
        } catch(Throwable e) {
            Log.w("dev", e);
        }
    }

    /**
     * Restores the keyguard before dropping the wake lock; both callees also synchronize on the
     * class.
     */
    public static synchronized void releaseLocks() {
        restoreKeyguard();
        releaseWakeLock();
    }

    public static void setLockScreenFlag(boolean flag) {
        ConfigFactory.getInstance().getTmpConfig().setBoolean("IS_LOCK_SCREEN", flag);
    }

    public static boolean isLockScreenFlag() {
        // Reads false when the flag has never been written.
        return ConfigFactory.getInstance().getTmpConfig().getBoolean("IS_LOCK_SCREEN", false);
    }

    /**
     * Returns false while any lock screen is showing; otherwise it compares the top task's package
     * with every package that resolves the home intent.
     */
    public static boolean isHomeForeground() {
        try {
            if(isLockScreen())
                return false;
            List<String> list = getHomePackages();
            if(list == null)
                return false;
            android.app.ActivityManager activitymanager = (android.app.ActivityManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("activity");
            List<android.app.ActivityManager.RunningTaskInfo> list1 = activitymanager.getRunningTasks(1);
            if(list1 != null && list1.size() > 0) {
                android.app.ActivityManager.RunningTaskInfo runningtaskinfo = list1.get(0);
                String s = runningtaskinfo.topActivity.getPackageName();
                return list.contains(s);
            }
        } catch (Throwable e) {
            Log.w("PhoneStateUtil",(new StringBuilder("ishome e=")).append(e).toString());
            return false;
        }    

        return false;
    }

    private static List<String> getHomePackages() {
        List<String> list = null;
        try {
            // The list exists before anything can throw, so a failure returns an empty or partial
            // list rather than null.
            list = new ArrayList<String>();
            PackageManager packageManager = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager();  
            Intent intent = new Intent("android.intent.action.MAIN");  
            intent.addCategory("android.intent.category.HOME");  
            List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 65536); 
            ResolveInfo ri;  
            // Adds each resolved home activity's package; the add runs as the loop update, after
            // ri is read in the body.
            for(Iterator<ResolveInfo> iterator = apps.iterator(); iterator.hasNext(); list.add(ri.activityInfo.packageName))  
                ri = iterator.next();  
        } catch (Throwable e) {
            Log.w("PhoneStateUtil", e);
        }
        return list;
    }

    private static String getTopPackageName() {
        android.app.ActivityManager activitymanager = (android.app.ActivityManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("activity");
        List<android.app.ActivityManager.RunningTaskInfo> list = null;
        try {
            // Errors from reading the running tasks are logged and lead to a null result.
            list = activitymanager.getRunningTasks(1);
        } catch (Throwable e) {
            Log.w("PhoneStateUtil", (new StringBuilder("security e=")).append(e).toString());
        }
        if(list != null && list.size() > 0) {
            android.app.ActivityManager.RunningTaskInfo runningtaskinfo = list.get(0);
            if(runningtaskinfo.topActivity != null)
                return runningtaskinfo.topActivity.getPackageName();
        }
        return null;
    }

    /**
     * Unlike getTopPackageName, exceptions here reach the caller; a null ActivityManager is logged
     * and yields null.
     */
    public static String getTopClassName() {
        android.app.ActivityManager activitymanager = (android.app.ActivityManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("activity");
        if(activitymanager != null) {
            List<android.app.ActivityManager.RunningTaskInfo> list1 = activitymanager.getRunningTasks(1);
            if(list1 != null && list1.size() > 0)
                return list1.get(0).topActivity.getClassName();
        } else {
            Log.w("PhoneBookUtils", " actionManager is null");
        }
        return null;
    }

    /**
     * Compares the top package with a fixed package name; a null top package gives false.
     */
    public static boolean isPhoneBookForeground() {
        return "com.tencent.pb".equals(getTopPackageName());
    }

}
