/*
 * Application entry point that sets shared static contexts, works out which process it is running
 * in, and runs a different start-up path for the main process and the push process before setting
 * up modules and push support. onCreate runs in a fixed order. Contexts and core resources come
 * first. Then handleSpecialProcess sets mainProcess or pushProcess and, in the main process, does
 * upgrade and reinstall bookkeeping through clearWhenUpdate and handleReinstalled. Module init and
 * initPush follow, and initPush reads those process flags. onLowMemory and onTrimMemory share a
 * call counter that periodically clears the head-image cache and the platform's cached APK jar
 * files, which the static initialiser reaches through reflection.
 */
package com.tencent.pb.launch;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.tencent.pb.accessibility.PermCmpReportService;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.root.RootInjectorEngine;
import com.tencent.pb.common.util.AppBootUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.multi.util.MultiActivityListUtil;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

import unnamed.ConfigKeys;
import unnamed.RegisterHelper;
import unnamed.ContextInitializer;
import unnamed.PermActivityUtil;
import unnamed.ConfigFactory;
import unnamed.AppInitializer;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.ThreadPool;
import unnamed.WxAccountManager;
import unnamed.HeadImageLoader;
import unnamed.ServiceBootstrap;
import unnamed.CallLogListFragment;
import unnamed.StartupTask;
import unnamed.FirstRunTask;
import unnamed.ResCallback;
import unnamed.PrivateListFileStore;
import unnamed.NoDisturbManager;
import unnamed.BroadcastHelper;
import unnamed.AppStartHelper;
import unnamed.WxTalkRpcManager;
import unnamed.ProximitySensor;
import unnamed.PhoneBookAppHelper;
import unnamed.ValueProvider;

public class PhoneBookApp extends MultiDexApplication {

    /**
     * Set only by handleSpecialProcess when the process name is the main one; it stays false in
     * every other process.
     */
    public static boolean mainProcess = false;
    /**
     * Set only by handleSpecialProcess for the ":push" process; initPush reads it after that call.
     */
    public static boolean pushProcess = false;
    /** The app's modules are set up (onCreate has run initCoreModules). */
    public static boolean initialized = false;
    /**
     * Keeps trimCaches from starting a second trim while one is still in progress.
     */
    private static boolean isTrimming;
    /**
     * Counts trimCaches calls so that only every fourth one does any work.
     */
    private static int mCount;

    /**
     * The platform's own URL-to-JarFile cache map, read reflectively; it stays null when neither
     * implementation class or its field can be found.
     */
    private static HashMap<URL, JarFile> jarCache;
    static {
        // Tries the older Harmony class name first and falls back to the libcore one. If both
        // lookups fail, cls is null, getDeclaredField below throws, the catch-all logs it and
        // jarCache keeps its null default, which turns clearApkJarCache into a no-op.
        Class<?> cls;
        try {
            cls = Class
                    .forName("org.apache.harmony.luni.internal.net.www.protocol.jar.JarURLConnectionImpl");
        } catch (Throwable e) {
            try {
                cls = Class
                        .forName("libcore.net.url.JarURLConnectionImpl");
            } catch (Throwable e2) {
                Log.w("soap", e2);
                cls = null;
            }
        }
        try {
            Field f = cls.getDeclaredField("jarCache");
            // setAccessible lifts the access check, and get(null) works only because the field is
            // static.
            f.setAccessible(true);
            jarCache = (HashMap<URL, JarFile>) f.get(null);
        } catch (Throwable t) {
            Log.w("soap", t);
        }
    }

    /**
     * Any failure, including an unset application context, is logged and treated as not the main
     * process.
     */
    public static boolean isMainProcess() {
        try {
            return "com.tencent.pb".equals(getProcessName(PhoneBookUtils.APPLICATION_CONTEXT));
        } catch (Throwable t) {
            Log.w("PhoneBookApp", "bind check err: ", t);
            return false;
        }
    }

