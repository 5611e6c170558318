/*
 * Parcelable.Creator that rebuilds IdType from a Parcel and makes empty IdType arrays for
 * newArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.msg.model.IdType;

public final class IdTypeCreator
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
  
  public IdType fromParcel(Parcel paramParcel)
  {
    // Reads a long and then a byte, the order the writing side has to use.
    long l = paramParcel.readLong();
    byte b = paramParcel.readByte();
    return new IdType(l, b);
  }
  
  public IdType[] createArray(int paramInt)
  {
    return new IdType[paramInt];
  }
}
