/*
 * Runs start-intent actions from other components and keeps a static running flag that isRunning
 * reports. onCreate puts the service in the foreground through ForegroundServiceHelper and then
 * sets the flag. onStartCommand reads the action and passes it to handleAction inside a catch-all,
 * so a failing action is only logged. The two call windows are built on first open, reused after
 * that, and closed again from onDestroy. The loop-dialer notification holds a PendingIntent back
 * to this same service with the stop action, so tapping it re-enters onStartCommand and reaches
 * handleAction.
 */
package com.tencent.pb.launch;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.tencent.pb.R;
import com.tencent.pb.calllog.model.LoopDialerStateManager;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.PushService;

import unnamed.CustomCallOutWindow;
import unnamed.CustomCallWindow;
import unnamed.ForegroundServiceHelper;
import unnamed.IdleNotifyController;
import unnamed.MsgScreenDisplayManager;

/**
 * The main process's long-running service. It keeps the process up (foreground) and runs the
 * work other components hand it by action: the caller-info windows over the in-call screen, the
 * new-message window on the lock screen, the VoIP idle notification click, the "restore default
 * SMS app" notification click and the loop dialer's stop notification. A push tick makes sure the
 * push service runs.
 */
public class CoreService extends Service {
    private static final String TAG = "CoreService";

    /**
     * handleAction matches these action strings with equals, one branch each; an action that
     * matches none is only logged as unknown.
     */
    public static final String ACTION_PUSH_TICK = "com.tencent.pb.action_push_tick";
    public static final String ACTION_OPEN_CUSTOM_CALL_WINDOW = "action_open_customcall_window";
    public static final String ACTION_OPEN_CUSTOM_OUTCALL_WINDOW = "action_open_custom_outcall_window";
    public static final String ACTION_CLOSE_CUSTOM_CALL_WINDOW = "action_close_customcall_window";
    public static final String ACTION_CLOSE_CUSTOM_OUTCALL_WINDOW = "action_close_custom_outcall_window";
    public static final String ACTION_SHOW_SCREEN_MSG = "com.tencent.pb.action_show_screen_msg";
    public static final String ACTION_REMOVE_SCREEN_MSG = "com.tencent.pb.action_remove_screen_msg";
    public static final String ACTION_VOIP_IDLE_NOTI_CLICK = "action_voip_idle_noti_click";
    public static final String ACTION_RESET_DEFAULT_SMS = "reset_default_sms";
    public static final String ACTION_SHOW_STOP_LOOP_DIALER = "com.tencent.pb.calllog.model.action_show_stop_loop_dialer";
    public static final String ACTION_STOP_LOOP_DIALER = "com.tencent.pb.calllog.model.action_stop_loop_dialer";

    /**
     * This is both the notification id and the PendingIntent request code, so show and cancel
     * address the same single notification.
     */
    private static final int NOTIFICATION_ID_LOOP_DIALER = 279;

    /**
     * It is static and set only in onCreate and onDestroy, so it tells whether an instance of this
     * service exists in the current process.
     */
    private static boolean running = false;

