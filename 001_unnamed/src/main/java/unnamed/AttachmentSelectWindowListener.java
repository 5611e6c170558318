package unnamed;

import com.tencent.pb.msg.controller.SuperConversationController;

/** Runs the attachment action picked in the grid of the floating window over the keyboard. */
public class AttachmentSelectWindowListener extends AttachmentSelectListener {
    public AttachmentSelectWindowListener(SuperConversationController controller) {
        super(controller);
    }
}
