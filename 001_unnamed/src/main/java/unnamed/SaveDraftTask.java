package unnamed;

class SaveDraftTask implements Runnable {
    final ConversationMsgEngine engine;
    final ConvMsgInfo draft;

    SaveDraftTask(ConversationMsgEngine conversationMsgEngine, ConvMsgInfo convMsgInfo) {
        this.engine = conversationMsgEngine;
        this.draft = convMsgInfo;
    }

    @Override
    public void run() {
        // Draft fields are read when the task runs, so later edits to the ConvMsgInfo before then
        // are the ones saved.
        this.engine.msgDao.saveDraft(this.draft.getConvId(), this.draft.getText(), this.draft.getAddresses(), this.draft.getDate());
    }
}