    /**
     * Each window is null until its first open action and is then kept for reuse, which is why
     * every close path checks for null first.
     */
    private CustomCallWindow callWindow;
    private CustomCallOutWindow callOutWindow;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is driven only through startService intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service goes to the foreground before the running flag is raised, so isRunning turns
        // true only after that call has returned.
        ForegroundServiceHelper.setForeground(this, true);
        running = true;
        Log.d(TAG, "started");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system delivers when it restarts a sticky service, gives a null
        // action, and nothing is dispatched.
        String action = intent == null ? null : intent.getAction();
        Log.d(TAG, "onStartCommand ", action);
        if (action != null) {
            // Any Throwable from a single action is logged and swallowed, so one bad extra or
            // window error does not crash the service.
            try {
                handleAction(action, intent);
            } catch (Throwable t) {
                Log.w(TAG, "handle ", action, t);
            }
        }
        // Asks the system to recreate the service after it is killed; the restart arrives with a
        // null intent, which the null check above handles.
        return START_STICKY;
    }

    private void handleAction(String action, Intent intent) {
        if (ACTION_PUSH_TICK.equals(action)) {
            startService(new Intent(this, PushService.class));
        } else if (ACTION_OPEN_CUSTOM_CALL_WINDOW.equals(action)) {
            openCallWindow(intent);
        } else if (ACTION_OPEN_CUSTOM_OUTCALL_WINDOW.equals(action)) {
            openCallOutWindow(intent);
        } else if (ACTION_CLOSE_CUSTOM_CALL_WINDOW.equals(action)) {
            // Closing is skipped when the window was never created or is not showing, so a
            // repeated close action does nothing.
            if (callWindow != null && callWindow.isShow()) {
                callWindow.close();
            }
        } else if (ACTION_CLOSE_CUSTOM_OUTCALL_WINDOW.equals(action)) {
            if (callOutWindow != null && callOutWindow.isShow()) {
                callOutWindow.close();
            }
        } else if (ACTION_SHOW_SCREEN_MSG.equals(action)) {
            MsgScreenDisplayManager.getInstance().showMsgScreenWindow(this);
        } else if (ACTION_REMOVE_SCREEN_MSG.equals(action)) {
            MsgScreenDisplayManager.getInstance().dismissMsgScreenWindow();
        } else if (ACTION_VOIP_IDLE_NOTI_CLICK.equals(action)) {
            IdleNotifyController.getInstance().handleNotiIntent(intent);
        } else if (ACTION_RESET_DEFAULT_SMS.equals(action)) {
            PhoneBookUtils.resetDefaultSms();
        } else if (ACTION_SHOW_STOP_LOOP_DIALER.equals(action)) {
            showStopLoopNotification();
        } else if (ACTION_STOP_LOOP_DIALER.equals(action)) {
            // The ongoing notification is removed before the loop is stopped, so the stop path
            // clears the notification first.
            cancelStopLoopNotification();
            LoopDialerStateManager.stopLoop();
        } else {
            Log.w(TAG, "unknown action ", action);
        }
    }

    /** Incoming call: the caller card over the in-call screen, sized by the two height extras. */
    private void openCallWindow(Intent intent) {
        if (callWindow == null) {
            callWindow = new CustomCallWindow(PhoneBookUtils.APPLICATION_CONTEXT);
        }
        // While the window is already showing, a second open action is ignored completely, and the
        // extras it carries are dropped.
        if (callWindow.isShow()) {
            return;
        }
        // A missing extra gives -1 for the SIM slot and 0 for each height percent.
        callWindow.setSimSlot(intent.getIntExtra("incoming_sim", -1));
        callWindow.setDefaultHeightPercent(intent.getIntExtra("custom_call_window_height1", 0));
        callWindow.setHeightPercent(intent.getIntExtra("custom_call_window_height2", 0));
        // setting the number starts the visibility check that shows the window
        callWindow.setPhone(intent.getStringExtra("incoming_number"));
    }

    /** Outgoing call: the callee card. */
    private void openCallOutWindow(Intent intent) {
        if (callOutWindow == null) {
            callOutWindow = new CustomCallOutWindow(PhoneBookUtils.APPLICATION_CONTEXT);
        }
        if (callOutWindow.isShow()) {
            return;
        }
        // The defaults are -1 for the SIM position and 0 for the call type when these extras are
        // absent.
        callOutWindow.setSimSlot(intent.getIntExtra("outgoing_sim_pos", -1));
        callOutWindow.setType(intent.getIntExtra("outgoing_call_type", 0));
        callOutWindow.setPhone(intent.getStringExtra("outgoing_number"));
    }

    private void closeCallWindows() {
        if (callWindow != null && callWindow.isShow()) {
            callWindow.close();
        }
        if (callOutWindow != null && callOutWindow.isShow()) {
            callOutWindow.close();
        }
    }

    /** Ongoing notification while the loop dialer redials; tapping it stops the loop. */
    private void showStopLoopNotification() {
        Intent stop = new Intent(this, CoreService.class);
        stop.setAction(ACTION_STOP_LOOP_DIALER);
        // FLAG_UPDATE_CURRENT reuses any PendingIntent that already matches this request code and
        // replaces its extras rather than creating a second one.
        PendingIntent pending = PendingIntent.getService(this, NOTIFICATION_ID_LOOP_DIALER, stop,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // When no loop number is set, the description string is shown as the text instead.
        String number = LoopDialerStateManager.sLoopPhoneNumber;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(2131165870)
                .setContentTitle(getString(R.string.plugin_loopdialer_top_action))
                .setContentText(number != null ? number : getString(R.string.plugin_loopdialer_top_desc))
                .setOngoing(true)
                .setContentIntent(pending);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notifying again with the same id replaces the existing notification rather than stacking
        // a new one.
        nm.notify(NOTIFICATION_ID_LOOP_DIALER, builder.build());
    }

    private void cancelStopLoopNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancel(NOTIFICATION_ID_LOOP_DIALER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The windows are closed before the flag is cleared, so they are not left on screen
        // without their owning service.
        closeCallWindows();
        running = false;
        Log.d(TAG, "stopped");
    }
}
