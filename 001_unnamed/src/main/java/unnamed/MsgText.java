package unnamed;

/**
 * A piece of text with the span of interest in it (a search match or a link): offset and
 * length count chars from the start of value.
 */
public class MsgText {
    private CharSequence value;
    private int offset;
    private int length;

    public CharSequence getValue() {
        return value;
    }

    public void setValue(CharSequence value) {
        this.value = value;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
