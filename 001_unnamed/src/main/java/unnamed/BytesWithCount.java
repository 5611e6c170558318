/*
 * Holds a byte array in field 1 and an int in field 2, and moves them to and from the protobuf
 * wire format. writeTo and computeSerializedSize skip the same default values, an array equal to
 * WireFormat.EMPTY_BYTES and zero, so the size they report matches the bytes written. parseFields
 * reads tags, the last occurrence of a field winning, until the input ends or an unknown field
 * stops it.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class BytesWithCount extends NanoMessage {
    public byte[] data;
    public int count;

    @Override
    public NanoMessage mergeFrom(final CodedInput in) {
        return parseFields(in);
    }

    public BytesWithCount() {
        reset();
    }

    public BytesWithCount reset() {
        this.data = WireFormat.EMPTY_BYTES;
        this.count = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano out) throws IOException {
        // The array is compared by content, so any array equal to WireFormat.EMPTY_BYTES is left
        // off the wire, not only that same instance.
        if (!Arrays.equals(this.data, WireFormat.EMPTY_BYTES)) {
            out.writeBytes(1, this.data);
        }
        if (this.count != 0) {
            out.writeInt32(2, this.count);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!Arrays.equals(this.data, WireFormat.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
        }
        return size;
    }

    public BytesWithCount parseFields(final CodedInput in) {
        while (true) {
            final int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited), and tag 16 below is field
                // 2 as a varint, following field number times eight plus wire type.
                case 10:
                {
                    this.data = in.readBytes();
                    continue;
                }
                case 16:
                {
                    this.count = in.readInt32();
                    continue;
                }
                default:
                {
                    // A false result ends parsing and returns the message with whatever fields
                    // were read so far.
                    if (WireFormat.parseUnknownField(in, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
    }
}
