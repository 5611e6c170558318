/*
 * Rebuilds the manager's themes with loadAllThemes while holding the pushThemes lock, then calls
 * notifyReload after the lock is released.
 */
package unnamed;

class ThemeRefresher
  implements Runnable
{
  ThemeRefresher(ThemeManager paramThemeManager)
  {
    this.themeManager = paramThemeManager;
  }

  @Override
  public void run()
  {
    synchronized (this.themeManager.pushThemes)
    {
      this.themeManager.loadAllThemes();
    }
    this.themeManager.notifyReload();
  }

  final ThemeManager themeManager;
}
