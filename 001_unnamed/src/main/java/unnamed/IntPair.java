/*
 * Holds two signed 32-bit integers as protobuf varint fields 1 and 2, and leaves out either one
 * when it is zero while writing or sizing. parseFields reads tags 8 and 16 into first and second
 * until the input ends or an unrecognised field stops it. A repeated tag overwrites the earlier
 * value.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class IntPair extends NanoMessage {
    public int first;
    public int second;

    @Override
    public NanoMessage mergeFrom(final CodedInput in) {
        return parseFields(in);
    }

    public IntPair() {
        reset();
    }

    public IntPair reset() {
        this.first = 0;
        this.second = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano out) throws IOException {
        if (this.first != 0) {
            // writeInt32 sign-extends a negative value to a ten-byte varint, and computeInt32Size
            // below counts it the same way, so the two stay in step.
            out.writeInt32(1, this.first);
        }
        if (this.second != 0) {
            out.writeInt32(2, this.second);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.first != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.first);
        }
        if (this.second != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.second);
        }
        return size;
    }

    public IntPair parseFields(final CodedInput in) {
        while (true) {
            final int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                {
                    this.first = in.readInt32();
                    continue;
                }
                case 16:
                {
                    this.second = in.readInt32();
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
