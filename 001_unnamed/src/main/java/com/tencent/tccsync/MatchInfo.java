/*
 * Plain fields for one match inside a MatchResult. An mMatchedIndex of -1 means no phone index.
 */
package com.tencent.tccsync;

public class MatchInfo
{
  public int mSearchSubType;
  public int mMatchBegin;
  public int mMatchLen;
  public int mMatchScore;
  public byte[] mPinYinStrs;
  public int mPinYinStrLen;
  public boolean mIsAllAscii;
  public int mMatchedIndex = -1;
}
