/*
 * Runs on BannerEngine's background handler: loads the cached entries, swaps them into the shared
 * banners list, then notifies listeners.
 */
package unnamed;

import java.util.List;

class ReloadTask4 implements Runnable {
    final BannerEngine engine;
    ReloadTask4(BannerEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        List<CsProto.ResourceEntry> list = engine.loadData();
        // Clear and addAll happen under one lock, so readers never see a half-filled list.
        synchronized (engine.banners) {
            engine.banners.clear();
            engine.banners.addAll(list);
        }
        engine.notifyListeners();
    }
}
