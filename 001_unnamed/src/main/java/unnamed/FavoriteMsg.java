/*
 * Mutable holder for one favorite message row. Its parsed-content flag can carry an expiry time
 * that turns it back to false once that time has passed.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class FavoriteMsg
{
  public boolean checked;
  public long rowId;
  public String name;
  public String phone;
  public CharSequence content;
  public long date;
  public long guid;

  public long contentExpireTime = 0L;
  public boolean contentParsed;
  public long msgId;
  /** True when the linkified content holds a link (MsgTextFormatter sets it). */
  public boolean dirty;
  /**
   * An expiry of 0 or less never expires. Otherwise, once the current time passes it, the flag is
   * cleared and stays false until setContentParsed is called again. Example: expiry 1000 and now
   * 1500 gives false.
   */
  public boolean isContentParsed()
  {
    long time = System.currentTimeMillis();
    if ((contentExpireTime > 0L) && (time > contentExpireTime)) {
      contentParsed = false;
      Log.d("devuser", "isContentParsed_setfalse");
    }
    return contentParsed;
  }

  public void setContentParsed(boolean contentParsed)
  {
    this.contentParsed = contentParsed;
  }

  public void setContentExpireTime(long contentExpireTime) {
    this.contentExpireTime = contentExpireTime;
  }
}
