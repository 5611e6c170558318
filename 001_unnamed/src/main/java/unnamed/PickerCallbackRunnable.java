package unnamed;

import com.tencent.pb.msg.controller.SuperConversationController;

/** After the attachment picker changed the attachments: the bar and send button follow. */
public class PickerCallbackRunnable implements Runnable {
    private final SuperConversationController controller;

    public PickerCallbackRunnable(SuperConversationController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.refreshItems();
    }
}
