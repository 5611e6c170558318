/*
 * Static helpers shared by the whole app, nearly all of which reach the platform through
 * APPLICATION_CONTEXT, so that field has to be assigned before almost any of them run. They cover
 * device and SIM identity (a cached or generated IMEI, IMSI, phone number, and a channel id read
 * from the APK tail), SDK-level checks backed by a lazily filled sdkVersion, default-SMS handling,
 * and permission-guide and record-permission dialogs with their jump chains. The rest are smaller
 * helpers for the soft keyboard, web pages, dialogs and stats. Some state lives across calls. The
 * inPhonebook flag gates the score and share dialogs and shutdown events, pendingShutdown and
 * shutdownReason hold a record failure until it is shown, and imei, cpuInfo and the version code
 * are cached in static fields. Nothing is synchronized, so two threads filling a cache at once may
 * both compute it.
 */
package com.tencent.pb.common.util;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.mms.transaction.MmsSystemEventReceiver;
import com.android.mms.transaction.PushReceiver;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.huawei.android.hms.base.R;
import com.tencent.pb.accessibility.PermCmpReportService;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.root.RootInjectorEngine;
import com.tencent.pb.common.system.ConnectReceiver;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.PbWebView;
import com.tencent.pb.contact.controller.AccountRegisterStep1Activity;
import com.tencent.pb.contact.controller.AuthActiveActivity;
import com.tencent.pb.launch.ConnectFrontReceiver;
import com.tencent.pb.launch.CoreService;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.remote.BootReceiver;
import com.tencent.pb.remote.HeadlessSmsSendService;
import com.tencent.pb.remote.PushService;
import com.tencent.pb.remote.SmsReceiveReceiver;
import com.tencent.pb.remote.SmsSendReceiver;
import com.tencent.pb.setting.controller.SettingMainActivity;
import com.tencent.pb.wxapi.ShareEngine;
import com.tencent.pb.wxapi.WXTokenEngine;
import com.tencent.wecall.audio.MMPcmRecorder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ConfigKeys;
import unnamed.DebugConfig;
import unnamed.NetworkSender;
import unnamed.RegisterHelper;
import unnamed.CsProto;
import unnamed.TailHeaderReader;
import unnamed.PermActivityUtil;
import unnamed.ActivityNavigator;
import android.util.Base64;
import unnamed.ConfigFactory;
import unnamed.CryptoUtil;
import unnamed.DateUtil;
import unnamed.DialogUtil;
import unnamed.DelayedTimerTask;
import unnamed.AuthDialogAction;
import unnamed.GuideCallback;
import unnamed.GuideSkipListener;
import unnamed.PermissionRequestListener;
import unnamed.PermissionRequestListenerAlt;
import unnamed.WxInstallListener;
import unnamed.ScoreDialogListener;
import unnamed.ScoreDialogCancelListener;
import unnamed.ScreenOffTouchListener;
import unnamed.RecordAuthTipListener;
import unnamed.RecordDialogListener;
import unnamed.RecordDialogCancelListener;
import unnamed.RecordDialogAction;
import unnamed.HuaweiProtectListener;
import unnamed.UpdateNoticeListener;
import unnamed.RequestFocusTask;
import unnamed.ShowSoftInputTask;
import unnamed.UsageDialogCallback;
import unnamed.SetDefaultSmsTask;
import unnamed.ContextMainThreadTask;
import unnamed.AuthDialogInfo;
import unnamed.AuthDialogListener;
import unnamed.CallNumberHelper;
import com.tencent.pb.calllog.model.MissedCallsNotifyService;
import unnamed.ConvUnreadCache;
import unnamed.ResourceUtils;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.TakePhotoUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.CommonDialog;
import unnamed.PhoneAuthEngine;
import unnamed.CallEvent;
import unnamed.LocalStore;
import unnamed.WxAccountManager;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.TalkRoomEngine;
import unnamed.VoipMainEngine;
import unnamed.DeviceInfo;
import unnamed.VoipAdapterUtil;
import unnamed.VoipUtil;
import unnamed.ProtoMessage;
import unnamed.ComponentChecker;
import unnamed.DualSimManager;
import unnamed.CameraUtils;
import unnamed.CallingInterruptMarkWindow;

public final class PhoneBookUtils {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static boolean DEBUG = false;
    /**
     * Read to gate showPreSetDlg and showGotoScoreDlg, to decide whether markRecordShutdown
     * publishes its event at once, and sent as the in_front extra by notifyStateToLauncher.
     */
    public static boolean inPhonebook = false;
    public static long lastTimeMillis = 0;

    /** Broadcast that tells the companion launcher the app's unread state (see notifyStateToLauncher). */
    public static final String ACTION_STATE_TO_LAUNCHER = "com.tencent.pb.action.STATE_TO_LAUNCHER";

    /**
     * Tells the launcher (its notification area for this app) how many messages are unread and
     * how many missed calls wait, and whether the app is in front. Sent on launcher boot, on
     * network changes and while the main screens run. Failures are only logged.
     */
    public static void notifyStateToLauncher() {
        // The catch covers Throwable, so a null APPLICATION_CONTEXT or a failing unread or
        // missed-call lookup costs only a log line and never reaches the caller.
        try {
            Intent intent = new Intent(ACTION_STATE_TO_LAUNCHER);
            intent.putExtra("package_name", APPLICATION_CONTEXT.getPackageName());
            intent.putExtra("unread_msg_count", ConvUnreadCache.getInstance().getUnreadCount(false));
            intent.putExtra("missed_call_count", MissedCallsNotifyService.MissedCallCache.getMissedCallCount());
            intent.putExtra("in_front", inPhonebook);
            APPLICATION_CONTEXT.sendBroadcast(intent);
        } catch (Throwable e) {
            Log.w("PhoneBookUtils", "notifyStateToLauncher", e);
        }
    }
    /**
     * Application context behind almost every helper here. Most methods dereference it without a
     * null check and would throw if it is still unset; getTotalMemoryMb and isScreenOn are the
     * ones that test it first.
     */
    public static Context APPLICATION_CONTEXT;

    /**
     * First line of /proc/cpuinfo once getCpuInfo has read it. Null means not yet read or the read
     * failed, so a failed read is retried on the next call.
     */
    public static String cpuInfo = null;

    /**
     * -1 marks the SDK level as not yet read. getSDKVersion and each isSDKVersion... check fill it
     * from Build.VERSION.SDK_INT on first use and reuse it after that.
     */
    private static int sdkVersion = -1;

    public static int defaultWidth = 320;
    public static int defaultHeight = 480;

    private static String systemVersion = null;

    public static int getSDKVersion() {
        if (sdkVersion < 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }
        return sdkVersion;
    }

    public static String getSystemVersion() {
        if (systemVersion == null) {
            systemVersion = Build.VERSION.RELEASE;
        }
        return systemVersion;
    }

    /**
     * Same threshold as isSDKVersionMore4_0 (API 14 and up); both read the shared cached level.
     */
    public static boolean isSDKVersionMoreOrEqual4_0() {
        boolean ret = false;
        if (getSDKVersion() >= 14) {
            ret = true;
        }

        return ret;
    }

    /**
     * Scans the running-process list for the pid. The result is null when the list is unavailable
     * or no entry has that pid, for example because the process has already exited.
     */
    public static String getProcessName(int pid) {
        ActivityManager actMgr = (ActivityManager) APPLICATION_CONTEXT
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = actMgr.getRunningAppProcesses();
        if (procList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo pInfo : procList) {
            if (pInfo.pid == pid) {
                return pInfo.processName;
            }
        }

        return null;
    }

