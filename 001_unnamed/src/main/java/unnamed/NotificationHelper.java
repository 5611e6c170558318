package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * Posts and clears the app's status-bar notifications by id. The flags say whether the app is in
 * front: a tab screen clears {@link #enabled} while shown, any screen clears {@link #sAppPaused}
 * while resumed; pop-up notifications are for when it is not.
 */
public class NotificationHelper {

    private static final String TAG = "NotificationHelper";
    private static final String CHANNEL_ID = "pb_default";

    /** Cleared while a tab screen of the app is in front. */
    public static boolean enabled = true;
    /** Cleared while any screen of the app is resumed. */
    public static boolean sAppPaused = true;
    /** Cleared while the camera screen is in front. */
    public static boolean notifyEnabled = true;
    /** Set when a call screen goes to the background. */
    public static boolean voipScreenPaused = false;

    /** True while the app is in front, so a notification would only repeat what the screen shows. */
    public static boolean isNotifyDisabled() {
        return !enabled || !sAppPaused || !notifyEnabled;
    }

    public static boolean canNotify() {
        return !isNotifyDisabled();
    }

    private static NotificationManager manager() {
        NotificationManager nm = (NotificationManager) PhoneBookUtils.APPLICATION_CONTEXT
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    PhoneBookUtils.APPLICATION_CONTEXT.getApplicationInfo().loadLabel(
                            PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return nm;
    }

    /**
     * Builds and posts one notification; a smallIcon of 0 or less takes the app icon. Returns the
     * posted notification, or null when posting failed.
     */
    private static Notification post(int id, int smallIcon, Bitmap largeIcon, String title, String ticker,
            String content, PendingIntent pendingIntent, boolean ongoing, boolean autoCancel, boolean sound,
            boolean vibrate) {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(smallIcon > 0 ? smallIcon : context.getApplicationInfo().icon);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setTicker(ticker);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(ongoing);
        builder.setAutoCancel(autoCancel);
        builder.setWhen(System.currentTimeMillis());
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        Notification notification = builder.build();
        try {
            manager().notify(id, notification);
        } catch (Exception e) {
            Log.w(TAG, "notify ", id, e);
            return null;
        }
        return notification;
    }

    public static Notification createNotification(int id, Bitmap largeIcon, String title, String ticker,
            String content, PendingIntent pendingIntent, boolean ongoing, boolean autoCancel, boolean sound) {
        return post(id, 0, largeIcon, title, ticker, content, pendingIntent, ongoing, autoCancel, sound, false);
    }

    /** Returns the posted notification, or null when posting failed. */
    public static Notification showNotification(int id, Bitmap largeIcon, String title, String ticker, String content,
            PendingIntent pendingIntent, boolean ongoing, boolean autoCancel, boolean sound) {
        return post(id, 0, largeIcon, title, ticker, content, pendingIntent, ongoing, autoCancel, sound, false);
    }

    /** A quiet ongoing notification, e.g. a download's progress text. */
    public static void showNotification(int id, int smallIcon, String title, String content) {
        post(id, smallIcon, null, title, title, content, null, true, false, false, false);
    }

    public static void showNotification(int id, int smallIcon, Bitmap largeIcon, String title, String ticker,
            String content, Intent intent, PendingIntent pendingIntent, boolean autoCancel, boolean ongoing) {
        show(id, smallIcon, largeIcon, title, ticker, content, intent, pendingIntent, autoCancel, ongoing);
    }

    /** The summary of unread messages: posted without vibration. */
    public static void showSummaryNotification(int id, int smallIcon, Bitmap largeIcon, boolean sound, String title,
            String content, String ticker, PendingIntent pendingIntent, boolean ongoing, boolean autoCancel) {
        post(id, smallIcon, largeIcon, title, ticker, content, pendingIntent, ongoing, autoCancel, sound, false);
    }

    /** The quiet ongoing notification of a service kept in the foreground: the app's name only. */
    public static Notification createServiceNotification() {
        manager();
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        return new NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(getNotificationIcon())
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setOngoing(true).build();
    }

    public static int getNotificationIcon() {
        return PhoneBookUtils.APPLICATION_CONTEXT.getApplicationInfo().icon;
    }

    /** Missed-call and message notifications are shown as heads-up ones. */
    public static int getNotificationPriority(int id) {
        return NotificationCompat.PRIORITY_HIGH;
    }

    public static void showNotification(int id, int smallIcon, Bitmap largeIcon, String title, String ticker,
            String content, PendingIntent pendingIntent, boolean autoCancel, boolean ongoing, boolean sound,
            boolean vibrate) {
        post(id, smallIcon, largeIcon, title, ticker, content, pendingIntent, ongoing, autoCancel, sound, vibrate);
    }

    public static void showNotification(int id, int smallIcon, Bitmap largeIcon, String title, String ticker,
            String content, PendingIntent pendingIntent, boolean autoCancel, boolean ongoing, boolean sound,
            boolean vibrate, boolean onlyWhenAway) {
        if (onlyWhenAway && isNotifyDisabled()) {
            return;
        }
        post(id, smallIcon, largeIcon, title, ticker, content, pendingIntent, ongoing, autoCancel, sound, vibrate);
    }

    public static void showNotification(int id, int smallIcon, Bitmap largeIcon, boolean sound, String title,
            String content, String ticker, PendingIntent pendingIntent, boolean ongoing, boolean autoCancel,
            boolean vibrate, boolean onlyWhenAway) {
        if (onlyWhenAway && isNotifyDisabled()) {
            return;
        }
        post(id, smallIcon, largeIcon, title, ticker, content, pendingIntent, ongoing, autoCancel, sound, vibrate);
    }

    /** The intent stands in for a missing pending intent and opens its screen. */
    public static void show(int id, int smallIcon, Bitmap largeIcon, String title, String ticker, String content,
            Intent intent, PendingIntent pendingIntent, boolean autoCancel, boolean ongoing) {
        if (pendingIntent == null && intent != null) {
            pendingIntent = PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        post(id, smallIcon, largeIcon, title, ticker, content, pendingIntent, ongoing, autoCancel, true, true);
    }

    /** Posts an already built notification again with a new title and text. */
    public static void updateNotificationTitle(int id, Notification notification, String title, String content) {
        if (notification == null) {
            return;
        }
        Notification.Builder builder = Notification.Builder.recoverBuilder(PhoneBookUtils.APPLICATION_CONTEXT,
                notification);
        builder.setContentTitle(title);
        builder.setContentText(content);
        try {
            manager().notify(id, builder.build());
        } catch (Exception e) {
            Log.w(TAG, "update ", id, e);
        }
    }

    public static void cancelNotification(int id) {
        manager().cancel(id);
    }

    public static void cancel(int id) {
        cancelNotification(id);
    }
}
