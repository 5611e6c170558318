/*
 * Parcelable.Creator that rebuilds BackStackState objects from a Parcel; the two untyped interface
 * methods delegate to typed helpers, which call the Parcel constructor or allocate an array of the
 * requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.BackStackState;

public final class BackStackStateCreator
    implements Parcelable.Creator
{

    @Override
    public Object createFromParcel(Parcel p0)
    {
        return createBackStackState(p0);
    }

    @Override
    public Object[] newArray(int p0)
    {
        return newBackStackStateArray(p0);
    }

    public BackStackState createBackStackState(Parcel p0)
    {
        return new BackStackState(p0);
    }

    public BackStackState[] newBackStackStateArray(int p0)
    {
        return new BackStackState[p0];
    }
}
