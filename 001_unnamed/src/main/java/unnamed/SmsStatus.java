package unnamed;

import android.provider.Telephony;

/**
 * Delivery status of an SMS as the sms table keeps it.
 */
public class SmsStatus {

    /** No status report yet. */
    public static int getDefaultStatus() {
        return Telephony.TextBasedSmsColumns.STATUS_NONE;
    }
}
