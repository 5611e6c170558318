/*
 * Turns raw SMS PDUs into an SmsMessage2 record, trying several decoders for each part. parsePdus
 * decodes every raw part into the pdus array; toSmsRecord then builds column values from the first
 * part, joins the bodies of all parts and converts the values into an SmsMessageRecord.
 * parseDeliveredPdu separately decodes a delivery report that getStatus and isReplace consult. The
 * pdus array, the is3gpp2 flag and hasError are shared state, so parsePdus has to run before
 * toSmsRecord, getPdu, isClass0Message or isReplace give meaningful results.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;

import java.util.ArrayList;

public final class SmsPduParser extends SmsParserBase {

    /**
     * One decoded message per raw part, in arrival order; an entry is null where the decoder chain
     * produced nothing.
     */
    private SmsMessage[] pdus;
    private SmsMessage deliveredMessage;
    /**
     * Set once any part is decoded with format "3gpp2" (in any letter case) and never cleared
     * afterwards; it makes concatUserData strip user data headers through reflection.
     */
    private boolean is3gpp2;

    /**
     * Value written into the dual-SIM column by toContentValues; null when the context-only
     * constructor is used.
     */
    private String smsDbAddedValue = null;
    /**
     * Outcome of the latest decoder attempt in createSmsMessage; parsePdus clears it before its
     * loop.
     */
    private boolean hasError = false;

    public SmsPduParser(Context context) {
        mContext = context;
        hasError = false;
        smsDbAddedValue = null;
        is3gpp2 = false;
    }

    public SmsPduParser(Context context, Object[] rawPdus, String smsDbAddedField) {
        super(context, rawPdus);
        hasError = false;
        smsDbAddedValue = smsDbAddedField;
        is3gpp2 = false;
    }

    /**
     * Each raw entry has to be a byte array, or the cast throws. The isCdma flag is passed to
     * createSmsMessage as use3GPPFirst, so when it is true the platform decoder is tried before
     * the fallbacks. A null rawPdus returns early and leaves pdus as it was.
     */
    @Override
    public void parsePdus(boolean isCdma, String format) {
        if (rawPdus == null) {
            return;
        }

        byte[] pdu1 = null;
        byte[][] byteArrays = new byte[rawPdus.length][];
        for (int i = 0; i < rawPdus.length; i++) {
            pdu1 = (byte[]) rawPdus[i];
            byteArrays[i] = pdu1;
        }

        byte[][] tmpPdusFormatRight = new byte[byteArrays.length][];
        int pdunum = tmpPdusFormatRight.length;
        Log.d("log", "doParser pduCount:" + pdunum, "useCdma:" + isCdma);
        pdus = new SmsMessage[pdunum];
        hasError = false;
        for (int i = 0; i < pdunum; i++) {
            tmpPdusFormatRight[i] = byteArrays[i];
            pdus[i] = createSmsMessage(tmpPdusFormatRight[i], isCdma, format);
        }
    }

    /**
     * Runs a fallback chain: the platform SmsMessage.createFromPdu (only when use3GPPFirst is
     * set), then the GSM, CDMA and format-specific decoders of DualSimManager. A result counts as
     * good only if it has an originating address, and for the platform decoder also a message
     * class; each later step runs only while hasError is still set. The result of the last attempt
     * is returned even when it failed, so the caller may get null or a message without an address.
     */
    private SmsMessage createSmsMessage(byte[] pdu, boolean use3GPPFirst, String format) {
        if (pdu == null) {
            Log.d("log", "getSmsMessage pdu is null");
            return null;
        }

        SmsMessage ret = null;
        Log.d("log", "getSmsMessage pdu len=" + pdu.length);
        // The flag is recorded before decoding so that concatUserData later knows to strip the
        // user data headers.
        if (format != null && format.toLowerCase().equals("3gpp2")) {
            is3gpp2 = true;
        }

        try {
            if (use3GPPFirst) {
                ret = SmsMessage.createFromPdu(pdu);
            }
        } catch (Throwable e) {
            Log.w("log", e);
            ret = null;
            hasError = true;
        }

        // The check sits in its own try, and anything it throws is treated the same as a missing
        // address or class.
        try {
            if (ret == null || ret.getDisplayOriginatingAddress() == null
                    || ret.getMessageClass() == null) {
                hasError = true;
            }
        } catch (Throwable e) {
            Log.w("log", "getSmsMessage e=" + e);
            hasError = true;
        }

        if (hasError) {
            Log.d("log", "createNewSmsMessageFromGSMPdu");
            ret = DualSimManager.createGsmSmsMessage(pdu);
            hasError = ret == null || ret.getDisplayOriginatingAddress() == null;
        }

        if (hasError) {
            Log.d("log", "createNewSmsMessageFromCDMAPdu");
            ret = DualSimManager.createCdmaSmsMessage(pdu);
            hasError = ret == null || ret.getDisplayOriginatingAddress() == null;
        }

        if (hasError && format != null) {
            Log.d("log", "createNewSmsMessageFromPdu by formart");
            ret = DualSimManager.createSmsMessage(pdu, format);
            hasError = ret == null || ret.getDisplayOriginatingAddress() == null;
        }
        Log.d("log", "mError:" + hasError);

        return ret;
    }

    /**
     * Always tries the platform decoder first, whatever the format.
     */
    @Override
    public void parseDeliveredPdu(byte[] pdu, String format) {
        deliveredMessage = createDeliveredMessage(pdu, true, format);
    }

    /**
     * Same decoder order as createSmsMessage, but success needs only a non-null message: no
     * address or class is checked and hasError is left untouched.
     */
    private SmsMessage createDeliveredMessage(byte[] pdu, boolean use3GPPFirst, String format) {
        if (pdu == null) {
            Log.d("log", "getDeliveredSmsMessage pdu is null");
            return null;
        }

        SmsMessage smsMessage = null;
        Log.d("log", "getDeliveredSmsMessage pdulen:" + pdu.length);
        if (use3GPPFirst) {
            try {
                smsMessage = SmsMessage.createFromPdu(pdu);
            } catch (Throwable e) {
                Log.w("log", e);
                smsMessage = null;
            }
        }

        if (smsMessage == null) {
            Log.d("log", "getDeliveredSmsMessage createNewSmsMessageFromGSMPdu");
            smsMessage = DualSimManager.createGsmSmsMessage(pdu);
        }

        if (smsMessage == null) {
            Log.d("log", "getDeliveredSmsMessage createNewSmsMessageFromCDMAPdu");
            smsMessage = DualSimManager.createCdmaSmsMessage(pdu);
        }

        if (smsMessage == null && format != null) {
            Log.d("log", "getDeliveredSmsMessage createNewSmsMessageFromPdu by format");
            smsMessage = DualSimManager.createSmsMessage(pdu, format);
        }

        Log.d("log", "getDeliveredSmsMessage smsMessage:" + smsMessage);

        return smsMessage;
    }

    /**
     * -1 means no delivery report has been decoded yet, or every decoder returned nothing for it.
     */
    @Override
    public int getStatus() {
        if (deliveredMessage != null) {
            return deliveredMessage.getStatus();
        }

        return -1;
    }

    /**
     * Only the first part's PDU is returned, even for a multipart message.
     */
    @Override
    public byte[] getPdu() {
        if (pdus == null || pdus[0] == null) {
            return null;
        }
        return pdus[0].getPdu();
    }

    @Override
    public boolean isClass0Message() {
        if (pdus[0] == null) {
            return false;
        }

        try {
            return pdus[0].getMessageClass() == SmsMessage.MessageClass.CLASS_0;
        } catch (Exception e) {
            Log.w("log", e);
        }

        return false;
    }

    /**
     * A decoded delivery report takes precedence over the first received part.
     */
    @Override
    public boolean isReplace() {
        if (deliveredMessage != null) {
            return deliveredMessage.isReplace();
        }

        if (pdus[0] == null) {
            return false;
        }

        return pdus[0].isReplace();
    }

    /**
     * Builds the column values from one decoded message. The date is the current clock reading
     * from DateUtil, not a timestamp from the PDU, and read starts at 0. A null message yields an
     * empty set of values.
     */
    protected ContentValues toContentValues(SmsMessage message) {
        ContentValues result = new ContentValues();
        if (message == null) {
            return result;
        }

        result.put("address", message.getDisplayOriginatingAddress());
        result.put("date", Long.valueOf(DateUtil.currentMillis()));
        result.put("protocol", Integer.valueOf(message.getProtocolIdentifier()));
        result.put("read", Integer.valueOf(0));

        // Subject is added only when non-empty, so fromContentValues otherwise leaves the record's
        // subject null.
        if (message.getPseudoSubject() != null && message.getPseudoSubject().length() > 0) {
            result.put("subject", message.getPseudoSubject());
        }

        result.put("reply_path_present", Integer.valueOf(message.isReplyPathPresent() ? 1 : 0));

        result.put("service_center", message.getServiceCenterAddress());

        // The extra dual-SIM column is written only with more than one SIM slot and only when both
        // the column name and the value are non-empty; a single-slot device never gets it.
        if (DualSimManager.getInstance().getSimSlotNum() > 1 && !TextUtils.isEmpty(smsDbAddedValue) && !TextUtils.isEmpty(DualSimManager.getInstance().getSmsDbAddedField())) {
            result.put(DualSimManager.getInstance().getSmsDbAddedField(), smsDbAddedValue);
        }

        return result;
    }

    /**
     * Copies known columns into a new SmsMessageRecord, leaving fields at their defaults where a
     * key is missing. type defaults to 1 when absent, and read is set to 0 whatever the values
     * hold.
     */
    protected SmsMessage2 fromContentValues(ContentValues values) {
        SmsMessageRecord smsMessageRecord = new SmsMessageRecord();

        String address = values.getAsString("address");
        if (address != null) {
            smsMessageRecord.setAddress(address);
        }

        Integer type = values.getAsInteger("type");
        if (type != null) {
            smsMessageRecord.setType(type);
        } else {
            smsMessageRecord.setType(1);
        }

        Long date = values.getAsLong("date");
        if (date != null) {
            smsMessageRecord.setDate(date);
        }

        Integer protocol = values.getAsInteger("protocol");
        if (protocol != null) {
            smsMessageRecord.setProtocol(protocol);
        }

        smsMessageRecord.setRead(0);

        Integer replyPathPresent = values.getAsInteger("reply_path_present");
        if (replyPathPresent != null) {
            smsMessageRecord.setReplyPathPresent(replyPathPresent);
        }


        String subject = values.getAsString("subject");
        if (subject != null) {
            smsMessageRecord.setSubject(subject);
        }

        String body = values.getAsString("body");
        if (body != null) {
            smsMessageRecord.setBody(body);
        }

        String serviceCenter = values.getAsString("service_center");
        if (serviceCenter != null) {
            smsMessageRecord.setServiceCenter(serviceCenter);
        }


        // The slot is mapped back from the extra column only on multi-slot devices; otherwise
        // simSlotPos keeps its default 0.
        if (DualSimManager.getInstance().getSimSlotNum() > 1) {
            String str = values.getAsString(DualSimManager.getInstance().getSmsDbAddedField());
            if (str != null) {
                int slot = DualSimManager.getInstance().getSimPosBySmsAddedFiledValue(str);
                smsMessageRecord.setSimSlotPos(slot);
            }
        }

        return smsMessageRecord;
    }

    /**
     * Returns null until parsePdus has decoded a non-null first part. Every column except the body
     * comes from the first part alone; only the body draws on all parts.
     */
    @Override
    public SmsMessage2 toSmsRecord() {
        if (pdus == null) {
            return null;
        }

        SmsMessage firstMessage = pdus[0];
        if (firstMessage == null)
            return null;

        ContentValues values = toContentValues(firstMessage);

        String usrDataBodyStr = null;

        int pduCount = 1;
        if (pdus != null) {
            pduCount = pdus.length;
        }

        // Multipart path: display bodies are joined in part order, skipping null parts and null
        // bodies; parts "Hel" and "lo" give "Hello".
        if (pduCount != 1) {
            StringBuilder bodyBuilder = new StringBuilder();

            boolean isUtf16fail = false;
            for (int j = 0; j < pduCount; j++) {
                SmsMessage part = pdus[j];
                if (part != null) {
                    String partBody = part.getDisplayMessageBody();
                    if (partBody != null) {
                        bodyBuilder.append(partBody);
                        // a trailing U+FFFD means the part could not be decoded
                        if (partBody.length() >= 1 && partBody.charAt(partBody.length() - 1) == 65533) {
                            isUtf16fail = true;
                            break;
                        }
                    }
                }

            }

            Log.d("CdmaSmsParser", "parse sms utf16fail=" + isUtf16fail);

            // When a part ends in the replacement character, the display text is dropped and the
            // raw user data of all parts is decoded as UTF-16BE instead. Without any raw data, the
            // text gathered up to and including the failing part is kept; if the decoding throws,
            // no body is put at all.
            if (isUtf16fail) {
                byte[] usrDataNoUDH = concatUserData(pduCount);
                if (usrDataNoUDH != null && usrDataNoUDH.length != 0) {

                    try {
                        usrDataBodyStr = new String(usrDataNoUDH, "UTF-16BE");
                    } catch (Exception e) {
                        Log.w("CdmaSmsParser", e);
                    }

                } else {
                    usrDataBodyStr = bodyBuilder.toString();
                }
            } else {
                usrDataBodyStr = bodyBuilder.toString();
            }
            if (usrDataBodyStr != null) {
                values.put("body", usrDataBodyStr);
            }

        } else {
            values.put("body", firstMessage.getDisplayMessageBody());
        }

        String address = values.getAsString("address");
        if (!TextUtils.isEmpty(address)) {
        }

        if (MsgBackStageManager.shouldMarkRead()) {
            values.put("read", Integer.valueOf(1));
        }
        return fromContentValues(values);
    }

    /**
     * Reads the count of 16-bit fields from the wrapped platform message's bearer data through
     * reflection and returns only the body bytes after any user data header. Any reflection or
     * copy failure is logged and gives null, which concatUserData treats as a part to skip.
     */
    private byte[] stripUdhHeader(SmsMessage message, byte[] pdu) {
        try {
            Object smsMessage = ReflecterHelper.getProperty(message, "mWrappedSmsMessage");
            Object bearerData = ReflecterHelper.getProperty(smsMessage, "mBearerData");
            int udhLen = 0;

            if (((Boolean) ReflecterHelper.getProperty(bearerData, "hasUserDataHeader")).booleanValue()) {
                // The header length is its length byte plus that many bytes; pdu[0] = 5 gives
                // udhLen = 6.
                udhLen = 0 + (1 + (pdu[0] & 0xff));
            }
            Object userData = ReflecterHelper.getProperty(bearerData, "userData");
            // numFields counts 16-bit units, and the header takes udhLen rounded up to even,
            // halved, of them; with numFields = 70 and udhLen = 6 the body has 67 fields, so 134
            // bytes are copied from offset 6.
            int bodyFieldCount = ((Integer) ReflecterHelper.getProperty(userData, "numFields")).intValue() - (udhLen + udhLen % 2) / 2;
            int pduPartLen = pdu.length;

            if (pduPartLen < 2 * bodyFieldCount - udhLen) {
                return null;
            }

            byte[] bodyBytes = new byte[2 * bodyFieldCount];
            System.arraycopy(pdu, udhLen, bodyBytes, 0, bodyBytes.length);
            return bodyBytes;
        } catch (Exception e) {
            Log.d("CdmaSmsParser", e);
        }

        return null;
    }

    /**
     * Joins the user data of the first smsNumInOne parts in order, skipping null parts and empty
     * data, and strips each part's header first for 3GPP2 input. Returns null when nothing is
     * left, which makes toSmsRecord keep the joined display text.
     */
    private byte[] concatUserData(int smsNumInOne) {
        byte[] newBody;
        ArrayList<byte[]> bodyList = new ArrayList<byte[]>();
        int total = 0;

        for (int i = 0; i < smsNumInOne; i++) {
            if (pdus[i] == null) {
                continue;
            }

            newBody = pdus[i].getUserData();
            if (newBody == null || newBody.length == 0) {
                continue;
            }

            if (is3gpp2) {
                newBody = stripUdhHeader(pdus[i], newBody);
            }

            if (newBody == null || newBody.length == 0) {
                continue;
            }

            bodyList.add(newBody);
            total += newBody.length;
        }

        if (total == 0) {
            return null;
        }

        byte[] result = new byte[total];
        int curPos = 0;

        for (byte[] update : bodyList) {
            System.arraycopy(update, 0, result, curPos, update.length);
            curPos += update.length;
        }

        return result;
    }
}
