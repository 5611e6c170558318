package unnamed;

import java.util.Comparator;

class SeqcComparator implements Comparator<PlayItem> {

  @Override
  public int compare(PlayItem o1, PlayItem o2) {
    return compareSeqc(o1, o2);
  }

  /**
   * Sorts by ascending seqc. Both items must be GameItem, or a ClassCastException is thrown.
   */
  public int compareSeqc(PlayItem o1, PlayItem o2) {
    GameItem item1 = (GameItem) o1;
    GameItem item2 = (GameItem) o2;
    long diff = item1.getSeqc() - item2.getSeqc();
    return diff < 0 ? -1 : diff > 0 ? 1 : 0;
  }
}
