/*
 * Holds a repeated string field 1 and a repeated ChildMessage field 2, and converts both to and
 * from the protobuf wire format. writeTo and computeSerializedSize walk the same arrays in the
 * same order and skip null entries, so the size counts exactly the fields written. parseFields
 * appends what it reads to the arrays already held, so parsing into a non-empty instance extends
 * both lists instead of replacing them.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class StringsAndChildren extends NanoMessage {
    public String[] strings;
    public ChildMessage[] children;

    @Override
    public NanoMessage mergeFrom(final CodedInput in) {
        return parseFields(in);
    }

    public StringsAndChildren() {
        reset();
    }

    public StringsAndChildren reset() {
        this.strings = WireFormat.EMPTY_STRING_ARRAY;
        this.children = ChildMessage.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano out) throws IOException {
        int i;
        if (this.strings != null && this.strings.length > 0) {
            for (i = 0; i < this.strings.length; ++i) {
                final String value = this.strings[i];
                if (value != null) {
                    out.writeString(1, value);
                }
            }
        }
        if (this.children != null && this.children.length > 0) {
            for (i = 0; i < this.children.length; ++i) {
                final ChildMessage value2 = this.children[i];
                if (value2 != null) {
                    out.writeMessage(2, value2);
                }
            }
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.strings != null && this.strings.length > 0) {
            // n sums the encoded strings without tags, and n2 counts the non-null ones. For {"ab",
            // null, "c"}, n is 3 + 2 = 5 (a length byte plus the characters), n2 is 2, and the
            // field adds 7 bytes.
            int n = 0;
            int n2 = 0;
            for (int i = 0; i < this.strings.length; ++i) {
                final String value = this.strings[i];
                if (value != null) {
                    ++n2;
                    n += CodedOutputByteBufferNano.computeStringSizeNoTag(value);
                }
            }
            // one tag byte per non-null string
            size = size + n + n2 * 1;
        }
        // Each child is sized through computeMessageSize, which includes its tag and length
        // prefix, matching writeMessage in writeTo.
        if (this.children != null && this.children.length > 0) {
            for (int j = 0; j < this.children.length; ++j) {
                final ChildMessage value2 = this.children[j];
                if (value2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, value2);
                }
            }
        }
        return size;
    }

    public StringsAndChildren parseFields(final CodedInput in) {
        while (true) {
            final int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    // Tag 10 is field 1, length-delimited, and n must be at least 1. With n = 3
                    // and an empty array, merged has 3 slots. Slots 0 and 1 are each read and
                    // followed by the next tag. Slot 2 is read last without one, so the tag after
                    // the run is left for the outer readTag.
                    final int n = WireFormat.getRepeatedFieldArrayLength(in, 10);
                    int len = (this.strings == null) ? 0 : this.strings.length;
                    final String[] merged = new String[len + n];
                    if (len != 0) {
                        System.arraycopy(this.strings, 0, merged, 0, len);
                    }
                    while (len < merged.length - 1) {
                        merged[len] = in.readString();
                        in.readTag();
                        ++len;
                    }
                    merged[len] = in.readString();
                    this.strings = merged;
                    continue;
                }
                case 18:
                {
                    // Children under tag 18 follow the same pattern. Existing children are copied
                    // over first and kept, and each new slot gets a fresh ChildMessage filled
                    // through readMessage.
                    final int arrayLength = WireFormat.getRepeatedFieldArrayLength(in, 18);
                    int len2 = (this.children == null) ? 0 : this.children.length;
                    final ChildMessage[] merged = new ChildMessage[len2 + arrayLength];
                    if (len2 != 0) {
                        System.arraycopy(this.children, 0, merged, 0, len2);
                    }
                    while (len2 < merged.length - 1) {
                        merged[len2] = new ChildMessage();
                        in.readMessage(merged[len2]);
                        in.readTag();
                        ++len2;
                    }
                    merged[len2] = new ChildMessage();
                    in.readMessage(merged[len2]);
                    this.children = merged;
                    continue;
                }
                default:
                {
                    if (WireFormat.parseUnknownField(in, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
    }
}
