/*
 * Rebuilds a CloudGrpCreateEntity from a Parcel for Android's Parcelable mechanism. It reads a
 * group type int followed by seven strings for the group name and the admin details, and it also
 * creates typed arrays of the entity.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.cloudgrp.model.CloudGrpCreateEntity;

public final class CloudGrpCreateEntityCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readCloudGrpCreateEntity(source);
    }

    public CloudGrpCreateEntity readCloudGrpCreateEntity(Parcel source) {
        CloudGrpCreateEntity cge = new CloudGrpCreateEntity();

        // Parcel reads go by position. Moving or dropping any of these lines shifts every later
        // field onto the wrong value, so the order must match the order the entity was written in.
        cge.mGroupType = source.readInt();
        cge.mGroupName = source.readString();
        cge.mAdminName = source.readString();
        cge.mAdminPhone = source.readString();
        cge.mAdminAliasName = source.readString();
        cge.mAdminIndustry = source.readString();
        cge.mAdminRemark = source.readString();
        cge.mAdminSay = source.readString();

        return cge;
    }

    @Override
    public Object[] newArray(int size) {
        return newCloudGrpCreateEntityArray(size);
    }

    public CloudGrpCreateEntity[] newCloudGrpCreateEntityArray(int size) {
        return new CloudGrpCreateEntity[size];
    }
}
