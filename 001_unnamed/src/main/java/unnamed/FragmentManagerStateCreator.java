/*
 * Parcelable.Creator for FragmentManagerState: createFromParcel hands the Parcel to the
 * FragmentManagerState constructor, and newArray returns an array of the requested length with
 * every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManagerState;

public final class FragmentManagerStateCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return fromParcel(paramParcel);
  }
  
  @Override
  public Object[] newArray(int paramInt)
  {
    return createArray(paramInt);
  }
  
  public FragmentManagerState fromParcel(Parcel paramParcel)
  {
    return new FragmentManagerState(paramParcel);
  }
  
  public FragmentManagerState[] createArray(int paramInt)
  {
    return new FragmentManagerState[paramInt];
  }
}
