package unnamed;

import android.app.Notification;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.calllog.controller.CalllogNotifyController;
import com.tencent.wecall.voip.controller.VoipMainActivity;
import com.tencent.wecall.voip.video.VideoStatusManager;

import java.lang.ref.WeakReference;

/**
 * OnCallHelper of a one-to-one call: once a second the talk time (from VoipMainEngine's talk
 * start mark) goes to the call screen's prompt, and, while the call screen is not visible, into
 * the ongoing-call notification ("name: 01:05"). The screen is held weakly.
 */
class ContactOnCallHelper extends Handler implements OnCallHelper {
    private static final String TAG = "OnCallHelper";
    private static final int MSG_TICK = 1000;

    private final WeakReference<CallScreen> fragmentRef;
    private final String photoKey;
    private String contactName;
    private Bitmap avatar;
    private boolean running = false;
    private long elapsedMillis = 0;
    private Notification notification;
    private long lastNotifyTime = 0;

    ContactOnCallHelper(CallScreen fragment, String photoKey) {
        this.fragmentRef = new WeakReference<CallScreen>(fragment);
        this.photoKey = photoKey;
        this.contactName = fragment.getContactName();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_TICK) {
            removeMessages(MSG_TICK);
            sendEmptyMessageDelayed(MSG_TICK, 1000);
            onTick();
            elapsedMillis += 1000;
        }
    }

    private void onTick() {
        long mark = VoipMainEngine.getInstance().getCallDuration();
        String text = "";
        if (mark > 0L) {
            text = PhoneBookUtils.formatDuration((int) ((SystemClock.uptimeMillis() - mark) / 1000));
        }
        CallScreen fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.setPromptText(text);
        }
        updateNotification(fragment, text);
    }

    @Override
    public void init() {
        if (notification != null || CalllogNotifyController.getInstance().isNotifyShown()) {
            CalllogNotifyController.getInstance().cancelVoipNotification();
            CalllogNotifyController.getInstance().setNotifyShown(false);
        }
        notification = null;
    }

    @Override
    public void setContactName(String name) {
        this.contactName = name;
    }

    @Override
    public void setAvatar(Bitmap bitmap) {
        this.avatar = bitmap;
    }

    @Override
    public long getStartTime() {
        return elapsedMillis;
    }

    @Override
    public void setStartTime(long startTime) {
        if (!running) {
            Log.d(TAG, "startCallingTimer");
            running = true;
            elapsedMillis = startTime;
        }
        sendEmptyMessage(MSG_TICK);
    }

    @Override
    public void suspendTimer() {
        Log.i(TAG, "suspendCallingTimer");
        removeMessages(MSG_TICK);
    }

    @Override
    public void resumeTimer() {
        Log.i(TAG, "resumeCallingTimer");
        sendEmptyMessage(MSG_TICK);
    }

    @Override
    public void stopTimer() {
        Log.i(TAG, "stopCallingTimer");
        removeMessages(MSG_TICK);
        running = false;
    }

    private void updateNotification(CallScreen fragment, String time) {
        String top = PhoneBookUtils.getTopActivityName();
        View content = fragment != null ? fragment.getContentView() : null;
        if ((content != null && content.getWindowVisibility() == View.VISIBLE)
                || VoipMainActivity.class.getName().equals(top)) {
            init();
            return;
        }
        if (!PhoneBookUtils.isScreenOn()) {
            return;
        }
        Resources res = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
        String name = fragment != null ? fragment.getContactName() : contactName;
        int strId = 2131429153;
        if (VideoStatusManager.getInstance().isBothVideoOn()) {
            strId = 2131429151;
        } else if (VideoStatusManager.getInstance().isAnyVideoOn()) {
            strId = 2131429152;
        }
        String text = res.getString(strId, name == null ? "" : name, time);
        String ticker = res.getString(2131429160);
        try {
            if (notification != null && lastNotifyTime >= System.currentTimeMillis() - 300000) {
                CalllogNotifyController.getInstance().showNotificationWithMode(notification, ticker, text, false);
            } else {
                lastNotifyTime = System.currentTimeMillis();
                Bitmap bitmap = avatar;
                if (bitmap == null) {
                    BitmapDrawable drawable = HeadImageLoader.getInstance().loadImage(photoKey, false, false, null);
                    bitmap = drawable != null ? drawable.getBitmap() : null;
                }
                notification = CalllogNotifyController.getInstance().createNotification(bitmap, ticker, text);
            }
        } catch (Exception e) {
            Log.w(TAG, "showCallingTimeNotify: ", text, " err: ", e);
            notification = null;
        }
    }
}
