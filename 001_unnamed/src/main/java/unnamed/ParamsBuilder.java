/*
 * Holds values by index in a fixed array, 22 slots unless sized, and joins them into one string;
 * an out-of-range index throws.
 */
package unnamed;

public class ParamsBuilder {

    private Object[] mBuffer = new Object[22];

    public ParamsBuilder() {
    }

    public ParamsBuilder(int paramCount) {
        mBuffer = new Object[paramCount];
    }

    public void put(int pos, Object value) {
        mBuffer[pos] = value;
    }

    public String build() {
        return StringUtils.join(mBuffer, true);
    }
}
