package com.tencent.pb.remote.bindsys;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.HashMap;
import java.util.List;

import unnamed.BindSysIcon;

/**
 * The watcher of the system-app binding: a thread that looks at the top task and, when it is a
 * system dialer, contacts or messaging screen (BindSysHelper's jump index map) of a kind the user
 * chose to take over (AnchorView), opens the matching tab of this app instead.
 * setScanInterruptEnabled(until) leaves the system screens alone until that time or until another
 * screen comes on top (the app handed a call to the system dialer); setScanPuased(true) skips the
 * next look.
 */
public abstract class ScanTask extends HandlerThread {
    private static final String LOG_TAG = "tagorewang:ScanTask";
    private static final long LOOP_DELAY_MILLIS = 500;
    private static volatile long interruptUntil = 0;
    private static volatile boolean paused = false;

    private final HashMap<String, Integer> jumpIndexMap = new HashMap<String, Integer>();
    private final TargetActivityInfo topInfo = new TargetActivityInfo();
    private Handler loopHandler;

    public ScanTask() {
        super("ScanTask");
    }

    public static void setScanInterruptEnabled(long untilMillis) {
        interruptUntil = untilMillis;
    }

    public static void setScanPuased(boolean pause) {
        paused = pause;
    }

    /** Whether the subclass is ready to take scan requests. */
    protected abstract boolean hasPrepared();

    /** True: this thread looks at the top task every 500 ms by itself; false: the subclass drives scan(). */
    protected abstract boolean shouldLoopCheck();

    @Override
    protected void onLooperPrepared() {
        BindSysIcon.fillJumpIndexMap(jumpIndexMap);
        if (shouldLoopCheck()) {
            loopHandler = new Handler(getLooper());
            loopHandler.post(new Runnable() {
                public void run() {
                    scan();
                    loopHandler.postDelayed(this, LOOP_DELAY_MILLIS);
                }
            });
        }
    }

    /** Whether the user chose to take over this kind of system screen (1 dialer, 2 contacts, 3 messaging). */
    private static boolean isBound(int jumpIndex) {
        AnchorView anchor = AnchorView.getInstance();
        switch (jumpIndex) {
            case 1:
                return anchor.isDialBound();
            case 2:
                return anchor.isContactBound();
            case 3:
                return anchor.isSmsBound();
            default:
                return false;
        }
    }

    protected void scan() {
        if (paused) {
            paused = false;
            return;
        }
        try {
            ActivityManager am = (ActivityManager) PhoneBookUtils.APPLICATION_CONTEXT
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty()) {
                return;
            }
            TargetActivityInfo top = TargetActivityInfo.parse(PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager(),
                    tasks.get(0), topInfo);
            if (top == null) {
                return;
            }
            Integer jumpIndex = jumpIndexMap.get(new ComponentName(top.packageName, top.name).flattenToShortString());
            if (jumpIndex == null || !isBound(jumpIndex.intValue())) {
                interruptUntil = 0;
                return;
            }
            if (System.currentTimeMillis() < interruptUntil) {
                return;
            }
            Log.d(LOG_TAG, "scan hit ", top.packageName, top.name, jumpIndex);
            BindSysIcon.launchBindSysTab(jumpIndex.intValue());
        } catch (Throwable e) {
            Log.w(LOG_TAG, "scan", e);
        }
    }
}
