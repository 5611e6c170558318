package unnamed;

import com.tencent.pb.msg.controller.SuperConversationActivity;

/** After the attachment picker changed the attachments: the compose activity's bar follows. */
public class ShowKeyboardRunnable implements Runnable {
    private final SuperConversationActivity activity;

    public ShowKeyboardRunnable(SuperConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAttachments();
    }
}
