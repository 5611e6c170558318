/*
 * Plain mutable record for one stored invite row. It holds identity, contact details, friend type,
 * status, time, source, read flag and request message, plus four byte-array payloads, with no
 * validation or copying.
 */
package unnamed;

public class InviteFriendDbItem {
    public int mId;
    public int mUuid;
    public String headUrl;
    public String mName;
    public String area;
    public String mPhone;
    public int friendType;
    public int status;
    public long time;
    public int friendSrc;
    public boolean isRead;
    public String reqMsg;
    public byte[] authCookie;
    public byte[] addFriendData;
    public byte[] agreeAddFriendData;
    public byte[] recommendFriendData;

    /**
     * Leaves out the four byte-array fields, so the cookie and friend-data payloads never appear
     * in this string.
     */
    public String toString() {
        return "InviteFriendDbItem [mId=" + this.mId + ", mUuid=" + this.mUuid + ", mHeadurl=" + this.headUrl
                + ", mName=" + this.mName + ", mArea=" + this.area + ", mPhone=" + this.mPhone + ", mFriendType="
                + this.friendType + ", mStatus=" + this.status + ", mTime=" + this.time + ", mReqmsg=" + this.reqMsg
                + ", mFriendSrc=" + this.friendSrc + ", mIsRead=" + this.isRead + "]";
    }
}
