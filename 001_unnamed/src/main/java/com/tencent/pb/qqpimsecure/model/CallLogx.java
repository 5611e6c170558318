/*
 * A call-log record built on CallLogEntity that adds display and report flags, a number label and
 * number type, and a new-call marker. It also holds column-name constants for storage and has a
 * Parcelable form.
 */
package com.tencent.pb.qqpimsecure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.tmsecure.module.aresengine.CallLogEntity;

import unnamed.CallLogxCreator;

public class CallLogx extends CallLogEntity implements Parcelable {
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NEW = "tagnew";
    public static final String COLUMN_NUMBER = "number";
    public static final String COLUMN_NUMBER_LABEL = "numberlabel";
    public static final String COLUMN_NUMBER_TYPE = "numbertype";
    public static final String COLUMN_PRIVATE_FLAG = "privateflag";
    public static final String COLUMN_SYS_ID = "_id";
    public static final String COLUMN_SYS_NEW = "new";
    public static final String COLUMN_TYPE = "type";
    public static final Creator CREATOR = new CallLogxCreator();
    public static final int CALL_LOG_NORMAL = 0;
    public static final int CALL_LOG_PRIVATE = 1;
    private static final long serialVersionUID = 1;
    /**
     * Starts true, so details stay hidden until a caller clears it.
     */
    public boolean hideDetail = true;
    public boolean isReport;
    public boolean isSecure;
    public String numberlabel;
    public int numbertype;
    public int tagnew;

    public CallLogx(CallLogEntity entity) {
        super(entity);
    }

    public CallLogx() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only type, number, date and duration are written, in that order. The fields added here
        // and the rest of CallLogEntity are left out.
        dest.writeInt(this.type);
        dest.writeString(this.phonenum);
        dest.writeLong(this.date);
        dest.writeLong(this.duration);
    }
}