    public static String getId() {
        return android.os.Build.ID;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * An LG phone with LG's own layout: its model name carries the LG brand ("LG-D802"), which
     * the phones LG builds for others ("Nexus 5") do not. IssueSettings has checked the maker.
     */
    public static boolean isLgeLayoutModel() {
        // Lower-casing first lets a model name in any case match the "lg" prefix. A null MODEL
        // yields false instead of an exception.
        String model = getModel();
        return model != null && model.toLowerCase().startsWith("lg");
    }

    public static String getDisplayVersion() {
        return android.os.Build.DISPLAY;
    }

    public static String getIncrementalVersion() {
        String ret = null;
        ret = Build.VERSION.INCREMENTAL;
        return ret;
    }

    /**
     * Each of these range checks fills the shared sdkVersion cache if needed and then compares the
     * raw API level against the number in its return. For example, API 10 gives true for
     * isSDKVersionLessOrEqual2_3 (10 < 11) and false for isSDKVersionMore4_0 (10 < 14).
     */
    public static boolean isSDKVersionBelow2() {
        if (sdkVersion < 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }
        return sdkVersion < 5;
    }

    public static boolean isSDKVersionMoreOrEqual2_3() {
        if (sdkVersion < 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }
        return sdkVersion >= 9;
    }

    public static boolean isSDKVersionLessOrEqual2_3() {
        if (sdkVersion < 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }
        return sdkVersion < 11;
    }

    public static boolean isSDKVersionMore4_1() {
        if (sdkVersion < 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }
        return sdkVersion >= 16;
    }

    public static boolean isSDKVersionMoreOrEqual4_2() {
        if (sdkVersion < 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }
        return sdkVersion >= 17;
    }

    public static boolean isSDKVersionMore4_0() {
        if (sdkVersion < 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }
        return sdkVersion >= 14;
    }

    public static boolean isSDKVersionMoreOrEqual4_4() {
        if (sdkVersion < 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }
        return sdkVersion >= 19;
    }

    public static boolean isSDKVersionMoreOrEqual5_0() {
        if (sdkVersion < 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }
        return sdkVersion >= 20;
    }


    public static boolean isSDKVersionMoreOrEqual6_0() {
        if (sdkVersion < 0) {
            sdkVersion = Build.VERSION.SDK_INT;
        }
        return sdkVersion >= 23;
    }

    /**
     * Takes the smaller side in pixels, so the value does not change with orientation: 1080x1920
     * gives 1080 in portrait and in landscape.
     */
    public static int getMinScreenSize() {
        DisplayMetrics dm = APPLICATION_CONTEXT.getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenWidth() {
        return APPLICATION_CONTEXT.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return APPLICATION_CONTEXT.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Looks up the platform dimen by name. When getIdentifier returns 0 (not found), the height
     * reported is 0 rather than an exception.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = APPLICATION_CONTEXT.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = APPLICATION_CONTEXT.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void scheduleDelayedTask() {
        // Each call creates its own Timer and so its own background thread. The DelayedTimerTask
        // runs once after 400 ms on that thread, not on the main thread.
        final Timer timer_Password = new Timer();
        timer_Password.schedule(new DelayedTimerTask(), 400);
    }

    public static void hideSoftInput(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) APPLICATION_CONTEXT
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Needs a focused view that has a window token. With no focus there is nothing to
            // hide, so the call is skipped instead of passing a null token; anything thrown is
            // logged and dropped.
            if (activity != null && activity.getCurrentFocus() != null
                    && activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Throwable throwable) {
            Log.w("devlog_w", "hideSoftInput", throwable);
        }
    }

    public static void focusEditTextDelayed(EditText editText) {
        if (editText == null) {
            return;
        }

        // Focus is requested twice: once now, and again 200 ms later through a RequestFocusTask
        // posted on the view's own queue.
        editText.requestFocus();
        editText.postDelayed(new RequestFocusTask(editText), 200);

    }

    public static void showSoftInput2(final EditText editText) {
        if (editText == null) {
            return;
        }

        // If the view refuses focus, for instance because it is not focusable, the keyboard is
        // never requested, since the input method would have no target.
        boolean hasFocus = editText.requestFocus();
        if (!hasFocus) {
            Log.w("QQPhoneBookUtils", "showSoftInput() can not get focus");
            return;
        }

        // The keyboard is asked for 200 ms later through ShowSoftInputTask on the view's queue,
        // not at once; every show helper at the end of this class goes through this path.
        editText.postDelayed(new ShowSoftInputTask(editText), 200);

    }

    /**
     * to hide Softinput.
     *
     * @return return true,if hide ,else return false.
     */
    /** Contacts' screens' name for hideSoftInputFromView (the keyboard of that input). */
    public static boolean hideSoftInput(View view) {
        return hideSoftInputFromView(view);
    }

    public static boolean hideSoftInputFromView(View view) {
        boolean ret = false;
        // A null view returns false without touching the input manager. Otherwise the boolean from
        // hideSoftInputFromWindow is passed straight back to the caller.
        if (view == null) {
            return ret;
        }
        InputMethodManager imm = (InputMethodManager) APPLICATION_CONTEXT
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        ret = imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        return ret;
    }

    public static String getHardware() {
        String hardWare = "UNKNOW";
        // Build.HARDWARE is read by reflection, and only above API 8. On older levels, and on any
        // of the caught reflection failures, the result stays "UNKNOW".
        if (getSDKVersion() > 8) {
            try {
                Class<?> classType = Class.forName("android.os.Build");
                Build build = (Build) classType.newInstance();
                Field field = build.getClass().getField("HARDWARE");
                // HARDWARE is a static field, so the argument given to Field.get is ignored; the
                // instance from newInstance only serves to reach the class.
                hardWare = (String) field.get("UNKNOW");

            } catch (SecurityException e1) {
                e1.printStackTrace();
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        Log.d("log", "hardware:" + hardWare);

        return hardWare;
    }

    /**
     * Stays 0 until getVersionCode succeeds; any value below 1 makes getVersionCode query the
     * package manager again.
     */
    private static int mVersionCode;

    public static String getVersionName() {
        String packageName = APPLICATION_CONTEXT.getPackageName();
        try {
            PackageInfo packageInfo = APPLICATION_CONTEXT.getPackageManager().getPackageInfo(
                    packageName, 0);
            return packageInfo.versionName;
        } catch (Throwable e) {
            Log.w("PhoneBookUtils", e.getMessage());
        }
        return null;
    }

    public static int getVersionCode() {
        if (mVersionCode < 1) {
            try {
                String packageName = APPLICATION_CONTEXT.getPackageName();
                PackageInfo packageInfo = APPLICATION_CONTEXT.getPackageManager().getPackageInfo(
                        packageName, 0);
                mVersionCode = packageInfo.versionCode;
            } catch (Throwable e) {
                // A failed lookup returns Integer.MAX_VALUE without caching it, so the next call
                // tries again. showGotoScoreDlg compares this value with a stored one, and
                // MAX_VALUE will not match a real stored version code.
                return Integer.MAX_VALUE;
            }
        }
        return mVersionCode;

    }


    public static boolean isGtEqSDK3_0() {
        boolean result = true;
        final int sdk = getSDKVersion();
        if (sdk < 11) {
            result = false;
        }

        return result;
    }

    public static boolean isPackageInstalled(String pkgName) {
        // Null or empty names are rejected before the package manager is asked. A missing package
        // arrives as NameNotFoundException and becomes false.
        if (pkgName == null || "".equals(pkgName)) {
            return false;
        }
        ApplicationInfo info = null;
        try {
            info = APPLICATION_CONTEXT.getPackageManager().getApplicationInfo(
                    pkgName,
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (info == null) {
            return false;
        }
        return true;
    }


    /**
     * In-memory copy of the id from getImei. isValidImei treats null and any value of length 0 or
     * 1 as absent.
     */
    private static String imei = null;

    public static String getImei() {// 获取手机标识符,可能是IMEI，也可能是生成的Id
        // Sources are tried in order: this field, the imei.cache file,
        // TelephonyManager.getDeviceId, and finally generateImei. Once the file lookup misses,
        // whatever the later steps produce is written back to the cache, so later runs return the
        // same id even if the device id becomes unreadable.
        if (!isValidImei(imei)) {
            imei = readImeiCache();
            if (!isValidImei(imei)) {

                if (!isValidImei(imei)) {
                    try {
                        final TelephonyManager tm = (TelephonyManager) APPLICATION_CONTEXT
                                .getSystemService(Context.TELEPHONY_SERVICE);

                        if (tm != null) {
                            // getDeviceId can throw without the phone-state permission or return
                            // null. Both cases fall through to the generated id below.
                            imei = tm.getDeviceId();
                            Log.d("devlog", "getDeviceId:" + imei);
                        }
                    } catch (Throwable e) {
                        Log.w("devlog", "imei" + e.getMessage());
                    }
                }

                if (!isValidImei(imei)) {
                    imei = generateImei();
                }

                // The id is saved even when it was generated, so its random letters are fixed once
                // and stay stable across launches.
                saveImeiCache(imei);
            }
        }
        return imei;
    }

    /**
     * Builds a 16-character id from three parts: the prefix "10000", the last nine digits of the
     * epoch seconds, and two uppercase letters from a Random seeded with the same millisecond
     * time. Example: at 12345 ms the seconds are 12, formatted as "000000012", giving
     * "10000000000012" followed by two letters such as "QK".
     */
    public static String generateImei() {
        String begin = "10000";

        final long time = System.currentTimeMillis();
        // %09d pads short values to nine digits. Values with ten or more digits are cut to their
        // last nine on the next line.
        String sec = String.format("%09d", time / 1000);
        if (sec.length() > 9) {
            sec = sec.substring(sec.length() - 9, sec.length());
        }

        String last2wchars = "ZZ";
        try {
            final Random rd = new Random(time);
            // 0x41 is 'A', so each nextInt(26) picks a letter from A to Z. The "ZZ" default
            // survives only if formatting throws.
            last2wchars = String.format("%c%c", 0x41 + rd.nextInt(26), 0x41 + rd.nextInt(26));
        } catch (Exception e) {
            Log.w("devlog", "gen randomImei exception", e);
        }

        final String fianlImei = String.format("%s%s%s", begin, sec, last2wchars);
        return fianlImei;
    }

    /**
     * Writes the id as UTF-8 to imei.cache through FileUtil. A null id, or any exception, returns
     * false.
     */
    private static boolean saveImeiCache(String imei) {
        Log.d("devlog", "save imei to cache:" + imei);
        try {
            if (imei != null) {
                return FileUtil.writePhoneFile("imei.cache", imei.getBytes("utf-8"));
            }

            return false;
        } catch (Exception e) {
            Log.w("devlog", "save imei to cache Exception:", e);
        }
        return false;
    }

    /**
     * Reads imei.cache back as UTF-8. It returns null when FileUtil yields no bytes or throws, and
     * getImei treats that as a cache miss.
     */
    private static String readImeiCache() {
        try {
            byte[] bytes = FileUtil.readPhoneFile("imei.cache");
            if (bytes != null) {
                String txt = new String(bytes, "utf-8");
                Log.d("devlog", "load imei from cache:" + txt);

                return txt;
            }
        } catch (Exception e) {
            Log.d("devlog", "load imei from cache Exception:", e);

        }

        return null;
    }

    private static boolean isValidImei(String id) {
        return (id != null && id.length() > 1);
    }

    /**
     * 获取应用程序独有的安装序列号,如果没有则生成一个
     *
     * @return installSeqId
     */
    public static String getInstallSeqId() {
        ConfigKeys configKeys = ConfigFactory.getInstance().getPushSingleConfig();
        // The value is stored in the push config under APP_INSTALL_SEQID. Once set, the same
        // string comes back until that config entry is cleared.
        String installSeqId = configKeys.getString("APP_INSTALL_SEQID");
        if (installSeqId == null || installSeqId.length() < 1) {
            String tmpStr = String.valueOf(System.currentTimeMillis());
            if (tmpStr.length() > 4) {
                // Takes four digits of the current millisecond time and skips the last digit. For
                // example, "1234567890123" has length 13, so substring(8, 12) yields "9012". Time
                // strings shorter than five characters fall back to "1234".
                installSeqId = tmpStr.substring(tmpStr.length() - 5, tmpStr.length() - 1);
            } else {
                installSeqId = "1234";
            }

            configKeys.setString("APP_INSTALL_SEQID", installSeqId);
        }

        return installSeqId;
    }

    /**
     * Resolves the APK path of the package named "com.tencent.pb" by its literal name, not the
     * running package name. Any lookup failure returns null.
     */
    private static String getSourceApkPath() {
        PackageManager packageManager = APPLICATION_CONTEXT.getPackageManager();
        if (packageManager == null) {
            return null;
        }

        ApplicationInfo appInfo = null;
        try {
            appInfo = packageManager.getApplicationInfo("com.tencent.pb", 0);
        } catch (Exception e) {
            return null;
        }

        if (appInfo != null) {
            String apkPath = appInfo.sourceDir;
            return apkPath;
        } else {
            return null;
        }
    }

    public static boolean isSpecialChannel() {
        return (100008 == PhoneBookUtils.getChannelId());
    }

    /**
     * Parses the APK's tail header for a channel id. A missing path, an unparsable file, or a
     * header without channel info all return 200001. isSpecialChannel compares the result with
     * 100008.
     */
    public static int getChannelId() {
        String path = getSourceApkPath();
        Log.w(PhoneBookUtils.class.getSimpleName(), "getChanelId path", path);
        if (path == null) {
            return 200001;
        }
        try {
            TailHeaderReader apkExt = TailHeaderReader.parseFile(path);

            if (apkExt != null && apkExt.getChannelInfo() != null) {
                return apkExt.getChannelInfo().channelId;
            } else {
                Log.w(PhoneBookUtils.class.getSimpleName(), "getChanelId apkExt != null && apkExt.getBody() != null");
                return 200001;
            }
        } catch (Throwable throwable) {
            Log.w(PhoneBookUtils.class.getSimpleName(), "getChanelId getChanelId", throwable);
        }
        return 200001;
    }

    /**
     * imsi starts as "", but getSubscriberId itself may return null, so callers must accept null
     * as well as "". Failures such as a missing permission keep "".
     */
    public static String getImsi() {
        String imsi = "";
        try {
            final TelephonyManager tm = (TelephonyManager) APPLICATION_CONTEXT
                    .getSystemService(Context.TELEPHONY_SERVICE);

            imsi = tm.getSubscriberId();
        } catch (Throwable throwable) {
        }

        return imsi;
    }

    public static String getSimImsi(int iSim2) {
        return DualSimManager.getInstance().getImsi(iSim2, APPLICATION_CONTEXT);
    }


    public static String getPhoneNumber() {
        String number = null;
        try {
            // With two SIM positions, the first slot's number wins unless
            // StringUtils.isTrimmedEmpty reports it empty. With one position that slot's number is
            // used, and with none the number stays null.
            List numberList = DualSimManager.getInstance().getAvailableSimPosList();
            if (numberList != null) {
                if (numberList.size() == 2) {
                    String number1 = DualSimManager.getInstance().getSimPhoneNumber(
                            (Integer) numberList.get(0));
                    String number2 = DualSimManager.getInstance().getSimPhoneNumber(
                            (Integer) numberList.get(1));
                    if (StringUtils.isTrimmedEmpty(number1)) {
                        number = number2;
                    } else {
                        number = number1;
                    }
                } else if (numberList.size() == 1) {
                    number = DualSimManager.getInstance().getSimPhoneNumber(
                            (Integer) numberList.get(0));
                }
            }

            // A missing number, or one shorter than 11 characters, is replaced by
            // TelephonyManager.getLine1Number, even if that replacement is shorter still.
            if (number == null || number.length() < 11) {
                final TelephonyManager tm = (TelephonyManager) APPLICATION_CONTEXT
                        .getSystemService(Context.TELEPHONY_SERVICE);
                number = tm.getLine1Number();
            }
        } catch (Throwable throwable) {
            Log.d("PhoneBookUtils", "getPhoneNumber", throwable);
        }

        // Longer numbers keep only their last 11 characters, which drops any prefix:
        // "+8612345678901" becomes "12345678901". Null then becomes "", so the result is never
        // null.
        if (number != null && number.length() > 11) {
            number = number.substring(number.length() - 11, number.length());
        }

        if (number == null) {
            number = "";
        }

        return number;
    }

    /**
     * Passes through only the types 0, 1 and 2 from DualSimUtils.getMccMncType; anything else
     * becomes -1, which getSimIconRes treats as no valid network.
     */
    public static int getSimCarrier(int simPos) {
        final String netImsi = PhoneBookUtils.getSimImsi(simPos);
        final int carier = DualSimUtils.getMccMncType(netImsi);
        if (carier == 0) {
            return 0;
        }

        if (carier == 1) {
            return 1;
        }

        if (carier == 2) {
            return 2;
        }

        return -1;
    }

    /**
     * Compares the package of the top task's base activity with the caller's own package. No
     * tasks, no base activity, or any exception all give false.
     */
    public static boolean isAppOnTop(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos =
                    activityManager.getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() >= 1) {
                ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
                if (runningTaskInfo.baseActivity == null) {
                    return false;
                }

                String name = runningTaskInfo.baseActivity.getPackageName();
                return context.getPackageName().equals(name);
            }
        } catch (Throwable e) {
            Log.w("devlog", "get top task error", e);
            return false;
        }
        return false;
    }

    /**
     * Slot numbers other than 0 and 1 get the first fixed icon. A per-carrier icon is used only
     * when both slots report valid but different carriers; otherwise slot 0 and slot 1 get their
     * two fixed icons. Example: carriers 0 and 1 give slot 1 getCarrierIconRes(1), while carriers
     * 1 and 1 give slot 1 the second fixed icon.
     */
    public static int getSimIconRes(int iSim2) {
        final int mode = iSim2;
        if (mode != 0 && mode != 1) {
            return 2131625230;
        }

        int carrier0 = getSimCarrier(0);
        int carrier1 = getSimCarrier(1);

        final int INVALID_NET = -1;
        if (carrier0 != carrier1 && carrier0 != INVALID_NET && carrier1 != INVALID_NET) {
            if (mode == 0) {
                return getCarrierIconRes(carrier0);
            }

            return getCarrierIconRes(carrier1);
        }

        if (mode == 0) {
            return 2131625230;
        }

        return 2131625233;
    }

    /**
     * Maps carrier types 0, 1 and 2 to their icons. An unknown type shares the icon of type 0.
     */
    public static int getCarrierIconRes(int carrier) {
        if (carrier == 0) {
            return 2131624104;
        }
        if (carrier == 1) {
            return 2131624108;
        }
        if (carrier == 2) {
            return 2131624105;
        }
        return 2131624104;
    }

    public static String getManufaturer() {
        String model = android.os.Build.MANUFACTURER;
        if (model == null) {
            return "UNKNOWN";
        }
        return model;
    }

    /**
     * phoneNum must not be null, since length() is called at once. Inputs shorter than 12
     * characters come back unchanged. Longer ones are cut to their last 12, and then usually to
     * 11: the first character is dropped when it is not '0', when a "00" leads, or when "01" leads
     * without a '0' after it. Example: "8612345678901" keeps "612345678901", then drops the '6' to
     * give "12345678901". "010123456789" stays at 12 characters.
     */
    public static String normalizePhoneNum(String phoneNum) {
        String number = phoneNum;
        if (number.length() >= 12) {
            number = number.substring(number.length() - 12);
            if (number.charAt(0) != '0') {
                return number.substring(1);
            }

            if (number.charAt(1) == '0') {
                // 00开头，就是支持国际化了
                return number.substring(1);
            } else if (number.charAt(1) == '1' && number.charAt(2) != '0') {
                // 1开头，肯定是国内手机号码
                return number.substring(1);
            }
        }

        return number;
    }


    public static boolean isValidMobileNumber(String phoneNumber) {
        boolean result = false;
        // Requires at least 11 characters. A leading '0' is accepted only as part of "0086", while
        // any other first character passes. So "01012345678" fails, and "12345678901" and
        // "008612345678901" pass. Nothing checks that the rest are digits.
        if (phoneNumber != null && phoneNumber.length() >= 11) {
            if (phoneNumber.startsWith("0")) {
                // 支持出现国家码的号码格式
                if (phoneNumber.startsWith("0086")) {
                    result = true;
                }
            } else {
                result = true;
            }
        }

        return result;
    }

    public static String getCpuInfo() {
        try {
            if (cpuInfo != null) {
                return cpuInfo;
            }

            FileReader fr = null;
            BufferedReader br = null;

            // Only the first line of /proc/cpuinfo is kept, so isArmv6 and isArmV7 see only what
            // that single line names. Both readers are closed in the finally whether or not
            // reading worked.
            try {
                fr = new FileReader("/proc/cpuinfo");
                if (fr != null) {
                    br = new BufferedReader(fr);
                    cpuInfo = br.readLine();
                    return cpuInfo;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        } finally {

        }
    }

    public static boolean isArmv6() {
        // A plain substring match on the cached first line. A null line, meaning the read failed,
        // gives false.
        String cpuinfo = getCpuInfo();
        if (cpuinfo != null) {
            int n = cpuinfo.indexOf("ARMv6");
            if (n >= 0) {
                return true;
            }
        }

        return false;
    }

    /** Same as isArmv6 (the name the callers use). */
    public static boolean isArmV6() {
        return isArmv6();
    }

    /**
     * True on an ARMv7 CPU: the first line of /proc/cpuinfo names it, or the device runs the
     * armeabi-v7a ABI (the voice-dial engine and SRJNI ship only that native build).
     */
    public static boolean isArmV7() {
        String cpuinfo = getCpuInfo();
        if (cpuinfo != null && cpuinfo.indexOf("ARMv7") >= 0) {
            return true;
        }
        // When the cpuinfo line does not name ARMv7, the ABI fields decide. From API 21 only
        // SUPPORTED_ABIS is consulted; below that, the older CPU_ABI and CPU_ABI2 fields are.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            for (String abi : android.os.Build.SUPPORTED_ABIS) {
                if ("armeabi-v7a".equals(abi)) {
                    return true;
                }
            }
            return false;
        }
        return "armeabi-v7a".equals(android.os.Build.CPU_ABI) || "armeabi-v7a".equals(android.os.Build.CPU_ABI2);
    }

    public static void showUsageDialog(Activity logoActivity) {
        // Only pay modes 2 and 3 from WxAccountManager lead to a window; any other mode shows
        // nothing. Mode 2 fills the first template and mode 3 the second, both with the line
        // number and the formatted safe time.
        int linenoPayMode = WxAccountManager.getLinenoPayMode();
        if (linenoPayMode != 2
                && linenoPayMode != 3) {
            return;
        }

        // The safe time is stored in seconds and is multiplied to milliseconds before DateUtil
        // formats it; the 1000L keeps the product in long arithmetic.
        final long lineno_safeTime = WxAccountManager.getLinenoSafeTime() * 1000L;
        final String lineno = WxAccountManager.getLineno();
        final String staticsInfo = DateUtil.formatRelativeDate(lineno_safeTime);
        final String userInfo;

        final String CALL_TIME_MODE_TEMPLATE = APPLICATION_CONTEXT
                .getString(2131624007);
        final String FLAT_MONTH_MODE_TEMPLATE = APPLICATION_CONTEXT
                .getString(2131624013);
        if (linenoPayMode == 2) {
            userInfo = String.format(CALL_TIME_MODE_TEMPLATE, lineno, staticsInfo);
        } else {
            userInfo = String.format(FLAT_MONTH_MODE_TEMPLATE, lineno, staticsInfo);
        }

        new CallingInterruptMarkWindow(new UsageDialogCallback(logoActivity)).show(userInfo,
                APPLICATION_CONTEXT.getString(2131625169),
                true);
    }

    /**
     * Return the class name of the top activity of the current task
     */
    public static String getTopActivityName() {

        ActivityManager actionManager = (ActivityManager) APPLICATION_CONTEXT
                .getSystemService(Context.ACTIVITY_SERVICE);

        if (actionManager != null) {
            String topActivtyName = null;
            List<ActivityManager.RunningTaskInfo> appTask = null;
            // A SecurityException or any other exception from getRunningTasks is logged and
            // treated as an empty list, so the method returns null.
            try {
                appTask = actionManager.getRunningTasks(1);
            } catch (Exception e) {
                Log.w("PhoneBookUtils", "security e=" + e);
                appTask = null;
            }
            if (appTask != null && appTask.size() > 0) {
                ComponentName cn = appTask.get(0).topActivity;
                topActivtyName = cn.getClassName();

                Log.v("PhoneBookUtils", "topActivityName=" + topActivtyName);
                return topActivtyName;
            }
        } else {
            Log.w("PhoneBookUtils", " actionManager is null");
        }

        return null;

    }

    /**
     * 是否是激活短信
     *
     * @param msg
     * @return
     */
    public static boolean isActiveMsg(String msg) {
        Log.d("PhoneBookUtils", "isActiveMsg msg=" + msg);
        // Null or empty text is never an activation message. Otherwise a substring test against
        // the first two resource strings decides.
        if (msg == null || msg.length() <= 0) {
            return false;
        }

        final String SMS_ACTIVE_KEY1 = APPLICATION_CONTEXT.getString(2131623943);

        final String SMS_ACTIVE_KEY2 = APPLICATION_CONTEXT.getString(2131623944);

        final String SMS_ACTIVE_KEY3 = APPLICATION_CONTEXT
                .getString(2131623945);

        return (msg.contains(SMS_ACTIVE_KEY1) || msg.contains(SMS_ACTIVE_KEY2));
    }

    public static void openOfficialAccount(Context activity) {
        if (activity == null) {
            return;
        }
        String WXApppackageName = "com.tencent.mm";
        if (!PhoneBookUtils.isPackageInstalled(WXApppackageName)) {
            ToastUtil.showText(activity.getResources().getString(
                    2131625578), 0);
            return;
        }
        String Appid = "YOUR_OFFICIAL_ACCOUNT_ID";
        String LauncherUI = "com.tencent.mm.ui.LauncherUI";
        // The launch targets LauncherUI in com.tencent.mm with FLAG_ACTIVITY_NEW_TASK, which a
        // non-activity context needs. Any failure to start is silently dropped.
        try {
            Intent it = new Intent(Appid);
            it.setComponent(new ComponentName(WXApppackageName, LauncherUI));
            it.putExtra("LauncherUI_From_Biz_Shortcut", true);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(it);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the versionCode of the com.tencent.mm package, or -1 when it is not installed or the
     * lookup fails.
     */
    public static int getWeixinVersionCode() {
        String WXApppackageName = "com.tencent.mm";
        PackageInfo pinfo = null;
        try {
            pinfo = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager()
                    .getPackageInfo(WXApppackageName, 0);
            return pinfo.versionCode;
        } catch (Throwable t) {
        }
        return -1;
    }

    public static boolean isWeixinVersionOk() {
        // 580 is the minimum versionCode this check demands; the toast and false result come from
        // checkWeixinVersion.
        return checkWeixinVersion(580);
    }

    public static boolean checkWeixinVersion(int minVerCode) {
        // A non-positive minimum falls back to 169. The check fails, with a toast, when the
        // package is missing or its versionCode is below the minimum. For example, version 570
        // fails isWeixinVersionOk (580) but passes the 169 default.
        if (minVerCode <= 0) {
            minVerCode = 169;
        }
        final int currentVersion = getWeixinVersionCode();

        if (!isPackageInstalled("com.tencent.mm") || !(currentVersion >= minVerCode)) {
            ToastUtil
                    .showTextWithDuration(
                            APPLICATION_CONTEXT
                                    .getResources().getString(
                                    2131626059),
                            3);
            return false;
        }
        return true;
    }

    public static boolean isRecordPermissionEnabled() {
        // Without the useLbePermission flag, the record permission counts as granted. With it,
        // isLbePermissionEnabled decides for the flag value 131072.
        boolean enable = true;
        if (IssueSettings.useLbePermission) {
            enable = isLbePermissionEnabled(131072);

        }
        Log.d("PhoneBookUtils", "isRecordPermissionEnabed ret: ", enable);

        return enable;
    }

    public static boolean setRecordPermission() {
        // Only with useLbePermission set does it try to write the flag. Otherwise it returns false
        // without changing anything.
        boolean ret = false;
        if (IssueSettings.useLbePermission) {
            ret = setLbePermission(131072);
        }

        Log.d("PhoneBookUtils", "setRecordPermission ret: ", ret);
        return ret;
    }

    public static boolean isFloatScreenEnabled() {
        boolean enable = false;
        // Returns true at once for any of the three override flags, and for every device where
        // isMiuiV5 is false; only isMiuiV5 devices reach the flag test below.
        if (IssueSettings.useLbePermission || IssueSettings.floatScreenAlwaysOn || IssueSettings.floatScreenNoCheck) {
            return true;
        }

        if (!IssueSettings.isMiuiV5) {
            return true;
        }

        final int disableFlag;
        // The bit tested below depends on the API level: 33554432 from API 19 on, and 134217728
        // before that.
        if (isSDKVersionMoreOrEqual4_4()) {
            disableFlag = 33554432;
        } else {
            disableFlag = 134217728;
        }

        try {
            // setApplicationEnabledSetting is called with these raw values before the flags are
            // read. An IllegalArgumentException returns !useLbePermission; since useLbePermission
            // must be false to reach this point, that result is true.
            APPLICATION_CONTEXT.getPackageManager().setApplicationEnabledSetting(
                    APPLICATION_CONTEXT.getPackageName(),
                    134217728, disableFlag);
        } catch (final IllegalArgumentException exp) {
            Log.w("devlog", "isFloatScreenEnabed", exp);
            return !IssueSettings.useLbePermission;
        } catch (Throwable throwable) {
            Log.w("devlog", "isFloatScreenEnabed2", throwable);
        }

        try {
            final PackageInfo packageInfo = APPLICATION_CONTEXT.getPackageManager()
                    .getPackageInfo(APPLICATION_CONTEXT.getPackageName(),
                            PackageManager.GET_GIDS);
            // Enabled only when every bit of disableFlag is set in applicationInfo.flags. A failed
            // lookup leaves enable false.
            enable = (packageInfo.applicationInfo.flags & disableFlag) == disableFlag;
        } catch (Throwable throwable) {
            Log.w("devlog", "isFloatScreenEnabed3", throwable);
        }

        return enable;
    }

    /**
     * Fallback candidate list for getSafeAppPackage, tried in this order when the data config has
     * no SECURITY_APP_PACKAGES value.
     */
    static String[] securityAppPackages = {
            "com.qihoo360.mobilesafe", "cn.opda.a.phonoalbumshoushou", "com.lbe.security",
            "com.tencent.qqpimsecure"
    };

    /**
     * Provider read by isLbePermissionEnabled and written by setLbePermission. Both filter on
     * pkgName 'com.tencent.pb' and use the last matching row.
     */
    private final static Uri permissionUri = Uri.parse("content://com.lbe.security.miui.permmgr/active");

    public static boolean setLbePermission(int permission) {
        // Reads userAccept from the last row, ORs the requested flag into it, and writes it back.
        // Example: userAccept 0x10 with flag 0x20000 is written as 0x20010. No row, or a failed
        // query, leaves ua at -1 and skips the update. The result is true only when update reports
        // at least one changed row.
        int result = -1;
        int flag = permission;
        SafeCursor cursor = null;
        int ua = -1;
        try {
            SafeContentResolver resolver = new SafeContentResolver(APPLICATION_CONTEXT);
            cursor = resolver.query(permissionUri, new String[]{"userAccept"}, "pkgName='com.tencent.pb'", null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToLast()) {

                ua = cursor.getInt(0);
            } else {
                ua = -1;
            }
        } catch (Throwable throwable) {
            Log.w("PhoneBookUtils", "isLbePermissionEnable query ", throwable, flag);
            ua = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("PhoneBookUtils", "serLbePermissionEnable query ua: ", ua, " flag: ", flag);
        if (ua != -1) {
            ua = ua | flag;
            try {
                ContentValues values = new ContentValues();
                values.put("userAccept", ua);
                SafeContentResolver resolver = new SafeContentResolver(APPLICATION_CONTEXT);
                result = resolver.update(permissionUri, values, "pkgName='com.tencent.pb'", null);
                Log.d("PhoneBookUtils", "serLbePermissionEnable update ua: ", ua, " flag: ", flag, " ret: ", result);
            } catch (Throwable throwable) {
                Log.w("PhoneBookUtils", "isLbePermissionEnable update ", throwable, flag);
            }

        }

        return result > 0;

    }

    /**
     * Reads four bit masks from the last matching row. The permission counts as granted when
     * userAccept has the flag, or when suggestAccept has it and neither userPrompt nor userReject
     * does. With flag F: suggest=F and the rest 0 gives true, prompt=F with access 0 gives false,
     * and access=F gives true whatever else is set. No row, or any exception, gives false.
     */
    public static boolean isLbePermissionEnabled(int permission) {
        boolean result = true;
        int flag = permission;
        SafeCursor cursor = null;
        try {
            SafeContentResolver resolver = new SafeContentResolver(APPLICATION_CONTEXT);
            cursor = resolver.query(permissionUri, new String[]{"suggestAccept",
                    "userAccept", "userPrompt", "userReject"}, "pkgName='com.tencent.pb'", null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToLast()) {
                int suggest = cursor.getInt(0);
                int access = cursor.getInt(1);
                int prompt = cursor.getInt(2);
                int reject = cursor.getInt(3);

                if (((suggest & flag) != flag || (prompt & flag) != 0 || (reject & flag) != 0)
                        && (access & flag) != flag) {
                    result = false;
                }
            } else {
                result = false;
            }
        } catch (Throwable throwable) {
            Log.w("devlog", "isLbePermissionEnable", throwable, flag);
            result = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Whether calls and messages go through the intercept rules. No setting page switches
     * interception off, so it stays on.
     */
    public static boolean interceptEnabled = true;

    public static boolean isInterceptEnabled() {
        return interceptEnabled;
    }

    public static boolean isDefaultSmsApp() {
        // forceDefaultSms makes this true unconditionally. Otherwise the running package name is
        // compared with getDefaultSmsPackage, which returns "" when nothing can be found, so an
        // unknown default counts as not default.
        if (IssueSettings.forceDefaultSms) {
            return true;
        }

        return APPLICATION_CONTEXT.getPackageName().equals(getDefaultSmsPackage());
    }

    public static boolean isDefaultSmsAppSecondary() {
        // Same test as isDefaultSmsApp, but overridden by the separate forceDefaultSmsSecondary
        // flag instead.
        if (IssueSettings.forceDefaultSmsSecondary) {
            return true;
        }

        return APPLICATION_CONTEXT.getPackageName().equals(getDefaultSmsPackage());
    }

    /**
     * The auto-start guide matters only while the app receives the SMS itself: below Android 4.4
     * every app gets them, from 4.4 only the default SMS app.
     */
    public static boolean isAutoStartGuideNeeded() {
        return !isSDKVersionMoreOrEqual4_4() || isDefaultSmsApp();
    }

    public static String getDefaultSmsPackage() {
        // Three sources are tried until one is non-empty. The first is the secure setting
        // sms_default_application, read first only when preferSecureSmsSetting is set. The second
        // is Telephony.Sms.getDefaultSmsPackage, called by reflection. The third is the same
        // secure setting, read again after the reflective call fails or yields nothing. The method
        // returns "" rather than null when all three fail.
        if (IssueSettings.preferSecureSmsSetting) {
            try {
                final String defaultPackage = Settings.Secure.getString(
                        APPLICATION_CONTEXT.getContentResolver(),
                        "sms_default_application");
                Log.d("PhoneBookUtils", "getDefaultSms1", defaultPackage);

                if (!TextUtils.isEmpty(defaultPackage)) {
                    return defaultPackage;
                }
            } catch (Exception e) {
                Log.w("devlog", "isDefaultSms1", e);
            }
        }

        try {
            String packageName = (String) ReflecterHelper.invokeStaticMethod(
                    "android.provider.Telephony$Sms",
                    "getDefaultSmsPackage", new Object[]{APPLICATION_CONTEXT},
                    new Class<?>[]{Context.class});
            Log.d("PhoneBookUtils", "getDefaultSms", packageName);

            if (!TextUtils.isEmpty(packageName)) {
                return packageName;
            }
        } catch (Throwable throwable) {
            Log.w("devlog", "isDefaultSms", throwable);
        }

        try {
            final String defaultPackage = Settings.Secure.getString(
                    APPLICATION_CONTEXT.getContentResolver(),
                    "sms_default_application");
            Log.d("PhoneBookUtils", "getDefaultSms2", defaultPackage);

            if (!TextUtils.isEmpty(defaultPackage)) {
                return defaultPackage;
            }
        } catch (Exception e) {
            Log.w("devlog", "isDefaultSms2", e);
        }

        return "";

    }

    public static void setAsDefaultSms() {
        // The current default is saved in the settings config before the switch is requested, so
        // resetDefaultSms can hand the role back. This app's own name is never saved, which keeps
        // an earlier saved package from being overwritten with it.
        final String defaultPackage = getDefaultSmsPackage();
        if (defaultPackage != null && !"com.tencent.pb".equalsIgnoreCase(defaultPackage)) {
            ConfigKeys sp = ConfigFactory.getInstance().getSettingsConfig();
            sp.setString("sms_default_application", defaultPackage);
        }

        try {
            StatReporter.report(244, 17, 1);
            // ACTION_CHANGE_DEFAULT opens the system prompt, and the user still has to confirm, so
            // returning from here does not mean the app has become the default.
            final Intent sms_set_default = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
            sms_set_default.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sms_set_default.putExtra("package", APPLICATION_CONTEXT.getPackageName());
            APPLICATION_CONTEXT.startActivity(sms_set_default);

        } catch (Exception e) {
            Log.w("devlog", "setDefaultSms", e);
        }
    }

    public static boolean resetDefaultSms() {
        try {
            // The package to restore is the one saved by setAsDefaultSms, else the current
            // default, else the package of whatever activity resolves the mms-sms main intent. If
            // no activity resolves, the null result throws inside the try and the method returns
            // false.
            ConfigKeys sp = ConfigFactory.getInstance().getSettingsConfig();
            String beforeSettingSms = sp.getString("sms_default_application");
            if (StringUtils.isEmpty(beforeSettingSms)) {
                beforeSettingSms = PhoneBookUtils.getDefaultSmsPackage();
            }

            if (StringUtils.isEmpty(beforeSettingSms)) {
                PackageManager pm = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager();
                final Intent mmsIntent = new Intent(Intent.ACTION_MAIN);
                mmsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                mmsIntent.setType("vnd.android-dir/mms-sms");

                beforeSettingSms = pm.resolveActivity(mmsIntent,
                        PackageManager.MATCH_DEFAULT_ONLY).resolvePackageName;
            }

            // The change request is sent only while this app is the default, and true means the
            // request was started, not that the user accepted it.
            if (!StringUtils.isBlank(beforeSettingSms) && "com.tencent.pb".equalsIgnoreCase(
                    PhoneBookUtils.getDefaultSmsPackage())) {

                final Intent sms_set_default = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
                sms_set_default.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sms_set_default.putExtra("package", beforeSettingSms);
                APPLICATION_CONTEXT.startActivity(sms_set_default);
                return true;
            }
        } catch (Exception e) {
            Log.w(PhoneBookUtils.class.getSimpleName(), "resetDefaultSms", e);
        }
        return false;
    }

    /**
     * Used both as the notification id and as the PendingIntent request code, so a repeat call
     * replaces the same notification.
     */
    private static final int SMS_DIALOG_NOTIFICATION_ID = 278;

    public static void showResetDefaultSmsNotification() {
        // Shown only while this app is the default SMS app. Tapping it sends the action
        // reset_default_sms to CoreService once (FLAG_ONE_SHOT) and auto-cancels the notification;
        // setOngoing keeps it from being swiped away before then.
        if (!"com.tencent.pb"
                .equalsIgnoreCase(PhoneBookUtils.getDefaultSmsPackage())) {
            return;
        }

        final String title = getString(2131625595);
        final String text = getString(2131625596);

        final Context appContext = PhoneBookUtils.APPLICATION_CONTEXT;
        final NotificationManager nm = (NotificationManager) appContext.getSystemService(
                Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(APPLICATION_CONTEXT, CoreService.class);
        intent.setAction("reset_default_sms");
        PendingIntent pendingIntent = PendingIntent.getService(APPLICATION_CONTEXT, SMS_DIALOG_NOTIFICATION_ID,
                intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext)
                .setSmallIcon(2131165870)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setOngoing(true)
                .setTicker(title)
                .setContentIntent(pendingIntent);
        nm.notify(SMS_DIALOG_NOTIFICATION_ID, builder.build());
    }


    public static String stripCountryCode(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }

        // Numbers that CallNumberHelper marks as negative codes come back untouched; null returns
        // "".
        if (CallNumberHelper.isNegativeCode(phoneNumber)) {
            return phoneNumber;
        }

        String strippedNumber = phoneNumber;
        // Each prefix test looks at the original number, and the three prefixes exclude one
        // another, so at most one prefix is removed, followed by one leading '-'. Example:
        // "+86-12345678901" loses "+86" and then the dash, giving "12345678901"; "0086..." loses
        // four characters.
        if (phoneNumber.startsWith("0086")) {
            strippedNumber = phoneNumber.substring(4);
        }

        if (phoneNumber.startsWith("+86")) {
            strippedNumber = phoneNumber.substring(3);
        }

        if (phoneNumber.startsWith("86")) {
            strippedNumber = phoneNumber.substring(2);
        }

        if (strippedNumber.startsWith("-")) {
            strippedNumber = strippedNumber.substring(1);
        }

        return strippedNumber;
    }

    public static void startPhoneBookActivity(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        // Mutates the caller's intent. Its class and action are replaced and a launcher category
        // and flags are added, while any extras the caller set are kept. SINGLE_TOP together with
        // CLEAR_TOP brings an existing PhoneBookActivity forward instead of stacking a new one.
        if (intent == null) {
            intent = new Intent();
        }

        intent.setClass(context, PhoneBookActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // Matches by prefix against packages that have a launcher activity. So "com.example"
            // also matches "com.example.lite", and an installed package without a launcher entry
            // is not found. If the query itself fails the answer is true, and getSafeAppPackage
            // then takes its first candidate.
            PackageManager manager = APPLICATION_CONTEXT.getPackageManager();
            final Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> apps = manager.queryIntentActivities(intent, 0);
            for (ResolveInfo packageInfo : apps) {
                try {
                    if (packageInfo.activityInfo.applicationInfo.packageName.startsWith(
                            packageName)) {
                        return true;
                    }
                } catch (Exception e) {
                }
            }

            return false;
        } catch (Exception e) {
            Log.w("PhoneBookUtils", "isAppInstalled err: ", e);
            return true;
        }
    }

    public static boolean ensureDefaultSmsApp() {
        // Nothing is needed below API 19 or when the app is already the default, so the result is
        // true. Otherwise SetDefaultSmsTask is posted to the main looper, and false tells the
        // caller the role is not held yet.
        if (!isSDKVersionMoreOrEqual4_4() || isDefaultSmsApp()) {
            return true;
        }

        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new SetDefaultSmsTask());
        return false;
    }

    public static boolean ensureDefaultSmsAppWithContext(Context context) {
        // Same decision as ensureDefaultSmsApp, but the task posted to the main looper carries the
        // caller's context.
        if (!isSDKVersionMoreOrEqual4_4() || isDefaultSmsApp()) {
            return true;
        }

        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new ContextMainThreadTask(context));
        return false;
    }

    public static boolean openWebPage(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, PbWebView.class);
        Log.w("PhoneBookUtils", "real url=", url);
        // An empty url or title is simply not put as an extra. context only supplies the class
        // reference, and the result is whatever PermActivityUtil's new-task helper reports.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title_id", title);
        }
        return PermActivityUtil.startActivityNewTaskSafely(intent);
    }

    public static boolean openSettingWebPage(Context context, String url) {
        boolean ret = false;
        Intent intent = new Intent();
        intent.setClass(context, PbWebView.class);
        // The url is rewritten by SettingMainActivity.buildNoticeUrl, and the notice is marked
        // read before the start. An Activity context starts the page in its own task; any other
        // context goes through the new-task helper.
        url = SettingMainActivity.buildNoticeUrl(url);
        Log.w("PhoneBookUtils", "real url=", url);
        SettingMainActivity.markWztxlRead();
        intent.putExtra("url", url);
        intent.putExtra("title_id", 2131625459);
        if (context != null && context instanceof Activity) {
            ret = PermActivityUtil.startActivitySafely(intent, context);
        } else {
            ret = PermActivityUtil.startActivityNewTaskSafely(intent);
        }
        return ret;
    }

    public static void showNoRecordAuthDialog(Context context, String config, String desc, String name,
                                              String url, int auth, View.OnClickListener listener, int jumpType) {
        showNoRecordAuthDialogWithOptions(context, config, desc, name, url,
                auth, listener, false, jumpType);
    }

    public static void showNoRecordAuthDialogWithOptions(Context context, String config, String desc, String name,
                                                         String url, int auth, View.OnClickListener listener, boolean atOnce, int jumpType) {
        boolean hadShowDialog = false;
        final String congfigKey = config;

        // A true value under config in the app config suppresses the dialog and its reports, while
        // a null config key always shows it.
        if (congfigKey != null) {
            hadShowDialog = ConfigFactory.getInstance()
                    .getAppConfig()
                    .getBoolean(congfigKey, false);
        }
        String bodyText = desc;
        if (desc != null && desc.length() > 0) {
            // Literal backslash-n pairs in desc are turned into real line breaks before display.
            bodyText = desc.replace("\\n", "\n");
        }

        Log.w("PhoneBookUtils", "showNoRecordAuthDialog hasShowGuide: ", hadShowDialog,
                " congfigKey: ", congfigKey, " bodyText: ", bodyText,
                " actionText: ", name, " actionUrl: ", url, " authCode: ", auth);

        // reportCode ties the shown dialog to later events through one timestamp, for example
        // "t=1000,auth=2".
        final String reportCode = "t=" + System.currentTimeMillis() + ",auth=" + auth;
        if (!hadShowDialog) {
            AuthDialogInfo authInfo = new AuthDialogInfo(congfigKey, url, context, listener, auth,
                    reportCode, jumpType);

            String negtiveName = null;
            // Auth code 10 is the only case that gets a negative button label.
            if (auth == 10) {
                negtiveName = StringUtils.getString(2131624121);
            }
            // atOnce selects the CallingInterruptMarkWindow over a normal dialog. That window's
            // third argument is true when no url is given.
            if (!atOnce) {
                DialogUtil.showSimpleDialog(context,
                        bodyText, name, negtiveName, new AuthDialogListener(listener, authInfo));
            } else {
                new CallingInterruptMarkWindow(new AuthDialogAction(authInfo)).show(bodyText,
                        name, url == null || url.equals(""));
            }

            StatReporter.reportValue(504, 17, "1");
            // Event 504 is reported for every shown dialog. Auth code 2 is then reported as event
            // 438, and every other code as 437.
            if (auth == 2) {
                VoipAdapterUtil.reportEventDetail(438, reportCode, jumpType);
            } else {
                VoipAdapterUtil.reportEventDetail(437, reportCode, jumpType);
            }
        }

    }

    /**
     * One-shot gate: reportSettingGuideResult sends event 550 only while this is true and then
     * clears it, so a second call does nothing until it is set again.
     */
    public static boolean pendingSettingReport = false;

    public static void reportSettingGuideResult(boolean showGuide) {
        if (!pendingSettingReport) {
            return;
        }
        StatReporter.reportValue(550, 1,
                (showGuide) ? "1" : "0");

        pendingSettingReport = false;
    }

    public static void showSettingGuide(Context context,
                                        int topIcon,
                                        int showStep,
                                        String configKey, boolean isForce, DialogInterface.OnClickListener listener, int jumpType) {
        // Delegates with a fixed bottom icon, atOnce false and reason 421, so the same rules apply
        // and nothing shows unless isMiuiV5 holds.
        showSettingGuideMiuiV5(context, topIcon, showStep, 2131166269,
                configKey, isForce, listener, false, Integer.valueOf(421), jumpType);
    }

    public static CommonDialog showSettingGuideMiuiV5(Context context,
                                                      int topIcon,
                                                      int showStep,
                                                      int bottomIcon, String configKey, boolean isForce, DialogInterface.OnClickListener listener, boolean atOnce, Integer authReson, int jumpType) {
        final CommonDialog commonDialog;
        Log.w("PhoneBookUtils", "checkSettingGuideMiuiV5");

        // Returns null, showing nothing, in three cases: when isMiuiV5 is false, when the device
        // is rooted and isForce is false, or when configKey is already marked true. This method
        // only reads the key and never writes it.
        if (!IssueSettings.isMiuiV5) {
            return null;
        }

        final boolean bIsRoot = RootInjectorEngine.getInstance()
                .isRoot();

        if (bIsRoot && !isForce) {
            return null;
        }

        boolean hasShowGuide = false;
        final String congfigKey = configKey;

        if (congfigKey != null) {
            hasShowGuide = ConfigFactory.getInstance()
                    .getAppConfig()
                    .getBoolean(congfigKey, false);
        }

        Log.w("PhoneBookUtils", "checkSettingGuideMiuiV5 hasShowGuide: ", hasShowGuide,
                " isForce: ", isForce, " bIsRoot: ", bIsRoot);
        if (!hasShowGuide) {

            commonDialog = RootInjectorEngine.showGuideDialog(context, topIcon, -1, 2131624961,
                    0, 0, showStep,
                    bottomIcon,
                    new GuideCallback(authReson, jumpType, congfigKey, listener,
                            context), atOnce, new GuideSkipListener(configKey));
        } else {
            commonDialog = null;
        }

        return commonDialog;
    }

    public static void startRecordAuthActivity(Activity context, TakePhotoUtil takePhotoUtil) {
        if (takePhotoUtil == null) {
            return;
        }
        if (context != null) {
            try {
                // The pick intent is started for a result with request code 333, so the answer
                // reaches the activity's onActivityResult under that code. A null intent, a
                // SecurityException, or no matching activity all show the same toast.
                Intent intent = takePhotoUtil.createPickIntent();
                if (intent == null) {
                    ToastUtil.showTextRes(2131625380);
                } else {
                    context.startActivityForResult(intent, 333);
                }
            } catch (SecurityException e) {
                ToastUtil.showTextRes(2131625380);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showTextRes(2131625380);
            }
        }
    }

    public static boolean jumpToRecordAuthActivity(Context activity, String activityStr) {
        boolean jumpSuccess = false;
        String[] intentsStr = activityStr.split(",");
        for (String oneIntentStr : intentsStr) {
            if (!StringUtils.isBlankOrWhitespace(oneIntentStr)) {
                if (oneIntentStr.startsWith("pbactivity")) {
                    jumpSuccess = openRecordAuthActivity(oneIntentStr);
                } else if (oneIntentStr.toLowerCase().startsWith("http")) {
                    if (activity == null) {
                        activity = PhoneBookUtils.APPLICATION_CONTEXT;
                    }
                    jumpSuccess = openSettingWebPage(activity, oneIntentStr);
                } else if (StringUtils.equals(oneIntentStr, "blank")) {
                    jumpSuccess = true;
                }
            } else {
                continue;
            }
            Log.w("PhoneBookUtils", "jumpToRecordAuthActivity url: ", activityStr, " ret: ", jumpSuccess);
        }

        return jumpSuccess;
    }

    /**
     * 先尝试已保存的权限界面，不成功再依次尝试配置中的跳转方案
     */
    public static boolean jumpToRecordAuthActivityWithFallback(Context activity, String intetStrActivities) {
        boolean jumpSuccess = false;
        // Unlike jumpToRecordAuthActivity, this stops at the first entry that succeeds. With
        // isMiui set, a saved permission activity is tried before the list; otherwise the two
        // branches walk the list the same way. Null or empty input returns false at once.
        if (StringUtils.isNullOrEmpty(intetStrActivities)) {
            return false;
        }
        if (IssueSettings.isMiui) {
            jumpSuccess = PermActivityUtil.startSavedPermActivity(activity);
            if (jumpSuccess) {
                return jumpSuccess;
            }

            String[] intentsStr = intetStrActivities.split(",");
            for (String oneIntentStr : intentsStr) {
                if (!StringUtils.isBlankOrWhitespace(oneIntentStr)) {
                    if (oneIntentStr.startsWith("pbactivity")) {
                        jumpSuccess = openRecordAuthActivity(oneIntentStr);
                    } else if (oneIntentStr.toLowerCase().startsWith("http")) {
                        if (activity == null) {
                            activity = PhoneBookUtils.APPLICATION_CONTEXT;
                        }
                        jumpSuccess = openSettingWebPage(activity, oneIntentStr);
                    } else if (StringUtils.equals(oneIntentStr, "blank")) {
                        jumpSuccess = true;
                    }
                } else {
                    continue;
                }
                Log.w("PhoneBookUtils", "jumpToRecordAuthActivity url: ", intetStrActivities, " ret: ",
                        jumpSuccess);
                if (jumpSuccess) {
                    return jumpSuccess;
                }
            }

        } else {
            String[] intentsStr = intetStrActivities.split(",");
            for (String oneIntentStr : intentsStr) {
                if (!StringUtils.isBlankOrWhitespace(oneIntentStr)) {
                    if (oneIntentStr.startsWith("pbactivity")) {
                        jumpSuccess = openRecordAuthActivity(oneIntentStr);
                    } else if (oneIntentStr.toLowerCase().startsWith("http")) {
                        if (activity == null) {
                            activity = PhoneBookUtils.APPLICATION_CONTEXT;
                        }
                        jumpSuccess = openSettingWebPage(activity, oneIntentStr);
                    } else if (StringUtils.equals(oneIntentStr, "blank")) {
                        jumpSuccess = true;
                    }
                } else {
                    continue;
                }
                Log.w("PhoneBookUtils", "jumpToRecordAuthActivity url: ", intetStrActivities, " ret: ", jumpSuccess);
                if (jumpSuccess) {
                    return jumpSuccess;
                }
            }
        }
        return jumpSuccess;
    }

    private static Intent getRecordAuthIntent(String activityStr) {
        if (activityStr == null || activityStr.length() == 0) {
            return null;
        }
        if (!activityStr.startsWith("pbactivity")) {
            return null;
        }
        // substring(11) drops the ten letters of "pbactivity" plus one separator after them, and
        // the rest must be an Intent URI. For example, "pbactivity:intent:#Intent;action=X;end"
        // leaves "intent:#Intent;action=X;end".
        activityStr = activityStr.substring(11);
        if (activityStr == null) {
            Log.w("PhoneBookUtils", "getRecordAuthActivity str is null");
            return null;
        }

        Log.w("PhoneBookUtils", "getRecordAuthActivity str: ", activityStr);
        try {
            // Intent.parseUri rejects malformed strings with an exception, which is logged and
            // turned into a null intent.
            Intent intent = Intent.parseUri(activityStr, 0);
            return intent;
        } catch (Exception e) {
            Log.w("PhoneBookUtils", "getRecordAuthActivity: ", e);
            return null;
        }
    }

    private static boolean openRecordAuthActivity(String activityStr) {
        Log.w("PhoneBookUtils", "openRecordAuthActivity str: ", activityStr);
        // A null intent from getRecordAuthIntent is passed on as it is; the result is whatever
        // startActivityNewTaskSafely returns for it.
        Intent intent = getRecordAuthIntent(activityStr);
        return PermActivityUtil.startActivityNewTaskSafely(intent);
    }

    public static boolean goToMiuiAppPermissionsEditor(Context context) {
        // Looks up the uid of com.tencent.pb and opens the settings class
        // com.miui.securitycenter.permission.AppPermissionsEditor for that uid. A missing package,
        // or any failure, gives false. The FromApp variant below does the same through
        // APPLICATION_CONTEXT instead of the given context.
        try {
            Log.d("PhoneBookUtils", "goToMiuiV5AppPermissionsEditorActivity");
            PackageManager packageManager = context.getPackageManager();
            String Pkgname = "com.tencent.pb";
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(Pkgname, 0);
            } catch (Throwable throwable) {
                Log.w("goToMiuiV5AppPermissionsEditorActivity", "getPackageInfo: ", throwable);
                return false;
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.android.settings",
                    "com.miui.securitycenter.permission.AppPermissionsEditor");
            intent.putExtra("extra_package_uid", packageInfo.applicationInfo.uid);
            return PermActivityUtil.startActivityNewTaskSafely(intent);
        } catch (Throwable throwable) {
            Log.w("goToMiuiV5AppPermissionsEditorActivity", "startActivity: ", throwable);
            return false;
        }
    }

    public static boolean goToMiuiAppPermissionsEditorFromApp() {
        try {
            Log.d("PhoneBookUtils", "goToMiuiV5AppPermissionsEditorActivity");
            PackageManager packageManager = APPLICATION_CONTEXT.getPackageManager();
            String Pkgname = "com.tencent.pb";
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(Pkgname, 0);
            } catch (Throwable throwable) {
                Log.w("goToMiuiV5AppPermissionsEditorActivity", "getPackageInfo: ", throwable);
                return false;
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.android.settings",
                    "com.miui.securitycenter.permission.AppPermissionsEditor");
            intent.putExtra("extra_package_uid", packageInfo.applicationInfo.uid);
            return PermActivityUtil.startActivityNewTaskSafely(intent);
        } catch (Throwable throwable) {
            Log.w("goToMiuiV5AppPermissionsEditorActivity", "startActivity: ", throwable);
            return false;
        }
    }

    public static boolean openAppDetailsSettings(String packageName) {
        Intent intent = new Intent();
        final int apiLevel = getSDKVersion();
        // API 9 and up use the public APPLICATION_DETAILS_SETTINGS action with a package: URI.
        // Lower levels open InstalledAppDetails directly, passing the package under "pkg" on API 8
        // and under "com.android.settings.ApplicationPkgName" before that.
        if (apiLevel >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
        } else {
            final String appPkgName = apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName";
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PermActivityUtil.startActivityNewTaskSafely(intent);
    }

    /**
     * 汉字出现在字母之前时返回该汉字，否则返回首个字母（大写），
     * 若其后紧接着出现字母且中间无汉字，再拼上该字母（小写）
     *
     * @param name
     * @return
     */
    public static String getInitialLetter(String name) {
        final String defaultLetter = APPLICATION_CONTEXT.getString(2131624751);
        if (name == null) {
            return defaultLetter;
        }
        String firstLetter = null;
        String hanzi = null;
        // The name is walked once. A Han character (U+4E00 to U+9FA5) seen before any Latin letter
        // is returned as it is. The first Latin letter is kept upper-cased, and a second one is
        // appended lower-cased only if no Han character came between them. Examples: "li ming"
        // gives "Li", "A张b" gives "A", "张三" gives "张", "a1b" gives "Ab", and "123" gives the
        // default-letter resource.
        for (int i = 0, size = name.length(); i < size; ++i) {
            final char nameChar = name.charAt(i);

            if (nameChar >= 0x4e00 && nameChar <= 0x9fa5) {
                hanzi = String.valueOf(nameChar);
                if (firstLetter == null) {
                    return hanzi;
                }
            } else if (nameChar >= 'a' && nameChar <= 'z'
                    || nameChar >= 'A' && nameChar <= 'Z') {
                if (firstLetter != null) {
                    if (hanzi == null) {
                        return firstLetter + String.valueOf(nameChar).toLowerCase();
                    }
                    return firstLetter;
                }
                firstLetter = String.valueOf(nameChar).toUpperCase();
            }
        }

        if (firstLetter != null) {
            return firstLetter;
        }

        return defaultLetter;
    }

    public static boolean checkHasSystemNoteApp() {
        final Intent addNoteIntent = new Intent();
        addNoteIntent.setType("vnd.android.cursor.item/event");
        addNoteIntent.setAction(Intent.ACTION_EDIT);

        final PackageManager pm = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager();
        // Checks whether any activity handles ACTION_EDIT on the calendar event item type. A miss
        // also raises a debug toast.
        boolean isAppExist = (pm != null)
                && pm.resolveActivity(addNoteIntent, 0) != null;
        if (!isAppExist) {
            ToastUtil.showDebugText("checkHasSystemNoteApp: " + isAppExist, 0);
        }

        Log.w("PhoneBookUtils", "checkHasSystemNoteApp: ", isAppExist);

        return isAppExist;
    }

    public static void openRootGuideWeb(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PbWebView.class);

        String url = getRootGuideUrl();
        intent.putExtra("url", url);
        intent.putExtra("title_id", 2131625459);

        // Failures in the component check are ignored, so the page still opens without the sub-bar
        // extras.
        try {
            ComponentName stubPermCmp = new ComponentName(context, PermCmpReportService.class);
            if (ComponentChecker.isComponentEnabled(stubPermCmp)) {
                intent.putExtra("subbar_content", context
                        .getString(2131623937));
                intent.putExtra("subbar_linktxt",
                        ComponentChecker.getLinkText());
            }
        } catch (Exception e) {
        }

        // context must be able to start an activity without FLAG_ACTIVITY_NEW_TASK, which normally
        // means an Activity. Event 355 is reported after the start.
        context.startActivity(intent);
        StatReporter.report(355, 3, 1);
    }

    public static void openBootGuideWeb(Context context) {
        // Same as openRootGuideWeb except for the boot guide url; both add the sub-bar extras only
        // when PermCmpReportService is enabled.
        Intent intent = new Intent();
        intent.setClass(context, PbWebView.class);

        String url = getBootGuideUrl();
        intent.putExtra("url", url);
        intent.putExtra("title_id", 2131625459);

        try {
            ComponentName stubPermCmp = new ComponentName(context, PermCmpReportService.class);
            if (ComponentChecker.isComponentEnabled(stubPermCmp)) {
                intent.putExtra("subbar_content", context
                        .getString(2131623937));
                intent.putExtra("subbar_linktxt",
                        ComponentChecker.getLinkText());
            }
        } catch (Exception e) {
        }

        context.startActivity(intent);
        StatReporter.report(355, 3, 1);
    }

    public static void openPermissionGuide(Activity activity) {
        // When a saved permission screen exists and opens,
        // ActivityNavigator.startPermissionActivity is called as well. Otherwise the root guide
        // web page is the fallback.
        if (PermActivityUtil.hasPermComponentNames() && PermActivityUtil.startSavedPermActivity(activity)) {
            ActivityNavigator.startPermissionActivity(activity, 1, -1);
            return;
        }

        openRootGuideWeb(activity);
    }

    public static void showRootGuideWeb(Context context) {
        // Opens the same root guide page as openRootGuideWeb, but without the sub-bar extras and
        // without the event report.
        Intent intent = new Intent();
        intent.setClass(context, PbWebView.class);

        String url = getRootGuideUrl();
        intent.putExtra("url", url);
        intent.putExtra("title_id", 2131625459);

        context.startActivity(intent);
    }

    @SuppressLint("ResourceAsColor")
    public static void setupEmptyView(final Activity activity, ListEmptyView listEmptyView, int emptyText,
                                                int originEmpty, int grantText, int permGroupDesc, boolean showbtn) {
        if (listEmptyView == null) {
            return;
        }
        // Zero grantText or permGroupDesc falls back to a default string resource.
        if (grantText == 0) {
            grantText = 2131625101;
        }
        if (permGroupDesc == 0) {
            permGroupDesc = 2131624290;
        }

        // The permission list depends on which of three empty-text resources is passed; any other
        // value leaves it null for the listener.
        String[] manifestPermissions = null;
        if (emptyText == 2131624091) {
            manifestPermissions = new String[]{Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.WRITE_CALL_LOG};
        } else if (emptyText == 2131624292) {
            manifestPermissions = new String[]{Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS};
        } else if (emptyText == 2131625015) {
            manifestPermissions = new String[]{Manifest.permission.READ_SMS,
                    Manifest.permission.RECEIVE_SMS, "android.permission-group.SMS"};
        }

        // With saved permission component names, the view shows emptyText and a grantText link
        // handled by PermissionRequestListener. Without them, it shows originEmpty and a
        // permGroupDesc link handled by PermissionRequestListenerAlt. A zero text id leaves the
        // current text in place.
        if (PermActivityUtil.hasPermComponentNames()) {
            if (emptyText != 0) {
                listEmptyView.setText(emptyText);
            }
            listEmptyView.setLinkText(getString(grantText), new PermissionRequestListener(activity, manifestPermissions));
        } else {
            if (originEmpty != 0) {
                listEmptyView.setText(originEmpty);
            }
            listEmptyView.setLinkText(getString(permGroupDesc), new PermissionRequestListenerAlt(activity, manifestPermissions));
        }
        // showbtn styles the link as a button, with 18 dp horizontal padding converted through
        // dip2px.
        if (showbtn) {
            listEmptyView.setLinkTextBackground(2131166218);
            listEmptyView.setLinkTextPadding(PermActivityUtil.dip2px(18.0f),
                    0,
                    PermActivityUtil.dip2px(18.0f),
                    0);

            listEmptyView
                    .setLinkTextColor(2131034285);
        }
    }


    private static String getRootGuideUrl() {
        final String domain = getDomain();
        final String deviceType = getManufaturer().toLowerCase();

        final String safeAPPPKG = getSafeAppPackage();
        final int version = PhoneBookUtils.getSDKVersion();

        final String URLForRootGuide =
                "http://%s/cgi-bin/readtemplate?t=wecall_root_guide&id=2&type=%s&safe=%s&system=%s";
        final String formatedGuideUrl = String.format(URLForRootGuide,
                domain,
                StringUtils.isTrimmedEmpty(deviceType) ? "" : deviceType,
                StringUtils.isTrimmedEmpty(safeAPPPKG) ? "" : safeAPPPKG, Integer.valueOf(version));

        return formatedGuideUrl;
    }

    private static String getBootGuideUrl() {
        // Identical to getRootGuideUrl apart from the template name t=wecall_boot_guide.
        final String domain = getDomain();
        final String deviceType = getManufaturer().toLowerCase();

        final String safeAPPPKG = getSafeAppPackage();
        final int version = PhoneBookUtils.getSDKVersion();

        final String URLForRootGuide =
                "http://%s/cgi-bin/readtemplate?t=wecall_boot_guide&id=2&type=%s&safe=%s&system=%s";
        final String formatedGuideUrl = String.format(URLForRootGuide,
                domain,
                StringUtils.isTrimmedEmpty(deviceType) ? "" : deviceType,
                StringUtils.isTrimmedEmpty(safeAPPPKG) ? "" : safeAPPPKG, Integer.valueOf(version));

        return formatedGuideUrl;
    }

    public static String getSafeAppPackage() {
        String[] safeAPPPKGArray = null;

        // Candidates come from the comma-separated SECURITY_APP_PACKAGES value in the data config,
        // or from securityAppPackages when that value is missing.
        try {
            ConfigKeys keys = ConfigFactory.getInstance().getDataConfig();
            String values = keys.getString(ConfigKeys.Keys.SECURITY_APP_PACKAGES);
            if (null != values) {
                safeAPPPKGArray = values.split(",");
            }
        } catch (Exception e) {
        }

        if (null == safeAPPPKGArray || safeAPPPKGArray.length == 0) {
            safeAPPPKGArray = securityAppPackages;
        }

        // The first candidate isAppInstalled accepts is returned, otherwise "". Because
        // isAppInstalled answers true when its query fails, such a failure returns the first
        // candidate.
        for (int index = 0; index != safeAPPPKGArray.length; ++index) {
            if (isAppInstalled(safeAPPPKGArray[index])) {
                return safeAPPPKGArray[index];
            }
        }

        return "";
    }

    @SuppressWarnings("deprecation")
    public static void copyToClipboard(String str) {
        int sdk = getSDKVersion();
        // Above API 11 the ClipData manager is used with an empty label; at 11 and below the older
        // text ClipboardManager is used.
        if (sdk > 11) {
            ClipboardManager clipboard = (ClipboardManager) APPLICATION_CONTEXT
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", str);
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard =
                    (android.text.ClipboardManager) APPLICATION_CONTEXT
                            .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(str);
        }
    }

    /**
     * Seeded once when the class loads and shared by every generateUniqueId call.
     */
    private static Random random = new Random(System.currentTimeMillis());

    /** The default name of a SIM slot (0 or 1) as a string resource: "SIM1", "SIM2"; 0 for another slot. */
    public static int getPermissionTipStringRes(int slot) {
        if (slot == 0) {
            return R.string.sim_name_slot1;
        } else if (slot == 1) {
            return R.string.sim_name_slot2;
        }
        return 0;
    }

    /** The camera could not be opened: a dialog says so (OK runs listener, which may be null). */
    public static void showCameraInitFailedDialog(Activity activity, DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogUtil.showCommonDialog(activity, null, activity.getString(R.string.camera_error_hint_text),
                activity.getString(android.R.string.ok), null, true, listener);
    }

    public static long generateUniqueId(int reson) {
        // The id has three fields. The reason fills bits 47-62, the epoch milliseconds masked to
        // 41 bits fill bits 6-46, and a random value fills bits 0-5. Bit 63 is never set, so the
        // id is never negative. Example: reason 1, time 1000 ms and random 5 give 140737488355328
        // + 64000 + 5 = 140737488419333. Reason bits above 16 and time bits above 41 are dropped.
        long unique_id = 0;
        // id由16位前缀、41位时间戳和6位随机数组成
        unique_id = (reson & 0xffffL) << 47;
        unique_id |= (System.currentTimeMillis() & 0x1ffffffffffL) << 6;
        unique_id |= (random.nextLong() & 0x3f);

        return unique_id;
    }

    public static boolean isCallIdle() {
        // Any failure, including a missing telephony service, counts as idle.
        try {
            TelephonyManager telephonymanager = (TelephonyManager) APPLICATION_CONTEXT
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return telephonymanager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
        } catch (Throwable e) {
        }
        return true;
    }

    public static void showWxInstallDialog(Context context, WxInstallFromType fromType) {
        // The confirm button is handled by WxInstallListener, which receives fromType and the
        // context.
        DialogUtil.showConfirmDialog(context, null,
                context.getString(2131626059),
                context.getString(2131624102),
                context.getString(2131626058),
                new WxInstallListener(fromType, context), true);
    }

    /**
     * Tells WxInstallListener which flow asked for the install dialog; startWxAuth always passes
     * INSTALL_FROM_SETTING_MAIN.
     */
    public enum WxInstallFromType {
        INSTALL_FROM_AUTH,
        INSTALL_FROM_SETTING_MAIN
    }

    public static CsProto.DeviceInfo2 buildDeviceInfo() {
        // Several proto fields receive values other than their names. brand holds the cpuinfo
        // line, release the manufacturer, fingerprint the SDK level as text, manufacturer
        // Build.DISPLAY, and board the incremental version. serial holds Build.FINGERPRINT,
        // screenHeight 1 or 0 for dual SIM, screenWidth 1 or 0 for root, bootTime the screen
        // height, and apiLevel the screen width. A null source leaves the proto field at its
        // default.
        CsProto.DeviceInfo2 deviceInfo = new CsProto.DeviceInfo2();

        String imei = getImei();
        if (imei != null) {
            deviceInfo.imei = imei;
        }
        String imsi = PhoneBookUtils.getImsi();
        if (imsi != null) {
            deviceInfo.imsi = imsi;
        }
        String cpuInfo = PhoneBookUtils.getCpuInfo();
        if (cpuInfo != null) {
            deviceInfo.brand = cpuInfo;
        }
        Log.w("PhoneBookUtils", "cpu info:", cpuInfo);
        String maker = PhoneBookUtils.getManufaturer();
        if (maker != null) {
            deviceInfo.release = maker;
        }

        String model = PhoneBookUtils.getModel();
        if (model != null) {
            deviceInfo.model = model;
        }

        String sysVersion = PhoneBookUtils.getSystemVersion();
        if (sysVersion != null) {
            deviceInfo.system = sysVersion;
        }

        try {
            deviceInfo.fingerprint = String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception exp) {
        }

        String displayNum = PhoneBookUtils.getDisplayVersion();
        if (displayNum != null) {
            deviceInfo.manufacturer = displayNum;
        }

        String incaeVer = PhoneBookUtils.getIncrementalVersion();
        if (incaeVer != null) {
            deviceInfo.board = incaeVer;
        }

        String serial = Build.FINGERPRINT;
        if (serial != null) {
            deviceInfo.serial = serial;
        }

        if (DualSimManager.getInstance().isDualSimPhone()) {
            deviceInfo.screenHeight = 1;
        } else {
            deviceInfo.screenHeight = 0;
        }

        if (RootInjectorEngine.getInstance().isRoot()) {
            deviceInfo.screenWidth = 1;
        } else {
            deviceInfo.screenWidth = 0;
        }

        deviceInfo.bootTime = PhoneBookUtils.getScreenHeight();
        deviceInfo.apiLevel = PhoneBookUtils.getScreenWidth();
        return deviceInfo;
    }

    public static void startWxAuth(Context context, boolean isSelectVoip,
                                   boolean isFromAuth) {
        // Requires com.tencent.mm with versionCode 169 or more, the same floor checkWeixinVersion
        // uses by default; otherwise only the install dialog appears. The isSelectVoip report is
        // sent before WXTokenEngine.reqToken runs.
        int currentVersion = getWeixinVersionCode();
        if (!isPackageInstalled("com.tencent.mm") || !(currentVersion >= 169)) {
            showWxInstallDialog(context, WxInstallFromType.INSTALL_FROM_SETTING_MAIN);
            return;
        }

        if (isSelectVoip) {
            StatReporter.report(319, 17, 1);
        }

        WXTokenEngine.getSingleInstance().reqToken(false,
                isFromAuth);
    }

    public static long getTotalMemoryMb() {

        // A null context returns 0.
        if (APPLICATION_CONTEXT == null) {
            return 0;
        }
        long totalMem = 0;
        try {
            ActivityManager am = (ActivityManager) APPLICATION_CONTEXT.getSystemService(
                    Context.ACTIVITY_SERVICE);
            if (am == null) {
                return totalMem;
            }
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memInfo);
            // totalMem is in bytes and is divided by 1024 twice: 3221225472 bytes give 3072. If
            // getMemoryInfo fails, the fallback is the Java heap's current totalMemory, a
            // different figure.
            totalMem = memInfo.totalMem / 1024 / 1024;
        } catch (Throwable throwable) {
            try {
                totalMem = Runtime.getRuntime().totalMemory() / 1024 / 1024;
            } catch (Throwable throwable1) {
            }
        }

        return totalMem;
    }

    public static void checkWxBindMobile(Context context) {
        try {
            // Accounts that isFromWx rejects go through startWxAuth. Those it accepts but that
            // have no bound mobile go to AccountRegisterStep1Activity with bindMobile 1, and a
            // bound account needs nothing. Exceptions are only logged.
            boolean isFromWx = WxAccountManager.isFromWx();
            if (!isFromWx) {
                startWxAuth(context, true, true);
            } else {
                boolean bIsBindMobile = WxAccountManager
                        .isBindMobile();
                if (!bIsBindMobile) {
                    startBindMobileActivity(context, 1, true, false);
                }
            }
        } catch (Exception e) {
            Log.w("PhoneBookUtils", "openWXToBindMobileActivitys: ", e);
        }
    }

    public static void startBindMobileActivity(Context context, int bindMobile, boolean intercepetd, boolean ignoreDlgChoice) {
        Intent intent = new Intent();
        intent.setClass(context, AccountRegisterStep1Activity.class);

        // bindMobile is put as an int, and the other two arguments as booleans, under the exact
        // keys shown.
        intent.putExtra("bIsDerictBindMobile", bindMobile);
        intent.putExtra("bIsCanIntercepted", intercepetd);
        intent.putExtra("bIsIgnoreDlgChoice", ignoreDlgChoice);

        context.startActivity(intent);
    }


    public static boolean ensureMobileBound(Context context) {
        final boolean isFromWx = WxAccountManager
                .isFromWx();

        // Returns true only for an account that isFromWx accepts and that has a bound mobile.
        // Otherwise it clears the auth-checked flag and opens AuthActiveActivity, with
        // extra_bindmobile_later set to isFromWx and showIgnore false. It then records that the
        // activity was shown and returns false.
        if (!isFromWx || !WxAccountManager.isBindMobile()) {
            WxAccountManager.setWxAuthChecked(false);

            Intent intent = new Intent(context, AuthActiveActivity.class);
            intent.putExtra("extra_bindmobile_later",
                    WxAccountManager.isFromWx());
            intent.putExtra("showIgnore", false);

            context.startActivity(intent);

            WxAccountManager.setAuthActivityShown(true);
            return false;
        }

        return true;
    }

    public static boolean isXiaoMiAccountExists() {
        boolean exists = false;
        // A missing AccountManager, or any error, answers true, so showRecordAuthTipIfNeeded
        // treats the account as present. Otherwise the answer is true only if at least one
        // com.xiaomi account exists.
        try {
            AccountManager am = AccountManager.get(PhoneBookUtils.APPLICATION_CONTEXT);
            if (am == null) {
                return true;
            }
            Account[] accounts = am.getAccountsByType("com.xiaomi");
            Log.d("PhoneBookUtils", "isXiaoMiAccountExists", Arrays.toString(accounts));
            if (accounts != null && accounts.length > 0) {
                exists = true;
            } else {
                exists = false;
            }
        } catch (Throwable e) {
            Log.w("PhoneBookUtils", "isXiaoMiAccountExists", e);
            return true;
        }

        return exists;
    }

    public static boolean isScreenOn() {
        // Defaults to true when there is no context or the call fails; PowerManager.isScreenOn is
        // asked only from API 7 up.
        boolean retVal = true;
        try {
            if (PhoneBookUtils.APPLICATION_CONTEXT == null) {
                return retVal;
            }
            if (Build.VERSION.SDK_INT >= 7) {
                PowerManager pm = (PowerManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(
                        Context.POWER_SERVICE);
                retVal = pm.isScreenOn();
            }
        } catch (Throwable throwable) {
            Log.w("devlog_z", throwable);
        }
        return retVal;
    }

    public static String getAppLabel(Context aContext, String packageName){
        // Uses APPLICATION_CONTEXT's package manager, not aContext. An unknown package gives null.
        PackageManager pm = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager();
        String label = null;
        try {
            label = pm.getApplicationLabel(pm.getApplicationInfo(packageName,PackageManager.GET_META_DATA)).toString();

        } catch (PackageManager.NameNotFoundException e) {
            Log.w("PhoneBookUtils", "getAppNameByPackageName Exception. ", e);
        }
        return label;
    }

    public static String getDomain() {
        ConfigKeys configs = ConfigFactory.getInstance().getDataConfig();
        // WEB_DOMAIN from the data config, or a built-in host when StringUtils.isTrimmedEmpty
        // reports it empty. The guide urls and getSupportUrl both build on this.
        String domain = configs.getString(ConfigKeys.Keys.WEB_DOMAIN);
        if(StringUtils.isTrimmedEmpty(domain)) {
            domain = "phonebook.example";
        }
        return domain;
    }

    public static String getSupportUrl(Context context) {
        ConfigKeys configs = ConfigFactory.getInstance().getDataConfig();
        // SUPPORT_URL from the data config when it is set; otherwise a string resource template is
        // filled with getDomain().
        String supportUrl = configs.getString(ConfigKeys.Keys.SUPPORT_URL);
        if (StringUtils.isTrimmedEmpty(supportUrl)) {
            supportUrl = String.format(context.getString(2131626049),
                    getDomain());
        }
        return supportUrl;
    }


    public static void goToHome(Context context) {

        try {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            // The home intent carries FLAG_ACTIVITY_NEW_TASK so that any context can start it;
            // failures are only logged.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(homeIntent);
        } catch (Exception e) {
            Log.w("PhoneBookUtils", "onBackPressedInternal err: ", e);
        }
    }

    public static String formatDuration(int duration) {
        // Converts seconds to mm:ss below one hour and to hh:mm:ss from one hour on. Examples: 75
        // gives "01:15", and 3725 gives "01:02:05", because 62 minutes split into 1 hour and 2
        // minutes. Hours do not wrap at 24: 90000 gives "25:00:00".
        final int seconds = duration % 60;
        final int minutes = duration / 60;

        if (minutes < 60) {
            return String.format("%1$02d:%2$02d", minutes, seconds);
        }
        final int hours = minutes / 60;
        return String.format("%1$02d:%2$02d:%3$02d", hours, minutes % 60, seconds);
    }

    public static void gotoScore(Activity activity) {
        if (activity == null) {
            return;
        }

        // The flag is cleared before the store page opens, so it stays cleared even when no store
        // can handle the intent.
        ConfigFactory.getInstance()
                .getCommonConfig()
                .setBoolean("GOTO_SCORE_SETTING_ABOUT_LOCAL_NEW", false);

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id="
                    + activity.getPackageName()));
            // The market page is restricted to the first installed store from getScorePackageName
            // when there is one; otherwise any handler may take it. A failure is only logged.
            String scorePackageName = getScorePackageName();
            if (!StringUtils.isBlank(scorePackageName)) {
                intent.setPackage(scorePackageName);
            }
            activity.startActivity(intent);
        } catch (Throwable e) {
            Log.w("PhoneBookUtils", "gotoScore", e);
        }
    }

