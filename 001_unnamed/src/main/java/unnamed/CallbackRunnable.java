/*
 * Wraps a ResultCallback as a Runnable that invokes it when run, and does nothing if the callback
 * is null.
 */
package unnamed;

final class CallbackRunnable implements Runnable {
    final ResultCallback callback;

    CallbackRunnable(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.call();
        }
    }
}
