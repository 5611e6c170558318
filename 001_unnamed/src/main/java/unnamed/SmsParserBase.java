package unnamed;

import android.content.Context;

/**
 * A received SMS as its raw PDUs (the intent's "pdus"), and what the receive path asks of it:
 * parse the PDUs, the status of a delivery report, class 0 and replace flags, and the message as
 * a record to store.
 */
public abstract class SmsParserBase {
    protected Context mContext;
    protected Object[] rawPdus;

    protected SmsParserBase() {
    }

    protected SmsParserBase(Context context, Object[] rawPdus) {
        this.mContext = context;
        this.rawPdus = rawPdus;
    }

    public abstract void parsePdus(boolean isCdma, String format);

    public abstract void parseDeliveredPdu(byte[] pdu, String format);

    public abstract int getStatus();

    public abstract byte[] getPdu();

    public abstract boolean isClass0Message();

    public abstract boolean isReplace();

    public abstract SmsMessage2 toSmsRecord();
}
