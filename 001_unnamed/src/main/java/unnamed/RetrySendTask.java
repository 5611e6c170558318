/*
 * Runnable that asks the owning service to send its first queued message, passing on the retry
 * flag.
 */
package unnamed;

class RetrySendTask implements Runnable {
    final SmsHandleService owner;
    final boolean retry;

    RetrySendTask(SmsHandleService owner, boolean retry) {
        this.owner = owner;
        this.retry = retry;
    }

    @Override
    public void run() {
        try {
            // Any Throwable is discarded here, so a failed send attempt does not propagate.
            owner.sendFirstQueuedMessage(retry);
        } catch (Throwable t) {
        }
    }
}
