/*
 * Holds everything a confirmed delete needs. On the dialog's BUTTON2 it calls onBegin and then
 * queues DeleteConfirmTask on the thread pool; any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final OperationCallback callback;
    final boolean clearSession;
    final boolean removeFromStore;
    final List storeIds;
    final boolean clearTopics;
    final ConversationManager conversation;
    final List ids;
    final boolean refreshList;
    final List secondaryIds;
    final List otherIds;

    /**
     * Called from deleteSelectedItem with isReallyDeleteAll, hasTimeTopicMsg, timeTopicIds,
     * needDeleteComm, the manager, intercept ids, isAttach, normal ids and verified ids, in that
     * order; the lists are kept by reference.
     */
    DeleteConfirmListener(OperationCallback c, boolean clearSession1, boolean removeFromStoe,
                          List<Long> list, boolean clearTopic, ConversationManager controller,
                          List<Long> list1, boolean updateUI,
                          List<Long> list2, List<Long> list3) {
        callback = c;
        clearSession = clearSession1;
        removeFromStore = removeFromStoe;
        storeIds = list;
        clearTopics = clearTopic;
        conversation = controller;
        ids = list1;
        refreshList = updateUI;
        secondaryIds = list2;
        otherIds = list3;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON2) {
            if (callback != null) {
                callback.onBegin();
            }
            ThreadPool.executor.execute(new DeleteConfirmTask(this));
        }
    }
}
