/*
 * Runnable that shows a message notification for a row. It asks the owner for the notification id
 * of rowId and loads the message_mail drawable as a bitmap. It then wraps the stored intent in an
 * activity PendingIntent and hands everything to NotificationHelper.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.util.PhoneBookUtils;

class ShowNotificationTask implements Runnable {
    final TvGroupEngine owner;
    final long rowId;
    final String title;
    final String text;
    final String ticker;
    final Intent intent;

    ShowNotificationTask(TvGroupEngine groupManager, long rowId, String title, String text, String ticker, Intent intent) {
        this.owner = groupManager;
        this.rowId = rowId;
        this.title = title;
        this.text = text;
        this.ticker = ticker;
        this.intent = intent;
    }

    @Override
    public void run() {
        int notifyId = owner.getNotifyId(rowId);
        Bitmap icon = ((BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(R.drawable.message_mail)).getBitmap();
        // The notification id also serves as the request code, and FLAG_UPDATE_CURRENT makes a
        // repeat for the same id replace the extras of the existing PendingIntent, so one row
        // never yields stale intents.
        PendingIntent result = PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationHelper.showNotification(notifyId, icon, title, text, ticker, result, true, false, true);
    }
}