    public static String getScorePackageName() {
        ConfigKeys configKeys = ConfigFactory.getInstance().getDataConfig();
        // Candidates are separated by ';' and come from SCORE_APP_PACKAGES, or from a string
        // resource when that value is blank. The first installed one wins, and "" means none.
        String packagesName = configKeys.getString(ConfigKeys.Keys.SCORE_APP_PACKAGES, "");
        if (StringUtils.isBlank(packagesName)) {
            packagesName = APPLICATION_CONTEXT.getString(2131625547);
        }
        String[] packageNames = packagesName.split(";");
        Log.d("PhoneBookUtils", "packageNames", Arrays.asList(packageNames));
        for (String packageName : packageNames) {
            if (PhoneBookUtils.isPackageInstalled(packageName)) {
                Log.d("PhoneBookUtils", packageName);
                return packageName;
            }
        }
        return "";
    }

    private static boolean isDialogTriggerValid(String triggerReason) {
        // A non-empty reason and an account that isFromWx accepts are required before the schedule
        // is read at all.
        if (TextUtils.isEmpty(triggerReason)) {
            return false;
        }

        boolean accountValid = WxAccountManager.isFromWx();
        if (!accountValid) {
            return false;
        }

        ConfigKeys configs = ConfigFactory.getInstance().getDataConfig();
        byte[] dialogPopSchedule = configs.getBytes(ConfigKeys.Keys.SCORE_DIALOG_SCHEDULE);
        // The schedule is a serialized CsProto.Group. A missing blob, a parse error, no entries,
        // or an empty type all give false.
        if (dialogPopSchedule == null || dialogPopSchedule.length < 1) {
            return false;
        }

        CsProto.Group scheduleInfo = null;
        try {
            scheduleInfo = CsProto.Group.parseFrom(dialogPopSchedule);
        } catch (InvalidProtocolBufferNanoException e) {
            Log.w("PhoneBookUtils", "isCurrentTimeCanPopDlg", e);
            return false;
        }

        if (scheduleInfo == null ||
                scheduleInfo.entries == null || scheduleInfo.entries.length < 1 ||
                scheduleInfo.type == null || TextUtils.isEmpty(scheduleInfo.type)) {
            return false;
        }

        String popType = scheduleInfo.type;
        Log.d("PhoneBookUtils", "triggerReason", triggerReason);

        // Each range includes both ends and is compared with DateUtil.currentMinuteOfDay, and the
        // group's type must equal the reason. With first 600 and second 720, a current value of
        // 630 matches and 721 does not.
        int currentTime = DateUtil.currentMinuteOfDay();
        for (CsProto.Pair range : scheduleInfo.entries) {
            if (range != null) {
                Log.d("PhoneBookUtils", "startTime", range.first, "endTime", range.second, "popType", popType, "currentTime", currentTime);
                if (range.first <= currentTime && range.second >= currentTime && popType.contentEquals(triggerReason)) {
                    Log.d("PhoneBookUtils", "isCurrentTimeCanPopDlg", true);
                    return true;
                }
            }
        }

        return false;
    }

