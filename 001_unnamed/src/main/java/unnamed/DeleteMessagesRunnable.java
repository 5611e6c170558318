/*
 * Deletes the rows matching a selection from a content URI through the owner's content resolver,
 * then logs how many rows went. Any failure is logged as a warning and not rethrown.
 */
package unnamed;

import android.net.Uri;

import com.google.android.mms.util.SqliteWrapper;
import com.tencent.pb.common.util.Log;

class DeleteMessagesRunnable
    implements Runnable
{

    public void run()
    {
        try
        {
            // The selection and its arguments go to the delete call as given. The returned count
            // is the number of rows removed.
            int i = SqliteWrapper.delete(owner.mContext, owner.mContext.getContentResolver(), uri, selection, selectionArgs);
            Log.d("log", (new StringBuilder("count=")).append(i).toString());
            return;
        }
        catch (Throwable throwable)
        {
            // Because the catch is for Throwable, errors as well as exceptions end the run with
            // only a log entry.
            Log.w("log", throwable);
        }
        return;
    }

    final MmsComposer owner;
    final String selection;
    final String selectionArgs[];
    final Uri uri;

    DeleteMessagesRunnable(MmsComposer mmscomposer, Uri uri1, String s, String as[])
    {
        owner = mmscomposer;
        uri = uri1;
        selection = s;
        selectionArgs = as;
    }
}
