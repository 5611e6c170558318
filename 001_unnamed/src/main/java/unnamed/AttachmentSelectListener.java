package unnamed;

import com.tencent.pb.msg.controller.SuperConversationActivity;
import com.tencent.pb.msg.controller.SuperConversationController;

/** Runs the attachment action picked in a compose screen's grid. */
public class AttachmentSelectListener implements AttachmentSelectPresenter.Listener {
    private final SuperConversationController controller;
    private final SuperConversationActivity activity;

    public AttachmentSelectListener(SuperConversationController controller) {
        this.controller = controller;
        this.activity = null;
    }

    public AttachmentSelectListener(SuperConversationActivity activity) {
        this.controller = null;
        this.activity = activity;
    }

    @Override
    public void onActionSelected(int index) {
        if (controller != null) {
            controller.handleAction(index);
        } else {
            activity.dispatchAction(index);
        }
    }
}
