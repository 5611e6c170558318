package com.tencent.pb.common.root;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.android.internal.telecom.ITelecomService;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.ServiceManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.CommonDialog;
import unnamed.DialogUtil;
import unnamed.ResultCallback2;
import unnamed.RootShell;

/**
 * The root plug-in: work that needs system rights, done under su. The app's own code is run as
 * root through app_process (this class's main), and the root helper command (003_root's Ri, built
 * into this app's package, so the helper jar is the app's own APK) sets this app's activities as
 * the preferred ones. The plug-in is on until the user turns
 * it off in the settings; "injected" means this app was granted the floating window through root.
 * Commands run on their own thread; a result of 0 means done.
 */
public class RootInjectorEngine {

    private static final String TAG = "RootInjectorEngine";
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = -1;

    private static final String PREFS = "root_injector";
    private static final String KEY_ENABLED = "plugin_enabled";
    private static final String KEY_INJECTED = "injected";
    private static final String CMD_CANCEL_MISSED_CALLS = "cancel_missed_calls";

    private static volatile RootInjectorEngine sInstance;

    private final AtomicInteger mRunning = new AtomicInteger();

    public static RootInjectorEngine getInstance() {
        if (sInstance == null) {
            synchronized (RootInjectorEngine.class) {
                if (sInstance == null) {
                    sInstance = new RootInjectorEngine();
                }
            }
        }
        return sInstance;
    }

    /** At start: on a rooted device, injects once. */
    public static void init() {
        final RootInjectorEngine engine = getInstance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (engine.isRootPluginEnabled() && !engine.isInjected()) {
                    engine.trustPbInMiui();
                }
            }
        }, TAG).start();
    }

    private static Context context() {
        return PhoneBookUtils.APPLICATION_CONTEXT;
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isRoot() {
        return RootShell.isRooted();
    }

    /** The root helper's jar: the app's own package, which holds Ri. */
    public File getJarFile() {
        return new File(context().getApplicationInfo().sourceDir);
    }

    public boolean isJarExist() {
        return getJarFile().exists();
    }

    /** The user's switch: on unless turned off. */
    public boolean isPluginPending() {
        return prefs().getBoolean(KEY_ENABLED, true);
    }

    /** A root command is running. */
    public boolean isPluginActive() {
        return mRunning.get() > 0;
    }

    /** The user turned the root switch on (the device was found rooted). */
    public void markPluginEnabled() {
        prefs().edit().putBoolean(KEY_ENABLED, true).commit();
    }

    public void markPluginIdle() {
        prefs().edit().putBoolean(KEY_ENABLED, false).putBoolean(KEY_INJECTED, false).commit();
    }

    public boolean isRootPluginEnabled() {
        return isPluginPending() && isRoot();
    }

    public boolean isInjected() {
        return isRootPluginEnabled() && prefs().getBoolean(KEY_INJECTED, false);
    }

    public boolean isXiaomiRootEnabled() {
        return (IssueSettings.xiaomiSdkFlag || IssueSettings.isMiuiV5) && isInjected();
    }

    /** Asks for root once; a refusal turns the plug-in off. */
    public void runHelloTest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (runAsRoot("id") != RESULT_OK) {
                    Log.w(TAG, "runHelloTest refused");
                    markPluginIdle();
                }
            }
        }, TAG).start();
    }

    /** Clears the system's missed-call notification as root; the callback gets the result code. */
    public void cancelMissedCallNotification(final ResultCallback2 callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = runAsRoot(appProcessCommand(context().getApplicationInfo().sourceDir,
                        RootInjectorEngine.class.getName(), CMD_CANCEL_MISSED_CALLS));
                Log.d(TAG, "cancelMissedCallNotification", result);
                if (callback != null) {
                    callback.onResult(result, null);
                }
            }
        }, TAG).start();
    }

    /**
     * Runs the root helper command (003_root's Ri, built into this app's package), which makes this
     * app's activities the preferred ones again.
     */
    public int resetDefaultHome() {
        return runAsRoot(appProcessCommand(getJarFile().getPath(), "com.tencent.qqphonebook.commands.ri.Ri", ""));
    }

    /** Grants this app the floating window as root, the right that MIUI holds back. */
    public int trustPbInMiui() {
        int result = runAsRoot("appops set " + context().getPackageName() + " SYSTEM_ALERT_WINDOW allow");
        if (result == RESULT_OK) {
            prefs().edit().putBoolean(KEY_INJECTED, true).commit();
        }
        return result;
    }

    private int runAsRoot(String command) {
        if (!isRootPluginEnabled()) {
            return RESULT_FAILED;
        }
        mRunning.incrementAndGet();
        try {
            return RootShell.runAsRoot(command);
        } finally {
            mRunning.decrementAndGet();
        }
    }

    private static String appProcessCommand(String classPath, String mainClass, String args) {
        return "export CLASSPATH=" + classPath + "; exec app_process /system/bin " + mainClass + " " + args;
    }

    /** Root side, started through app_process: does the command given and exits with 0 on success. */
    public static void main(String[] args) {
        int code = 1;
        try {
            if (args.length > 0 && CMD_CANCEL_MISSED_CALLS.equals(args[0])) {
                IBinder binder = ServiceManager.getService(Context.TELECOM_SERVICE);
                ITelecomService.Stub.asInterface(binder).cancelMissedCallsNotification("com.android.shell");
                code = 0;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        System.exit(code);
    }

    /**
     * A guide dialog: icon, title, the message and the step text, and an OK button; the negative
     * button reads skipTextRes (or Cancel). Resource ids below 1 are left out. Returns the dialog, or
     * null when it could not be shown.
     */
    public static CommonDialog showGuideDialog(Context context, int topIconRes, int skipTextRes, int titleRes,
            int messageRes, int stepIconRes, int stepTextRes, int stepIcon2Res,
            DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        return showGuideDialog(context, topIconRes, skipTextRes, titleRes, messageRes, stepIconRes, stepTextRes,
                stepIcon2Res, listener, false, cancelListener);
    }

    /** As above; atOnce keeps the dialog up until a button is pressed. */
    public static CommonDialog showGuideDialog(Context context, int topIconRes, int skipTextRes, int titleRes,
            int messageRes, int stepIconRes, int stepTextRes, int stepIcon2Res,
            DialogInterface.OnClickListener listener, boolean atOnce, DialogInterface.OnCancelListener cancelListener) {
        if (context == null) {
            return null;
        }
        StringBuilder message = new StringBuilder();
        if (messageRes > 0) {
            message.append(context.getText(messageRes));
        }
        if (stepTextRes > 0) {
            message.append(message.length() > 0 ? "\n" : "").append(context.getText(stepTextRes));
        }
        String negative = context.getString(skipTextRes > 0 ? skipTextRes : android.R.string.cancel);
        return DialogUtil.createDialogFull(context, topIconRes > 0 ? topIconRes : -1,
                titleRes > 0 ? context.getText(titleRes) : null, message.length() > 0 ? message : null,
                context.getString(android.R.string.ok), negative, null, -1, !atOnce, listener, cancelListener,
                null, !atOnce, null);
    }
}
