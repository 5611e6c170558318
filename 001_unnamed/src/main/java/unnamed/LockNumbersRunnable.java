/*
 * Starts the lock of the next conversation in a shared list: it removes the list's head and passes
 * that conversation's first address, its id and the shared callback to the manager's lockNumber.
 */
package unnamed;

import java.util.List;

class LockNumbersRunnable implements Runnable {
  final LockNumbersTask manager;

  final List remaining;

  final ResultCallback2[] callbacks;

  LockNumbersRunnable(LockNumbersTask manager, List remaining, ResultCallback2[] callbacks) {
    this.manager = manager;

    this.remaining = remaining;

    this.callbacks = callbacks;
  }

  public void run() {
    // remove(0) throws on an empty list, so this must only be posted while conversations remain.
    Conversation conv = (Conversation) this.remaining.remove(0);

    this.manager.manager.lockNumber(conv.getFirstAddress(), conv.getId(), this.callbacks[0]);
  }

}
