/*
 * Runnable that hands its stored message id to the callback when run, and does nothing if the
 * callback is null.
 */
package unnamed;

final class CallbackTask implements Runnable {
    final long msgId;
    final ResultCallback2 callback;
    
    CallbackTask(ResultCallback2 callback, long msgId) {
        this.callback = callback;
        this.msgId = msgId;
    }
    
    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.call(this.msgId);
        }
    }
}
