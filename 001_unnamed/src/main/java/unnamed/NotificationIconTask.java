/*
 * Shows a notification on the main thread, using the icon loaded for a NotificationIconCallback
 * together with the texts and intents that callback stored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.util.PhoneBookUtils;

class NotificationIconTask implements Runnable {
    final NotificationIconCallback callback;
    final BitmapDrawable drawable;

    NotificationIconTask(NotificationIconCallback notificationIconCallback, BitmapDrawable bitmapDrawable) {
        this.callback = notificationIconCallback;
        this.drawable = bitmapDrawable;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        if (this.drawable != null) {
            bitmap = this.drawable.getBitmap();
        }
        // The builders are read here, when the notification is shown, not when the callback was
        // created; the small icon resource depends on whether the SDK version is below 11.
        NotificationHelper.show(257, PhoneBookUtils.getSDKVersion() < 11 ? 2130838177 : 2130838184, bitmap, this.callback.title, this.callback.titleBuilder.toString(), this.callback.contentBuilder.toString(), this.callback.intent, this.callback.pendingIntent, true, false);
    }
}
