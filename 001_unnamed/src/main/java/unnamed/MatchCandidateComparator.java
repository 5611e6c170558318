/*
 * Orders match candidates so the best comes first. Fields are compared one by one until one
 * differs, with the contacts' sort keys as the last tie-break.
 */
package unnamed;

import java.util.Comparator;

public class MatchCandidateComparator
  implements Comparator
{
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareCandidates((MatchCandidate)paramObject1, (MatchCandidate)paramObject2);
  }

  public int compareCandidates(MatchCandidate paramMatchCandidate1, MatchCandidate paramMatchCandidate2)
  {
    // Subtracting the first from the second puts larger values first: level 5 against 3 gives -2,
    // so the level-5 candidate sorts earlier.
    int i = paramMatchCandidate2.level - paramMatchCandidate1.level;
    if (i != 0)
      return i;
    int j = paramMatchCandidate2.rank - paramMatchCandidate1.rank;
    if (j != 0)
      return j;
    // mMatchScore is split into bits 16-23, 8-15 and 0-7. The top byte is compared first, with
    // larger first.
    int k = (0xFF0000 & paramMatchCandidate2.mMatchScore) >> 16;
    int m = (0xFF0000 & paramMatchCandidate1.mMatchScore) >> 16;
    int n = (0xFF00 & paramMatchCandidate2.mMatchScore) >> 8;
    int i1 = (0xFF00 & paramMatchCandidate1.mMatchScore) >> 8;
    int i2 = 0xFF & paramMatchCandidate2.mMatchScore;
    int i3 = 0xFF & paramMatchCandidate1.mMatchScore;
    int i4 = k - m;
    if (i4 != 0)
      return i4;
    int i5 = paramMatchCandidate2.mMatchLength - paramMatchCandidate1.mMatchLength;
    if (i5 != 0)
      return i5;
    // An earlier match start wins, then a larger low byte, then a smaller middle byte.
    int i6 = paramMatchCandidate1.mMatchBegin - paramMatchCandidate2.mMatchBegin;
    if (i6 != 0)
      return i6;
    int i7 = i2 - i3;
    if (i7 != 0)
      return i7;
    int i8 = i1 - n;
    if (i8 != 0)
      return i8;
    // Newer timestamps come first, counted in whole seconds: stamps 900 ms apart differ by 0 and
    // fall through.
    long l = (paramMatchCandidate2.timestamp - paramMatchCandidate1.timestamp) / 1000L;
    if (l != 0L)
      return (int)l;
    // Shorter matched text comes first; an empty string beats any longer text.
    int i9 = paramMatchCandidate1.matchedText.length() - paramMatchCandidate2.matchedText.length();
    if (i9 != 0)
      return i9;
    return compareContactKeys(paramMatchCandidate1, paramMatchCandidate2);
  }

  private int compareContactKeys(MatchCandidate paramMatchCandidate1, MatchCandidate paramMatchCandidate2)
  {
    int i = 0;
    // A candidate without a sort key sorts after one with a key; when both lack one, -1 is
    // returned.
    if ((paramMatchCandidate2.contact == null) || (paramMatchCandidate2.contact.sortKey == null) || (paramMatchCandidate2.contact.sortKey.length == 0))
    {
      i = -1;
      return i;
    }
    if ((paramMatchCandidate1.contact == null) || (paramMatchCandidate1.contact.sortKey == null) || (paramMatchCandidate1.contact.sortKey.length == 0))
    {
      i = 1;
      return i;
    }
    byte[] arrayOfByte1 = paramMatchCandidate1.contact.sortKey;
    byte[] arrayOfByte2 = paramMatchCandidate2.contact.sortKey;
    int j = (arrayOfByte1.length - arrayOfByte2.length > 0) ? arrayOfByte2.length : arrayOfByte1.length;
    for (int k = 0; k < j; k++)
    {
      // Bytes compare as signed values. Keys equal over the shorter length return 0, whatever
      // their lengths.
      int m = arrayOfByte1[k] - arrayOfByte2[k];
      if (m != 0)
        return m;
    }
    return 0;
  }
}
