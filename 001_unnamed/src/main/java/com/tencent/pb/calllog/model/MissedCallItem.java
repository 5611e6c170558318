/*
 * Carries an id, a phone number and a duration as a Parcelable; writeToParcel writes the id, the
 * number and then the duration, and MissedCallItemCreator has to read them back in that same
 * order.
 */
package com.tencent.pb.calllog.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MissedCallItemCreator;

public class MissedCallItem
  implements Parcelable
{
  public static final Parcelable.Creator<MissedCallItem> CREATOR = new MissedCallItemCreator();
  public int mId;
  public String mPhoneNumber;
  public int mDuration;

  public MissedCallItem(String phoneNumber, int duration)
  {
    this.mPhoneNumber = phoneNumber;
    this.mDuration = duration;
  }

  public MissedCallItem()
  {
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.mId);
    dest.writeString(this.mPhoneNumber);
    dest.writeInt(this.mDuration);
  }
}