    public static void showPreSetDlg(Activity activity, String reason) {
        // Shows at most one dialog per call: the score dialog goes first, and the share dialog is
        // tried only if it did not show. Nothing happens with a null activity, while inPhonebook
        // is false, or while another dialog is up.
        if (activity == null || !inPhonebook || DialogUtil.isDialogShowing()) {
            Log.w("PhoneBookUtils", "activity", activity, "sInPhonebook", inPhonebook, "isDialogShowing", DialogUtil.isDialogShowing());
            return;
        }

        if (showGotoScoreDlg(activity, reason)) {
            Log.i("PhoneBookUtils", "showPreSetDlg did showGotoScoreDlg");
            return;
        }

        if (showShareDialog(activity)) {
            Log.i("PhoneBookUtils", "showPreSetDlg did showShareDlg");
        }
    }

    public static boolean showShareDialog(Activity activity) {
        if (DialogUtil.isDialogShowing()) {
            return false;
        }

        // The post-call share case is tried before the app-start share case (ShareEngine case 1);
        // the result tells whether either one showed.
        if (VoipUtil.showShareDialogOnPostVoipCall(activity)) {
            Log.i("PhoneBookUtils", "showShareDlg showShareDialogOnPostVoipCall");
            return true;
        }

        if (ShareEngine.getInstance().showDialog(activity, 1)) {
            Log.i("PhoneBookUtils", "showShareDlg SHARE_CASE_ON_APP_START");
            return true;
        }

        return false;
    }

