package unnamed;

class ConversationStateListener extends AudioStateMonitor.AudioCallback {
    final ConversationMsgEngine engine;

    ConversationStateListener(ConversationMsgEngine conversationMsgEngine) {
        this.engine = conversationMsgEngine;
    }

    @Override
    public void onStateChanged(boolean connected) {
        this.engine.handleStateChanged();
    }
}
