/*
 * Shows a long toast (duration 1 is Toast.LENGTH_LONG) with the host's text for the given MMS URI.
 * If getToastText throws MmsException, the error is logged and no toast appears.
 */
package unnamed;

import android.net.Uri;
import android.widget.Toast;

import com.google.android.mms.MmsException;
import com.tencent.pb.common.util.Log;

class MmsDownloadToastTask implements Runnable{
    final ToastHost manager;
    final Uri uri;

    MmsDownloadToastTask(ToastHost downloadManager, Uri uri) {
        this.manager = downloadManager;
        this.uri=uri;
    }

    public void run() {
        try {
            Toast.makeText(manager.mContext, manager.getToastText(uri), 1).show();
        } catch (MmsException e) {
            Log.w("DownloadManager", e.getMessage(), e);
        }
    }
}
