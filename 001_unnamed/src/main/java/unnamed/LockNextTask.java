/*
 * Locks the first phone number of the next queued conversation through the owning task's manager.
 */
package unnamed;

import java.util.List;

class LockNextTask implements Runnable {
    final LockNumbersTask task;
    final List convs;
    final ResultCallback2[] callbacks;

    LockNextTask(LockNumbersTask task, List convs, ResultCallback2[] callbacks) {
        this.task = task;
        this.convs = convs;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        // Removing the head uses up one conversation per run. An empty list makes remove(0) throw.
        Conversation conv = (Conversation) convs.remove(0);
        task.manager.lockNumber(conv.getFirstPhone(), conv.getId(), callbacks[0]);
    }
}
