/*
 * Parcelable creator that rebuilds CoordinatorLayout.SavedState from a Parcel. The two-argument
 * form passes the given class loader to the SavedState constructor, and the one-argument form
 * passes null. newArray returns a SavedState array, so the framework gets the element type it
 * expects.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;

public final class CoordinatorSavedStateCreator implements Parcelable.ClassLoaderCreator {
    @Override
    public Object createFromParcel(Parcel in) {
        return createWithoutLoader(in);
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return createWithLoader(in, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public CoordinatorLayout.SavedState createWithLoader(Parcel in, ClassLoader loader) {
        return new CoordinatorLayout.SavedState(in, loader);
    }

    public CoordinatorLayout.SavedState createWithoutLoader(Parcel in) {
        return new CoordinatorLayout.SavedState(in, null);
    }

    public CoordinatorLayout.SavedState[] newSavedStateArray(int size) {
        return new CoordinatorLayout.SavedState[size];
    }
}
