package com.tencent.pb.contact.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.LbsInfoCreator;

public class LbsInfo implements Parcelable {
    public int latitude = 30000000;
    public int longitude = 104000000;
    public byte []payload = null;

    public LbsInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR reads two ints and then the payload in this order; a null payload is written as its
     * length marker alone and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(latitude);
        dest.writeInt(longitude);
        dest.writeByteArray(payload);
    }

    public static final Creator<LbsInfo> CREATOR = new LbsInfoCreator() ;
      
}
