/*
 * Collects objects into fixed slots by index and joins them into one string through
 * StringUtils.join with a true flag.
 */
package unnamed;

public class ArgBuilder {
    private Object[] mBuffer;

    public ArgBuilder(int size) {
        mBuffer = new Object[size];
    }

    public void put(int i, Object obj) {
        // i must lie between 0 and size - 1, or the array access throws.
        mBuffer[i] = obj;
    }

    public String build() {
        return StringUtils.join(mBuffer, true);
    }

    @Override
    public String toString() {
        return build();
    }
}