    public static boolean showGotoScoreDlg(Activity activity, String reason) {
        if (activity == null || !inPhonebook || DialogUtil.isDialogShowing()) {
            Log.w("PhoneBookUtils", "activity", activity, "sInPhonebook", inPhonebook, "isDialogShowing", DialogUtil.isDialogShowing());
            return false;
        }

        int pop_version = ConfigFactory.getInstance().getCommonConfig().getInt("GOTO_SCORE_FIRST_POP_DLG_VERSION", 0);
        boolean canPopDlg = ConfigFactory.getInstance().getDataConfig().getBoolean(ConfigKeys.Keys.SCORE_DIALOG_ENABLED, false);
        Log.d("PhoneBookUtils", "version", pop_version, "popDlgAbility", canPopDlg);
        // 条件1：开关开启
        // 条件2：当前版本没有弹出过对话框
        // 条件3：当前时间段在能弹出对话框时间范围内
        if (canPopDlg && getVersionCode() != pop_version && isDialogTriggerValid(reason)) {
            // Before the dialog shows, the switch is turned off and the current version code is
            // stored. So it appears at most once per version, and again only after the config
            // turns the switch back on.
            ConfigFactory.getInstance().getDataConfig().setBoolean(ConfigKeys.Keys.SCORE_DIALOG_ENABLED, false);
            ConfigFactory.getInstance().getCommonConfig().setInt("GOTO_SCORE_FIRST_POP_DLG_VERSION", PhoneBookUtils.getVersionCode());
            String message = ConfigFactory.getInstance().getDataConfig().getString(ConfigKeys.Keys.SCORE_DIALOG_MESSAGE, APPLICATION_CONTEXT.getResources().getString(2131625405));
            DialogUtil.showConfirmDialogWithCancel(activity, APPLICATION_CONTEXT.getResources().getString(2131625406),
                    message,
                    APPLICATION_CONTEXT.getResources().getString(2131625406),
                    APPLICATION_CONTEXT.getResources().getString(2131624102),
                    new ScoreDialogListener(activity),
                    new ScoreDialogCancelListener(), false);
            StatReporter.report(493, 17, 1);
            return true;
        }
        return false;
    }

