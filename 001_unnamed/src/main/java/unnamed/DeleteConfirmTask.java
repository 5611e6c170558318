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
            AttachmentUtils.deleteByIds(confirmListener.storeIds);
            if (confirmListener.clearTopics) {
                TimeMsgEngine.getInstance().syncConvsWithComm();
            }

        }
        confirmListener.conversation.deleteConversations(confirmListener.ids);
        if (confirmListener.refreshList) {
            confirmListener.conversation.refreshAttach();
        }
        if (confirmListener.clearTopics) {
            confirmListener.conversation.refreshComm();
        }

        if (confirmListener.secondaryIds.size() > 0) {
            ConversationControllerHolder.getNormalController().deleteConversations(confirmListener.secondaryIds);
        }
        if (confirmListener.otherIds.size() > 0) {
            ConversationControllerHolder.getVerifyController().deleteConversations(confirmListener.otherIds);
        }
        if (confirmListener.callback != null) {
            confirmListener.callback.onFinish();
        }
    }

}
