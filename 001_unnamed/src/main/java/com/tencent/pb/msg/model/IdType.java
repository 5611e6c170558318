/*
 * Represents a Parcelable id paired with a type byte. equals compares both, while hashCode uses
 * only the id, which stays consistent with equals.
 */
package com.tencent.pb.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.IdTypeCreator;

public class IdType implements Parcelable {

	public static final Parcelable.Creator<IdType> CREATOR = new IdTypeCreator();

	protected byte type;
	public long mId;

	public IdType(long id, byte type) {
		this.type = 0;
		mId = id;
		this.type = type;
	}

	public long getId() {
		return mId;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof IdType) {
			return (mId == ((IdType) o).mId) && (type == ((IdType) o).type);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return ((int) mId);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes the long before the byte; whatever reads this parcel must take them in that
		// order.
		out.writeLong(mId);
		out.writeByte(type);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
