package unnamed;

import com.google.protobuf.nano.WireFormatNano;

/**
 * Helpers that the nano message readers share: empty defaults, skipping a field that a message
 * doesn't know, and counting the elements of a repeated field before reading them.
 */
public class WireFormat {

    public static final byte[] EMPTY_BYTES = WireFormatNano.EMPTY_BYTES;
    public static final int[] EMPTY_INT_ARRAY = WireFormatNano.EMPTY_INT_ARRAY;
    public static final String[] EMPTY_STRING_ARRAY = WireFormatNano.EMPTY_STRING_ARRAY;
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
        return CodedInput.read(() -> WireFormatNano.getRepeatedFieldArrayLength(input.input, tag));
    }

    public static int repeatedFieldArrayLength(CodedInput input, int tag) {
        return getRepeatedFieldArrayLength(input, tag);
    }

    public static int arrayLength(CodedInput input, int tag) {
        return getRepeatedFieldArrayLength(input, tag);
    }
}
