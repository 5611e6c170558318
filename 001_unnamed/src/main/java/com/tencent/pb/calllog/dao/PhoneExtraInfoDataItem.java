/*
 * Holds extra information for one phone number: several name strings, a type code and a few
 * integers, passed between components as a Parcelable. getName and the isX predicates all read the
 * same mType code. writeToParcel writes the seven strings first and then the six ints, and the
 * reading side has to take them in exactly that order.
 */
package com.tencent.pb.calllog.dao;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PhoneExtraInfoDataItemCreator;

public class PhoneExtraInfoDataItem implements Parcelable
{
  /**
   * The Parcelable contract requires this static field; PhoneExtraInfoDataItemCreator does the
   * reading and must follow the field order of writeToParcel.
   */
  public static final Parcelable.Creator<PhoneExtraInfoDataItem> CREATOR = new PhoneExtraInfoDataItemCreator();
  private String mPhone;
  private String mContactName;
  private String mGroupName;
  private String mLocationName;
  private String mDefaultName;
  private String mYellowPageHead;
  private String mExtraTag;
  private int mType;
  private int mDuration;
  private int mSimId;
  /**
   * Starts at -1 rather than 0, so an unset slot differs from slot 0.
   */
  private int mSlotId = -1;

  private int mMarkFlag = 0;

  private int mSimIndex = 1;

  public int getSimIndex()
  {
    return mSimIndex; }

  public void setSimIndex(int simIndex) {
    mSimIndex = simIndex; }

  public int getType() {
    return this.mType;
  }

  /**
   * True only for type 256; isUserMarked returns the same result.
   */
  public boolean isSpecialType()
  {
    if (mType == 256)
      return true;
    return false;
  }

  /**
   * True for types 256, 7 and 4, so any item that passes isSpecialType passes this test too.
   */
  public boolean isSpecialOrSms() {
    if ((mType == 256) || (mType == 7) || (mType == 4)) {
      return true;
    }
    return false;
  }

  /**
   * True for types 1 and 2, which are also the codes for which getName returns the contact name
   * and the group name.
   */
  public boolean isIncomingOrOutgoing() {
    if ((mType == 1) || (mType == 2)) {
      return true;
    }
    return false;
  }

  public void setType(int type) {
    this.mType = type;
  }

  public String getContactName() {
    return this.mContactName;
  }

  public void setContactName(String contactName) {
    this.mContactName = contactName;
  }

  public String getGroupName() {
    return this.mGroupName;
  }

  public void setGroupName(String groupName) {
    this.mGroupName = groupName;
  }

  public String getLocationName() {
    return this.mLocationName;
  }

  public void setLocationName(String locationName) {
    this.mLocationName = locationName;
  }

  public String getDefaultName() {
    return this.mDefaultName;
  }

  public void setDefaultName(String defaultName) {
    this.mDefaultName = defaultName;
  }

  public String getPhone() {
    return this.mPhone;
  }

  public void setPhone(String phone) {
    this.mPhone = phone;
  }

  public int getDuration() {
    return this.mDuration;
  }

  public void setDuration(int duration) {
    this.mDuration = duration;
  }

  public int getSimId() {
    return this.mSimId;
  }

  public void setSimId(int simId) {
    this.mSimId = simId;
  }

  public int getSlotId() {
    return this.mSlotId;
  }

  public void setSlotId(int slotId) {
    this.mSlotId = slotId;
  }

  public int getMarkFlag() {
    return this.mMarkFlag;
  }

  public void setMarkFlag(int markFlag) {
    this.mMarkFlag = markFlag;
  }

  public String getYellowPageHead() {
    return this.mYellowPageHead;
  }

  public void setYellowPageHead(String yellowPageHead) {
    this.mYellowPageHead = yellowPageHead;
  }

  public String getExtraTag() {
    return this.mExtraTag;
  }

  public void setExtraTag(String extraTag) {
    this.mExtraTag = extraTag;
  }

  /**
   * Type 1 gives the contact name, 2 the group name and 3 the location name. Any other value,
   * including 0 on a fresh item, gives the default name. The result is null if the chosen field
   * was never set.
   */
  public String getName() {
    switch (this.mType) {
    case 1:
      return getContactName();
    case 2:
      return getGroupName();
    case 3:
      return getLocationName();
    }
    return getDefaultName();
  }

  // The same fields under the names that the phone_extra_info table (PhoneExtraInfoDao) and the
  // parcel reader (PhoneExtraInfoDataItemCreator) use: note = contact name, extra text = group
  // name, extra label = location name, yellow-page value = default name, tips = extra tag, mark
  // count = sim id, mark type (the mark's source) = slot id, self-mark synced = mark flag,
  // person type = sim index.
  public String getNote() { return getContactName(); }
  public void setNote(String note) { setContactName(note); }
  public String getExtraText() { return getGroupName(); }
  public void setExtraText(String text) { setGroupName(text); }
  public String getExtraLabel() { return getLocationName(); }
  public void setExtraLabel(String label) { setLocationName(label); }
  public String getYellowPageValue() { return getDefaultName(); }
  public void setYellowPageValue(String value) { setDefaultName(value); }
  public String getTips() { return getExtraTag(); }
  public void setTips(String tips) { setExtraTag(tips); }
  public int getMarkCount() { return getSimId(); }
  public void setMarkCount(int count) { setSimId(count); }
  public int getMarkType() { return getSlotId(); }
  public void setMarkType(int markType) { setSlotId(markType); }
  /**
   * getMarkType, getSourceType and getMarkSource all return the same slot id; none of them has a
   * field of its own.
   */
  public int getSourceType() { return getSlotId(); }
  public int getMarkSource() { return getSlotId(); }
  public int getSelfMarkSynced() { return getMarkFlag(); }
  public void setSelfMarkSynced(int synced) { setMarkFlag(synced); }
  public int getPersonType() { return getSimIndex(); }
  public void setPersonType(int personType) { setSimIndex(personType); }
  public boolean isUserMarked() { return isSpecialType(); }

  /**
   * Returns 0 because no file descriptors are written.
   */
  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    // A null string is written as "", so after a round trip the field reads back as empty, not
    // null; flags is not read.
    dest.writeString(this.mPhone == null ? "" : this.mPhone);
    dest.writeString(this.mContactName == null ? "" : this.mContactName);
    dest.writeString(this.mGroupName == null ? "" : this.mGroupName);
    dest.writeString(this.mLocationName == null ? "" : this.mLocationName);
    dest.writeString(this.mDefaultName == null ? "" : this.mDefaultName);
    dest.writeString(this.mYellowPageHead == null ? "" : this.mYellowPageHead);
    dest.writeString(this.mExtraTag == null ? "" : this.mExtraTag);
    // The six ints come after all seven strings, and a reader that took them in any other order
    // would shift every later value.
    dest.writeInt(this.mType);
    dest.writeInt(this.mDuration);
    dest.writeInt(this.mSimId);
    dest.writeInt(this.mSlotId);
    dest.writeInt(this.mMarkFlag);
    dest.writeInt(this.mSimIndex);
  }
}
