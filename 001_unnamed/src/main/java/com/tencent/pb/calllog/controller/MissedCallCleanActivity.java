/*
 * Runs the missed-call clean-up chosen by the intent's "mode" extra and then hands control to a
 * main-looper handler by posting numbered messages. In "clear" mode it reads the start, phone and
 * notsure extras, records whether the screen is locked and broadcasts a badge intent. It then
 * takes one of three paths: a direct notification cancel on older SDKs, a root-plugin cancel with
 * a callback, or resetMissedCallLogFlag, which may open the call log and watch it. "finish" mode
 * brings the home screen forward and closes. A missing intent launches the main screen. Static
 * bridge methods give other classes access to private state and methods, and two static flags are
 * shared by all instances.
 */
package com.tencent.pb.calllog.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.tencent.pb.common.root.RootInjectorEngine;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.CallLogEngine;
import unnamed.CallStateManager;
import unnamed.PhoneStateUtil;
import unnamed.MissedCallCleanHandler;
import com.tencent.pb.calllog.model.MissedCallsNotifyService;
import unnamed.MissedCallObserver;
import unnamed.MissedCallRootCallback;
import unnamed.StringUtils;
import unnamed.TalkRoomController;

public class MissedCallCleanActivity extends Activity {
    /**
     * Shared by every instance and cleared only by resetMissedCallLogFlag's non-observing branch
     * or by setFirstLaunch, so only the first pass through that branch gets the 500 ms delay.
     */
    private static boolean firstLaunch = true;
    /**
     * Set in "clear" mode when the lock screen shows and cleared in dispatchPendingMessage; while
     * it is true, resetMissedCallLogFlag goes straight to dispatchPendingMessage.
     */
    private static boolean screenLocked = false;
    /**
     * Chooses message 0 over 1 when the clear work finishes, and is reset to false once a pending
     * message is dispatched.
     */
    private boolean startExtra = false;
    private MissedCallObserver callLogObserver;
    /**
     * Taken from the "phone" extra and sent once as message 3, then set to null.
     */
    private String phoneNumber = null;
    /**
     * When true, the call-log observer wait drops from 5000 ms to 1000 ms.
     */
    private boolean notSure = false;
    public Handler handler = new MissedCallCleanHandler(this, Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        Log.d("dev", "MissedCallCleanActivity:onCreate");
        Intent localIntent = getIntent();
        this.startExtra = false;
        if (localIntent != null) {
            // If getStringExtra throws, str stays ""; "finish".equals also copes with a null mode.
            String str = "";
            try {
                str = localIntent.getStringExtra("mode");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StringUtils.isSameText("clear", str)) {
                MissedCallsNotifyService.MissedCallCache.needRefresh = false;
                try {
                    // Read inside try, so a failing extra leaves the earlier defaults: false, null
                    // and false.
                    this.startExtra = localIntent.getBooleanExtra("start", false);
                    this.phoneNumber = localIntent.getStringExtra("phone");
                    this.notSure = localIntent.getBooleanExtra("notsure", false);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Stored in the static field so that later dispatch and reset calls see the lock
                // state.
                if (PhoneStateUtil.isLockScreen()) {
                    screenLocked = true;
                    Log.d("dev", "MissedCallCleanActivity:clear:locked screen");
                }
                Log.d("dev", "MissedCallCleanActivity:clear:mIsWhenStart" + this.startExtra);
                clearBadge();
                // Short-circuit means cancelMissedCallsNotify runs only below SDK 2.3. For
                // example, an old device with a successful cancel and start=true posts message 0
                // at once; on newer SDKs the code falls through to the root or non-root path.
                if (!PhoneBookUtils.isSDKVersionMoreOrEqual2_3() && CallLogEngine.cancelMissedCallsNotify()) {
                    this.handler.sendEmptyMessage(this.startExtra ? 0 : 1);
                } else if (RootInjectorEngine.getInstance().isRootPluginEnabled()) {
                    Log.d("dev", "MissedCallCleanActivity:clear:rooted");
                    RootInjectorEngine.getInstance().runHelloTest();
                    // Message 4 is queued one second ahead, before the root cancel request is
                    // issued.
                    this.handler.sendEmptyMessageDelayed(4, 1000);
                    RootInjectorEngine.getInstance().cancelMissedCallNotification(new MissedCallRootCallback(this));
                } else {
                    Log.d("dev", "MissedCallCleanActivity:clear:not rooted");
                    resetMissedCallLogFlag();
                }
            } else if ("finish".equals(str)) {
                // "finish" mode shows the home screen, and the activity closes even if
                // startActivity throws.
                Intent localIntent2 = new Intent("android.intent.action.MAIN");
                localIntent2.addCategory("android.intent.category.HOME");
                try {
                    startActivity(localIntent2);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                finish();
            }
        } else {
            // With no intent there is nothing to clear, so the main screen is opened and this
            // activity ends.
            Log.d("dev", "MissedCallCleanActivity:onCreate startMain");
            launchMainActivity();
            finish();
        }
    }

    /**
     * Catches Throwable, so a failing badge broadcast only logs and onCreate goes on.
     */
    private void clearBadge() {
        try {
            sendBroadcast(MissedCallsNotifyService.MissedCallCache.createBadgeIntent());
        } catch (Throwable localException) {
            Log.w("dev", "clearBadge exception", localException.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("dev", "MissedCallCleanActivity:onDestroy");
    }

    /**
     * Static bridge that lets code outside the class call the private launcher.
     */
    public static void invokeLaunchMain(MissedCallCleanActivity activity) {
        activity.launchMainActivity();
    }

    /**
     * Starts through the application context and skips the start when that context is null. In
     * both cases it calls dispatchPendingMessage afterwards.
     */
    private void launchMainActivity() {
        Log.d("dev", "MissedCallCleanActivity:startMain");
        Intent localIntent = new Intent("android.intent.action.PBTOFRONT");
        localIntent.putExtra("start_by_missed", true);
        localIntent.setFlags(335560704);

        try {
            if (PhoneBookUtils.APPLICATION_CONTEXT != null) {
                PhoneBookUtils.APPLICATION_CONTEXT.startActivity(localIntent);
            }
        } catch (Exception e) {
            Log.w("dev", "MissedCallCleanActivity:startMain", e);
        }

        dispatchPendingMessage();
    }

    /**
     * Same pattern as launchMainActivity, but it targets the home screen. It also dispatches the
     * pending message whether or not the start succeeds.
     */
    private void launchHome() {
        Log.d("dev", "MissedCallCleanActivity:startSelfAutoFinish");
        Intent localIntent = new Intent("android.intent.action.MAIN");
        localIntent.addCategory("android.intent.category.HOME");
        localIntent.addFlags(268435456);

        try {
            if (PhoneBookUtils.APPLICATION_CONTEXT != null) {
                PhoneBookUtils.APPLICATION_CONTEXT.startActivity(localIntent);
            }
        } catch (Exception e) {
            Log.w("dev", "MissedCallCleanActivity:startSelfAutoFinish", e);
        }

        dispatchPendingMessage();
    }

    public static void invokeLaunchHome(MissedCallCleanActivity activity) {
        activity.launchHome();
    }

    /**
     * With no phone number it posts message 2 at once. With a number, for example "123", it posts
     * message 3 carrying "123" after 100 ms and clears the field, so a repeat call sends message 2
     * instead.
     */
    private void dispatchPendingMessage() {
        if (screenLocked) {
            screenLocked = false;
        }

        this.startExtra = false;
        if (TextUtils.isEmpty(this.phoneNumber)) {
            this.handler.sendEmptyMessage(2);
        } else {
            // Hand the pending number over to the handler
            Message message = this.handler.obtainMessage(3);
            message.obj = this.phoneNumber;
            this.handler.sendMessageDelayed(message, 100L);
            this.phoneNumber = null;
        }

    }

    /**
     * Static accessors for helper classes; each setter returns the value it just stored.
     */
    public static MissedCallObserver getCallLogObserver(MissedCallCleanActivity callCleanActivity) {
        return callCleanActivity.callLogObserver;
    }

    public static MissedCallObserver setCallLogObserver(MissedCallCleanActivity callCleanActivity, MissedCallObserver callLogObserver) {
        callCleanActivity.callLogObserver = callLogObserver;
        return callCleanActivity.callLogObserver;
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        MissedCallCleanActivity.firstLaunch = firstLaunch;
    }

    public static boolean getStartExtra(MissedCallCleanActivity callCleanActivity) {
        return callCleanActivity.startExtra;
    }

    public static boolean setStartExtra(MissedCallCleanActivity callCleanActivity, boolean startExtra) {
        callCleanActivity.startExtra = startExtra;
        return callCleanActivity.startExtra;
    }

    public static void invokeResetCallLogFlag(MissedCallCleanActivity activity) {
        activity.resetMissedCallLogFlag();
    }

    /**
     * The call-log path runs only when the screen is unlocked, CallStateManager is enabled and
     * TalkRoomController reports a talk room. Otherwise it dispatches the pending message right
     * away.
     */
    private void resetMissedCallLogFlag() {
        Log.d("dev", "MissedCallCleanActivity:resetMissedCallLogFlag");
        if (!screenLocked && CallStateManager.getInstance().isEnabled() && TalkRoomController.isInTalkRoom()) {
            this.sendBroadcast(new Intent("unbind_system_icon_intent"));
            // 1 when the call log has to be observed before finishing
            int observeCallLog = !PhoneBookUtils.isArmV6() && PhoneBookUtils.getSDKVersion() >= 11 && MissedCallsNotifyService.MissedCallCache.isDialerRunning() ? 0 : 1;
            Intent localIntent = MissedCallsNotifyService.MissedCallCache.createViewCallLogIntent();
            localIntent.setFlags(268451840);
            try {
                startActivity(localIntent);
            } catch (Exception localException) {
                Log.w("dev", "clearSystemMissCall exception" + localException.toString());
            }

            int what;
            // Same choice as in onCreate: message 0 when started with the start extra, otherwise
            // 1.
            if (this.startExtra) {
                what = 0;
            } else {
                what = 1;
            }

            if (observeCallLog != 0) {
                Log.d("dev", "resetMissedCallLogFlag:reg");
                // Watches CallLog.CONTENT_URI and its descendants, and also queues the chosen
                // message as a fallback after 1000 ms (notsure) or 5000 ms.
                this.callLogObserver = new MissedCallObserver(this, this.handler);
                MissedCallObserver.attachHandler(this.callLogObserver, this.handler);
                this.getContentResolver().registerContentObserver(CallLog.CONTENT_URI, true, this.callLogObserver);
                if (this.notSure) {
                    this.handler.sendEmptyMessageDelayed(what, 1000L);
                } else {
                    this.handler.sendEmptyMessageDelayed(what, 5000L);
                }
            } else {
                // Cleared before the delay. For example, the first run waits 500 ms and later runs
                // wait 100 ms, or 50 ms while locked.
                this.startExtra = false;
                if (firstLaunch) {
                    firstLaunch = false;
                    this.handler.sendEmptyMessageDelayed(what, 500L);
                } else if (screenLocked) {
                    this.handler.sendEmptyMessageDelayed(what, 50L);
                } else {
                    this.handler.sendEmptyMessageDelayed(what, 100L);
                }
            }
        } else {
            this.dispatchPendingMessage();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event posts message 2 before default handling.
        this.handler.sendEmptyMessage(2);
        return super.onTouchEvent(event);
    }
}
