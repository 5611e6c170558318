/*
 * Deletes content-provider rows that match a selection, using the composer's context, and logs how
 * many rows were removed.
 */
package unnamed;

import android.net.Uri;

import com.google.android.mms.util.SqliteWrapper;
import com.tencent.pb.common.util.Log;

class SmsDeleteTask implements Runnable {
	final MmsComposer composer;
    final String selection;
    final Uri uri;
    final String[] selectionArgs;

    SmsDeleteTask(final MmsComposer composer, final Uri uri, final String selection, final String[] selectionArgs) {
    	this.composer = composer;
        this.uri = uri;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }
    
    @Override
    public void run() {
        // Any failure, including runtime errors, is logged as a warning and swallowed, so the
        // caller gets no signal of it.
        try {
            int count = SqliteWrapper.delete(composer.mContext, composer.mContext.getContentResolver(),
                    uri, selection, selectionArgs);
            Log.d("log", "count=" + count);
        } catch (Throwable e) {
            Log.w("log", e);
        }
    }
}
