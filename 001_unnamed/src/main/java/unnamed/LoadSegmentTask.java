/*
 * Runnable that has the engine load one conversation's message segment from the given offset with
 * the given flags.
 */
package unnamed;

class LoadSegmentTask implements Runnable {
    final MessageEngine engine;
    final long convId;
    final int offset;
    final int flags;

    LoadSegmentTask(MessageEngine engine, long convId, int offset, int flags) {
        this.engine = engine;
        this.convId = convId;
        this.offset = offset;
        this.flags = flags;
    }

    @Override
    public void run() {
        // Holding the engine's lock serializes this load with other code synchronized on that same
        // object.
        synchronized (this.engine.lock) {
            this.engine.loadSegment(this.convId, this.offset, this.flags, false);
        }
    }
}
