/*
 * Rebuilds a GrpMemContactAbstract from a Parcel for Android's Parcelable mechanism, reading its
 * fields in a fixed positional order. It also creates typed arrays of the class.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.contact.model.cache.ContactAbstractCache.CacheOrganization;

public final class GrpMemContactAbstractCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readGrpMemContactAbstract(source);
    }

    public GrpMemContactAbstract readGrpMemContactAbstract(Parcel source) {
        GrpMemContactAbstract cci = new GrpMemContactAbstract();

        // Same order as ContactAbstract.writeToParcel, then the sortName GrpMemContactAbstract adds.
        cci.mName = source.readString();
        cci.mHeadUrl = source.readString();
        GrpMemContactAbstract.setRoamingNumberOf(cci, source.readString());
        GrpMemContactAbstract.setWebUrlOf(cci, source.readString());
        cci.mNotes = source.readString();
        // readArray returns Object[], so each result is copied into a typed array. A null phones
        // array leaves that field untouched, while a null organizations array sets it to null.
        Object[] phones = source.readArray(String.class.getClassLoader());
        if (phones != null) {
            cci.phones = Arrays.copyOf(phones, phones.length, String[].class);
        }
        Object[] orgs = source.readArray(CacheOrganization.class.getClassLoader());
        cci.organizations = orgs == null ? null : Arrays.copyOf(orgs, orgs.length, CacheOrganization[].class);
        // This cast throws if the serialized object isn't an ArrayList.
        cci.aliases = (java.util.ArrayList<String>) source.readSerializable();
        cci.sortName = source.readString();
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
