/*
 * Rebuilds the activity's themes list on each ThemeManager reload, keeping only downloaded themes
 * in ThemeManager's order, then tells the adapter to redraw. The list is cleared and refilled
 * before notifyDataSetChanged, so getCount and getView read the new contents.
 */
package unnamed;

import java.util.Iterator;

import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public class RoomListUpdateListener implements ThemeManager.ReloadListener
{
  final BackgroundSelectActivity activity;
  public RoomListUpdateListener(BackgroundSelectActivity paramBackgroundSelectActivity)
  {
    this.activity = paramBackgroundSelectActivity;
  }
  
  @Override
  public void onReload()
  {
    this.activity.themes.clear();
    Iterator localIterator = ThemeManager.getInstance().getAllThemes().iterator();
    while (localIterator.hasNext())
    {
      ThemeManager.Theme localThemeItem = (ThemeManager.Theme)localIterator.next();
      if (localThemeItem.isDownloaded()) {
        this.activity.themes.add(localThemeItem);
      }
    }
    this.activity.adapter.notifyDataSetChanged();
  }
}
