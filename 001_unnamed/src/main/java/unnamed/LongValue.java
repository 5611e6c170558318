/*
 * Wraps one signed 64-bit value as protobuf varint field 1. writeTo and computeSerializedSize skip
 * it when it is zero. parseFields reads tag 8 into the value, the last occurrence winning, until
 * the input ends or an unknown field cannot be handled.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class LongValue extends NanoMessage {
    public long value;

    @Override
    public NanoMessage mergeFrom(final CodedInput in) {
        return parseFields(in);
    }

    public LongValue() {
        reset();
    }

    public LongValue reset() {
        this.value = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano out) throws IOException {
        if (this.value != 0L) {
            out.writeInt64(1, this.value);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.value != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.value);
        }
        return size;
    }

    public LongValue parseFields(final CodedInput in) {
        while (true) {
            final int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0. Field 1 sent under any other wire type falls
                // to the default branch instead.
                case 8:
                {
                    this.value = in.readInt64();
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
