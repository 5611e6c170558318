package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentState;

/**
 * Parcelable creator that builds FragmentState from its Parcel constructor. newArray returns a
 * null-filled array of the given size.
 */
public final class FragmentStateCreator implements Parcelable.Creator<FragmentState> {
    public FragmentState createState(Parcel in) {
        return new FragmentState(in);
    }

    public FragmentState[] newStateArray(int size) {
        return new FragmentState[size];
    }

    @Override
    public FragmentState createFromParcel(Parcel parcel) {
        return createState(parcel);
    }

    @Override
    public FragmentState[] newArray(int i) {
        return newStateArray(i);
    }
}
