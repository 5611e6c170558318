package unnamed;

/**
 * Helpers that the nano message readers share: empty defaults, skipping a field that a message
 * doesn't know, and counting the elements of a repeated field before reading them.
 */
public class WireFormat {

    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final String[] EMPTY_STRING_ARRAY = new String[0];
    public static final String[] EMPTY_STRINGS = EMPTY_STRING_ARRAY;

    /** Skips the field that tag starts; false for an end-group tag (the caller stops there). */
    public static boolean skipField(CodedInput input, int tag) {
        return input.skipField(tag);
    }

    public static boolean parseUnknownField(CodedInput input, int tag) {
        return input.skipField(tag);
    }

    /**
     * With input just after a tag, counts that value and each directly following one under the
     * same tag, then goes back so that the caller reads them.
     */
    public static int getRepeatedFieldArrayLength(CodedInput input, int tag) {
        int arrayLength = 1;
        int startPos = input.getPosition();
        input.skipField(tag);
        while (input.readTag() == tag) {
            input.skipField(tag);
            arrayLength++;
        }
        input.rewindToPosition(startPos);
        return arrayLength;
    }

    public static int repeatedFieldArrayLength(CodedInput input, int tag) {
        return getRepeatedFieldArrayLength(input, tag);
    }

    public static int arrayLength(CodedInput input, int tag) {
        return getRepeatedFieldArrayLength(input, tag);
    }
}
