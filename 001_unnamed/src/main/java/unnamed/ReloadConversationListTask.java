package unnamed;

/**
 * run only calls refreshContactNamesInMemCache, the same as ReloadConversationTask.
 */
class ReloadConversationListTask implements Runnable {
    final ConversationMsgEngine engine;

    ReloadConversationListTask(ConversationMsgEngine conversationMsgEngine) {
        this.engine = conversationMsgEngine;
    }

    @Override
    public void run() {
        this.engine.refreshContactNamesInMemCache();
    }
}
