package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.qqpimsecure.dao.ContactMap;

import java.util.HashMap;

/** Reads a ContactMap in ContactMap.writeToParcel's order: the exact map, then the wildcard map. */
public class ContactMapCreator implements Parcelable.Creator<ContactMap> {

    @Override
    public ContactMap createFromParcel(Parcel source) {
        ContactMap map = new ContactMap();
        ClassLoader loader = ContactMap.class.getClassLoader();
        HashMap exact = source.readHashMap(loader);
        HashMap wildcard = source.readHashMap(loader);
        ContactMap.setExactMap(map, exact == null ? new HashMap() : exact);
        ContactMap.setWildcardMap(map, wildcard == null ? new HashMap() : wildcard);
        return map;
    }

    @Override
    public ContactMap[] newArray(int size) {
        return new ContactMap[size];
    }
}
