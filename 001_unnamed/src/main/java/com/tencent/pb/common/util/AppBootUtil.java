/*
 * Reports which of the app's known processes, other than the calling one, is already running by
 * matching the names of running processes against a name-to-enum table filled in the static block.
 * The answer is cached in runningProc. hasRunningPbProc detects it on first use unless
 * setRunningProc has stored a value first, and later calls reuse it. isAlarmBootUp likewise reads
 * one config flag once and keeps it for the life of the process. The enums give each process its
 * name and each boot case a numbered label.
 */
package com.tencent.pb.common.util;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.pb.common.config.PbPublishConfig;

import java.util.HashMap;
import java.util.Map;

import unnamed.ConfigKeys;
import unnamed.ConfigFactory;

public class AppBootUtil {
    /**
     * Keys are the strings returned by EmPbProc.toString. Only FORE and PUSH are registered here,
     * so as filled here detection can yield only FORE, PUSH or NONE.
     */
    static Map<String, AppBootUtil.EmPbProc> procByName;
    /**
     * Null means not yet known, and hasRunningPbProc fills it on first call. Once set, it is never
     * detected again.
     */
    private static AppBootUtil.EmPbProc runningProc;
    private static Boolean alarmBootUp;

    static {
        procByName = new HashMap<>();
        procByName.put(AppBootUtil.EmPbProc.FORE.toString(), AppBootUtil.EmPbProc.FORE);
        procByName.put(AppBootUtil.EmPbProc.PUSH.toString(), AppBootUtil.EmPbProc.PUSH);
        runningProc = null;
        alarmBootUp = null;
    }

    /**
     * The entry with this process's own pid is skipped, so a process never finds itself, and the
     * first other match wins. Any exception, such as a null process list, is logged and NONE is
     * returned.
     */
    public static AppBootUtil.EmPbProc detectRunningPbProc() {
        AppBootUtil.EmPbProc got = AppBootUtil.EmPbProc.NONE;
        try {
            int myPid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo every : am.getRunningAppProcesses()) {
                if (every.pid != myPid && procByName.containsKey(every.processName)) {
                    got = procByName.get(every.processName);
                    Log.d("pb:boot", "hasRunningPbProcBefore: ", got);
                    break;
                }
            }
        } catch (Exception e) {
            Log.w("pb:boot", "hasRunningPbProcBefore err: ", e);
        }
        return got;
    }

    public static void setRunningProc(AppBootUtil.EmPbProc proc) {
        Log.d("pb:boot", "setRunningPbProcBefore: ", proc);
        runningProc = proc;
    }

    public static final AppBootUtil.EmPbProc getRunningProc() {
        return runningProc;
    }

    public static boolean hasRunningPbProc() {
        if (runningProc == null) {
            runningProc = detectRunningPbProc();
        }
        if (AppBootUtil.EmPbProc.NONE != runningProc) {
            return true;
        }
        return false;
    }

    public static boolean isAlarmBootUp() {
        if (alarmBootUp == null) {
            // Release builds default to true and test builds to false. The value is read once and
            // cached, so later changes to the config are not seen by this process.
            boolean defaultYes = PbPublishConfig.isTestVersion() ? false : true;
            alarmBootUp = Boolean.valueOf(ConfigFactory.getInstance().getConfig().getBoolean(ConfigKeys.k, defaultYes));
            Log.i("pb:boot", String.format("isAlarmBootUp sync setting: %1$b [default %2$b]", alarmBootUp, Boolean.valueOf(defaultYes)));
        }
        return alarmBootUp.booleanValue();
    }

    public enum EmPbProc {
        NONE("NONE"),
        FORE("com.tencent.pb"),
        PUSH("com.tencent.pb:push"),
        TOOLS("com.tencent.pb:tools"),
        ALARM("com.tencent.pb:alarm");

        private final String mProcName;

        private EmPbProc(String proc) {
            this.mProcName = proc;
        }

        /**
         * Overloads rather than overrides equals: it compares the process name with a string, so
         * it is chosen only for String arguments.
         */
        public boolean equals(String otherName) {
            return this.mProcName.equals(otherName);
        }

        @Override
        public String toString() {
            // The process name doubles as the lookup key in procByName.
            return this.mProcName;
        }
    }

    public enum EmTestCase {
        FORK_BOOT_APP(1, "daemon pull push proc"),
        PUSH_PROC_CREATE(2, "create push proc"),
        DEV_REBOOT(3, "device boot"),
        LAUNCH_ACTIVITY(4, "start activity"),
        RECIVE_ON_BOOT(5, "on boot"),
        ALARM_BOOT_APP(6, "alarm pull push proc"),
        PUSH_FORE_CREATE(7, "create fore proc");

        private final int mId;
        private final String mDescription;

        private EmTestCase(int id, String description) {
            this.mId = id;
            // For example, id 3 gives "stat#3: device boot".
            this.mDescription = String.format("stat#%1$d: %2$s", new Object[]{Integer.valueOf(id), description});
        }

        @Override
        public String toString() {
            return this.mDescription;
        }
    }
}
