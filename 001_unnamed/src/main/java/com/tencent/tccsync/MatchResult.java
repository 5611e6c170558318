/*
 * Holds one native search result and answers dial-search questions from it. Each MatchInfo in
 * mMatchInfos can mark a matched phone by its index into mPhoneNumbers.
 */
package com.tencent.tccsync;

public class MatchResult
{
  public MatchInfo[] mMatchInfos;
  public long mContactId;
  public String mDisplayName;
  public String[] mPhoneNumbers;
  
  /**
   * The cast keeps only the low 32 bits of the long id.
   */
  public int getRawContactIdForDailSearch()
  {
    return (int) mContactId;
  }
  
  public String getNameForDailSearch()
  {
    return mDisplayName;
  }
  
  /**
   * Subtype 4 has the same value as PinYinMatch.SEARCH_SUBTYPE_PHONE.
   */
  public boolean isPhoneMatchedForDailSearch()
  {
    if (mMatchInfos == null) {
      return false;
    }
    for (MatchInfo matchInfo : mMatchInfos) {
      if (matchInfo.mSearchSubType == 4) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Skips entries still at the default index of -1. It returns the phone for the first entry with
   * an index of zero or more, or null.
   */
  public String getTheMatchedFirstPhone()
  {
    if (mMatchInfos == null) {
      return null;
    }
    for (MatchInfo matchInfo : mMatchInfos) {
      if (matchInfo.mMatchedIndex >= 0) {
        return getPhoneForDailSearch(matchInfo);
      }
    }
    return null;
  }
  
  public boolean isYellowPageForDailSearch()
  {
    return false;
  }
  
  /**
   * Returns null when there is no phone array or the index is past its end. With two numbers and
   * index 1, it returns the second number.
   */
  public String getPhoneForDailSearch(MatchInfo matchInfo)
  {
    if ((mPhoneNumbers != null) && (mPhoneNumbers.length > matchInfo.mMatchedIndex)) {
      return mPhoneNumbers[matchInfo.mMatchedIndex];
    }
    return null;
  }
  
  public boolean isStrangeNumberForDailSearch()
  {
    return false;
  }
}
