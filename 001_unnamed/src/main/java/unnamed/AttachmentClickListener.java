package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.tencent.pb.msg.controller.SuperConversationActivity;

/**
 * Opens an attachment: a picked one in the compose activity (its image in the photo viewer), or
 * one part of a received MMS (by its content type).
 */
public class AttachmentClickListener implements OnPreviewListener, View.OnClickListener {
    private final SuperConversationActivity activity;
    private final Context context;
    private final Uri link;
    private final String contentType;

    public AttachmentClickListener(SuperConversationActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.link = null;
        this.contentType = null;
    }

    public AttachmentClickListener(Context context, Uri link, String contentType) {
        this.activity = null;
        this.context = context;
        this.link = link;
        this.contentType = contentType;
    }

    @Override
    public void onPreview(AttachmentInfo item) {
        Uri uri = item != null && activity != null ? activity.mmsUris.get(item.date) : null;
        if (uri != null) {
            MmsUtils.openPhotoViewer(activity, uri);
        }
    }

    @Override
    public void onClick(View v) {
        if (link != null) {
            MmsUtils.viewAttachment(context, link, -1L, contentType);
        }
    }
}
