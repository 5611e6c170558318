package unnamed;

import com.tencent.pb.msg.controller.SuperConversationActivity;

/** Runs the attachment action picked in the compose activity's own grid. */
public class AttachmentGridListener extends AttachmentSelectListener {
    public AttachmentGridListener(SuperConversationActivity activity) {
        super(activity);
    }
}
