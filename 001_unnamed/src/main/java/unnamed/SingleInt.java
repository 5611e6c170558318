/*
 * Wraps one int sent as protobuf unsigned varint field 1, leaving out zero when writing and
 * sizing. parseFields reads tag 8 into value, the last occurrence winning, until the input ends or
 * an unknown field cannot be handled.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class SingleInt extends NanoMessage {
    public int value;

    @Override
    public NanoMessage mergeFrom(final CodedInput in) {
        return parseFields(in);
    }

    public SingleInt() {
        reset();
    }

    public SingleInt reset() {
        this.value = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano out) throws IOException {
        // A negative value goes out as an unsigned varint of five bytes. readUInt32 returns the
        // same bit pattern, so the int round-trips unchanged.
        if (this.value != 0) {
            out.writeUInt32(1, this.value);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.value);
        }
        return size;
    }

    public SingleInt parseFields(final CodedInput in) {
        while (true) {
            final int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                {
                    this.value = in.readUInt32();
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