    public static ImageView createScreenOffMaskView(Activity context) {
        // Creates an opaque black view whose ScreenOffTouchListener handles touches while it is
        // shown; keepScreenOff adds it to an activity.
        if (context == null) {
            Log.w("PhoneBookUtils", "getScreenOffMaskView activity", context);
            return null;
        }

        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(0xff000000);
        imageView.setOnTouchListener(new ScreenOffTouchListener());
        return imageView;
    }

    public static void keepScreenOff(boolean keep, View view, Activity context) {
        if (view == null || context == null) {
            return;
        }
        Log.d("PhoneBookUtils", "keepScreenOff: ", keep);
        // The mask is added as a full-size content view only while it has no parent, and after
        // that it is only toggled. A view that already has a parent is never re-added, wherever
        // that parent is.
        if (view.getParent() == null) {
            Log.d("PhoneBookUtils", "keepScreenOff: add mScreenOffMaskView");
            context.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // keep shows the mask on top of the content and makes the window full screen; false hides
        // the mask and clears full screen.
        if (keep) {
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
            context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            view.setVisibility(View.GONE);
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static String getMemoryInfoString() {
        try {
            ActivityManager am = (ActivityManager) APPLICATION_CONTEXT.getSystemService(Context.ACTIVITY_SERVICE);

            Debug.MemoryInfo[] mInfo = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            // Example result: "TotalPss: 52340KB heapgrowthlimit: 192m heapsize: 512m". heapsize
            // is "0m" below API 11, and any failure returns the text "null", not a null reference.
            if (mInfo != null && mInfo.length > 0) {
                Debug.MemoryInfo mem = mInfo[0];
                int ma = am.getMemoryClass();

                String hsize;
                int hsizei = 0;
                if (getSDKVersion() >= 11) {
                    hsizei = am.getLargeMemoryClass();
                    hsize = hsizei + "m";
                } else {
                    hsize = "0m";
                }

                return new StringBuilder().append("TotalPss: ").append(mem.getTotalPss()).append("KB").append(" heapgrowthlimit: ").append(ma).append("m").append(" heapsize: ").append(hsize).toString();
            }
        } catch (Throwable t) {
        }

        return "null";
    }

    public static EventCenter getEventCenter() {
        // Looks up the service registered as "EventCenter". The result may be null, so callers
        // check it as notifyShutdownEvent does.
        return (EventCenter) ServiceLocator.getService("EventCenter");
    }

    public static long getProcessPid() {
        // Returns the pid of the process named com.tencent.pb, or -1 when none is listed or the
        // list cannot be read; a null list throws inside the try.
        int pid = -1;
        try {
            final String mainProcessName = "com.tencent.pb";
            ActivityManager am = (ActivityManager) PhoneBookUtils.APPLICATION_CONTEXT
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            final int size = procList.size();
            for (int i = 0; i < size; i++) {
                ActivityManager.RunningAppProcessInfo info = procList.get(i);
                if (mainProcessName.equals(info.processName)) {
                    pid = info.pid;
                    break;
                }
            }
        } catch (Throwable throwable) {
        }
        return pid;
    }

    public static boolean showRecordAuthTipIfNeeded(Context context) {
        // The tip is shown, and event 712 reported, only when isMiui and isXiaoMiAccountExists are
        // both true. The return value tells the caller whether it was shown.
        if (IssueSettings.isMiui && PhoneBookUtils.isXiaoMiAccountExists()) {
            StatReporter.report(712, 3, 1);
            DialogUtil.showConfirmDialog(context, null,
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624851),
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(2131623948),
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624287),
                    new RecordAuthTipListener(context), true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds the last record failure from markRecordShutdown until resumePendingRecordShutdown
     * shows it. A second mark before that replaces the reason.
     */
    private static boolean pendingShutdown = false;
    private static int shutdownReason = 0;

    public static void resumePendingRecordShutdown(Context context) {
        if (!pendingShutdown) {
            return;
        }
        // The flag is cleared before the dialog shows, so the failure appears once. It always
        // appears as a normal dialog, because dialogInWindows is false.
        pendingShutdown = false;
        showRecordShutdownDialog(context, shutdownReason, false);
    }

    public static void showRecordShutdownDialog(Context context, int shutdownReason, boolean dialogInWindows) {
        String title = "";
        String text = "";
        boolean showDialog = false;
        boolean useCallingInterruptWindow = false;

        String errReason = "";

        // Reasons 423 and 430 show a plain dialog. 541 and 542 also take the interrupt-window path
        // and report event 720. Any other reason shows nothing and reports nothing.
        if (shutdownReason == 423) {
            title = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625959);
            text = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624947);
            showDialog = true;
        } else if (shutdownReason == 541) {
            title = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625948);
            text = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624947);
            errReason = "voip_end_by_record_auth_info";
            showDialog = true;
            useCallingInterruptWindow = true;
        } else if (shutdownReason == 542) {
            title = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625947);
            text = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624947);
            errReason = "voip_end_by_record_audio_failed";
            showDialog = true;
            useCallingInterruptWindow = true;
        } else if (shutdownReason == 430) {
            title = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624840);
            text = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624947);
            showDialog = true;
        }

        String hash = "";
        if (useCallingInterruptWindow) {
            // Example report for reason 542 with dialogInWindows false:
            // "(dialog)voip_end_by_record_audio_failed,r=542,t=<millis>". The same hash then
            // reaches the dialog handlers.
            hash = "r=" + shutdownReason + ",t=" + System.currentTimeMillis();
            String reportInfo;
            if (dialogInWindows) {
                reportInfo = "(window)" + errReason + "," + hash;
            } else {
                reportInfo = "(dialog)" + errReason + "," + hash;
            }
            VoipAdapterUtil.reportEventDetail(720,
                    reportInfo,
                    1);
        }

        if (showDialog) {
            showRecordDialog(context, title, text, true,
                    dialogInWindows, useCallingInterruptWindow, hash);
        }
    }

    static private void showRecordDialog(Context context, String title, String text, boolean showBtn, boolean dialogInWindows,
                                         boolean useCallingInterruptWindow, String hash) {

        // dialogInWindows selects the CallingInterruptMarkWindow over a dialog. Both kinds of
        // handler receive useCallingInterruptWindow and the hash from the report.
        if (!dialogInWindows) {
            DialogUtil.showCommonDialogWithCancel(context,
                    title,
                    text,
                    context.getString(R.string.ok), null, true, new RecordDialogListener(useCallingInterruptWindow, hash),
                    new RecordDialogCancelListener(useCallingInterruptWindow, hash));
        } else {
            new CallingInterruptMarkWindow(new RecordDialogAction(useCallingInterruptWindow, hash))
                    .show(title, text, showBtn);
        }
    }

    public static void markRecordShutdown(int reason) {
        // The reason is always stored for a later resumePendingRecordShutdown; when inPhonebook is
        // true it is also published at once.
        pendingShutdown = true;
        shutdownReason = reason;

        if (inPhonebook) {
            notifyShutdownEvent(shutdownReason);
        }
    }

    private static void notifyShutdownEvent(int reason) {
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (eventCenter == null) {
            Log.w("PhoneBookUtils", "notifyShutdownEvent eventCenter is null");
            return;
        }
        Log.w("PhoneBookUtils", "audiosource notifyShutdownEvent TOPIC_RECORD_GUILD_ERROR: ", "TOPIC_RECORD_GUILD_ERROR", "  SHUTDOWN_REASON: ", 36, " reason: ", reason);
        // Publishes on TOPIC_RECORD_GUILD_ERROR with code 36 and the reason. Without a registered
        // EventCenter it only logs.
        eventCenter.publish("TOPIC_RECORD_GUILD_ERROR", 36, reason, 0, Integer.valueOf(0));
    }

    public static void showRecordStartDialog(Activity context, DialogInterface.OnClickListener listener) {
        showRecordStartDialogWithCallback(context, listener, null);
    }

    public static void showRecordStartDialogWithCallback(Activity context,
                                                         DialogInterface.OnClickListener listener,
                                                         MMPcmRecorder.NoRecordAuthListener callback) {
        if (context == null) {
            return;
        }

        // Looks up record auth config 8 and falls back to createCameraFailedConfig(8) when there
        // is none. status records whether a real config was found.
        CallEvent attachment = PhoneAuthEngine.getInstance().getRecordAuthConfig(8);
        boolean status = (attachment != null);
        int inCallLocation = -1;

        // inCallLocation is 1 during a VoIP call, 2 in a talk room, and -1 otherwise, checked in
        // that order.
        if (VoipMainEngine.getInstance().isTalkingMode()) {
            inCallLocation = 1;
        } else if (TalkRoomEngine.isTalkingNow()) {
            inCallLocation = 2;
        }

        MMPcmRecorder.notifyNoRecordAuth(attachment == null ?
                        PhoneAuthEngine.createCameraFailedConfig(8) : attachment,
                inCallLocation,
                MMPcmRecorder.EmNoRecordAuthType.VIDEO, "init camera failed", status, callback);
    }

    public static SensorManager getSensorManager() {
        return (SensorManager) APPLICATION_CONTEXT.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Keyed by attribute name only. A name first looked up on one class serves every later lookup
     * of that name, whichever class is passed.
     */
    private static Map<String, Integer> intAttrCache = new HashMap<String, Integer>();

    public static void addFlagFromReflection(Intent intent, Class<?> cls, String key, int defaultValue) {
        try {
            // Any failure, reflection included, leaves the intent's flags unchanged.
            intent.addFlags(getCachedIntAttr(cls, key, defaultValue));
        } catch (Exception e) {
        }
    }

    private static int getCachedIntAttr(Class<?> cls, String key, int defaultValue) {
        // Whatever initIntegerAttr returns is cached, so each name is read by reflection once; a
        // null cached entry falls back to defaultValue.
        if (!intAttrCache.containsKey(key)) {
            intAttrCache.put(key, ReflecterHelper.initIntegerAttr(cls, key, defaultValue));
        }

        Integer result = intAttrCache.get(key);
        return result != null ? result.intValue() : defaultValue;
    }

    public static void pullQQMail(Context context) {
        try {
            // Starts a service in the com.tencent.androidqqmail package, naming this app in
            // arg_from_other_app. Nothing happens when that package is absent, and start failures
            // are only logged.
            if (PhoneBookUtils.isPackageInstalled("com.tencent.androidqqmail")) {
                try {
                    Intent serviceIntent = new Intent();
                    serviceIntent.setClassName(
                            "com.tencent.androidqqmail",
                            "com.tencent.qqmail.utilities.qmnetwork.service.QMWakeUpService");
                    serviceIntent.putExtra("arg_from_other_app", "com.tencent.pb");

                    context.startService(serviceIntent);
                } catch (Throwable ex) {
                    Log.w("PhoneBookUtils", "Pull QQMail exp", ex);
                }
            }
        } catch (Exception ex) {
            Log.w("PhoneBookUtils", "Pull QQMail exp2", ex);
        }
    }

    public static boolean jumpUrlPage(Context context, String url) {
        try {
            Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT,
                    PbWebView.class);
            intent.putExtra("title_id", R.string.app_name);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d("PhoneBookUtils", "jumpUrlPage failed", e.getMessage());
        }
        // The result is true in every case, including when startActivity throws, so callers cannot
        // use it to detect a failure.
        return true;
    }

    public static void showAuthDialog(Context context, String message, String nButton, DialogInterface.OnClickListener listener) {
        // A blank message shows nothing. A non-blank nButton switches the positive label to a
        // second resource, reports event 828 and keeps that negative label. A blank one becomes
        // null, so no negative label is passed.
        if (StringUtils.isTrimmedEmpty(message)) {
            return;
        }
        String pButton = context.getString(2131623948);
        if (!StringUtils.isTrimmedEmpty(nButton)) {
            pButton = context.getString(2131624121);
            StatReporter.report(828, 3, 1);
        } else {
            nButton = null;
        }

        DialogUtil.createDialogFull(context,
                -1, null, message, pButton, nButton, null, -1,
                false, listener, null, null, false, null);

    }

    private static boolean isMiuiV6 = false;

    public static void showHuaweiProtectGuide(boolean isStartup, Context context) {

        // Shows only when all of these hold: hasHuaweiProtect is set, the API level is below 19, a
        // context is given, the protect activity in com.huawei.systemmanager resolves, and
        // isProtectGuideEnabled agrees. isStartup only selects which message is used.
        if (!IssueSettings.hasHuaweiProtect) {
            return;
        }

        if (isSDKVersionMoreOrEqual4_4() || context == null) {
            return;
        }

        String displayMessage;
        if (isStartup) {
            displayMessage = context.getString(2131624464);
        } else {
            displayMessage = context.getString(2131624465);
        }

        final Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");

        if (context.getPackageManager().resolveActivity(intent, 1) != null && (IssueSettings.isProtectGuideEnabled())) {
            DialogUtil.showConfirmDialog(context,
                    null,
                    displayMessage,
                    context.getString(2131624102),
                    context.getString(2131624287),
                    new HuaweiProtectListener(context, intent), true);
        }

    }

    public static String getString(int id) {
        // Needs APPLICATION_CONTEXT to be set; an unknown id throws Resources.NotFoundException.
        return APPLICATION_CONTEXT.getString(id);
    }

    public static void enableReceivers() {
        List<String> components = new ArrayList<String>();
        components.add(BootReceiver.class.getName());
        components.add(ConnectReceiver.class.getName());
        components.add(ConnectFrontReceiver.class.getName());
        components.add(Alarm.class.getName());
        components.add(SmsReceiveReceiver.class.getName());
        components.add(PushReceiver.class.getName());
        components.add(SmsSendReceiver.class.getName());
        components.add(MmsSystemEventReceiver.class.getName());
        components.add(CoreService.class.getName());
        components.add(PushService.class.getName());
        components.add(HeadlessSmsSendService.class.getName());

        final PackageManager pm = APPLICATION_CONTEXT.getPackageManager();
        ComponentName component;
        for (String componentName : components) {
            component = new ComponentName(APPLICATION_CONTEXT, componentName);
            try {
                // Each listed receiver and service whose current setting lacks the ENABLED bit is
                // rewritten as ENABLED, so both DEFAULT (0) and DISABLED (2) are changed.
                // DONT_KILL_APP keeps the running process alive during the change. A failure on
                // one component does not stop the loop.
                int flag = pm.getComponentEnabledSetting(component);
                if ((flag & PackageManager.COMPONENT_ENABLED_STATE_ENABLED) == 0) {
                    Log.w("devlog_z", "enabelComponent", componentName);
                    pm.setComponentEnabledSetting(component,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);
                }
            } catch (Exception e) {
                Log.w("PhoneBookUtils", "enabelComponents");
            }
        }
    }

    public static String getAuthorizedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Log.d("PhoneBookUtils", "getURLWithAuthorityInfo", "url null");
            return "";
        }
        if (url.startsWith("qcsafehttp://")) {
            url = String.format("http://".concat("%s"),
                    url.substring(13, url.length()));
        }

        AtomicInteger authorityId = new AtomicInteger();
        AtomicReference<String> key = new AtomicReference<String>();
        AtomicReference<String> iv = new AtomicReference<String>();
        LocalStore.getAuthKey(authorityId, key, iv);

        String encrypt = "";
        StringBuilder token = new StringBuilder();
        // The token is "<authorityId>@<epoch seconds>", for example "7@1000". It is AES-encrypted
        // with the stored key, Base64-encoded with flag 2 (NO_WRAP, so no line breaks), and then
        // URL-encoded.
        token.append(authorityId.get()).append("@").append(System.currentTimeMillis() / 1000);
        Log.d("PhoneBookUtils", "getURLWithAuthorityInfo", token);

        try {
            encrypt = StringUtils
                    .bytesToUtf8String(Base64.encode(CryptoUtil.aesEncrypt(StringUtils
                            .toUtf8Bytes(token.toString()), StringUtils.toUtf8Bytes(key.get())), 2));
            Log.d("PhoneBookUtils", "getURLWithAuthorityInfo", "Base64", encrypt);
            encrypt = URLEncoder.encode(encrypt, "UTF-8");
            Log.d("PhoneBookUtils", "getURLWithAuthorityInfo", "URLEncoder", encrypt);
        } catch (Exception e) {
            Log.w("PhoneBookUtils", "getURLWithAuthorityInfo", e);
        }

        // The final url comes from a resource template filled in order with the url, the authority
        // id, the encoded token and the device id.
        url = String.format(ResourceUtils.getString(2131625245), url, authorityId.get(), encrypt,
                DeviceInfo.getDeviceId(APPLICATION_CONTEXT));
        Log.d("PhoneBookUtils", "getURLWithAuthorityInfo", url);
        return url;
    }

    public static void saveRegisterInfo(CsProto.ItemMessage updateInfo) {
        // The order matters. The account is persisted and WxAccountManager is notified first.
        // is_first_register_user is set from priority == 1. NetworkSender is then given the
        // account and saves it before RegisterHelper.onRegistered and start() run, so start() sees
        // the new account.
        LocalStore.saveAccount(updateInfo.count, ProtoMessage.toBytes(updateInfo.location),
                ProtoMessage.toBytes(updateInfo));
        WxAccountManager.onRegisterInfoSaved();
        ConfigFactory.getInstance()
                .getSettingsConfig()
                .setBoolean("is_first_register_user", updateInfo.priority == 1);
        NetworkSender.getInstance().setAccount(updateInfo.count, updateInfo.title, updateInfo.summary);
        NetworkSender.getInstance().saveAccount();
        RegisterHelper.onRegistered();
        NetworkSender.getInstance().start();
    }

    public static void showUpdateNotice(Activity activity) {
        // Gated by DebugConfig.noticeEnabled; noticeVariant selects between two message resources.
        if (!DebugConfig.noticeEnabled) {
            return;
        }

        DialogUtil.showConfirmDialog(activity, null,
                activity.getString(DebugConfig.noticeVariant ?
                        2131625058 : 2131625060),
                activity.getString(2131624102),
                activity.getString(2131625169),
                new UpdateNoticeListener(), true);
    }

    public static String md5Signature(final String salt) {
        String signature = null;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            // Hashes the package name plus the APK modification time plus the salt with MD5, using
            // the platform default charset for getBytes. A failed time lookup contributes 0, and a
            // signature is still produced.
            byte[] md5Bytes = digest.digest(("com.tencent.pb"
                    + getApkModifiedTime("com.tencent.pb") + salt).getBytes());
            BigInteger bigInt = new BigInteger(1, md5Bytes);
            signature = bigInt.toString(16);//转为16进制
            // BigInteger drops leading zero digits, so the loop pads back to 32 characters; a
            // digest starting with byte 0x0a would otherwise print 31. The result is null only if
            // MD5 is unavailable.
            while (signature.length() < 32) {
                signature = "0" + signature;
            }
        } catch (NoSuchAlgorithmException e) {
        }
        return signature;
    }

    public static long getApkModifiedTime(String packageName) {
        try {
            // Returns 0 when the package is not found; File.lastModified also gives 0 for a file
            // it cannot read.
            ApplicationInfo info = APPLICATION_CONTEXT.getPackageManager().getApplicationInfo(packageName, 0);
            File file = new File(info.sourceDir);
            return file.lastModified();
        } catch (Throwable throwable) {
        }
        return 0;
    }

    public static int getTargetSdkVersion(String packageName) {
        int version = 0;
        try {
            // Returns the package's targetSdkVersion, or 0 when it is not installed.
            ApplicationInfo appInfo = APPLICATION_CONTEXT.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                version = appInfo.targetSdkVersion;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /*
     * The names other screens use for the soft keyboard helpers above.
     */
    public static boolean hideSoftInputView(View view) {
        return hideSoftInputFromView(view);
    }

    public static boolean hideSoftInputForView(View view) {
        return hideSoftInputFromView(view);
    }

    public static void hideSoftInputForActivity(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * showInputMethod, showInputMethodDelayed and showSoftInput all call showSoftInput2, so each
     * waits the same 200 ms and does nothing when focus is refused.
     */
    public static void showInputMethod(EditText editText) {
        showSoftInput2(editText);
    }

    public static void showInputMethodDelayed(EditText editText) {
        showSoftInput2(editText);
    }

    public static void showSoftInput(EditText editText) {
        showSoftInput2(editText);
    }
}
