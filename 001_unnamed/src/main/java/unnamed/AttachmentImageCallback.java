package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.msg.controller.SuperConversationActivity;

/** A picked attachment's thumbnail is shown: the compose screen's bar follows. */
public class AttachmentImageCallback implements ImageLoadCallback {
    private final SuperConversationActivity activity;

    public AttachmentImageCallback(SuperConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(Object key, BitmapDrawable drawable) {
        activity.setSendEnabled(true);
    }
}
