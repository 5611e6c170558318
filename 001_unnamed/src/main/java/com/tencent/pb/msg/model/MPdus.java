/*
 * Flattens an SMS message record into an Android Parcel by writing each of its fields, read
 * through the inherited getters, in one fixed order; CREATOR supplies the Parcelable factory for
 * the reverse direction.
 */
package com.tencent.pb.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MPdusCreator;
import unnamed.SmsMessageRecord;

public class MPdus extends SmsMessageRecord implements Parcelable {
    public static final Creator<MPdus> CREATOR = new MPdusCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, unlike the primitive writes below. Parcel
        // data is positional, so any reader must take these fields back in exactly this order and
        // with matching types.
        dest.writeValue(getUniqueId());
        dest.writeValue(getThreadId());
        dest.writeString(getAddress());
        dest.writeLong(getPerson());
        dest.writeLong(getDate());
        dest.writeInt(getProtocol());
        dest.writeInt(getRead());
        dest.writeInt(getStatus());
        dest.writeInt(getType());
        dest.writeInt(getReplyPathPresent());
        dest.writeString(getSubject());
        dest.writeString(getBody());
        dest.writeString(getServiceCenter());
        dest.writeInt(getLocked());
        dest.writeInt(getErrorCode());
        dest.writeInt(getMsgType());
        dest.writeString(getAttachmentId());
        dest.writeLong(getUuid());
        dest.writeInt(getUuidType());
        dest.writeInt(getSimSlotPos());
        dest.writeInt(getPbType());
        dest.writeInt(getMsgFlag());
        dest.writeLong(getPbThreadId());
    }
}
