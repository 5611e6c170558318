package unnamed;

import com.tencent.pb.common.util.Log;

class LogDeleteDraftTask implements Runnable {
    final ConversationMsgEngine engine;
    final long convId;

    LogDeleteDraftTask(ConversationMsgEngine conversationMsgEngine, long j) {
        this.engine = conversationMsgEngine;
        this.convId = j;
    }

    @Override
    public void run() {
        // The delete runs as an argument of the log call, so it happens whether or not the line is
        // logged.
        Log.d("MsgEngineImpl", "deleteDraftByConvId(): ret=", this.engine.msgDao.deleteDraft(this.convId));
    }
}
