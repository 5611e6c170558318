package unnamed;

import android.net.Uri;

import com.tencent.pb.msg.controller.SuperConversationController;

/** A tap on a picked attachment: an image opens in the photo viewer. */
public class SelectedItemsListener implements OnPreviewListener {
    private final SuperConversationController controller;

    public SelectedItemsListener(SuperConversationController controller) {
        this.controller = controller;
    }

    @Override
    public void onPreview(AttachmentInfo item) {
        Uri uri = item != null ? controller.timeToUri.get(item.date) : null;
        if (uri != null) {
            MmsUtils.openPhotoViewer(controller.activity, uri);
        }
    }
}
