package unnamed;

/**
 * Deletes a thread's draft in the background (the engines' discard-draft path).
 */
class DiscardDraftTask implements Runnable {
    final MessageEngine dao;
    final long threadId;

    DiscardDraftTask(ConversationMsgEngine engine, long threadId) {
        this(engine.msgDao, threadId);
    }

    DiscardDraftTask(MessageEngine dao, long threadId) {
        this.dao = dao;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        if (dao != null) {
            dao.deleteDraft(threadId);
        }
    }
}
