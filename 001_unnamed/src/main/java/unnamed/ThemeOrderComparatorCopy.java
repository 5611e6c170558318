package unnamed;

import java.util.Comparator;

/**
 * Same ordering as ThemeOrderComparator: ascending by the value from access$2500, with equal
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
    return compareByOrder((ThemeItem)paramObject1, (ThemeItem)paramObject2);
  }

  public int compareByOrder(ThemeItem paramThemeItem1, ThemeItem paramThemeItem2)
  {
    return ThemeManager.access$2500(paramThemeItem1) - ThemeManager.access$2500(paramThemeItem2);
  }

  final ThemeManager themeManager;
}
