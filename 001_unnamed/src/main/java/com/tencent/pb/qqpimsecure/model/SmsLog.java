/*
 * An SMS record built on SmsEntity that adds blocking, display, thread and count fields, plus
 * column-name constants and a Parcelable form. The address accessors read and write the inherited
 * phonenum field.
 */
package com.tencent.pb.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SmsMessage2;
import com.tencent.tmsecure.module.aresengine.SmsEntity;

import unnamed.SmsLogCreator;

public class SmsLog extends SmsEntity implements Parcelable {
    /**
     * Values for blockType, which writeToParcel sends along with the message.
     */
    public static final int BLOCKING_TYPE_AD = 2;
    public static final int BLOCKING_TYPE_BLACKLIST = 1;
    public static final int BLOCKING_TYPE_SEXY = 3;
    public static final int BLOCKING_TYPE_UNKNOW = 0;
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_BODY = "body";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_DISPLAY_NAME = "displayName";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PERSON = "person";
    public static final String COLUMN_PROTOCOL = "protocol";
    public static final String COLUMN_READ = "read";
    public static final String COLUMN_READ_EXTEND = "read_extend";
    public static final String COLUMN_SERVICE_CENTER = "service_center";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_SUBJECT = "subject";
    public static final String COLUMN_SYS_ID = "_id";
    public static final String COLUMN_THREAD_ID = "thread_id";
    public static final String COLUMN_TYPE = "type";
    public static final Creator CREATOR = new SmsLogCreator();
    private static final long serialVersionUID = 1;
    public int blockType;
    /**
     * Starts true, so details stay hidden until a caller clears it.
     */
    public boolean isHideDetail = true;
    public boolean isReport;
    public boolean isSecure;
    public SmsMessage2 mMsgObj;
    public boolean mIsBlocked;
    public MmsEntity parts;
    public int person;
    public int read_extend;
    public String serviceCenter;
    public int status;
    public String subject;
    public int threadId;
    public int totalNumber;
    public int unreadNumber;

    public SmsLog(SmsEntity old) {
        super(old);
    }

    public SmsLog() {
    }

    public String getAddress() {
        return this.phonenum;
    }

    public void setAddress(String address) {
        // Null becomes the empty string, so after this call getAddress never returns null. A value
        // set by the copying constructor is not checked.
        this.phonenum = address == null ? "" : address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes date, protocolType, number, body, type and blockType, in this order, and the
        // reading side must match it. Other fields, such as subject, threadId and mMsgObj, are not
        // sent.
        dest.writeLong(this.date);
        dest.writeInt(this.protocolType);
        dest.writeString(this.phonenum);
        dest.writeString(this.body);
        dest.writeInt(this.type);
        dest.writeInt(this.blockType);
    }
}
