package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.contact.model.cache.ContactAbstractCache.CacheOrganization;

/**
 * Parcel creator for GrpMemContactAbstract.
 */
public final class GrpMemContactAbstractCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readGrpMemContactAbstract(source);
    }

    /**
     * Fields are read by position, so this order must match the order they were written. Fields
     * not read here keep their defaults.
     */
    public GrpMemContactAbstract readGrpMemContactAbstract(Parcel source) {
        GrpMemContactAbstract cci = new GrpMemContactAbstract();

        cci.mName = source.readString();
        cci.mHeadUrl = source.readString();
        cci.mNotes = source.readString();
        cci.organizations = (CacheOrganization[]) source.readArray(CacheOrganization.class.getClassLoader());
        cci.setExtraInfo(source.readString());
        return cci;
    }

    @Override
    public Object[] newArray(int size) {
        return newGrpMemContactAbstractArray(size);
    }

    public GrpMemContactAbstract[] newGrpMemContactAbstractArray(int size) {
        return new GrpMemContactAbstract[size];
    }
}
