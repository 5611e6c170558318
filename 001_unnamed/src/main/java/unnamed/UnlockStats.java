/*
 * Holds the totals of a batch unlock: the summed count, -5 if seen, and per-id counts and results.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;

public class UnlockStats
{
  public int count;
  public long firstError;
  public LongSparseArray<Integer> countsById = new LongSparseArray();
  public LongSparseArray<Long> resultsById = new LongSparseArray();
}
