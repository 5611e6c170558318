/*
 * Toggles the archive conversation list's vertical scroll bar as the super conversation controller
 * reports its status: the bar is hidden while opening and shown again once closed.
 */
package unnamed;

import com.tencent.pb.msg.controller.ArchiveConversationListActivity;
import com.tencent.pb.msg.controller.SuperConversationController;

public class ArchiveStatusListener implements SuperConversationController.StatusListener {

    final ArchiveConversationListActivity activity;

    public ArchiveStatusListener(ArchiveConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(SuperConversationController.Status status) {
        // Other statuses leave the bar as it is, so it stays hidden from Opening until Closed.
        if (status == SuperConversationController.Status.Opening) {
            activity.conversationList.setVerticalScrollBarEnabled(false);
        } else if (status == SuperConversationController.Status.Closed) {
            activity.conversationList.setVerticalScrollBarEnabled(true);
        }
    }

}
