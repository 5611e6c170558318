/*
 * Parcelable creator for BusinessCard: reading from a Parcel goes through the BusinessCard(Parcel)
 * constructor, and the untyped interface methods forward to typed versions that return
 * BusinessCard objects and arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.msg.dao.BusinessCard;

public final class BusinessCardCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return createCard(in);
    }

    public BusinessCard createCard(Parcel in) {
        return new BusinessCard(in);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newCardArray(size);
    }

    public BusinessCard[] newCardArray(int size) {
        return new BusinessCard[size];
    }
}
