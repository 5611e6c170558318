/*
 * Runs MsgEngine.fillMsgSegment off the calling thread for loadMsgsAsync. It holds the engine's
 * convLock so it cannot interleave with lockThread's synchronous fill, and it passes isNotify
 * false so the fill posts its event.
 */
package unnamed;

class FillSegmentTask implements Runnable {
    final MsgEngine engine;
    final long convId;
    final int offset;
    final int what;

    FillSegmentTask(MsgEngine msgEngine, long threadId, int start, int topicId) {
        engine = msgEngine;
        convId = threadId;
        offset = start;
        what = topicId;
    }

    @Override
    public void run() {
        synchronized (engine.convLock) {
            engine.fillMsgSegment(convId, offset, what, false);
        }

    }
}
