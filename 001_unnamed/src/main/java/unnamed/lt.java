package unnamed;

/** {@link WireFormat} under the short names that the lq messages call. */
public class lt extends WireFormat {

    public static final int[] RY = EMPTY_INT_ARRAY;
    public static final String[] Sd = EMPTY_STRING_ARRAY;
    public static final byte[] Sf = EMPTY_BYTES;

    public static boolean b(lk input, int tag) {
        return skipField(input, tag);
    }

    public static int c(lk input, int tag) {
        return getRepeatedFieldArrayLength(input, tag);
    }
}
