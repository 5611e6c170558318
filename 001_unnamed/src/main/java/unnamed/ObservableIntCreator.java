/*
 * Parcelable creator that rebuilds an ObservableInt from one int read from the parcel, and makes
 * typed arrays of the requested size. The Object-typed overrides only delegate to the typed
 * methods.
 */
package unnamed;

import android.databinding.ObservableInt;
import android.os.Parcel;
import android.os.Parcelable;

public final class ObservableIntCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createObservableInt(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newObservableIntArray(size);
    }

    public ObservableInt createObservableInt(Parcel parcel) {
        return new ObservableInt(parcel.readInt());
    }

    public ObservableInt[] newObservableIntArray(int size) {
        return new ObservableInt[size];
    }
}
