package unnamed;

import com.tencent.pb.msg.controller.SuperConversationController;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.Iterator;

/** Removes a picked attachment and the message item made for it (both keyed by its date). */
public class SelectedItemsRemoveListener implements OnDeleteListener {
    private final SuperConversationController controller;

    public SelectedItemsRemoveListener(SuperConversationController controller) {
        this.controller = controller;
    }

    @Override
    public void onDelete(AttachmentInfo item) {
        if (item == null) {
            return;
        }
        for (Iterator<MsgItem> it = controller.msgItems.iterator(); it.hasNext(); ) {
            if (it.next().getDate() == item.date) {
                it.remove();
            }
        }
        controller.attachmentItems.remove(item);
        controller.timeToContact.remove(item.date);
        controller.timeToUri.remove(item.date);
        controller.refreshItems();
    }
}
