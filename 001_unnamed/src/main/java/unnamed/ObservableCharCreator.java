/*
 * Parcelable creator that rebuilds an ObservableChar by reading an int and narrowing it to char,
 * so the writer must have stored the char as an int. newArray returns an array of nulls.
 */
package unnamed;

import android.databinding.ObservableChar;
import android.os.Parcel;
import android.os.Parcelable;

public final class ObservableCharCreator implements Parcelable.Creator {
    public ObservableCharCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readObservableChar(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newObservableCharArray(size);
    }

    public ObservableChar readObservableChar(Parcel in) {
        return new ObservableChar((char) in.readInt());
    }

    public ObservableChar[] newObservableCharArray(int size) {
        return new ObservableChar[size];
    }
}
