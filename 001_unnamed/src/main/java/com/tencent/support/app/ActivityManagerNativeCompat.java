/*
 * Wraps hidden activity-manager calls in static methods that take the manager as an untyped
 * Object, cast it to IActivityManager and report the outcome as a return value instead of
 * throwing. When AndroidCompat.isCompatMultiUser() is true, the multi-user overloads are called
 * with -1 as the user argument. startActivity switches on SDK level and falls back to reflection
 * when the expected signature is absent. The reflective path keeps the found Method, an argument
 * array and the intent's index in static fields, so later calls reuse them and replace only the
 * intent slot. Null or empty inputs are logged and give false, null or -1.
 */
package com.tencent.support.app;

import android.app.ActivityManager;
import android.app.ActivityManagerNative;
import android.app.IActivityController;
import android.app.IActivityManager;
import android.content.IIntentReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.support.os.AndroidCompat;
import com.tencent.support.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public class ActivityManagerNativeCompat {
    private static final String LOG_TAG =
            "tagorewang:ActivityManagerNativeCompat";

    /**
     * Any throwable yields null; the other methods accept a null manager and log instead of
     * calling it.
     */
    public static Object getDefault() {
        Object result = null;
        try {
            result = android.app.ActivityManagerNative.getDefault();
        }
        catch (Throwable t) {
            Log.e(LOG_TAG, "getDefault err: ", t);
        }
        return result;
    }

    public static boolean broadcastStickyIntent(Intent intent, String permission) {
        boolean result = false;
        // A null intent is only warned about and gives false; the permission may be null and is
        // passed through unchanged.
        if (null == intent) {
            Log.w(LOG_TAG, "broadcastStickyIntent null");
        }
        else {
            try {
                Log.i(LOG_TAG, "broadcastStickyIntent " + intent.toString());
                if (AndroidCompat.isCompatMultiUser()) {
                    ActivityManagerNative.broadcastStickyIntent(intent, permission,
                            -1);
                }
                else {
                    ActivityManagerNative.broadcastStickyIntent(intent, permission);
                }
                // True means only that the call returned without throwing.
                result = true;
            }
            catch (Throwable t) {
                Log.e(LOG_TAG, String.format("broadcastStickyIntent intent: %1$s err: ",
                        intent.toString()), t);
            }
        }
        return result;
    }

    public static boolean setActivityController(Object am, IActivityController controller) {
        boolean result = false;
        // A null manager gives false, but a null controller is allowed and logged as "null".
        if (null == am) {
            Log.w(LOG_TAG, "setActivityController null");
        }
        else {
            try {
                Log.i(LOG_TAG, String.format("setActivityController %1$s",
                        (null == controller) ? "null" : controller.toString()));
                ((IActivityManager) am).setActivityController(controller);
                result = true;
            }
            catch (Exception e) {
                // A SecurityException naming SET_ACTIVITY_WATCHER is logged as a warning and
                // returns false early; every other exception is logged as an error and also gives
                // false.
                if (e instanceof SecurityException) {
                    final String msg = e.getMessage();
                    if (null != msg
                            && msg.contains("android.permission.SET_ACTIVITY_WATCHER")) {
                        Log.w(LOG_TAG,
                                "SecurityException: setActivityController "
                                        + "permission denied: android.permission."
                                        + "SET_ACTIVITY_WATCHER");
                        return result;
                    }
                }

                Log.e(LOG_TAG, "setActivityController err: ", e);
            }
        }
        return result;
    }

    public static boolean startActivity(Object am, Intent intent) {
        boolean result = false;
        if ((null != am) && (null != intent)) {
            try {
                Log.i(LOG_TAG, "startActivity " + intent.toString());
                try {
                    // Picks the argument list by SDK level: 11 arguments from JELLY_BEAN_MR2, 10
                    // from JELLY_BEAN, 13 from ICE_CREAM_SANDWICH_MR1 and 10 below that. Each list
                    // puts the intent in a different slot.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        ((IActivityManager) am).startActivity(null,
                                null, intent, null, null, null, 0, 0, null, null, null);
                    }
                    else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        ((IActivityManager) am).startActivity(null, intent,
                                null, null, null, 0, 0, null, null, null);
                    }
                    else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        ((IActivityManager) am).startActivity(
                                null, intent, null, null, 0, null, null, 0, false, false, null,
                                null, false);
                    }
                    else {
                        ((IActivityManager) am).startActivity(
                                null, intent, null, null, 0, null, null, 0, false, false);
                    }
                    result = true;
                }
                catch (Throwable e) {
                    // Only NoSuchMethodException or NoSuchMethodError falls back to reflection. Any
                    // other throwable is rethrown to the outer catch, logged, and gives false.
                    if (e instanceof NoSuchMethodException || e instanceof NoSuchMethodError) {
                        // The reflective result replaces the direct call's outcome, so success
                        // depends on finding and invoking a method by name.
                        result = startActivityCompatImpl(am, intent);
                    }
                    else {
                        throw e;
                    }
                }
            }
            catch (Throwable e) {
                Log.e(LOG_TAG, "startActivity err: ", e);
            }
        }
        else {
            Log.w(LOG_TAG, "startActivity null");
        }
        return result;
    }

    public static boolean registerReceiver(Object am,
            IIntentReceiver receiver, IntentFilter filter) {
        // Same as the four-argument overload with no required permission.
        return registerReceiver(am, receiver, filter, null);
    }

    public static boolean registerReceiver(Object am,
            IIntentReceiver receiver, IntentFilter filter, String requiredPermission) {
        boolean result = false;
        // Any null manager, receiver or filter gives false without calling the manager.
        if (null == am || null == receiver || null == filter) {
            Log.w(LOG_TAG, "registerReceiver null");
        }
        else {
            try {
                Log.i(LOG_TAG, "registerReceiver " + filter.toString());
                if (AndroidCompat.isCompatMultiUser()) {
                    ((IActivityManager) am).registerReceiver(null, null,
                            receiver, filter, requiredPermission, -1);
                }
                else {
                    ((IActivityManager) am).registerReceiver(null, null,
                            receiver, filter, requiredPermission);
                }
                result = true;
            }
            catch (Throwable e) {
                Log.e(LOG_TAG, "registerReceiver err: ", e);
            }
        }
        return result;
    }

    public static boolean killBackgroundProcesses(Object am, String pkgName) {
        boolean result = false;
        // An empty package name is treated like null, so nothing is killed.
        if ((null == am) || (TextUtils.isEmpty(pkgName))) {
            Log.w(LOG_TAG, "killBackgroundProcesses null");
        }
        else {
            try {
                Log.i(LOG_TAG, "killBackgroundProcesses pkg: " + pkgName);
                if (AndroidCompat.isCompatMultiUser()) {
                    ((IActivityManager) am).killBackgroundProcesses(pkgName,
                            -1);
                }
                else {
                    ((IActivityManager) am).killBackgroundProcesses(pkgName);
                }

                // True when no process named exactly pkgName is listed with a pid above 0 after the
                // kill request; a process still listed or any failure gives false.
                final int pid = getRunningAppProcPid(am, pkgName);
                // For example, a pid of 1234 still listed gives false, while no match gives -1 and
                // so true.
                result = (pid <= 0);
            }
            catch (Throwable t) {
                Log.e(LOG_TAG, "killBackgroundProcesses err: ", t);
            }
        }
        return result;
    }

    /**
     * Linear scan that returns the pid of the first process whose name equals procName exactly, or
     * -1 when the list is null or nothing matches.
     */
    public static int getRunningAppProcPid(Object am, String procName) {
        int result = -1;
        final List<ActivityManager.RunningAppProcessInfo> AppProcs = getRunningAppProcesses(am);
        if (null != AppProcs) {
            for (final ActivityManager.RunningAppProcessInfo appProc : AppProcs) {
                if (appProc.processName.equals(procName)) {
                    result = appProc.pid;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns null for a null manager or when the call throws, which getRunningAppProcPid turns
     * into -1.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(Object am) {
        List<ActivityManager.RunningAppProcessInfo> result = null;
        if (null == am) {
            Log.w(LOG_TAG, "getRunningAppProcesses null");
        }
        else {
            try {
                result = ((IActivityManager) am).getRunningAppProcesses();
            }
            catch (Throwable t) {
                Log.e(LOG_TAG, "getRunningAppProcesses err: ", t);
            }
        }
        return result;
    }

    /**
     * On first use, scans IActivityManager's public methods and keeps the first one, in getMethods
     * order, named exactly startActivity. Names that only start with startActivity are logged at
     * verbose level but skipped.
     */
    private static boolean startActivityCompatImpl(Object am, Intent intent) {
        boolean result = false;
        if ((null != am) && (null != intent)) {
            if (null == METHOD_startActivity) {
                Log.i(LOG_TAG, "METHOD_startActivity reflect init");
                final Method[] methods = IActivityManager.class.getMethods();
                for (final Method method : methods) {
                    final String methodName = method.getName();
                    if (methodName.startsWith(METHOD_NAME_startActivity)) {
                        Log.v(LOG_TAG, String.format(
                                "CLASS_IActivityManager reflect method: %1$s", methodName));
                        if (methodName.equals(METHOD_NAME_startActivity)) {
                            METHOD_startActivity = method;
                            break;
                        }
                    }
                }

                METHOD_startActivity.setAccessible(true);
            }

            if (null == METHOD_startActivity) {
                Log.w(LOG_TAG, "METHOD_startActivity reflect: null");
            }
            else {
                try {
                    initVarArgs(intent);
                    // The same shared argument array is passed on every call; only its intent slot
                    // differs between calls.
                    METHOD_startActivity.invoke(am, sVarArgs);
                    result = true;
                }
                catch (Exception e) {
                    Log.e(LOG_TAG, "startActivity err: ", e);
                }
            }
        }
        else {
            Log.w(LOG_TAG, "startActivity: null");
        }
        return result;
    }

    /**
     * Builds the argument array once from the cached method's parameter types. Boolean slots get
     * false, other primitive slots get 0, and reference slots stay null except the intent. For
     * parameters (Intent, String, int, boolean) it yields [intent, null, 0, false] with
     * sIndexOfIntent 0.
     */
    private static void initVarArgs(Intent intent) {
        if (null != METHOD_startActivity) {
            if (null == sVarArgs) {
                final Class<?>[] paramTypes = METHOD_startActivity.getParameterTypes();
                final int len = paramTypes.length;
                sVarArgs = new Object[len];
                final StringBuilder sb = new StringBuilder();
                sb.append(" (");
                for (int i = 0; i != len; i++) {
                    final Class<?> paramType = paramTypes[i];
                    if (paramType.isPrimitive()) {
                        if (paramType.equals(boolean.class)) {
                            sVarArgs[i] = false;
                        }
                        else {
                            sVarArgs[i] = 0;
                        }
                    }
                    else {
                        // Matches the intent's runtime class exactly. When no parameter matches,
                        // sIndexOfIntent keeps its default of 0.
                        if (paramType.equals(intent.getClass())) {
                            sIndexOfIntent = i;
                        }
                    }

                    sb.append(paramType.getName()).append(", ");
                }
                // Turns the trailing ", " into ") ", so " (a, b, " becomes " (a, b) ".
                sb.setCharAt(sb.length() - 2, ')');

                Log.v(LOG_TAG, String.format("METHOD_startActivity reflect method: %1$s%2$s",
                        METHOD_startActivity.getName(), sb.toString()));
            }
            // Runs on every call, overwriting the previous intent in the shared array.
            sVarArgs[sIndexOfIntent] = intent;
            dumpVarArgs();
        }
    }

    private static void dumpVarArgs() {
        if (null != sVarArgs) {
            final int len = sVarArgs.length;
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i != len; i++) {
                sb.append(sVarArgs[i]).append(", ");
            }
            // Drops the final ", " separator before logging.
            sb.setLength(sb.length() - 2);
            sb.trimToSize();

            Log.i(LOG_TAG, String.format("METHOD_startActivity indexOfIntent: %1$d args: %2$s",
                    sIndexOfIntent, sb.toString()));
        }
    }

    /**
     * Position of the intent in sVarArgs, set while sVarArgs is first built.
     */
    private static int sIndexOfIntent;
    /**
     * Cached reflective startActivity method, found once by startActivityCompatImpl and never
     * reset.
     */
    private static Method METHOD_startActivity = null;
    private static final String METHOD_NAME_startActivity = "startActivity";
    /**
     * Shared argument array for the reflective call; built once and then reused.
     */
    private static Object[] sVarArgs = null;
}
