/*
 * Rebuilds LbsInfo objects from a Parcel for Android's Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.contact.model.LbsInfo;

public final class LbsInfoCreator
	implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel paramParcel)
	{
		return readLbsInfo(paramParcel);
	}

	public LbsInfo readLbsInfo(Parcel paramParcel)
	{
		LbsInfo localLbsInfo = new LbsInfo();
		// Fields are read as two ints and then a byte array; this must match the order they were
		// written.
		localLbsInfo.latitude = paramParcel.readInt();
		localLbsInfo.longitude = paramParcel.readInt();
		localLbsInfo.payload = paramParcel.createByteArray();
		return localLbsInfo;
	}

	@Override
	public Object[] newArray(int paramInt)
	{
		return createArray(paramInt);
	}

	public LbsInfo[] createArray(int paramInt)
	{
		return new LbsInfo[paramInt];
	}
}
