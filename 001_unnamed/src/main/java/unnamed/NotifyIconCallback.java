package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps a single-message notification's texts and intents for reposting once the avatar loads. The
 * builders are held by reference and read when reposting.
 */
final class NotifyIconCallback
    implements ImageLoadCallback
{
    final String title;
    final StringBuilder contentBuilder;
    final StringBuilder titleBuilder;
    final Intent intent;
    final PendingIntent pendingIntent;

    NotifyIconCallback(String title, StringBuilder contentBuilder,
            StringBuilder titleBuilder, Intent smsIntent,
            PendingIntent pendingIntent) {
        this.title = title;
        this.contentBuilder = contentBuilder;
        this.titleBuilder = titleBuilder;
        this.intent = smsIntent;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void onCallBack(Object data, BitmapDrawable result) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new NotifyPostRunnable(this, result));
    }
}
