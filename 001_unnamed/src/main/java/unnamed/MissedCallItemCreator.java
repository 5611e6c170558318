/*
 * Parcelable creator for MissedCallItem: createFromParcel reads the id, phone number and duration
 * in that order, which must match the order the item writes them, and newArray returns an empty
 * array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.calllog.model.MissedCallItem;

public final class MissedCallItemCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        return this.readFromParcel(parcel);
    }

    public final Object[] newArray(int size) {
        return this.createArray(size);
    }

    public MissedCallItem readFromParcel(Parcel parcelable) {
        MissedCallItem item = new MissedCallItem();
        item.mId = parcelable.readInt();
        item.mPhoneNumber = parcelable.readString();
        item.mDuration = parcelable.readInt();
        return item;
    }

    public MissedCallItem[] createArray(int size) {
        return new MissedCallItem[size];
    }
}
