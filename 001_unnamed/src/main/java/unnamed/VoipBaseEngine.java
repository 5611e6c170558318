/*
 * Base for a VoIP engine that ties call UI activities to ringing, a calling-time notification and
 * event-center topics. attachActivity stores the activity and registers topics. detachActivity
 * cancels the notification, unregisters the topics and clears the activity, so the two calls are
 * meant to be paired. scheduleCallingTimeNotification posts message 258 to a main-looper handler,
 * whose handleMessage calls showCallingTimeNotification 300 ms later. Subclasses supply the avatar
 * URL, notification text, call-state checks and extra topics through the abstract methods and
 * getTopics, while the static ring helpers forward to the engine from VoipEngineHolder.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.system.ScreenReceiver;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.calllog.controller.CalllogNotifyController;

import java.util.Arrays;

public abstract class VoipBaseEngine extends VoipState implements Handler.Callback, EventListener2 {
    public static int notifyIntervalMs = 45000;
    protected Activity activity = null;
    protected Intent intent = null;
    private static final String[] EMPTY_TOPICS = new String[0];
    /**
     * Static, so every instance shares it: registerEvents replaces it, unregisterEvents sets it to
     * null, and before any registration it holds one preset topic.
     */
    private static String[] eventTopics = {"TOPIC_RECORD_GUILD_ERROR"};
    private Notification notification = null;
    /**
     * Set only when the notification is rebuilt, never on an update. For example, if it is shown
     * at time t and updated at t+200 s, it is rebuilt on the first call after t+300 s.
     */
    private long lastNotifyTime = 0;
    protected Handler mHandler = null;

    protected VoipBaseEngine() {
        intent = new Intent();
        // Bound to the main looper with this as the callback, so handleMessage and the
        // notification work it starts run on the main thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    protected abstract String getAvatarUrl();

    protected abstract String getNotifyContent();

    public abstract boolean isCallActive();

    public abstract boolean isCallTimeHidden();

    public static boolean isRinging2() {
        boolean ret = VoipEngineHolder.getVoipEngine().isRinging();
        Log.d("VoipBaseEngine", "isRing", Boolean.valueOf(ret));
        return ret;
    }

    /**
     * The flag is inverted before forwarding: recvOnly true passes false to the engine's
     * startRing.
     */
    public static void startRing(boolean recvOnly) {
        Log.d("VoipBaseEngine", "startRing", Boolean.valueOf(recvOnly));
        VoipEngineHolder.getVoipEngine().startRing(!recvOnly);
    }

    public static void stopRing() {
        // Any exception while stopping is logged and swallowed, so callers never see one here.
        try {
            VoipEngineHolder.getVoipEngine().stopRing();
            Log.w("VoipBaseEngine", "stopRing");
        } catch (Exception e) {
            Log.w("VoipBaseEngine", "stopRing ", e);
        }
    }

    public static void resetRing() {
        VoipEngineHolder.getVoipEngine().resetRing();
    }

    /**
     * Copies the extras of source into extend. When source is null, source has no extras, or
     * extend is null, nothing is merged and the case is only logged.
     */
    public static void mergeIntent(Intent source, Intent extend) {
        if (source == null || source.getExtras() == null || extend == null) {
            Log.w("VoipBaseEngine", "mergeIntent", source, extend);
        } else {
            extend.putExtras(source);
        }
    }

    public void attachActivity(Activity who) {
        this.activity = who;
        if (this.activity instanceof ShakeOwner) {
            attachShakeOwner((ShakeOwner) this.activity);
        }
        PhoneBookUtils.getEventCenter().sendEvent("EVENT_VOIP_UI_LIFECYCLE", 1024, 0, 0, null);
        registerEvents();
    }

    /**
     * Setting notification to null makes the next showCallingTimeNotification build a new
     * notification instead of updating the old one.
     */
    public void cancelCallingTimeNotification() {
        CalllogNotifyController.getInstance().cancelCallingNotification(true);
        this.notification = null;
    }

    /**
     * Defers the display by 300 ms using message 258. The number travels in msg.obj, and
     * handleMessage ignores the message unless obj is a String.
     */
    public void scheduleCallingTimeNotification(String displayNumber) {
        Message msg = this.mHandler.obtainMessage();
        msg.what = 258;
        msg.obj = displayNumber;
        this.mHandler.sendMessageDelayed(msg, 300);
    }

    /**
     * Returns true only after a notification was shown or updated. It needs a non-blank number,
     * the screen off, an active call whose time is not hidden, and either a pending call or
     * notifications disabled. Otherwise it logs the flags and returns false.
     */
    protected boolean showCallingTimeNotification(String displayNumber) {
        boolean active = false;
        boolean disabled = NotificationHelper.isNotifyDisabled();
        boolean blank = StringUtils.isEmpty(displayNumber);
        boolean screenOn = ScreenReceiver.isScreenOn();
        if ((PendingCallCache.getInstance().hasPendingCall || disabled) && !blank && !screenOn && isCallActive() && !isCallTimeHidden()) {
            active = true;
        }
        if (!active) {
            Log.v("VoipBaseEngine", "showOrUpdateCallingTimeNotification", Boolean.valueOf(disabled), Boolean.valueOf(blank), Boolean.valueOf(screenOn), Boolean.valueOf(isCallActive()));
            return false;
        }
        Bitmap bmp = null;
        PhoneBookUtils.APPLICATION_CONTEXT.getResources();
        String text = ResUtils.getString(2131427403);
        try {
            // A notification older than five minutes is rebuilt instead of updated
            if (this.notification == null || this.lastNotifyTime < System.currentTimeMillis() - 300000) {
                this.lastNotifyTime = System.currentTimeMillis();
                try {
                    String avatarUrl = getAvatarUrl();
                    // If the avatar can't be loaded or loading throws, a bundled resource bitmap
                    // is used instead.
                    BitmapDrawable drawable = HeadImageLoader.getInstance().loadImageWithOptions(avatarUrl, false, false, true, null);
                    if (drawable != null) {
                        bmp = drawable.getBitmap();
                    } else {
                        bmp = ImageUtils.getBitmapFromResource(2130837857);
                    }
                    Log.d("VoipBaseEngine", "showOrUpdateCallingTimeNotification before", Integer.valueOf(bmp.getWidth()), Integer.valueOf(bmp.getHeight()));
                    // An avatar whose shorter side is under 160 px is scaled with 160 as the
                    // target. For example, a 120x200 bitmap is scaled, while a 160x300 one is kept
                    // as is.
                    if (Math.min(bmp.getWidth(), bmp.getHeight()) < 160) {
                        bmp = ImageUtils.scaleBitamp(bmp, 160.0f);
                    }
                    Log.d("VoipBaseEngine", "showOrUpdateCallingTimeNotification after", Integer.valueOf(bmp.getWidth()), Integer.valueOf(bmp.getHeight()));
                    if (bmp == null) {
                        bmp = ImageUtils.getBitmapFromResource(2130837857);
                    }
                } catch (Exception e) {
                    bmp = ImageUtils.getBitmapFromResource(2130837857);
                } catch (Throwable th) {
                    if (bmp == null) {
                        ImageUtils.getBitmapFromResource(2130837857);
                    }
                    throw th;
                }
                this.notification = CalllogNotifyController.getInstance().showCallingNotification(bmp, displayNumber, text, getNotifyContent(), true, 268435456);
            } else {
                CalllogNotifyController.getInstance().updateCallingNotification(this.notification, displayNumber, text, true);
            }
            return true;
        } catch (Exception e2) {
            Log.w("VoipBaseEngine", "showCallingTimeNotify: ", displayNumber, " err: ", e2);
            CalllogNotifyController.getInstance().showCallingNotification(null, displayNumber, text, null, true, 268435456);
            this.notification = null;
            return false;
        }
    }

    protected String[] getTopics() {
        return EMPTY_TOPICS;
    }

    /**
     * Because EMPTY_TOPICS is empty, topics ends up as a copy of the subclass topics. For example,
     * getTopics returning {"A","B"} gives capacity 0+2 and topics {"A","B"}, and a null result
     * gives an empty array.
     */
    protected final void registerEvents() {
        String[] appendTopics = getTopics();
        int capacity = EMPTY_TOPICS.length + (appendTopics == null ? 0 : appendTopics.length);
        String[] topics = Arrays.copyOf(EMPTY_TOPICS, capacity);
        if (appendTopics != null && appendTopics.length > 0) {
            System.arraycopy(appendTopics, 0, topics, EMPTY_TOPICS.length, appendTopics.length);
        }
        eventTopics = topics;
        if (eventTopics == null) {
            Log.d("VoipBaseEngine", "registerEvent", "EVENT_TOPICS", "null");
            return;
        }
        Log.d("VoipBaseEngine", "registerEvent", "EVENT_TOPICS", Arrays.asList(eventTopics));
        PhoneBookUtils.getEventCenter().register(this, eventTopics);
    }

    /**
     * Sets the static topic list to null after unregistering, so a second call only logs and
     * returns.
     */
    protected final void unregisterEvents() {
        if (eventTopics == null) {
            Log.d("VoipBaseEngine", "unregisterEvent", "EVENT_TOPICS", "null");
            return;
        }
        Log.d("VoipBaseEngine", "unregisterEvent", "EVENT_TOPICS", Arrays.asList(eventTopics));
        PhoneBookUtils.getEventCenter().unregister(eventTopics, this);
        eventTopics = null;
    }

    /**
     * Detaches the shake owner of the stored activity, not of who. A mismatch between the two is
     * only logged, and the stored activity is cleared either way.
     */
    public void detachActivity(Activity who) {
        if (this.activity instanceof ShakeOwner) {
            detachShakeOwner((ShakeOwner) this.activity);
        }
        if (who != this.activity) {
            Log.w("VoipBaseEngine", StringUtils.buildLogMessage("VoipBaseEngine", "onUIDestroy", "mutative activity"));
        }
        cancelCallingTimeNotification();
        unregisterEvents();
        this.activity = null;
    }

    /**
     * Returning false for any other code lets the Handler fall back to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 258:
                if (!(msg.obj == null || !(msg.obj instanceof String))) {
                    showCallingTimeNotification((String) msg.obj);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Ignores every event; a subclass overrides it to react to its topics.
     */
    @Override
    public void onTPFEvent(String eventTopic, int eventId, int errCode, int errType, Object eventObj) {
    }
}
