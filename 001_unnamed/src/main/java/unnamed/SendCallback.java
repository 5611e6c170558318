/*
 * Send callback tied to one batch of events. On begin and on end it updates the StatLogger
 * counters, then forwards the batch and its sync flag to the manager.
 */
package unnamed;

import java.util.List;

final class SendCallback implements StatCallback {
    final StatManager manager;
	final List events;
    final boolean sync;

    SendCallback(StatManager manager, List events, boolean sync) {
        this.manager = manager;
        this.events = events;
        this.sync = sync;
    }

    @Override
    public final void onBegin() {
        StatLogger.countBegin();
        manager.onSendBegin(events, sync);
    }

    @Override
    public final void onEnd() {
        StatLogger.countEnd();
        manager.onSendEnd(events, sync);
    }
}
