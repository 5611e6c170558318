/*
 * Wraps one ReloadListener so that its onReload can be posted as a Runnable; run does nothing
 * else.
 */
package unnamed;

class ThemeCallbackRunnable implements Runnable {
    final ThemeManager owner;
    final ThemeManager.ReloadListener callback;

    ThemeCallbackRunnable(ThemeManager owner, ThemeManager.ReloadListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override  // java.lang.Runnable
    public void run() {
        callback.onReload();
    }
}
