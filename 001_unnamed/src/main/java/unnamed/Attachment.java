/*
 * Carries one attachment row between AttachmentDao and its callers: readAttachment fills it
 * through the setters, one per column found in the cursor, and callers read back id, file path,
 * type, download URL, width and height through the getters.
 */
package unnamed;

/**
 * Holder for one pb_own_attachment row. Fields not set from the database keep their initial
 * values: status, size, width, height and version are 0, refCount is 1, and the strings are null.
 */
public class Attachment {

    /**
     * Primary key from the id column; getAttachmentMapByIds keys its map by this value and drops
     * objects where it is 0 or less, which includes objects whose id column was missing.
     */
    private long mId;
    private String smallPath;
    private String filePath;
    private int type;
    private int status =0;
    private int mSize =0;
    private String downUrl;
    private int mWidth =0;
    private int mHeight =0;
    /**
     * Stays 1 when the cursor has no refcount column; the pb_own_attachment table created by
     * PbOwnMsgDbHelper has no such column, so rows read from it keep this value.
     */
    private int refCount =1;
    private int version =0;

    public long getId() {
        return mId;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setSize(int size) {
        this.mSize = size;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setRefCount(int refCount) {
        this.refCount = refCount;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSmallPath(String smallPath) {
        this.smallPath = smallPath;
    }
}
