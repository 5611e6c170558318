/*
 * Reloads a segment of a conversation's messages, for the given type and count, while holding the
 * engine's lock.
 */
package unnamed;

class ReloadMsgTask implements Runnable {
    final MsgEngineImpl engine;
    final long convId;
    final int pbType;
    final int count;

    ReloadMsgTask(MsgEngineImpl msgEngineImpl, long j, int i, int i2) {
        this.engine = msgEngineImpl;
        this.convId = j;
        this.pbType = i;
        this.count = i2;
    }

    @Override
    public void run() {
        // Holding the lock keeps this load from running at the same time as other code that
        // synchronizes on the same engine lock.
        synchronized (this.engine.lock) {
            this.engine.loadSegment(this.convId, this.pbType, this.count, false);
        }
    }
}
