/*
 * Reads the stored themes, puts each into the manager's pushThemes map by theme type, and rebuilds
 * the manager's themes under the same lock. It then dispatches NEW_GOOD_THEME through the
 * EventCenter service.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class ThemeLoader
  implements Runnable
{
  ThemeLoader(ThemeManager paramThemeManager)
  {
    this.themeManager = paramThemeManager;
  }

  @Override
  public void run()
  {
    List localList = ThemeStorage.loadThemes();
    synchronized (this.themeManager.pushThemes)
    {
      // A null list skips this step, but loadAllThemes and the event below still run.
      if (localList != null)
      {
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
          ThemeProtos.ThemeItem localThemePushInfo = (ThemeProtos.ThemeItem)localIterator.next();
          // Items are keyed by type, so a later item with the same type replaces an earlier one.
          this.themeManager.pushThemes.put(localThemePushInfo.themeInfo.type, localThemePushInfo);
        }
      }
    }
    synchronized (this.themeManager.pushThemes)
    {
      this.themeManager.loadAllThemes();
    }
    ((EventCenter)ServiceLocator.getService("EventCenter")).dispatchEvent("NEW_GOOD_THEME", 0, 0, 0, null);
  }

  final ThemeManager themeManager;
}
