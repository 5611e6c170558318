/*
 * Restores the archive list's position by selecting a row relative to a saved first-visible index.
 */
package unnamed;

import com.tencent.pb.msg.controller.ArchiveConversationListActivity;

public class ScrollToPositionTask implements Runnable {

    final ArchiveConversationListActivity activity;
    final int itemCount;
    final int firstVisible;

    public ScrollToPositionTask(ArchiveConversationListActivity activity,
            int itemCount, int firstVisible) {
        this.activity = activity;
        this.itemCount = itemCount;
        this.firstVisible = firstVisible;
    }

    @Override
    public void run() {
        // Selects two rows past firstVisible when more than one row follows it, else the top. For
        // example, itemCount 10 and firstVisible 3 give 5, while itemCount 4 and firstVisible 3
        // give 0.
        activity.conversationList.setSelection(
                itemCount - firstVisible > 1 ? firstVisible + 2 : 0);
    }

}
