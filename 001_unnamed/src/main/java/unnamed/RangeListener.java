/*
 * Interface with two callbacks, range start and range end, each taking two ints.
 */
package unnamed;

public interface RangeListener {
    void onRangeStart(int first, int nextPage);
    void onRangeEnd(int first, int nextPage);
}
