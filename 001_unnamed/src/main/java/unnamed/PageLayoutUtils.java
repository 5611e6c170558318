/*
 * Static pixel arithmetic for laying out indexed items, using three dp values converted to pixels
 * when the class loads.
 */
package unnamed;

public final class PageLayoutUtils {
    private static final int itemMargin = DensityUtil.dip2px(10f);
    private static final int itemPadding = DensityUtil.dip2px(8f);
    private static final int indicatorOffset = DensityUtil.dip2px(2f);

    public static int computeStart(int index, int spacing, int width) {
        // With width 40, spacing 10 and index 3, the result is 50 * 3 - 10 = 140.
        return (width + spacing) * index - spacing;
    }

    public static int computeCenter(int index, int spacing, int width) {
        return computeStart(index, spacing, width) + indicatorOffset;
    }

    public static int computeZero(int opr1, int opr2, int opr3) {
        return 0;
    }

    public static int computeWidth(int width, int index, int spacing) {
        // Adds three paddings and one margin to the centre value computed from the same index,
        // spacing and width.
        return computeCenter(index, spacing, width) + itemPadding * 3 + itemMargin;
    }
}
