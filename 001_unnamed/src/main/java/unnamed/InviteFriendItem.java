/*
 * Holds one invite-friend record as public fields, one per column of tb_invite_friends except
 * expand1 and expand2; an mId of 0 makes the DAO let the database assign the key.
 */
package unnamed;

public class InviteFriendItem
{
  public byte[] addFriendData;
  public byte[] agreeAddFriendData;
  public String area;
  public byte[] authCookie;
  public String headUrl;
  public int mId;
  public String mName;
  public String mPhone;
  public int mUuid;
  public String reqMsg;
  public byte[] recommendFriendData;
  public int status;
  public long time;
  public int type;
  public int friendSrc;
  public boolean isRead;
  
  /**
   * Leaves out the four byte-array fields.
   */
  public String toString()
  {
    return "InviteFriendDbItem [mId=" + mId + ", mUuid=" + mUuid + ", mHeadurl=" + headUrl + ", mName=" + mName + ", mArea=" + area + ", mPhone=" + mPhone + ", mFriendType=" + type + ", mStatus=" + status + ", mTime=" + time + ", mReqmsg=" + reqMsg + ", mFriendSrc=" + friendSrc + ", mIsRead=" + isRead + "]";
  }
}
