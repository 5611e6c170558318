/*
 * Runs the no-dialog delete on a worker thread: it shows the same message id as DeleteConfirmTask,
 * deletes ids through the manager and verified ids through the verify controller, then calls
 * onFinish.
 */
package unnamed;

import java.util.List;

final class DeleteSelectedTask implements Runnable {

    final OperationCallback callback;
    final ConversationManager conversation;
    final List ids;
    final List otherIds;

    DeleteSelectedTask(OperationCallback c, ConversationManager controller, List<Long> ids1, List<Long> ids2) {
        callback = c;
        conversation = controller;
        ids = ids1;
        otherIds = ids2;
    }

    @Override
    public void run() {


        if (callback != null) {
            callback.showMessage(2131427802);
        }
        conversation.deleteThreads(ids);
        if (otherIds.size() > 0) {
            ConversationControllerHolder.getVerifyController().deleteConvs(otherIds);
        }
        if (callback != null) {
            callback.onFinish();
        }
    }
}
