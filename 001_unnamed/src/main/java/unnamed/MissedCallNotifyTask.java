/*
 * Shows the missed-call notification for one entry once its avatar has loaded, using the default
 * head image when no bitmap came back, and only if the callback's mode still matches the service's
 * current mode.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.calllog.model.MissedCallsNotifyService;
import com.tencent.pb.common.util.Log;

class MissedCallNotifyTask implements Runnable {
    final BitmapDrawable drawable;
    final BitmapLoadCallback info;

    MissedCallNotifyTask(BitmapLoadCallback bitmapLoadCallback, BitmapDrawable bitmapDrawable) {
        this.info = bitmapLoadCallback;
        this.drawable = bitmapDrawable;
    }

    public void run() {
        Bitmap bitmap;
        if (this.drawable != null) {
            bitmap = this.drawable.getBitmap();
        } else {
            bitmap = null;
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(this.info.service.getResources(), R.drawable.call_logs_headimg);
        }
        Log.d("yhh", "MissedCallsNotifyService:processMissedCalls:gotHead for:" + this.info.key);
        // Picks the code passed to showMissedCallNotification: 263 for plain entries, 271 when
        // roomInfo is set, and 276 whenever forceRefresh overrides both.
        int i = this.info.target.roomInfo == null ? 263 : 271;
        if (this.info.forceRefresh) {
            i = 276;
        }
        // Skip the notification if a newer round of processing has started meanwhile
        if (this.info.mode == MissedCallsNotifyService.getCurrentMode()) {
            MissedCallsNotifyService.showMissedCallNotification(this.info.service, this.info.key, this.info.label, null, bitmap, i, this.info.forceRefresh);
        }
    }
}
