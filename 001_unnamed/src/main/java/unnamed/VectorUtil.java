package unnamed;

/**
 * Vector arithmetic of the sensor code: the length of a reading (the shake and gravity checks) and
 * the sine of the heart-rate curve.
 */
public class VectorUtil {

    /**
     * The length of the vector (square root of the sum of squares); with squared, the sum of
     * squares itself, which compares the same way without the root.
     */
    public static float magnitude(boolean squared, float... values) {
        double sum = 0;
        for (float v : values) {
            sum += (double) v * v;
        }
        return (float) (squared ? sum : Math.sqrt(sum));
    }

    public static double sin(double radians) {
        return Math.sin(radians);
    }
}
