/*
 * Runnable that, when run, passes the int given at construction and 3000 to ToastUtil.show; it
 * does nothing else.
 */
package unnamed;

class DelayTask implements Runnable {
    final TvGroupEngine owner;
    final int duration;

    DelayTask(TvGroupEngine groupManager, int value) {
        this.owner = groupManager;
        this.duration = value;
    }

    @Override
    public void run() {
        ToastUtil.show(duration, 3000);
    }
}
