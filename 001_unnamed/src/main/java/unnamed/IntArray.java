/*
 * Keeps a repeated unsigned 32-bit field 1 as an int array and converts it to and from the
 * protobuf wire format. Writing uses the unpacked form, one tag per element. parseFields accepts
 * both the unpacked tag 8 and the packed tag 10, and appends what it reads to the values already
 * held, so parsing into a filled array extends it rather than replacing it.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class IntArray extends NanoMessage {
    public int[] values;

    @Override
    public NanoMessage mergeFrom(final CodedInput in) {
        return parseFields(in);
    }

    public IntArray() {
        reset();
    }

    public IntArray reset() {
        this.values = WireFormat.EMPTY_INT_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano out) throws IOException {
        if (this.values != null && this.values.length > 0) {
            for (int i = 0; i < this.values.length; ++i) {
                // Each element gets its own field-1 tag. A negative int is written as an unsigned
                // varint of five bytes, which computeRawVarint32Size counts the same way.
                out.writeUInt32(1, this.values[i]);
            }
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.values != null && this.values.length > 0) {
            int n = 0;
            for (int i = 0; i < this.values.length; ++i) {
                n += CodedOutputByteBufferNano.computeRawVarint32Size(this.values[i]);
            }
            // one tag byte per element
            size = size + n + this.values.length * 1;
        }
        return size;
    }

    public IntArray parseFields(final CodedInput in) {
        while (true) {
            final int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                {
                    // The loop needs n of at least 1, because the last slot is filled after it.
                    // With 2 values held and n = 3, merged has 5 slots. The loop fills slots 2 and
                    // 3 and reads the tag after each one. Slot 4 is read last with no tag, so the
                    // outer loop sees the tag that follows the run.
                    final int n = WireFormat.getRepeatedFieldArrayLength(in, 8);
                    int len = (this.values == null) ? 0 : this.values.length;
                    final int[] merged = new int[len + n];
                    if (len != 0) {
                        System.arraycopy(this.values, 0, merged, 0, len);
                    }
                    while (len < merged.length - 1) {
                        merged[len] = in.readUInt32();
                        in.readTag();
                        ++len;
                    }
                    merged[len] = in.readUInt32();
                    this.values = merged;
                    continue;
                }
                case 10:
                {
                    // packed form: count the elements first, then rewind and read them
                    final int limit = in.pushLimit(in.readRawVarint32());
                    int position;
                    int len3;
                    for (position = in.getPosition(), len3 = 0; in.getBytesUntilLimit() > 0; ++len3) {
                        in.readUInt32();
                    }
                    in.rewindToPosition(position);
                    int len2 = (this.values == null) ? 0 : this.values.length;
                    final int[] merged = new int[len2 + len3];
                    if (len2 != 0) {
                        System.arraycopy(this.values, 0, merged, 0, len2);
                    }
                    while (len2 < merged.length) {
                        merged[len2] = in.readUInt32();
                        ++len2;
                    }
                    this.values = merged;
                    in.popLimit(limit);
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
