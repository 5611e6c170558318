/*
 * Copies the values of the manager's pushInfos map into a new list while holding the map's lock,
 * then saves that copy through ThemePushStore.
 */
package unnamed;

import java.util.ArrayList;

class ThemeListCopier
  implements Runnable
{
  ThemeListCopier(ThemeManager paramThemeManager)
  {
    this.themeManager = paramThemeManager;
  }

  @Override
  public void run()
  {
    ArrayList localArrayList = new ArrayList();
    synchronized (this.themeManager.pushInfos)
    {
      for (int i = 0; i < this.themeManager.pushInfos.size(); i++)
        localArrayList.add(this.themeManager.pushInfos.valueAt(i));
    }
    // The save runs after the lock is released and works on the copied list.
    ThemePushStore.savePushInfos(localArrayList);
  }

  final ThemeManager themeManager;
}
