/*
 * Runnable that calls one listener's onReload; BannerEngine posts it on the main looper.
 */
package unnamed;

class NotifyTask3 implements Runnable {
    final BannerEngine engine;
    final ThemeManager.ReloadListener listener;
    NotifyTask3(BannerEngine engine,ThemeManager.ReloadListener l) {
        this.engine = engine;
        this.listener = l;
    }

    @Override
    public void run() {
        listener.onReload();
    }
}
