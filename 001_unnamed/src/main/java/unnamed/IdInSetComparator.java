/*
 * Comparator that orders items whose id is in the given set before all other items, leaving pairs
 * on the same side tied.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;

class IdInSetComparator implements Comparator<PlayItem> {

  private Set<Integer> ids;

  @Override
  public int compare(PlayItem o1, PlayItem o2) {
    return compareIds(o1, o2);
  }

  public IdInSetComparator(Set<Integer> ids) {
    this.ids = ids;
  }

  /**
   * Items whose id is in the set come first.
   */
  public int compareIds(PlayItem item1, PlayItem item2) {
    long diff = (ids.contains(item1.getId()) ? 1 : 0) - (ids.contains(item2.getId()) ? 1 : 0);
    // If only item1 is in the set, the difference is 1 and the result is -1, so item1 sorts first.
    return diff < 0 ? 1 : diff > 0 ? -1 : 0;
  }
}
