/*
 * Plain data holder for one contact's searchable fields; PinYinMatchHelper fills it and
 * PinYinMatch.searchSetContactInfo receives arrays of it.
 */
package com.tencent.tccsync;

public class ContactInfo
{
  public int mSearchType = 0;
  public long mContactId;
  public byte[] mFirstPinyinBytes = null;
  public byte[] mNotFirstPinyinBytes = null;
  public String mDisplayName;
  public String mNotes;
  public String[] mPhoneNumbers;
  public String[] mTitles;
  public String[] mCompanies;
  public int mTimesContacted;
  public int mPinyinReverseOrder;
}
