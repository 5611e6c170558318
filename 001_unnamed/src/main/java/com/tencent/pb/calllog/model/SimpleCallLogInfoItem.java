package com.tencent.pb.calllog.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SimpleCallLogInfoItemCreator;

/**
 * A call log entry reduced to what the conversation list merges with its conversations: the
 * number, the call type and the date. Parcelled in that order (SimpleCallLogInfoItemCreator reads
 * it back).
 */
public class SimpleCallLogInfoItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SimpleCallLogInfoItemCreator();

    public String mPhone;
    public int mType;
    public long mDate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPhone);
        dest.writeInt(mType);
        dest.writeLong(mDate);
    }
}
