/*
 * Reloads banners, replaces the engine's shared list with them, then notifies listeners.
 */
package unnamed;

import java.util.List;

class LoadBannersTask
  implements Runnable
{
  final BannerEngine engine;

  LoadBannersTask(BannerEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public void run()
  {
    List ret = this.engine.loadBanners();
    // Holding the list's lock makes clear-and-refill one step for other code synchronizing on it.
    synchronized (this.engine.banners) {
      this.engine.banners.clear();
      this.engine.banners.addAll(ret);
    }

    this.engine.notifyListeners();
  }
}
