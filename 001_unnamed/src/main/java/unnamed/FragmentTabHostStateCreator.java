/*
 * Acts as the Parcelable creator for FragmentTabHost saved states. It rebuilds a state from a
 * parcel and allocates typed arrays, and both interface methods forward to the typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;

public final class FragmentTabHostStateCreator implements Parcelable.Creator 
{
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return parcelToSavedState(parcel);
	}

	@Override
	public final Object[] newArray(int len) {
		return newSavedStateArray(len);
	}

    public android.support.v4.app.FragmentTabHost.SavedState parcelToSavedState(Parcel parcel)
    {
        return new android.support.v4.app.FragmentTabHost.SavedState(parcel);
    }

    public android.support.v4.app.FragmentTabHost.SavedState[] newSavedStateArray(int len)
    {
        // The new array holds len entries, all null.
        return new android.support.v4.app.FragmentTabHost.SavedState[len];
    }
}
