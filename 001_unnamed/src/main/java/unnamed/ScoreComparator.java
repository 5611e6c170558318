/*
 * Orders WeightedItem objects by ascending getWeight using Double.compare; any other object type
 * throws ClassCastException at the cast.
 */
package unnamed;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    @Override
    public int compare(Object left, Object right) {
        return compareItems((WeightedItem) left, (WeightedItem) right);
    }

    public int compareItems(WeightedItem left, WeightedItem right) {
        return Double.compare(left.getWeight(), right.getWeight());
    }
}
