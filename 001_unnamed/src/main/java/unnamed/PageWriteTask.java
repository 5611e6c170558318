/*
 * Runnable that defers a ReloadListener call. It captures a start time and two int arguments at
 * construction and passes them unchanged to onReload when it runs, so the listener sees the values
 * from creation time.
 */
package unnamed;

class PageWriteTask implements Runnable {
    final TvGroupEngine owner;
    final TvGroupEngine.ReloadListener callback;
    final long startTime;
    final int leftArg;
    final int rightArg;

    PageWriteTask(TvGroupEngine owner, TvGroupEngine.ReloadListener callback, long startTime, int leftArg, int rightArg) {
        this.owner = owner;
        this.callback = callback;
        this.startTime = startTime;
        this.leftArg = leftArg;
        this.rightArg = rightArg;
    }

    @Override
    public void run() {
        this.callback.onReload(this.startTime, this.leftArg, this.rightArg);
    }
}
