package unnamed;

import com.tencent.pb.common.util.Log;

class InitConversationTask implements Runnable {
    final ConversationMsgEngine engine;

    InitConversationTask(ConversationMsgEngine conversationMsgEngine) {
        this.engine = conversationMsgEngine;
    }

    @Override
    public void run() {
        Log.w("init", "asyncInitConversationList start");
        // A throw from any step stops the remaining steps, but it is only logged, and the loaded
        // flag below is still set.
        try {
            this.engine.loadConversationListCache2();
            ConvUnreadCache.getInstance().transferAllUnread();
            this.engine.initConversationListCache();
            if (ConfigFactory.getInstance().getMsgConfig().getBoolean("has_read_merge_msg", false)) {
                this.engine.resetMergeReadState();
            }
            this.engine.deleteMmsCacheDir();
            PbOwnMsgEngine.getInstance().checkVersionNotice();
        } catch (Throwable th) {
            Log.w("gray", th);
        }
        YellowPageEngine.getInstance().setLoaded(4);
        Log.w("init", "asyncInitConversationList end");
    }
}
