/*
 * Holds a notification's title, text builders and intents until an image load finishes. It then
 * posts a NotificationIconTask with the loaded drawable to the main looper, and that task shows
 * the notification.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

final class NotificationIconCallback implements ImageLoadCallback {
    final String title;
    final StringBuilder titleBuilder;
    final StringBuilder contentBuilder;
    final Intent intent;
    final PendingIntent pendingIntent;

    NotificationIconCallback(String str, StringBuilder stringBuilder, StringBuilder stringBuilder2, Intent intent, PendingIntent pendingIntent) {
        this.title = str;
        this.titleBuilder = stringBuilder;
        this.contentBuilder = stringBuilder2;
        this.intent = intent;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void onCallBack(Object obj, BitmapDrawable bitmapDrawable) {
        // The loaded object argument is ignored; a null drawable still posts the task, which then
        // shows the notification without a bitmap.
        new Handler(Looper.getMainLooper()).post(new NotificationIconTask(this, bitmapDrawable));
    }
}
