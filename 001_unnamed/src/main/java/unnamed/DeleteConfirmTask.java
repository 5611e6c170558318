/*
 * Performs a confirmed delete on a worker thread, reading every setting from the listener that
 * created it. Time-message data is cleared or removed first. Then intercepted threads are deleted
 * and the list is refreshed, and ordinary and verified ids go to their controllers; onFinish runs
 * only when every earlier step returns normally.
 */
package unnamed;

class DeleteConfirmTask implements Runnable {

    final DeleteConfirmListener confirmListener;

    DeleteConfirmTask(DeleteConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    public void run() {
        if (confirmListener.callback != null) {
            confirmListener.callback.showMessage(2131427802);
        }
        if (confirmListener.clearSession) {
            TimeMsgEngine.getInstance().clear();
        }
        if (confirmListener.removeFromStore) {
            TimeMsgEngine.getInstance().removeConvsTimeMsgs(confirmListener.storeIds);
            // When removeFromStore and clearTopics are both set, entries for all conversations are
            // wiped as well, not just those in storeIds.
            if (confirmListener.clearTopics) {
                TimeMsgEngine.getInstance().removeEntriesOfAllConvs();
            }

        }
        confirmListener.conversation.deleteThreads(confirmListener.ids);
        if (confirmListener.refreshList) {
            confirmListener.conversation.refreshConversations();
        }
        if (confirmListener.clearTopics) {
            confirmListener.conversation.refreshConversations();
        }

        if (confirmListener.secondaryIds.size() > 0) {
            ConversationControllerHolder.getNormalController().deleteConvs(confirmListener.secondaryIds);
        }
        if (confirmListener.otherIds.size() > 0) {
            ConversationControllerHolder.getVerifyController().deleteConvs(confirmListener.otherIds);
        }
        if (confirmListener.callback != null) {
            confirmListener.callback.onFinish();
        }
    }

}