    /**
     * Scans the running app processes and keeps the name whose pid equals this process's pid; when
     * none matches, the initial empty string is returned.
     */
    public static String getProcessName(Context context) {
        String currentProcessName = "";
        int id = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.pid == id) {
                currentProcessName = processInfo.processName;
            }
        }
        return currentProcessName;
    }

    @Override
    public void onCreate() {
        // The two try blocks are separate, so a failure while setting contexts or core resources
        // is logged and the process and module setup below still runs.
        try {
            StatReporter.onAppStart();

            super.onCreate();
            // These static contexts must be set before anything else runs, since isMainProcess,
            // handleXiaoMiSetting and SchemeJumpActivity's jump intents read
            // PhoneBookUtils.APPLICATION_CONTEXT.
            PhoneBookUtils.APPLICATION_CONTEXT = this.getApplicationContext();
            DualSimUtils.APPLICATION_CONTEXT = this.getApplicationContext();
            PhoneBookAppHelper.setApplication(this);
            BelnoNorUtils.APPLICATION_CONTEXT = this.getApplicationContext();
            ProximitySensor.setContext(PhoneBookUtils.APPLICATION_CONTEXT);
            ContextInitializer.init(PhoneBookUtils.APPLICATION_CONTEXT);

            AppBootUtil.setRunningProc(AppBootUtil.detectRunningPbProc());
            initCoreRes();

        } catch (Throwable t) {
            Log.w("PhoneBookApp", "phonebookapp oncreate: ", t);
        }

        try {
            // handleSpecialProcess must run before initPush, which reads the pushProcess flag it
            // sets. initialized becomes true only if neither this call nor initCoreModules throws.
            handleSpecialProcess();
            initCoreModules();
            initialized = true;
            initPush();
        } catch (Throwable t) {
            Log.w("PhoneBookApp", "phonebookapp oncreate: ", t);
        }
    }

    /**
     * Both main and push processes start AppStartHelper, but only the main process also creates
     * the WxTalkRpcManager instance and updates auto-sync. Other processes do nothing here.
     */
    private void initPush() {
        if (isMainProcess() || pushProcess) {
            AppStartHelper.init();
            if (isMainProcess()) {
                WxTalkRpcManager.getInstance();
                com.tencent.pb.belnonor.BelnoNorSyncActivity.updateAutoSync(this);
            }
        }

    }

    /**
     * Closes and evicts cached jars whose file name looks like this app's installed APK, such as a
     * path ending in "/<package>-1.apk", so the cache drops its open handles to them.
     */
    private void clearApkJarCache() {
        if (jarCache != null) {
            try {
                Pattern p = Pattern
                        .compile("^.*/" + getPackageName() + "-.*\\.apk$");
                // Entries are removed through the iterator so the map can change while it is being
                // walked.
                for (Iterator<Map.Entry<URL, JarFile>> it = jarCache.entrySet()
                        .iterator(); it.hasNext();) {
                    Map.Entry<URL, JarFile> e = it.next();
                    JarFile f = e.getValue();
                    if (p.matcher(f.getName()).matches()) {
                        try {
                            // remove comes after close in the same try, so an entry whose close
                            // throws stays in the map.
                            f.close();
                            it.remove();
                        } catch (Exception ex) {
                            Log.w("soap", ex);
                        }
                    }
                }
            } catch (Throwable t) {
                Log.w("soap", t);
            }
        }
    }

    /**
     * mCount starts at 0, so calls 1 to 3 return early and call 4 trims, then calls 8, 12 and so
     * on.
     */
    private void trimCaches() {
        mCount++;
        if (mCount % 4 != 0) {
            return;
        }

        // The flag is cleared after the work even when clearing throws an Exception, because the
        // catch sits inside this block.
        if (!isTrimming) {
            isTrimming = true;
            try {
                HeadImageLoader.getInstance().clearCache();
                clearApkJarCache();
            } catch (Exception e) {
                Log.w("soap", e);
            }
            isTrimming = false;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        trimCaches();
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        // Below SDK 14 the callback is ignored entirely, including the super call.
        if (PhoneBookUtils.getSDKVersion() >= 14) {
            super.onTrimMemory(level);
            // TRIM_MEMORY_UI_HIDDEN only means the UI went out of view, so it neither trims nor
            // advances the every-fourth counter.
            if (level != TRIM_MEMORY_UI_HIDDEN) {
                trimCaches();
            }
        }
    }

    public static void initCrashReport(boolean isPush) {
        PhoneBookUtils.getSystemVersion();
        Log.w("tom", "initCrashReport 5.0.2 return");
    }

    /**
     * Returns true only for the push process; the main process, any other name, an empty name and
     * any exception all give false.
     */
    boolean handleSpecialProcess() {
        try {
            int pid = android.os.Process.myPid();
            String processName = PhoneBookUtils.getProcessName(pid);
            // A null or empty name matches neither branch, so no per-process setup happens.
            if ((processName == null) || (processName.length() < 1)) {
                Log.w("gray", "start process name empty", "pid:" + pid);
                return false;
            } else {
                Log.d("gray", "start process:" + processName + " pid:" + pid);
            }

            if (processName.equals("com.tencent.pb")) {
                mainProcess = true;

                // In the main process, stored crash markers are reported first, and
                // clearWhenUpdate runs before handleReinstalled; both run before AppInitializer
                // and the posted startup task.
                checkVoipCrash();

                initCrashReport(false);
                WxAccountManager.getInstance().initAccount();
                handleXiaoMiSetting();

                clearWhenUpdate();

                handleReinstalled();

                AppInitializer.init(this);
                postStartupTask();
                BroadcastHelper.register(this.getApplicationContext());
                AppStartHelper.start();

                return false;
            } else if (processName.equals("com.tencent.pb:push")) {
                pushProcess = true;
                // The IS_PUSH flags tell those modules they are running in the push process.
                InterceptDefine.IS_PUSH = true;
                DualSimUtils.IS_PUSH = true;
                initCrashReport(true);
                StatReporter.report(536, 3, 1);
                try {
                    // The partial wake lock is acquired with a 5000 ms timeout, so it releases
                    // itself; any failure to get it is ignored.
                    PowerManager pm = (PowerManager) getApplicationContext().getSystemService(
                            Context.POWER_SERVICE);
                    PowerManager.WakeLock wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                            "phonebookapp create");
                    wakelock.acquire(5000);
                } catch (Exception e2) {
                }
                return true;
            }

        } catch (Throwable t) {
            Log.w("gray", "handleSpecialProcess Exception" + t.getMessage());
        }

        return false;
    }


    private void postStartupTask() {
        ThreadPool.post(new StartupTask(this));
    }


    /**
     * Each stored marker is reported once and then overwritten with an empty string, so the same
     * entry isn't reported again on the next launch.
     */
    private void checkVoipCrash() {
        String multiTalkinfo = ConfigFactory.getInstance().getCommonConfig()
                .getString("multitalk_calling_crash");
        String voipInfo = ConfigFactory.getInstance().getCommonConfig()
                .getString("voip_calling_crash");

        Log.w("PhoneBookApp",
                "checkVoipCrash multiTalkinfo: ", multiTalkinfo,
                " voipInfo: ", voipInfo);

        if (!TextUtils.isEmpty(multiTalkinfo)) {
            StatReporter.reportInfo(699, 1,
                    multiTalkinfo);
            ConfigFactory.getInstance().getCommonConfig()
                    .setString("multitalk_calling_crash", "");
        }

        if (!TextUtils.isEmpty(voipInfo)) {
            StatReporter.reportInfo(698, 1,
                    voipInfo);
            ConfigFactory.getInstance().getCommonConfig()
                    .setString("voip_calling_crash", "");
        }
    }


    /**
     * Detects a changed install location by comparing the stored path with getPackageCodePath.
     * When they differ, it resets DAULSIM_PRINT_DB and stores the new path; an empty current path
     * skips everything.
     */
    private void handleReinstalled() {
        ConfigKeys dp = ConfigFactory.getInstance().getCommonConfig();
        String last = dp.getString("LAST_INSTALL_PATH");
        String current = getPackageCodePath();
        if (!TextUtils.isEmpty(current) && !StringUtils.isStringsEqual(last, current)) {
            dp.setBoolean("DAULSIM_PRINT_DB", false);
            dp.setString("LAST_INSTALL_PATH", current);
            Log.d("luncher", "handleReinstalled",
                    last, current);
        }
    }

    // 小米把所有的通知栏信息过滤了，解决的办法是添加白名单即可
    void handleXiaoMiSetting() {
        // 小米通知栏设置处理
        if (IssueSettings.isMiui) {
            try {
                String xiaoMiFilterList = android.provider.Settings.System.getString(
                        PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver(),
                        "status_bar_notification_filter_white_list");
                // indexOf is a substring test, so the package name is added only when it appears
                // nowhere in the list. It goes in front with a space, so a list "x y" becomes
                // "<package> x y".
                if (xiaoMiFilterList == null || xiaoMiFilterList.indexOf(getPackageName()) < 0) {
                    android.provider.Settings.System.putString(this.getContentResolver(),
                            "status_bar_notification_filter_white_list", getPackageName()
                                    + (xiaoMiFilterList == null ? "" : " " + xiaoMiFilterList));
                }
            } catch (Throwable e) {
                Log.w("jzh", "handleXiaoMiSetting" + e.toString());
            }
        }

        if (IssueSettings.xiaomiSdkFlag || IssueSettings.isMiuiV5) {
            Log.w("jzh", "handleXiaoMiSetting start");
            try {
                // A failure here is only logged and does not stop the rest of the main-process
                // start-up.
                PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager().setApplicationEnabledSetting(
                        PhoneBookUtils.APPLICATION_CONTEXT.getPackageName(),
                        134217728,
                        134217728);
            } catch (Throwable e) {
                Log.w("jzh", "handleXiaoMiSetting v5" + e.toString());
            }
        }
    }

    /**
     * Catches every failure itself, so an error in one step skips only the later steps of this
     * method.
     */
    void initCoreRes() {
        try {
            ServiceBootstrap.init(this);
            PhoneBookAppHelper.initLogging();
            ValueProvider.setDelegate(new ResCallback());
        } catch (Throwable e) {
            Log.w("gray", "initCoreRes Exception" + e.toString());
        }
    }

    /**
     * Nothing is caught here: an exception reaches onCreate's second try, which then skips setting
     * initialized and calling initPush.
     */
    private void initCoreModules() {
        RootInjectorEngine.init();
        NoDisturbManager.getInstance().refreshDontDisturbAlarm();
        initPermCmpReportService();
    }

    private void initPermCmpReportService() {
        try {
            // The boolean resource gives the default, and a value stored under
            // PERM_CMP_REPORT_ENABLED overrides it. For example, resource false and stored true
            // enables the component.
            boolean enable = false;
            try {
                enable = this.getResources().getBoolean(2130968578);
            } catch (Resources.NotFoundException e) {
                // this should not happen
            }
            enable = ConfigFactory.getInstance().getDataConfig()
                    .getBoolean(ConfigKeys.Keys.PERM_CMP_REPORT_ENABLED, enable);
            // The service component is switched to match on every start, so a changed config value
            // takes effect at the next launch.
            PermActivityUtil.setComponentEnabled(
                    this, PermCmpReportService.class, enable);
        } catch (Exception ex) {
            Log.w("PhoneBookApp", "initPermCmpReportService err:", ex);
        }
    }

    /**
     * Version bookkeeping for the main process: lastCode is 0 when no version has been stored yet,
     * and sms_pb_version is -1 when it has never been written.
     */
    private static void clearWhenUpdate() {
        ConfigKeys commonDP = ConfigFactory.getInstance().getCommonConfig();

        int currentCode = PhoneBookUtils.getVersionCode();
        int lastCode = commonDP.getInt("LAST_VERSION_CODE", 0);
        int pb_last_version =
                ConfigFactory.getInstance().getMsgConfig().getInt(
                        "sms_pb_version", -1);

        Log.d("luncher", "clearWhenUpdate",
                lastCode, currentCode, pb_last_version);

        // Runs only while sms_pb_version is unwritten. It records lastCode (0 on a first install),
        // so later launches skip this block.
        if (pb_last_version < 0) {
            WxAccountManager.setWxBindMobileChecked(false);
            MultiActivityListUtil.setRedPointShown(1, true);
            CallLogListFragment.setRedPointConf(true);
            ConfigFactory.getInstance().getMsgConfig()
                    .setInt("sms_pb_version", lastCode);
        }

        // 更新后的处理
        if (currentCode > lastCode) {
            // lastCode > 0 marks a real upgrade from an earlier install, for example from 2700 to
            // 2800; a first install only records the code.
            if (lastCode > 0) {
                WxAccountManager.setWxBindMobileChecked(false);

                // Clears flag 1 << 3, that is value 8, through RegisterHelper.
                RegisterHelper.clearFlag(1 << 3);

                AppStartHelper.onAppUpgraded();
            }
            // 更新版本号
            commonDP.setInt("LAST_VERSION_CODE", currentCode);

            String seqid = ConfigFactory.getInstance().getConfig()
                    .getString("APP_INSTALL_SEQID", null);

            commonDP.setBoolean("DAULSIM_PRINT_DB", false);

            // Only lastCode 0 with no APP_INSTALL_SEQID clears the four bind flags. Every other
            // case re-arms the bind dialog flag, resets state 3's time and drops the stored
            // update-check and first-open keys.
            if (!(lastCode == 0 && seqid == null)) {
                commonDP.setBoolean(
                        "bind_system_dialog_show_flag", true);

                RegisterHelper.setStateTime(3, 0L);

                commonDP.remove("UPDATE_THIS_UPDATETIME");
                commonDP.remove("UPDATE_SHOW_REDPOINT");
                commonDP.remove("CHECK_UPDATE_TIME");
                commonDP.remove("is_first_open_help_page");
                commonDP.remove("channel_logo_show_times");

            } else {
                // 清理绑定数据
                commonDP.setBoolean("BIND_SYSTEM_SMS", false);
                commonDP.setBoolean("BIND_SYSTEM_CONTACT", false);
                commonDP.setBoolean("BIND_SYSTEM_CALL_BT", false);
                commonDP.setBoolean("BIND_SYSTEM_SYNC", false);
            }
        }

        // lastCode is the value read before LAST_VERSION_CODE was rewritten above. FirstRunTask
        // therefore starts on a launch with no stored code, and not again once a positive code is
        // stored.
        if (lastCode <= 0 && PhoneBookUtils.APPLICATION_CONTEXT != null) {
            ThreadPool.EXECUTOR.execute(new FirstRunTask());
        }

        // Upgrades only: going from 2769 to 2800 erases the store, while going from 2770 or from a
        // first install (lastCode 0) does not.
        if (lastCode > 0 && lastCode < currentCode && lastCode <= 2769) {
            // Clear private list data written by versions up to 2769
            PrivateListFileStore.erase();
        }
    }

    /**
     * Returns the vendor push type of the device.
     */
    public static int getPushType() {
        // The first matching flag wins, so a device with both flags set gets 3; 0 means neither
        // flag is set.
        int xiaomiPushTypr = 0;
        if (IssueSettings.huaweiDevice) {
            xiaomiPushTypr = 3;
        } else if (IssueSettings.isMiui) {
            xiaomiPushTypr = 2;
        }
        Log.d("PhoneBookApp", "getPushType type: ", xiaomiPushTypr);
        return xiaomiPushTypr;
    }

}
