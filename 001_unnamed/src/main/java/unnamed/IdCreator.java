/*
 * Parcelable.Creator that rebuilds IdModel.Id from a Parcel and makes empty IdModel.Id arrays for
 * newArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.msg.model.IdModel;

public final class IdCreator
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
  
  public IdModel.Id fromParcel(Parcel paramParcel)
  {
    // Reads a long and then a byte, so the writing side has to use that order; the third
    // constructor argument is always null.
    long l = paramParcel.readLong();
    byte b = paramParcel.readByte();
    return new IdModel.Id(l, b, null);
  }
  
  public IdModel.Id[] createArray(int paramInt)
  {
    return new IdModel.Id[paramInt];
  }
}
