/*
 * Rebuilds PhoneExtraInfoDataItem objects from a Parcel for Android's Parcelable mechanism, with
 * createFromParcel and newArray delegating to typed methods. Parcel values carry no names, so
 * readFromParcel relies on position alone: seven strings, then six ints. That sequence must match
 * the order in which the item's fields were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;

public final class PhoneExtraInfoDataItemCreator
        implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int length) {
        return this.newItemArray(length);
    }

    public PhoneExtraInfoDataItem readFromParcel(Parcel source) {
        PhoneExtraInfoDataItem object = new PhoneExtraInfoDataItem();
        object.setPhone(source.readString());
        object.setNote(source.readString());
        object.setExtraText(source.readString());
        object.setExtraLabel(source.readString());
        object.setYellowPageValue(source.readString());
        object.setYellowPageHead(source.readString());
        object.setTips(source.readString());
        object.setType(source.readInt());
        object.setDuration(source.readInt());
        object.setMarkCount(source.readInt());
        object.setMarkType(source.readInt());
        object.setSelfMarkSynced(source.readInt());
        object.setPersonType(source.readInt());
        return object;
    }

    /**
     * Returns an array of nulls of the requested size, as the Parcelable.Creator contract expects.
     */
    public PhoneExtraInfoDataItem[] newItemArray(int size) {
        return new PhoneExtraInfoDataItem[size];
    }
}
