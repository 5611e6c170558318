/*
 * Holds one SMS or MMS message as a mutable record that a parser fills through setters and the
 * rest of the program reads through the SmsMessage2 getters. Identity rests on the unique id plus
 * the discriminator: equals and hashCode use them, while compareTo orders only by the mark value.
 * Search-match fields (start positions, match length) and display strings travel alongside the
 * stored message columns. clone gives a shallow copy, so lists and id objects end up shared
 * between the copies.
 */
package unnamed;

import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;

public class SmsMessageRecord implements SmsMessage2, Cloneable, Comparable<SmsMessageRecord> {
    public static String COLUMN_SMS_MODE = "";
    public static String COLUMN_MMS_MODE = "";

    /**
     * Unique id returned by getUniqueId; while it is null, equals falls back to plain identity and
     * hashCode to the default identity hash.
     */
    protected IdModel.Id _id;
    protected String address;
    protected long person;
    protected long date;
    protected int type;
    protected int protocol;
    protected int msgType;
    protected int read;
    protected int locked;
    protected boolean seen;
    protected IdModel.Id threadId;
    protected int replyPathPresent;
    protected String subject;
    protected String body;
    protected String serviceCenter;
    protected int errorCode;
    protected int status;
    /**
     * Read through getDiscriminator, which turns null into an empty string, and compared in equals
     * together with _id, so records with the same id but different discriminators stay distinct.
     */
    protected String discriminator;

    protected String mmsSubject;
    protected int mmsMessageSize;
    protected int mmsSubjectCharset;
    protected long mmsExpiry;
    protected short mmsMessageType;
    protected short mmsReadReport;
    protected short mmsDeliveryReport;
    protected int mmsMessageBox;
    protected byte mmsRead;
    protected byte mmsLocked;
    protected int mmsErrorType;
    protected int messageBox;
    /**
     * Set to -1 by the constructor, so a record that is never filled in reports -1 rather than 0.
     */
    protected int mmsDownloadState;

    protected long uuid;
    protected int uuidType;
    protected String mDisplayMsgType;

    /**
     * Stored by reference: the setter keeps the caller's list and clone copies only the reference,
     * so changes to the list show through every holder.
     */
    protected ArrayList<Integer> mStartPos;
    protected int mMatchLength;
    /**
     * Sole sort key used by compareTo.
     */
    protected long mMark;
    protected String mDisplayTime;

    protected String attachmentId;

    protected int simSlotPos = 0;

    /**
     * Starts as the ordinal of InterceptDefine.PbType.ENone until setPbType changes it.
     */
    protected int pbType = InterceptDefine.PbType.ENone.ordinal();

    protected int msgFlag = 0;

    /**
     * Starts at -1 and changes only through setPbThreadId.
     */
    private long mPbThreadId = -1;

    public SmsMessageRecord() {
        super();
        mmsDownloadState = -1;
    }

    /**
     * Two records are equal when they are the same object, or when both have a non-null unique id,
     * the ids are equal and the discriminators match, with null counted as empty. For example,
     * equal ids with discriminators "sms" and null are unequal, while null and an empty string are
     * equal.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }

        // The superclass here is Object, so this is reference identity and lets the same instance
        // short-circuit to true.
        if (super.equals(that)) {
            return true;
        }

        if (that instanceof SmsMessageRecord) {
            // Records without ids are never equal to another record, even if every other field
            // matches.
            if (((SmsMessageRecord) that).getUniqueId() != null && getUniqueId() != null) {
                return getUniqueId().equals(((SmsMessageRecord) that).getUniqueId()) && getDiscriminator().equals(((SmsMessageRecord) that).getDiscriminator());
            }
        }
        return false;
    }

    /**
     * Hashes by the id's numeric value narrowed to int; id-less records use Object's identity
     * hash, which fits equals treating them as equal only to themselves.
     */
    @Override
    public int hashCode() {
        if (getUniqueId() != null) {
            return (int) getUniqueId().getId();
        }

        return super.hashCode();
    }

    public String getDiscriminator() {
        if (discriminator == null) {
            return "";
        } else {
            return discriminator;
        }
    }

    @Override
    public String getAddress() {
        return address;
    }

    public long getPerson() {
        return person;
    }

