/*
 * Orders category items ascending by sortInfo.pos, for use by getCatagories. For example,
 * positions 3 and 1 give 2, which places the second item first. Arguments that are not
 * CatagoryItem throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class PositionComparator
  implements Comparator
{
  final YellowPageEngine engine;
  
  PositionComparator(YellowPageEngine paramYellowPageEngine)
  {
    engine = paramYellowPageEngine;
  }
  
  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return comparePosition((CatagoryItem)paramObject1, (CatagoryItem)paramObject2);
  }
  
  public int comparePosition(CatagoryItem paramCatagoryItem1, CatagoryItem paramCatagoryItem2)
  {
    return paramCatagoryItem1.sortInfo.pos - paramCatagoryItem2.sortInfo.pos;
  }
}
