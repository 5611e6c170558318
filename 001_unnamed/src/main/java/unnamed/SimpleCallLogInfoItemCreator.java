/*
 * Rebuilds SimpleCallLogInfoItem objects from a Parcel for Android's Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;

public final class SimpleCallLogInfoItemCreator
        implements Parcelable.Creator
{

    public final Object createFromParcel(Parcel parcel)
    {
        return createItem(parcel);
    }

    public final Object[] newArray(int i)
    {
        return createArray(i);
    }

    public final SimpleCallLogInfoItem[] createArray(int i)
    {
        // Returns an array of the requested size with every slot null.
        return new SimpleCallLogInfoItem[i];
    }

    public final SimpleCallLogInfoItem createItem(Parcel parcel)
    {
        // Reads phone, type and date in that order. The item must be written in the same order and
        // with the same types, or the fields come out wrong.
        SimpleCallLogInfoItem simplecalllaginfoitem = new SimpleCallLogInfoItem();
        simplecalllaginfoitem.mPhone = parcel.readString();
        simplecalllaginfoitem.mType = parcel.readInt();
        simplecalllaginfoitem.mDate = parcel.readLong();
        return simplecalllaginfoitem;
    }
}
