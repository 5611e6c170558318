/*
 * Holds one piece of content text with a count and a timestamp.
 */
package com.tencent.launcher.sdk;

public class ContentItem
{
  public String mContent;
  /**
   * Starts at 1, so a new item counts as one entry until a setter changes it.
   */
  public int mContentNum = 1;
  public long mTime;

  public String getmContent()
  {
    return this.mContent;
  }

  public int getmContentNum()
  {
    return this.mContentNum;
  }

  public long getmTime()
  {
    return this.mTime;
  }

  public void setmContent(String mContent)
  {
    this.mContent = mContent;
  }

  public void setmContentNum(int mContentNum)
  {
    this.mContentNum = mContentNum;
  }

  public void setmTime(long mTime)
  {
    this.mTime = mTime;
  }

  public String toString()
  {
    // Only time and count are printed; the content text itself is left out.
    return "ContentItem [mTime=" + this.mTime + ", mContentNum=" + this.mContentNum + "]";
  }
}
