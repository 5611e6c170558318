package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.qqpimsecure.dao.ContactCache;
import com.tencent.pb.qqpimsecure.dao.ContactMap;

/** Reads a ContactCache in ContactCache.writeToParcel's order: white, black, call-log maps. */
public class ContactCacheCreator implements Parcelable.Creator<ContactCache> {

    @Override
    public ContactCache createFromParcel(Parcel source) {
        ContactCache cache = new ContactCache();
        ClassLoader loader = ContactMap.class.getClassLoader();
        ContactMap white = source.readParcelable(loader);
        ContactMap black = source.readParcelable(loader);
        ContactMap callLog = source.readParcelable(loader);
        ContactCache.setWhiteMap(cache, white == null ? new ContactMap() : white);
        ContactCache.setBlackMap(cache, black == null ? new ContactMap() : black);
        ContactCache.setCallLogMap(cache, callLog == null ? new ContactMap() : callLog);
        return cache;
    }

    @Override
    public ContactCache[] newArray(int size) {
        return new ContactCache[size];
    }
}
