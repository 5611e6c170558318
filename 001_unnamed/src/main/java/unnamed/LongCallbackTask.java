package unnamed;

final class LongCallbackTask implements Runnable {
    final ResultCallback2 callback;
    final long value;

    LongCallbackTask(ResultCallback2 resultCallback, long j) {
        this.callback = resultCallback;
        this.value = j;
    }

    @Override
    public void run() {
        // A null callback is ignored; the value is passed boxed as a Long.
        if (this.callback != null) {
            this.callback.call(Long.valueOf(this.value));
        }
    }
}
