package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.contact.model.cache.ContactAbstractCache;

/**
 * Rebuilds a cached organization from a Parcel: key (the company) first, then value (the title),
 * the order ContactAbstractCache.CacheOrganization.writeToParcel writes them.
 */
public final class CacheOrganizationCreator implements Parcelable.Creator<ContactAbstractCache.CacheOrganization> {

    @Override
    public ContactAbstractCache.CacheOrganization createFromParcel(Parcel source) {
        ContactAbstractCache.CacheOrganization org = new ContactAbstractCache.CacheOrganization();
        org.key = source.readString();
        org.value = source.readString();
        return org;
    }

    @Override
    public ContactAbstractCache.CacheOrganization[] newArray(int size) {
        return new ContactAbstractCache.CacheOrganization[size];
    }
}
