package com.tencent.pb.cloudgrp.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CloudGrpCreateEntityCreator;

/**
 * What a new cloud group is made of: its type and name, and its administrator's card.
 */
public class CloudGrpCreateEntity implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CloudGrpCreateEntityCreator();

    public int mGroupType;
    public String mGroupName;
    public String mAdminName;
    public String mAdminPhone;
    public String mAdminAliasName;
    public String mAdminIndustry;
    public String mAdminRemark;
    public String mAdminSay;

    @Override
    public int describeContents() {
        return 0;
    }

    /** In the order CloudGrpCreateEntityCreator reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mGroupType);
        dest.writeString(mGroupName);
        dest.writeString(mAdminName);
        dest.writeString(mAdminPhone);
        dest.writeString(mAdminAliasName);
        dest.writeString(mAdminIndustry);
        dest.writeString(mAdminRemark);
        dest.writeString(mAdminSay);
    }
}
