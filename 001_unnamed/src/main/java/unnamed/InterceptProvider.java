package unnamed;

import android.net.Uri;

/**
 * Addresses of the app's own message store (intercepted, private and own-type SMS/MMS), served by
 * com.tencent.pb.providers.PbSmsProvider and PbMmsSmsProvider.
 */
public final class InterceptProvider {
    public static final String SMS_AUTHORITY = "com.tencent.pb.providers.sms";
    public static final String MMS_SMS_AUTHORITY = "com.tencent.pb.providers.mms-sms";

    /** SMS rows; paths inbox, sent, draft, outbox, failed, queued, #, status/#, conversations/#. */
    public static final Uri smsUri = Uri.parse("content://" + SMS_AUTHORITY);
    /** The thread-level provider: threadID, canonical-addresses, conversations, pending. */
    public static final Uri mmsSmsUri = Uri.parse("content://" + MMS_SMS_AUTHORITY);
    /** MMS rows; paths inbox, sent, drafts, outbox, #, #/part, #/addr. */
    public static final Uri mmsUri = Uri.withAppendedPath(mmsSmsUri, "mms");
    public static final Uri conversationUri = Uri.withAppendedPath(mmsSmsUri, "conversations");
    public static final Uri pendingMessagesUri = Uri.withAppendedPath(mmsSmsUri, "pending");
    /** Numbers of the private list (address, pb_type). */
    public static final Uri privateListUri = Uri.withAppendedPath(mmsSmsUri, "private_list");

    private InterceptProvider() {
    }
}
