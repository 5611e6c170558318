/*
 * Holds one action button for a notification: an id, normal and clicked bitmaps, a main text and
 * two subtexts, plus two yes/no flags stored as ints. The public fields and the getters and
 * setters reach the same data, so callers may use either.
 */
package com.tencent.launcher.sdk;

import android.graphics.Bitmap;

public class ActionItem
{
  public int mActionId;
  public Bitmap mBitmapClick;
  public Bitmap mBitmapNor;
  /**
   * This flag and the next hold 1 for true and 0 for false. The is... readers test for exactly 1,
   * so a field written directly with 2 reads back as false.
   */
  public int mIsDualSim;
  public int mIsRemoveNotification;
  public String mSubText1;
  public String mSubText2;
  public String mText;

  public int getmActionId()
  {
    return this.mActionId;
  }

  public Bitmap getmBitmapClick()
  {
    return this.mBitmapClick;
  }

  public Bitmap getmBitmapNor()
  {
    return this.mBitmapNor;
  }

  public String getmSubText1()
  {
    return this.mSubText1;
  }

  public String getmSubText2()
  {
    return this.mSubText2;
  }

  public String getmText()
  {
    return this.mText;
  }

  public boolean isDualSim()
  {
    return this.mIsDualSim == 1;
  }

  public boolean isRemoveNotification()
  {
    return this.mIsRemoveNotification == 1;
  }

  public void setIsDualSim(boolean dualSim)
  {
    this.mIsDualSim = dualSim ? 1 : 0;
  }

  public void setIsRemoveNotification(boolean removeNotification)
  {
    this.mIsRemoveNotification = removeNotification ? 1 : 0;
  }

  public void setmActionId(int mActionId)
  {
    this.mActionId = mActionId;
  }

  public void setmBitmapClick(Bitmap mBitmapClick)
  {
    this.mBitmapClick = mBitmapClick;
  }

  public void setmBitmapNor(Bitmap mBitmapNor)
  {
    this.mBitmapNor = mBitmapNor;
  }

  public void setmSubText1(String mSubText1)
  {
    this.mSubText1 = mSubText1;
  }

  public void setmSubText2(String mSubText2)
  {
    this.mSubText2 = mSubText2;
  }

  public void setmText(String mText)
  {
    this.mText = mText;
  }

  /**
   * Bitmaps appear through their own toString, not their pixels, and both flags show as raw ints.
   */
  public String toString()
  {
    return "ActionItem [mActionId=" + this.mActionId + ", mText=" + this.mText + ", mBitmapNor=" + this.mBitmapNor + ", mBitmapClick=" + this.mBitmapClick + ", mIsRemoveNotification=" + this.mIsRemoveNotification + ", mIsDualSim=" + this.mIsDualSim + ", mSubText1=" + this.mSubText1 + ", mSubText2=" + this.mSubText2 + "]";
  }
}
