package unnamed;

/**
 * The constructor sets only timestamp and size. Path, type, file size and modified time keep their
 * defaults until assigned.
 */
public class PhotoInfo
{
  public int mHeight;
  public String mPath;
  public int mType;
  public int mWidth;
  public long mFileSize;
  public long mTimestamp;
  public long mModifiedTime;

  public PhotoInfo(long timestamp, int width, int height)
  {
    this.mTimestamp = timestamp;
    this.mWidth = width;
    this.mHeight = height;
  }
}
