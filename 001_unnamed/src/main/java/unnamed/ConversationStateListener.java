package unnamed;

class ConversationStateListener extends PermissionHelper.AudioCallback {
    final ConversationMsgEngine engine;

    ConversationStateListener(ConversationMsgEngine conversationMsgEngine) {
        this.engine = conversationMsgEngine;
    }

    @Override
    public void onStateChanged(boolean connected) {
        this.engine.refreshContactNamesInMemCache();
    }
}
