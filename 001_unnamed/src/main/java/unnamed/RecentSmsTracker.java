package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.Telephony;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;

/**
 * The MMS transactions waiting for a retry, as rows of the system store's pending-messages table.
 */
public final class RecentSmsTracker {

    private static final RecentSmsTracker INSTANCE = new RecentSmsTracker();

    public static RecentSmsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The message at uri will not be retried any more.
     */
    public void removeUri(Uri uri) {
        long msgId = ContentUris.parseId(uri);
        new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).delete(Telephony.MmsSms.PendingMessages.CONTENT_URI,
                "msg_id=?", new String[]{String.valueOf(msgId)});
    }
}
