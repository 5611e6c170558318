package unnamed;

class RemoveConvMsgTask implements Runnable {
    final ConversationMsgEngine engine;
    final long convId;
    final int arg1;
    final int arg2;

    RemoveConvMsgTask(ConversationMsgEngine conversationMsgEngine, long j, int i, int i2) {
        this.engine = conversationMsgEngine;
        this.convId = j;
        this.arg1 = i;
        this.arg2 = i2;
    }

    @Override
    public void run() {
        // Holding the engine's segment lock stops this fill from interleaving with other code that
        // locks the same object.
        synchronized (this.engine.segmentLock) {
            this.engine.fillMsgSegment(this.convId, this.arg1, this.arg2, false);
        }
    }
}
