package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * The engine behind one call screen (single talk-room call, special call): it keeps the screen's
 * state in mDataIntent, sends UI events to the screen's fragments (onStateChanged), rings, and
 * while the call runs without its screen in front shows an ongoing notification that brings the
 * screen back.
 */
public abstract class BaseActivityEngine extends ActivityEvents implements EventListener2, Handler.Callback {

    private static final String TAG = "BaseActivityEngine";
    /** The ongoing call notification. */
    public static final int NOTIFY_ID = 262;
    /** A call not talking within this time is closed (message 256 of the engine's handler). */
    public static final long CALL_TIMEOUT = 60000L;
    protected static long closeTimeoutMs = CALL_TIMEOUT;

    protected Activity mActivity;
    protected Intent mDataIntent = new Intent();
    protected final Handler mHandler = new Handler(Looper.getMainLooper(), this);
    private static boolean callActive = false;
    private Notification notification;
    private String notifyText;

    public static String getString(int resId) {
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(resId);
    }

    /** The outgoing call's dialing tone (the 1:1 call's ring player). */
    public static void playRingBack(boolean speakerOn) {
        VoipEngineHolder.getVoipEngine().playRingtoneRes(R.raw.defaultdialing, false);
    }

    public static void stopRing() {
        VoipEngineHolder.getVoipEngine().clearPendingTasks();
    }

    public static boolean isRinging() {
        return VoipEngineHolder.getVoipEngine().isRinging();
    }

    /** Copies the extras of from into to (nothing when from has none). */
    public static void copyIntentExtras(Intent from, Intent to) {
        if (from != null && to != null && from.getExtras() != null) {
            to.putExtras(from);
        }
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        return false;
    }

    /** False when the call should not show its screen (e.g. it runs in another UI). */
    public boolean shouldShowUi() {
        return true;
    }

    /** Whether the engine stays registered once its screen is gone. */
    public boolean shouldKeepAlive() {
        return true;
    }

    /** A UI event for the screen's fragments. */
    public void onStateChanged(int event, int param1, int param2, String text, Object obj) {
        doCallbacks(event, param1, param2, text, obj);
    }

    public static boolean isCallActive() {
        return callActive;
    }

    public static void setCallActive(boolean active) {
        callActive = active;
    }

    /** Whether the screen shows a running call (and so may go to the background). */
    public boolean isCurrentStateOn() {
        return callActive;
    }

    /** True when the activity on top is one the screen opened itself (no notification then). */
    public boolean isIgnoredTopActivity() {
        return false;
    }

    protected String getCustomTitle() {
        return null;
    }

    protected String getNotificationText() {
        return "";
    }

    protected String[] getSubscribedTopics() {
        return new String[] {"TOPIC_RECORD_GUILD_ERROR"};
    }

    /** The screen was created. */
    public void onActivityStarted(Activity activity) {
        mActivity = activity;
        EventCenter eventCenter = PhoneBookUtils.getEventCenter();
        if (eventCenter != null) {
            eventCenter.addListener(this, getSubscribedTopics());
        }
    }

    public void onActivityResume(Activity activity) {
        mActivity = activity;
        onCallNotifyCleared();
    }

    /** The screen left the front while its call runs: the ongoing notification stands in for it. */
    public void onActivityPause(Activity activity) {
        if (isCurrentStateOn() && !isIgnoredTopActivity()) {
            showCallNotify();
        }
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onUiDestroyed(Activity activity) {
        EventCenter eventCenter = PhoneBookUtils.getEventCenter();
        if (eventCenter != null) {
            eventCenter.removeListener(getSubscribedTopics(), this);
        }
        if (mActivity == activity) {
            mActivity = null;
        }
        onCallNotifyCleared();
    }

    /** The screen goes to the back; the call goes on behind the notification. */
    public void minimize() {
        if (mActivity != null) {
            mActivity.moveTaskToBack(true);
        }
        showCallNotify();
    }

    /** The talking screen is laid out: the ringing is over. */
    public static void onTalkingViewReady() {
        stopRing();
    }

    /** New text (e.g. the call time) for the ongoing notification, if it is shown. */
    public void updateNotifyTitle(String text) {
        notifyText = text;
        if (notification != null) {
            NotificationHelper.updateNotificationTitle(NOTIFY_ID, notification, getNotifyTitle(), text);
        }
    }

    public void onCallNotifyCleared() {
        if (notification != null) {
            notification = null;
            NotificationHelper.cancelNotification(NOTIFY_ID);
        }
    }

    private String getNotifyTitle() {
        String title = getCustomTitle();
        return title != null ? title : getString(R.string.app_name);
    }

    private void showCallNotify() {
        Intent intent = mActivity != null ? new Intent(mActivity.getIntent()) : null;
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, NOTIFY_ID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String text = notifyText != null ? notifyText : getNotificationText();
        notification = NotificationHelper.showNotification(NOTIFY_ID, null, getNotifyTitle(), text, text,
                pendingIntent, true, false, false);
    }

    @Override
    public void onTPFEvent(String topic, int what, int arg1, int arg2, Object data) {
        if ("TOPIC_RECORD_GUILD_ERROR".equals(topic)) {
            handleRecordNoAuth(mActivity, what, arg1, arg2, data);
        }
    }

    /**
     * The microphone cannot record (message 32): the record-permission dialog is shown and its
     * button ends the call (onRecordAuthRetry).
     */
    protected void handleRecordNoAuth(final Activity activity, int message, final int arg1, int arg2, final Object obj) {
        Log.d(TAG, "dealRecordNoAuth", message, arg1, arg2, obj);
        if (message != 32 || activity == null || !(obj instanceof CallEvent)) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CallEvent event = (CallEvent) obj;
                PhoneBookUtils.showNoRecordAuthDialog(activity, null, event.title, event.content, event.detail,
                        event.guideType, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onRecordAuthRetry();
                            }
                        }, arg1);
            }
        });
    }

    /** The user chose to end the call because the microphone cannot record. */
    protected void onRecordAuthRetry() {
        setCallActive(false);
        onCallNotifyCleared();
        onStateChanged(4096, 2, 0, null, mDataIntent);
    }
}
