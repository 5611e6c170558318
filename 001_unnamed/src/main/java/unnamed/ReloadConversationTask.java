package unnamed;

/**
 * run only calls refreshContactNamesInMemCache, the same as ReloadConversationListTask.
 */
class ReloadConversationTask implements Runnable {
    final ConversationMsgEngine engine;

    ReloadConversationTask(ConversationMsgEngine conversationMsgEngine) {
        this.engine = conversationMsgEngine;
    }

    @Override
    public void run() {
        this.engine.refreshContactNamesInMemCache();
    }
}
