/*
 * Handles DownloadManager completion broadcasts by reading the finished download's row and handing
 * the outcome to the ApkDownloadHelper registered for that download id. Helpers are held only
 * through weak references keyed by id: addHelper registers one, removeHelper drops it, and a
 * broadcast whose helper is missing or already collected is ignored. The helper's callback can
 * claim the status first. Otherwise a successful download supplies its local URI, a failed one
 * opens its remote URI and stops, and any other status stops. The remaining paths start an install
 * from the URI and then report it to the callback through onRetryDownload.
 */
package com.tencent.pb.multi.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.util.LongSparseArray;
import android.widget.Toast;

import com.tencent.pb.common.config.PbPublishConfig;
import com.tencent.pb.common.util.Log;

import java.lang.ref.WeakReference;

import unnamed.ApkDownloadHelper;
import unnamed.ToastUtil;

public class DownCompleteReceiver extends BroadcastReceiver {
    /**
     * The weak references do not keep helpers alive, and a collected helper's entry stays in the
     * array until removeHelper is called for its id.
     */
    private LongSparseArray<WeakReference<ApkDownloadHelper>> helperRefs =
            new LongSparseArray<WeakReference<ApkDownloadHelper>>();
    
    public void removeHelper(long downloadId) {
        helperRefs.remove(downloadId);
    }
    
    /**
     * Registering the same id again replaces the earlier helper.
     */
    public void addHelper(long downloadId, ApkDownloadHelper helper) {
        helperRefs.put(downloadId, new WeakReference<ApkDownloadHelper>(helper));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            Log.w("multi:DownCompleteReceiver", "onReceive null");
            return;
        }
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // A broadcast without the id extra is treated as id 0.
            final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            Log.d("multi:DownCompleteReceiver", "onReceive ACTION_DOWNLOAD_COMPLETE downloadId: ", downloadId);
            final DownloadManager downloadManager =
                    (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor == null) {
                Log.w("multi:DownCompleteReceiver", "onReceive null cursor");
                return;
            }
            final WeakReference<ApkDownloadHelper> weakRef = helperRefs.get(downloadId);
            if (weakRef == null || weakRef.get() == null) {
                Log.d("multi:DownCompleteReceiver", "weakRef null helper");
                return;
            }
            final ApkDownloadHelper helper = weakRef.get();
            final ApkDownloadHelper.DownloadCallback callback = helper.getListener();
            String uriString = null;
            try {
                // If the cursor is empty, uriString stays null and execution still reaches the
                // install call below with a null URI.
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // The failure reason is logged and toasted only when the multi-play config is
                    // enabled, and this does not change the flow below.
                    if (PbPublishConfig.multiPlayConfig.isEnabled()) {
                        String reason = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                        if (DownloadManager.STATUS_FAILED == status) {
                            Log.w("multi:DownCompleteReceiver", "DownloadManager STATUS_FAILED reason: ", reason);
                            ToastUtil.showDebugToast(reason, Toast.LENGTH_SHORT);
                        }
                    }
                    // When the callback handles the status, uriString stays null.
                    if (callback == null || !callback.onDownloadStatusCheck(helper, downloadId, status)) {
                        if (DownloadManager.STATUS_SUCCESSFUL == status) {
                            Log.w("multi:DownCompleteReceiver", "DownloadManager STATUS_SUCCESSFUL");
                            uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        } else if (DownloadManager.STATUS_FAILED == status) {
                            Log.w("multi:DownCompleteReceiver", "DownloadManager STATUS_FAILED");
                            // COLUMN_URI is the download's source URI rather than a local file, so
                            // a failed download opens the original link instead of installing
                            // anything.
                            uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                            MultiActivityListUtil.openDownloadUri(uriString);
                            return;
                        } else {
                            Log.i("multi:DownCompleteReceiver", "DownloadManager status code: ", status);
                            // Statuses other than successful or failed end here without an install
                            // or a retry callback.
                            return;
                        }
                    }
                }
            } catch (Throwable e) {
                // After an exception, uriString keeps whatever value it already had, and the
                // install below still runs.
                Log.w("multi:DownCompleteReceiver", "onReceive cursor getter err: ", e);
            } finally {
                // Runs on every exit from the try, including the early returns for failed and
                // other statuses.
                cursor.close();
            }
            Log.d("multi:DownCompleteReceiver", "onReceive downloadId: ", downloadId, " uriString: ", uriString);
            // This call is reached on success, when the callback claimed the status (uriString
            // null), on an empty cursor, or after a caught exception.
            MultiActivityListUtil.startInstallFromUri(context, downloadId, uriString);
            if (callback != null) {
                // The callback receives the same uriString passed to the install, which may be
                // null.
                callback.onRetryDownload(helper, downloadId, uriString);
            }
        }
    }
}
