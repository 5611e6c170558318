package unnamed;

import java.util.Comparator;

/**
 * Same ordering as ThemeOrderComparator: ascending by the value from ThemeManager.sortKey, with equal
 * values comparing as 0.
 */
class ThemeOrderComparatorCopy
  implements Comparator
{
  ThemeOrderComparatorCopy(ThemeManager paramThemeManager)
  {
    this.themeManager = paramThemeManager;
  }

  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareByOrder((ThemeManager.Theme)paramObject1, (ThemeManager.Theme)paramObject2);
  }

  public int compareByOrder(ThemeManager.Theme paramThemeItem1, ThemeManager.Theme paramThemeItem2)
  {
    return ThemeManager.sortKey(paramThemeItem1) - ThemeManager.sortKey(paramThemeItem2);
  }

  final ThemeManager themeManager;
}
