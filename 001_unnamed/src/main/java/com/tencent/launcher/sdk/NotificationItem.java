/*
 * Carries one notification: its id, type, package, sender address, body, title, time, SIM slot,
 * bitmap, lists of content and action items, and four display flags. Items order by time with the
 * newest first. Two items are equal when id, package name and type match, and hashCode uses the
 * same three fields, so items work as hash keys. Time, body and the other fields do not affect
 * equality.
 */
package com.tencent.launcher.sdk;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class NotificationItem
  implements Comparable<NotificationItem>
{
  public ArrayList<ActionItem> mActionItemList;
  public String mAddress;
  public Bitmap mBitmap;
  public String mBody;
  public ArrayList<ContentItem> mContentItemList;
  public String mId;
  /**
   * These four flags hold 1 for true. The is... readers test for exactly 1, and the setters write
   * only 1 or 0.
   */
  public int mIsLightScreenOn;
  public int mIsShow;
  public int mIsSound;
  public int mIsVibrate;
  public String mPackageName;
  public int mSimPos;
  public String mSubTitle;
  public long mTime;
  public String mTitle;
  public int mType;

  /**
   * Returns -1 when the other item is null or older, 0 for equal times, and 1 when this item is
   * older. For example, times 200 and 100 give -1, so a sort puts the item at 200 ahead of the one
   * at 100.
   */
  public int compareTo(NotificationItem item)
  {
    // newer items sort first
    int result = -1;
    if ((item != null) && (this.mTime <= item.mTime))
    {
      if (this.mTime == item.mTime)
        return 0;
      result = 1;
    }
    return result;
  }

  public boolean equals(Object other)
  {
    boolean result = false;
    boolean isItem = other instanceof NotificationItem;
    if (isItem)
    {
      NotificationItem item = (NotificationItem)other;
      boolean sameId;
      // Two null ids count as the same id; a null id on only one side does not match.
      if (item.mId == null)
        sameId = item.mId == this.mId;
      else
        sameId = item.mId.equals(this.mId);
      boolean samePackage;
      if (item.mPackageName == null)
        samePackage = this.mPackageName == null;
      else
        samePackage = item.mPackageName.equals(this.mPackageName);
      boolean sameType;
      if (item.mType == this.mType)
        sameType = true;
      else
        sameType = false;
      if (sameId)
      {
        if (samePackage)
        {
          if (sameType)
            result = true;
        }
      }
    }
    return result;
  }

  /**
   * Combines id, package and type with the multiplier 31. For id "7", no package and type 1: the
   * id gives 55, then 31*55 = 1705, then 31*1705 + 1 = 52856.
   */
  public int hashCode()
  {
    int result = this.mId == null ? 0 : this.mId.hashCode();
    result = 31 * result + (this.mPackageName == null ? 0 : this.mPackageName.hashCode());
    result = 31 * result + this.mType;
    return result;
  }

  /**
   * Returns the stored list itself, so changes made through it alter this item.
   */
  public ArrayList<ActionItem> getmActionItemList()
  {
    return this.mActionItemList;
  }

  public String getmAddress()
  {
    return this.mAddress;
  }

  public Bitmap getmBitmap()
  {
    return this.mBitmap;
  }

  public String getmBody()
  {
    return this.mBody;
  }

  public ArrayList<ContentItem> getmContentItemList()
  {
    return this.mContentItemList;
  }

  public String getmId()
  {
    return this.mId;
  }

  public String getmPackageName()
  {
    return this.mPackageName;
  }

  public int getmSimPos()
  {
    return this.mSimPos;
  }

  public String getmSubTitle()
  {
    return this.mSubTitle;
  }

  public long getmTime()
  {
    return this.mTime;
  }

  public String getmTitle()
  {
    return this.mTitle;
  }

  public int getmType()
  {
    return this.mType;
  }

  public boolean isLightScreenOn()
  {
    return this.mIsLightScreenOn == 1;
  }

  public boolean isShow()
  {
    return this.mIsShow == 1;
  }

  public boolean isSound()
  {
    return this.mIsSound == 1;
  }

  public boolean isVibrate()
  {
    return this.mIsVibrate == 1;
  }

  public void setmActionItemList(ArrayList<ActionItem> mActionItemList)
  {
    this.mActionItemList = mActionItemList;
  }

  public void setmAddress(String mAddress)
  {
    this.mAddress = mAddress;
  }

  public void setmBitmap(Bitmap mBitmap)
  {
    this.mBitmap = mBitmap;
  }

  public void setmBody(String mBody)
  {
    this.mBody = mBody;
  }

  public void setmContentItemList(ArrayList<ContentItem> mContentItemList)
  {
    this.mContentItemList = mContentItemList;
  }

  public void setmId(String mId)
  {
    this.mId = mId;
  }

  public void setmIsLightScreenOn(boolean lightScreenOn)
  {
    this.mIsLightScreenOn = lightScreenOn ? 1 : 0;
  }

  public void setmIsShow(boolean show)
  {
    this.mIsShow = show ? 1 : 0;
  }

  public void setmIsSound(boolean sound)
  {
    this.mIsSound = sound ? 1 : 0;
  }

  public void setmIsVibrate(boolean vibrate)
  {
    this.mIsVibrate = vibrate ? 1 : 0;
  }

  public void setmPackageName(String mPackageName)
  {
    this.mPackageName = mPackageName;
  }

  public void setmSimPos(int mSimPos)
  {
    this.mSimPos = mSimPos;
  }

  public void setmSubTitle(String mSubTitle)
  {
    this.mSubTitle = mSubTitle;
  }

  public void setmTime(long mTime)
  {
    this.mTime = mTime;
  }

  public void setmTitle(String mTitle)
  {
    this.mTitle = mTitle;
  }

  public void setmType(int mType)
  {
    this.mType = mType;
  }

  public String toString()
  {
    // Bitmap and lists print through their own toString; body, title and subtitle are not
    // included.
    return "NotificationItem [mId=" + this.mId + ", mAddress=" + this.mAddress + ", mType=" + this.mType + ", mBitmap=" + this.mBitmap + ", mContentItemList=" + this.mContentItemList + ", mActionItemList=" + this.mActionItemList + ", mPackageName=" + this.mPackageName + ", mTime=" + this.mTime + ", mIsShow=" + this.mIsShow + ", mIsVibrate=" + this.mIsVibrate + ", mIsLightScreenOn=" + this.mIsLightScreenOn + ", mIsSound=" + this.mIsSound + ", mSimPos=" + this.mSimPos + "]";
  }
}
