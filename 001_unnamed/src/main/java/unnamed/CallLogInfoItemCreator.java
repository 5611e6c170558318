/*
 * Rebuilds SimpleCallLogInfoItem objects from a Parcel for Android's Parcelable machinery, with
 * the untyped createFromParcel and newArray forwarding to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;

// SimpleCallLogInfoItem的Parcelable.Creator
public final class CallLogInfoItemCreator implements Parcelable.Creator {
    public SimpleCallLogInfoItem[] createArray(int size) {
        return new SimpleCallLogInfoItem[size];
    }

    public SimpleCallLogInfoItem readFromParcel(Parcel parcel) {
        SimpleCallLogInfoItem item = new SimpleCallLogInfoItem();
        // Fields are read as phone string, type int, then timestamp long, so the writing side must
        // write them in this same order and with the same types.
        item.mPhone = parcel.readString();
        item.mType = parcel.readInt();
        item.timestamp = parcel.readLong();
        return item;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
