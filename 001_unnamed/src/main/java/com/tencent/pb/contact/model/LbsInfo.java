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
     * The payload is written only when present and without a marker, so CREATOR must read two ints
     * and then the payload, if any, in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(latitude);
        dest.writeInt(longitude);
        if (payload != null) {
            dest.writeByteArray(payload);
        }
    }

    public static final Creator<LbsInfo> CREATOR = new LbsInfoCreator() ;
      
}
