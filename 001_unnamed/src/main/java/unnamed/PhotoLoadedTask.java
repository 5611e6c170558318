/*
 * Runs on the notification handler after a contact photo load and shows the missed-call
 * notification with that photo. A null drawable or bitmap is replaced by a bitmap decoded from an
 * app resource. The flag passed on depends on whether the cache entry has call info and on the
 * callback's flag, and nothing is shown unless the callback's request id still matches the
 * service's notification id.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.calllog.model.MissedCallsNotifyService;
import com.tencent.pb.common.util.Log;

class PhotoLoadedTask implements Runnable {
    final MissedCallPhotoCallback callback;
    final BitmapDrawable drawable;

    PhotoLoadedTask(MissedCallPhotoCallback thiz, BitmapDrawable drawable) {
        this.callback = thiz;
        this.drawable = drawable;
    }

    public void run() {
        int flag;
        BitmapDrawable d = this.drawable;
        Bitmap b = null;
        if (d != null) {
            b = d.getBitmap();
        }
        if (b == null) {
            b = BitmapFactory.decodeResource(this.callback.service.getResources(), 2131166266);
        }
        Log.d("bjones", "MissedCallsNotifyService:processMissedCalls:gotHead for:" + this.callback.number);
        if (this.callback.contactInfo.callInfo == null) {
            flag = 263;
        } else {
            flag = 271;
        }
        // The callback's flag overrides both values chosen from the call info.
        if (this.callback.flag) {
            flag = 276;
        }
        // Only post if this is still the current notification request.
        if (this.callback.requestId == MissedCallsNotifyService.getNotificationId()) {
            MissedCallsNotifyService.showNotificationFor(this.callback.service, this.callback.number, this.callback.displayName, null, b, flag, this.callback.flag);
        }
    }
}
