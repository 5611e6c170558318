/*
 * Plain data holder for one voice message: file path, URL, text, duration, status and an auto-play
 * flag. Duration and status start at 0, the strings at null and autoPlay at false. The setters
 * store values without checks.
 */
package unnamed;

public class VoiceMsgInfo
{
  private boolean autoPlay;
  private String filePath;
  private long duration = 0L;
  private int status = 0;
  private String text;
  private String url;

  public int getStatus()
  {
    return status;
  }

  public void setStatus(int status_)
  {
    status = status_;
  }

  public void setAutoPlay(boolean paramBoolean)
  {
    this.autoPlay = paramBoolean;
  }

  public String getFilePath()
  {
    return this.filePath;
  }

  public void setFilePath(String paramString)
  {
    this.filePath = paramString;
  }

  public String getText()
  {
    return this.text;
  }

  public void setText(String paramString)
  {
    this.text = paramString;
  }

  public long getDuration()
  {
    return this.duration;
  }

  public void setDuration(long paramLong)
  {
    this.duration = paramLong;
  }

  public void setUrl(String paramString)
  {
    this.url = paramString;
  }

  public String getUrl()
  {
    return this.url;
  }
}