    @Override
    public long getDate() {
        return date;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getProtocol() {
        return protocol;
    }

    @Override
    public int getRead() {
        return read;
    }

    @Override
    public IdModel.Id getUniqueId() {
        return _id;
    }

    @Override
    public IdModel.Id getThreadId() {
        return threadId;
    }

    @Override
    public int getReplyPathPresent() {
        return replyPathPresent;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getServiceCenter() {
        return serviceCenter;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public boolean isSeen() {
        return seen;
    }

    /**
     * Maps the integer flag to a boolean: only 1 counts as seen, so 0, 2 or -1 all give false.
     */
    @Override
    public void setSeen(int seen) {
        this.seen = seen == 1;
    }

    @Override
    public int getMsgType() {
        return msgType;
    }

    public int getMsgbox() {
        return messageBox;
    }

    public int getLocked() {
        return locked;
    }

    public void setDiscriminator(String discriminator) {
        this.discriminator = discriminator;
    }

    @Override
    public int getSimSlotPos() {
        return simSlotPos;
    }

    public void setId(IdModel.Id id) {
        this._id = id;
    }

    @Override
    public void setThreadId(IdModel.Id threadId) {
        this.threadId = threadId;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    public void setPerson(long person) {
        this.person = person;
    }

    @Override
    public void setDate(long date) {
        this.date = date;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    @Override
    public void setRead(int read) {
        this.read = read;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public void setReplyPathPresent(int replyPathPresent) {
        this.replyPathPresent = replyPathPresent;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
    }

    public void setServiceCenter(String serviceCenter) {
        this.serviceCenter = serviceCenter;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setSimSlotPos(int simPos) {
        this.simSlotPos = simPos;
    }

    public String getMmsSubject() {
        return mmsSubject;
    }

    public void setMmsSubject(String mmsSubject) {
        this.mmsSubject = mmsSubject;
    }

    public int getMmsMessageSize() {
        return mmsMessageSize;
    }

    public void setMmsMessageSize(int mmsMessageSize) {
        this.mmsMessageSize = mmsMessageSize;
    }

    public long getMmsExpiry() {
        return mmsExpiry;
    }

    public void setMmsExpiry(long mmsExpiry) {
        this.mmsExpiry = mmsExpiry;
    }

    public int getMmsSubjectCharset() {
        return mmsSubjectCharset;
    }

    public void setMmsSubjectCharset(int mmsSubjectCharset) {
        this.mmsSubjectCharset = mmsSubjectCharset;
    }

    public short getMmsMessageType() {
        return mmsMessageType;
    }

    public void setMmsMessageType(short mmsMessageType) {
        this.mmsMessageType = mmsMessageType;
    }

    @Override
    public int getMmsMessageBox() {
        return mmsMessageBox;
    }

    public void setMmsMessageBox(int mmsMessageBox) {
        this.mmsMessageBox = mmsMessageBox;
    }

    public short getMmsDeliveryReport() {
        return mmsDeliveryReport;
    }

    public void setMmsDeliveryReport(short mmsDeliveryReport) {
        this.mmsDeliveryReport = mmsDeliveryReport;
    }

    public short getMmsReadReport() {
        return mmsReadReport;
    }

    public void setMmsReadReport(short mmsReadReport) {
        this.mmsReadReport = mmsReadReport;
    }

    public byte getMmsRead() {
        return mmsRead;
    }

    public void setMmsRead(byte mmsRead) {
        this.mmsRead = mmsRead;
    }

    public byte getMmsLocked() {
        return mmsLocked;
    }

    public void setMmsLocked(byte mmsLocked) {
        this.mmsLocked = mmsLocked;
    }

    public int getMmsErrorType() {
        return mmsErrorType;
    }

    public void setMmsErrorType(int mmsErrorType) {
        this.mmsErrorType = mmsErrorType;
    }

    public ArrayList<Integer> getStartPos() {
        return mStartPos;
    }

    public void setStartPos(ArrayList<Integer> startPos) {
        this.mStartPos = startPos;
    }

    public int getMatchLength() {
        return mMatchLength;
    }

    public void setMatchLength(int matchLength) {
        this.mMatchLength = matchLength;
    }

    public long getMark() {
        return mMark;
    }

    public void setMark(long mark) {
        this.mMark = mark;
    }

    /**
     * Fixed at -1: the record holds no group id field.
     */
    public long getGrpId() {
        return -1;
    }

    public String getDisplayTime() {
        return mDisplayTime;
    }

    public void setDisplayTime(String dispTime) {
        mDisplayTime = dispTime;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    /**
     * Orders ascending by mMark alone; comparing rather than subtracting keeps large gaps between
     * two long marks from overflowing an int result. Two records with equal marks compare as 0
     * even when equals returns false, which matters when they are placed in sorted sets or maps.
     */
    @Override
    public int compareTo(SmsMessageRecord another) {
        if (mMark < another.mMark) {
            return -1;
        } else if (mMark > another.mMark) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuidType(int uuidType) {
        this.uuidType = uuidType;
    }

    public int getUuidType() {
        return uuidType;
    }

    public String getDisplayMsgType() {
        return mDisplayMsgType;
    }

    public void setDisplayMsgType(String displayType) {
        mDisplayMsgType = displayType;
    }

    /**
     * Shallow copy through Object.clone: primitives and string references are copied, but the
     * mStartPos list and the id objects are shared with the original. The class implements
     * Cloneable, so Object.clone does not throw the declared exception here.
     */
    @Override
    public SmsMessage2 clone() throws CloneNotSupportedException {
        return (SmsMessage2) super.clone();
    }

    public int getMmsDownloadState() {
        return mmsDownloadState;
    }

    public void setMmsDownloadState(int mmsDownloadState) {
        this.mmsDownloadState = mmsDownloadState;
    }

    @Override
    public int getPbType() {
        return pbType;
    }

    @Override
    public void setPbType(int type) {
        pbType = type;
    }

    @Override
    public int getMsgFlag() {
        return msgFlag;
    }

    @Override
    public void setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
    }

    @Override
    public long getPbThreadId() {
        return mPbThreadId;
    }

    @Override
    public void setPbThreadId(long id) {
        mPbThreadId = id;
    }
}
