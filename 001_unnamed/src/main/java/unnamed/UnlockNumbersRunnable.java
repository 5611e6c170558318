/*
 * Starts the unlock of the next conversation: it removes the head of the shared list and passes
 * its first address, its id and the shared callback to the manager's unlockNumber.
 */
package unnamed;

import java.util.List;

class UnlockNumbersRunnable implements Runnable {
  final UnlockNumbersTask task;

  final List remaining;

  final ResultCallback2[] callbacks;

  UnlockNumbersRunnable(UnlockNumbersTask task, List remaining, ResultCallback2[] callbacks) {
    this.task = task;

    this.remaining = remaining;

    this.callbacks = callbacks;
  }

  public void run() {
    // remove(0) throws on an empty list, so this is posted only while conversations remain.
    Conversation conv = (Conversation) this.remaining.remove(0);

    this.task.manager.unlockNumber(conv.getFirstAddress(), conv.getId(), this.callbacks[0]);
  }

}
