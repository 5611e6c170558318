package unnamed;

/**
 * The constructor sets only timestamp and size. Path, type, file size, modified time and the
 * saved image's file keep their defaults until assigned.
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
  public String mFilePath;

  public PhotoInfo(long timestamp, int width, int height)
  {
    this.mTimestamp = timestamp;
    this.mWidth = width;
    this.mHeight = height;
  }
}
