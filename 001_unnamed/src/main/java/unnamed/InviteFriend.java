/*
 * Plain record for one friend invite entry, built by the helper's toViewItem and cached by the
 * engine. Its natural order is by time, newest first, and ReloadCacheTask relies on that order
 * when it sorts the cached list.
 */
package unnamed;

public class InviteFriend
  implements Comparable {
  private String area;
  private String headUrl;
  private int friendType;
  private int status;
  private boolean read;
  private String msg;
  private int source;
  /**
   * Key under which the engine's friendMap stores this entry; updateName and updateStatus look
   * entries up by it.
   */
  private int mId;
  private String mName;
  private String mPhone;
  /**
   * Matched together with source by queryStatus, and on its own by isFiltered.
   */
  private int mUuid;
  /**
   * Has a setter but no getter; only compareTime and toString read it.
   */
  private long time;

  @Override
  public int compareTo(Object another) {
    // The argument is cast, so comparing against any object that is not an InviteFriend throws
    // ClassCastException.
    return compareTime((InviteFriend) another);
  }

  public boolean isRead() {
    return this.read;
  }

  public void setRead(boolean isRead) {
    this.read = isRead;
  }

  public int getId() {
    return this.mId;
  }

  public void setId(int id) {
    this.mId = id;
  }

  public int getUuid() {
    return this.mUuid;
  }

  public void setUuid(int uuid) {
    this.mUuid = uuid;
  }

  public String getHeadUrl() {
    return this.headUrl;
  }

  public void setHeadUrl(String headurl) {
    this.headUrl = headurl;
  }

  public String getArea() {
    return this.area;
  }

  public void setArea(String area) {
    this.area = area;
  }

  public String getPhone() {
    return this.mPhone;
  }

  public void setPhone(String phone) {
    this.mPhone = phone;
  }

  public String getMsg() {
    return this.msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public int getFriendType() {
    return this.friendType;
  }

  public void setFriendType(int friendtype) {
    this.friendType = friendtype;
  }

  /**
   * Returns the same value as getSource.
   */
  public int getFriendSrc() {
    return getSource();
  }

  public int getSource() {
    return this.source;
  }

  public void setSource(int source) {
    this.source = source;
  }

  public int getStatus() {
    return this.status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public String getName() {
    return this.mName;
  }

  public void setName(String name) {
    this.mName = name;
  }

  @Override
  public String toString() {
    return "InviteFriend [mId=" + this.mId + ", mUuid=" + this.mUuid + ", mHeadurl=" + this.headUrl + ", mName=" + this.mName + ", mArea=" + this.area + ", mPhone=" + this.mPhone + ", mMsg=" + this.msg + ", mFriendType=" + this.friendType + ", mStatus=" + this.status + ", mTime=" + this.time + ", mIsRead=" + this.read + "]";
  }

  // Newer entries sort first; null sorts after this one.
  public int compareTime(InviteFriend otherfriend) {
    // Example: times 200 and 100 give -1, so the entry with 200 comes first; equal times give 0.
    return (otherfriend == null) || (this.time > otherfriend.time) ? -1 : this.time < otherfriend.time ? 1 : 0;
  }
}
