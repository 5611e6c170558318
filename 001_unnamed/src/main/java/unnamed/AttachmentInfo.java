/*
 * Mutable holder of one attachment's type, thumbnail, name, date and duration in seconds.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

public class AttachmentInfo {
    public String contentType;
    public BitmapDrawable thumbnail;
    public int type;
    public String name;
    public long date;
    public int durationSeconds;
}
