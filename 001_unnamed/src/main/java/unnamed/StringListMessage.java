/*
 * Carries a repeated string field 1 and serializes each non-null element as its own
 * length-delimited record. computeSerializedSize sums the per-element payload sizes and adds one
 * tag byte for each element, instead of calling computeStringSize. mergeFields appends parsed
 * strings to any already held, and parseFrom decodes a byte array into a new instance.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class StringListMessage extends NanoMessage {
    public String[] names;

    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        return mergeFields(input);
    }

    public StringListMessage() {
        reset();
    }

    public StringListMessage reset() {
        this.names = WireFormat.EMPTY_STRINGS;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.names != null && this.names.length > 0) {
            for (String element : this.names) {
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // dataCount counts non-null elements, and elementCount copies it on each pass, so after
        // the loop both equal that count.
        int dataCount = 0;
        int dataSize = super.computeSerializedSize();
        // With no elements, the result is only the superclass size.
        if (this.names == null || this.names.length <= 0) {
            return dataSize;
        }
        int elementsSize = 0;
        int elementCount = 0;
        int i = 0;
        while (i < this.names.length) {
            String element = this.names[i];
            if (element != null) {
                dataCount++;
                // The NoTag size is the length varint plus the payload. For names {"ab", null,
                // "c"}, elementsSize is 3 + 2 = 5 and the count is 2, giving 7 plus the superclass
                // size.
                elementsSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
            }
            i++;
            elementCount = dataCount;
        }
        // one tag byte per non-null element
        return (dataSize + elementsSize) + (elementCount * 1);
    }

    public StringListMessage mergeFields(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Reads i strings, consuming the repeated tag between them; the old names stay
                    // first, so merging appends.
                    int i = WireFormat.repeatedFieldArrayLength(input, 10);
                    int arrayLength = this.names == null ? 0 : this.names.length;
                    String[] newArray = new String[(arrayLength + i)];
                    if (arrayLength != 0) {
                        System.arraycopy(this.names, 0, newArray, 0, arrayLength);
                    }
                    // every element but the last is followed by the repeated tag, which is skipped
                    while (arrayLength < newArray.length - 1) {
                        newArray[arrayLength] = input.readString();
                        input.readTag();
                        arrayLength++;
                    }
                    // The last string is read without its following tag, so the outer readTag
                    // handles whatever comes next.
                    newArray[arrayLength] = input.readString();
                    this.names = newArray;
                    break;
                default:
                    if (WireFormat.skipField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Starts from an empty list, so no earlier names are kept.
     */
    public static StringListMessage parseFrom(byte[] data) {
        return mergeFrom(new StringListMessage(), data);
    }
}
