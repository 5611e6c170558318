package unnamed;

import java.util.Arrays;

/**
 * Appends one element read from the wire to a repeated field of a nano message.
 */
public final class NanoArrays {

    private NanoArrays() {
    }

    public static <T> T[] append(T[] array, T element) {
        T[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = element;
        return result;
    }

    public static int[] append(int[] array, int element) {
        int[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = element;
        return result;
    }

    public static long[] append(long[] array, long element) {
        long[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = element;
        return result;
    }

    public static boolean[] append(boolean[] array, boolean element) {
        boolean[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = element;
        return result;
    }
}
