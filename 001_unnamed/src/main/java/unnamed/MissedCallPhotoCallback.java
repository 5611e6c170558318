/*
 * Image-load callback for one missed-call notification, holding the number, cache entry, title,
 * flag and request id needed to build it. When the photo arrives it posts a PhotoLoadedTask to
 * MissedCallsNotifyService's handler, so the notification is built on that handler's thread, and a
 * null drawable is handled there.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.calllog.model.MissedCallsNotifyService;

public class MissedCallPhotoCallback implements ImageLoadCallback {
    final MissedCallsNotifyService service;
    final String number;
    final MissedCallsNotifyService.MissedCallCache.MissedCallEntry contactInfo;
    final boolean flag;
    final int requestId;
    final String displayName;

    public MissedCallPhotoCallback(MissedCallsNotifyService value, String number, MissedCallsNotifyService.MissedCallCache.MissedCallEntry contactInfo, boolean flag, int requestId, String title) {
        this.service = value;
        this.number = number;
        this.contactInfo = contactInfo;
        this.flag = flag;
        this.requestId = requestId;
        this.displayName = title;
    }

    public void onCallBack(Object bitmapReference, BitmapDrawable bitmap) {
        MissedCallsNotifyService.mHandler.post(new PhotoLoadedTask(this, bitmap));
    }
}
