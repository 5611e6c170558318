/*
 * Activity that tracks whether the app is in the foreground and, on stop, runs upkeep work at most
 * once a minute. onResume and onPause set the shared in-app, notification and process-foreground
 * flags to opposite values. onStop reads the in-app flag before calling runPeriodicTasks.
 * onReturnToApp queues BackToAppTask at most once every five seconds, and only after
 * AppInitializer reports the main view is set up. enableReceivers turns back on any listed
 * broadcast receivers that it finds disabled.
 */
package com.tencent.pb.common.system;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.mms.transaction.MmsSystemEventReceiver;
import com.android.mms.transaction.PushReceiver;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.BootReceiver;
import com.tencent.pb.remote.SmsReceiveReceiver;
import com.tencent.pb.remote.SmsSendReceiver;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.VoipUtil;
import unnamed.BackToAppTask;
import unnamed.ProcessStateMonitor;
import unnamed.AppInitializer;
import unnamed.AppRuntime;
import unnamed.StatReporter;
import unnamed.ForeStageProxy;
import unnamed.LogUploader;
import unnamed.NotificationHelper;
import unnamed.NotificationNumChecker;
import unnamed.VoipStatusBarManager;

public class SuperTabActivity extends FragmentActivity {
    /**
     * Epoch ms of the last full upkeep pass. Starting at 0 means the first pass always runs.
     */
    private long lastPeriodicTime;
    /**
     * Epoch ms when BackToAppTask was last queued. Starting at 0 lets the first return queue it at
     * once.
     */
    private long lastBackToAppTime;

    public SuperTabActivity() {
        this.lastPeriodicTime = 0L;
        this.lastBackToAppTime = 0L;
    }

    /** Set until the background start work (TabInitTask) of the main screen is done. */
    private boolean initializing = true;

    /**
     * Returns the value it stored, so callers can use the update as an expression.
     */
    public static boolean setInitializing(SuperTabActivity activity, boolean initializing) {
        activity.initializing = initializing;
        return initializing;
    }

    public static boolean isInitializing(SuperTabActivity activity) {
        return activity.initializing;
    }

    /** The start work is done: the main view counts as set up from now on. */
    public static void onInitFinished(SuperTabActivity activity) {
        AppInitializer.initMainAppView();
    }

    public static void enableReceivers() {
        enableDisabledReceivers();
    }

    /**
     * The launcher notify and the log upload run on every call. The rest runs only after 60 s,
     * e.g. a last pass at 100000 and now 150000 differ by 50000, so that part is skipped. Any
     * throwable is caught and logged, so nothing escapes to onStop.
     */
    private void runPeriodicTasks() {
        try {
            PhoneBookUtils.notifyStateToLauncher();
            LogUploader.uploadLog(this);
            long now = System.currentTimeMillis();
            if (now - this.lastPeriodicTime >= 60000L) {
                // The time is stored before the tasks run, so if a task fails the next attempt
                // still waits a full minute.
                lastPeriodicTime = now;
                LogUploader.deleteExpiredLogs();
                NotificationNumChecker.check();
                StatReporter.saveSettingsSnapshot();
                ForeStageProxy.sendRequest(31, 0, null, null);
                ForeStageProxy.sendRequest(5, 7, null, null);
            }
        } catch (Throwable localThrowable) {
            Log.w("pbdev", localThrowable);
        }
    }

    private static void enableDisabledReceivers() {
        PackageManager localPackageManager = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager();
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(SmsReceiveReceiver.class.getName());
        localArrayList.add(SmsSendReceiver.class.getName());
        localArrayList.add(PushReceiver.class.getName());
        localArrayList.add(BootReceiver.class.getName());
        localArrayList.add(MmsSystemEventReceiver.class.getName());
        localArrayList.add(ConnectReceiver.class.getName());
        localArrayList.add(PkgInstallReceiver.class.getName());
        localArrayList.add(com.tencent.pb.launcher.ConnectReceiver.class.getName());
        Iterator localIterator = localArrayList.iterator();
        while (localIterator.hasNext()) {
            String str = (String) localIterator.next();
            ComponentName localComponentName = new ComponentName(PhoneBookUtils.APPLICATION_CONTEXT, str);
            int i = localPackageManager.getComponentEnabledSetting(localComponentName);
            // Bit 2 is set for DISABLED (2) and DISABLED_USER (3) but not for DEFAULT (0) or
            // ENABLED (1). Those two states are switched to ENABLED (1) with the DONT_KILL_APP
            // flag (1), so the running process is left alive.
            if ((i & 2) != 0) {
                Log.w("pbdev", "enabelComponent", str);
                localPackageManager.setComponentEnabledSetting(localComponentName, 1, 1);
            }
        }
    }

    public void onReturnToApp() {
        // Before the main view is set up, returning to the app queues nothing.
        if (AppInitializer.mainViewInited) {
            long now = System.currentTimeMillis();
            Log.d("gray", new StringBuilder().append("handleBackToAppNetTask:")
                    .append(now).append("|").append(this.lastBackToAppTime).toString());
            // Example: last queued at 10000 and now 13000 gives 3000, which is under 5000, so no
            // task is queued.
            if (now - this.lastBackToAppTime >= 5000L) {
                this.lastBackToAppTime = now;
                AppRuntime.getTaskExecutor().execute(new BackToAppTask(this));
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // The start is recorded before the framework's onCreate runs.
        StatReporter.addBootEmergencyRecord(0, "Activity OnCreate BOOT_USER_CLICK");
        StatReporter.markAppStart();
        super.onCreate(savedInstanceState);
    }

    public void onPause() {
        // An exception from the framework's onPause is only logged, so the flag updates below
        // still run.
        try {
            super.onPause();
        } catch (Exception e) {
            Log.w("pbdev", "SuperTabActivity：onPause");
        }
        PhoneBookUtils.inPhonebook = false;
        NotificationHelper.enabled = true;
        PhoneBookUtils.lastTimeMillis = System.currentTimeMillis();
        ProcessStateMonitor.getInstance().setForeground(false);
    }

    public void onResume() {
        super.onResume();
        VoipUtil.performResumeVoipActivity(this, false);
        PhoneBookUtils.inPhonebook = true;
        NotificationHelper.enabled = false;
        ProcessStateMonitor.getInstance().setForeground(true);
        VoipStatusBarManager.getInstance().showForContext(this);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            Log.w("pbdev", "SuperTabActivity:onStop");
        }
        // onResume sets this shared flag to true and onPause sets it to false. Upkeep therefore
        // runs only if no resume has followed the last pause.
        if (!PhoneBookUtils.inPhonebook) {
            runPeriodicTasks();
        }
    }
}
