package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.util.PhoneBookUtils;

class NotifyPostRunnable
    implements Runnable
{
    final NotifyIconCallback callback;
    final BitmapDrawable drawable;

    NotifyPostRunnable(NotifyIconCallback callback, BitmapDrawable drawable) {
        this.callback = callback;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        BitmapDrawable avatarDrawable =  drawable;
        Bitmap avatarBitmap = avatarDrawable != null ? avatarDrawable.getBitmap() : null;
        NotificationHelper.showNotification(257,
                PhoneBookUtils.getSDKVersion() < 11 ? R.drawable.ic_stat_notify_sms
                        : R.drawable.ic_stat_notify_sms_h,
                avatarBitmap, callback.title,
                callback.contentBuilder.toString(),
                callback.titleBuilder.toString(),
                callback.intent, callback.pendingIntent, true, false);
    }
}
