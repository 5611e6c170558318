/*
 * Runs the engine's reset while holding owner.lock, so it waits for any refresh holding it.
 */
package unnamed;

class ResetTask implements Runnable {
    final CallLogEngine owner;

    ResetTask(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (this.owner.lock) {
            this.owner.doReset();
        }
    }
}
