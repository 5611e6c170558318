package unnamed;

/**
 * The items of a number wheel: min..max, each written with a format ("%02d": 7 is "07") and an
 * optional label after it ("时", "分"). setLimit(minIndex, maxIndex) keeps the wheel from choosing
 * items outside the indexes (-1: no limit on that side), e.g. dates before a start time.
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private final String label;
    private int minLimit = -1;
    private int maxLimit = -1;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this(minValue, maxValue, format, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format, String label) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.label = label;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return label != null ? text + label : text;
    }

    public int getMaximumLength() {
        int len = Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
        return label != null ? len + label.length() : len;
    }

    public void setLimit(int minIndex, int maxIndex) {
        this.minLimit = minIndex;
        this.maxLimit = maxIndex;
    }

    public int getMinLimit() {
        return minLimit;
    }

    public int getMaxLimit() {
        return maxLimit;
    }
}
