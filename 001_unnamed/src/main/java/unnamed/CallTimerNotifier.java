/*
 * Keeps a once-per-second call timer that writes the elapsed talk time to an OnCallFragment and to
 * an ongoing calling notification. setCallTime starts the loop by sending message 1000, and each
 * 1000 re-posts itself a second later. hideCallPanel and onCallEnded stop the loop by removing
 * that message, and onCallEnded also sends 1001, which cancels the notification. The fragment is
 * held weakly, so ticks after it is collected still update the notification using the stored
 * contact name. mNotification together with lastNotifyTime decides whether the shown notification
 * is updated or a new one is posted.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.tencent.pb.common.system.ScreenReceiver;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.wecall.calllog.controller.CalllogNotifyController;
import com.tencent.wecall.voip.controller.VoipMainActivity;
import com.tencent.wecall.voip.video.VideoStatusManager;

import java.lang.ref.WeakReference;

class CallTimerNotifier extends Handler implements CallViewUpdater {

    private static final int MSGCODE_CALL_TIME = 1000;
    private static final int MSGCODE_DONE = 1001;

    private String contactName;
    private String photoKey;

    /**
     * Static, so all instances share it: wall-clock milliseconds at which a notification was last
     * posted anew rather than updated.
     */
    public static long lastNotifyTime = 0;
    private Notification mNotification = null;
    private boolean mIsRunning = false;
    private long elapsedMillis = 0;
    private WeakReference<OnCallFragment> fragmentRef;
    private Bitmap avatar;
    /**
     * Number of notification cancels showCallPanel may still perform; every update that posts or
     * refreshes the notification re-arms it to 2.
     */
    private int remainingRetries = 2;

    public CallTimerNotifier(OnCallFragment fragment, String photoKey) {
        this.fragmentRef = new WeakReference<OnCallFragment>(fragment);
        this.contactName = fragment.getContactName();
        this.photoKey = photoKey;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSGCODE_CALL_TIME:
                // Removing first leaves at most one pending tick, even when setCallTime and
                // onCallStarted both send the message.
                removeMessages(MSGCODE_CALL_TIME);
                sendEmptyMessageDelayed(MSGCODE_CALL_TIME, 1000);
                onTick(elapsedMillis);
                elapsedMillis += 1000;
                break;
            case MSGCODE_DONE:
                onFinish();
                break;
            default:
                break;
        }
    }

    public void onTick(long millisUntilFinished) {
        long totalTalkTime = VoipMainEngine.getInstance().getTotalTalkTime();
        String text;
        if (totalTalkTime > 0L) {
            // The shown time comes from the engine's uptime mark, not from elapsedMillis. For
            // example, uptime 125000 with a mark of 5000 gives 120 seconds, shown as 02:00.
            int duration = (int)(SystemClock.uptimeMillis() - totalTalkTime);
            text = formatDuration(duration / 1000);
        } else {
            // Before the engine has a talk time, the prompt and the notification get an empty time
            // string.
            text = "";
        }

        OnCallFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.setStatePrompt(text);
        }
        updateNotification(text);
    }

    public void onFinish() {
        showCallPanel();
    }

    @Override
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    @Override
    public void setBackgroundBitmap(Bitmap bitmap) {
        this.avatar = bitmap;
    }

    @Override
    public void showCallPanel() {
        // Repeated calls while the call screen is visible stop touching the notification
        // controller after two cancels.
        if (this.remainingRetries > 0) {
            CalllogNotifyController.getInstance().cancelCallingNotification();
            mNotification = null;
            remainingRetries--;
        }
    }

    @Override
    public long getCallTime() {
        return elapsedMillis;
    }

    @Override
    public void setCallTime(long time) {
        // Only the first call seeds elapsedMillis and starts the loop; later calls just resume
        // through onCallStarted and keep the current count.
        if (!mIsRunning) {
            Log.d("jdoe:OnCallHelper", "startCallingTimer");
            mIsRunning = true;
            elapsedMillis = time;
            sendEmptyMessage(MSGCODE_CALL_TIME);
        } else {
            onCallStarted();
        }
    }

    @Override
    public void onCallStarted() {
        Log.i("jdoe:OnCallHelper", "resumeCallingTimer");
        sendEmptyMessage(MSGCODE_CALL_TIME);
        // Resuming ticks and stopping the engine's pause timer go together, mirroring
        // hideCallPanel.
        VoipMainEngine.getInstance().stopPauseTimer();
    }

    @Override
    public void hideCallPanel() {
        Log.i("jdoe:OnCallHelper", "suspendCallingTimer");
        removeMessages(MSGCODE_CALL_TIME);
        VoipMainEngine.getInstance().startPauseTimer();
    }

    @Override
    public void onCallEnded() {
        Log.i("jdoe:OnCallHelper", "stopCallingTimer");
        removeMessages(MSGCODE_CALL_TIME);
        sendEmptyMessage(MSGCODE_DONE);
    }

    private void updateNotification(String text) {
        OnCallFragment fragment = fragmentRef.get();
        if (fragment != null) {
            View contentView = fragment.getContentView();
            String peerUin = PhoneBookUtils.getTopActivityName();
            // The notification is dropped while the call is on screen, that is, when the
            // fragment's window is visible or the top activity is the main call activity or the
            // contact picker.
            if ((contentView != null && contentView.getWindowVisibility() == View.VISIBLE)
                    || (!StringUtils.isEmpty(peerUin)
                            && (peerUin.contentEquals(VoipMainActivity.class.getName())
                            || peerUin.contentEquals(ContactSelectListActivity.class.getName())))) {
                showCallPanel();
                return;
            }
        }
        // With the screen off nothing is posted, and remainingRetries is left as it was.
        if (ScreenReceiver.isScreenOff()) {
            return;
        }
        remainingRetries = 2;
        String name;
        if (fragment != null) {
            name = fragment.getContactName();
        } else {
            name = contactName;
        }
        Resources res = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
        String t = buildNotificationText(res, name, text);
        String tickerText = res.getString(2131429160);
        try {
            // The shown notification is reused for up to five minutes
            if ((mNotification != null) && (lastNotifyTime >= System.currentTimeMillis() - 300000)) {
                CalllogNotifyController.getInstance().updateCallingNotification(mNotification, t, tickerText, null, false);
            } else {
                // Once more than 300000 ms have passed, or no notification is held, a new one is
                // posted with a freshly loaded avatar.
                lastNotifyTime = System.currentTimeMillis();

                Bitmap bitmap = null;
                try {
                    BitmapDrawable drawable = HeadImageLoader.getInstance().loadImage(photoKey, false, false, null);
                    if (drawable != null) {
                        bitmap = drawable.getBitmap();
                    } else {
                        Drawable df = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2130837857);
                        bitmap = ((BitmapDrawable)df).getBitmap();
                    }
                } catch (Exception e) {
                    // falls back to the default avatar below
                } finally {
                    // The finally block makes sure a bitmap exists even when loadImage or the cast
                    // threw.
                    if (bitmap == null) {
                        Drawable df = res.getDrawable(2130837857);
                        bitmap = ((BitmapDrawable)df).getBitmap();
                    }
                }

                mNotification = CalllogNotifyController.getInstance()
                        .showCallingNotification(bitmap, t, tickerText, Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } catch (Exception e) {
            // On any failure a fallback without an avatar is shown and mNotification is cleared,
            // so the next tick posts anew.
            Log.w("jdoe:OnCallHelper", new Object[] { "showCallingTimeNotify: ", t, " err: ", e });
            CalllogNotifyController.getInstance().showFallbackNotification((Bitmap) null, t, tickerText);
            mNotification = null;
        }
    }

    private String buildNotificationText(Resources res, String name, String time) {
        String text = null;
        // A null name or time yields null text, which is what gets passed on to the notification
        // controller.
        if (name != null && time != null) {
            if (res == null) {
                res = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
            }

            int strId = 2131429153;
            // An active video call takes precedence over a pending one; otherwise the plain voice
            // string is used.
            if (VideoStatusManager.getInstance().isInVideoCall()) {
                strId = 2131429151;
            } else if (VideoStatusManager.getInstance().isVideoPending()) {
                strId = 2131429152;
            }

            text = res.getString(strId, name, time);
        }
        return text;
    }

    private String formatDuration(int duration) {
        String result;
        int min = duration / 60;
        int sec = duration % 60;
        // Example: 125 seconds gives 02:05, while 3725 seconds gives min 62, which becomes hrs 1
        // and min 2, shown as 01:02:05.
        if (min < 60) {
            result = String.format("%1$02d:%2$02d", Integer.valueOf(min), Integer.valueOf(sec));
        } else {
            int hrs = min / 60;
            min = min % 60;
            result = String.format("%1$02d:%2$02d:%3$02d", hrs, min, sec);
        }
        return result;
    }
}
