/*
 * Stand-in for the AOSP Mms app's com.android.mms.util.DownloadManager (not in android-all): it
 * records the download state of a notified MMS in the message's st column.
 */
package com.android.mms.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public class DownloadManager {
    public static final int STATE_UNSTARTED = 128;
    public static final int STATE_DOWNLOADING = 129;
    public static final int STATE_TRANSIENT_FAILURE = 130;
    public static final int STATE_PERMANENT_FAILURE = 135;

    private static DownloadManager instance;
    private final Context context;

    private DownloadManager(Context context) {
        this.context = context;
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager(com.tencent.pb.common.util.PhoneBookUtils.APPLICATION_CONTEXT);
        }
        return instance;
    }

    public void markState(Uri uri, int state) {
        ContentValues values = new ContentValues(1);
        values.put("st", state);
        context.getContentResolver().update(uri, values, null, null);
    }
}
