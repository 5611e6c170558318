package unnamed;

import android.content.Context;
import android.net.Uri;

/** Opens one part of a received MMS by its content type. */
public class AttachmentOpenListener extends AttachmentClickListener {
    public AttachmentOpenListener(Context context, Uri link, String contentType) {
        super(context, link, contentType);
    }
}
