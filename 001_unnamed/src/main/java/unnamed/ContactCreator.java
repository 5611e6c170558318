package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.qqpimsecure.model.Contact;

/**
 * Reads a Contact back in the order Contact.writeToParcel writes it: id, name, number, then the
 * photo, primary-phone and SIM bytes (type and the enable flags are not in the parcel).
 */
public class ContactCreator implements Parcelable.Creator<Contact> {

    @Override
    public Contact createFromParcel(Parcel source) {
        Contact c = new Contact();
        c.id = source.readInt();
        c.name = source.readString();
        c.phonenum = source.readString();
        c.setHasPhoto(source.readByte() == 1);
        c.setHasPrimaryPhone(source.readByte() == 1);
        c.setIsSimContact(source.readByte() == 1);
        return c;
    }

    @Override
    public Contact[] newArray(int size) {
        return new Contact[size];
    }
}
