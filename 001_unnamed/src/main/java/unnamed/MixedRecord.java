/*
 * Carries three strings, two doubles, a byte array and an int as protobuf fields 1 to 7. writeTo
 * and computeSerializedSize check the same default conditions in the same order, so the size
 * matches the bytes emitted. Empty strings, positive-zero doubles, arrays equal to
 * WireFormat.EMPTY_BYTES and a zero int are left out. parseFields assigns each field by its tag,
 * the last occurrence winning, and stops at end of input or at an unknown field it cannot handle.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class MixedRecord extends NanoMessage {
    public String firstString;
    public double firstDouble;
    public double secondDouble;
    public String secondString;
    public String thirdString;
    public byte[] data;
    public int intValue;

    @Override
    public NanoMessage mergeFrom(final CodedInput in) {
        return parseFields(in);
    }

    public MixedRecord() {
        reset();
    }

    public MixedRecord reset() {
        this.firstString = "";
        this.firstDouble = 0.0;
        this.secondDouble = 0.0;
        this.secondString = "";
        this.thirdString = "";
        this.data = WireFormat.EMPTY_BYTES;
        this.intValue = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano out) throws IOException {
        // The three string fields must be non-null when writing or sizing, since equals is called
        // on each of them.
        if (!this.firstString.equals("")) {
            out.writeString(1, this.firstString);
        }
        // Doubles are compared by bit pattern rather than with ==. Because -0.0 == 0.0 is true, a
        // plain comparison would drop the sign; here -0.0 has different bits, so it is written and
        // reads back as -0.0.
        if (Double.doubleToLongBits(this.firstDouble) != Double.doubleToLongBits(0.0)) {
            out.writeDouble(2, this.firstDouble);
        }
        if (Double.doubleToLongBits(this.secondDouble) != Double.doubleToLongBits(0.0)) {
            out.writeDouble(3, this.secondDouble);
        }
        if (!this.secondString.equals("")) {
            out.writeString(4, this.secondString);
        }
        if (!this.thirdString.equals("")) {
            out.writeString(5, this.thirdString);
        }
        // Compared by content, so any array with the same contents as WireFormat.EMPTY_BYTES is
        // omitted, not only that instance.
        if (!Arrays.equals(this.data, WireFormat.EMPTY_BYTES)) {
            out.writeBytes(6, this.data);
        }
        if (this.intValue != 0) {
            out.writeInt32(7, this.intValue);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.firstString.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.firstString);
        }
        if (Double.doubleToLongBits(this.firstDouble) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(2, this.firstDouble);
        }
        if (Double.doubleToLongBits(this.secondDouble) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(3, this.secondDouble);
        }
        if (!this.secondString.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.secondString);
        }
        if (!this.thirdString.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.thirdString);
        }
        if (!Arrays.equals(this.data, WireFormat.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(6, this.data);
        }
        if (this.intValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.intValue);
        }
        return size;
    }

    public MixedRecord parseFields(final CodedInput in) {
        while (true) {
            final int tag = in.readTag();
            // Tags 10, 34 and 42 are length-delimited strings 1, 4 and 5, and 17 and 25 are fixed
            // 64-bit doubles 2 and 3. Tag 50 is the byte field 6 and 56 is varint field 7.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                {
                    this.firstString = in.readString();
                    continue;
                }
                case 17:
                {
                    this.firstDouble = in.readDouble();
                    continue;
                }
                case 25:
                {
                    this.secondDouble = in.readDouble();
                    continue;
                }
                case 34:
                {
                    this.secondString = in.readString();
                    continue;
                }
                case 42:
                {
                    this.thirdString = in.readString();
                    continue;
                }
                case 50:
                {
                    this.data = in.readBytes();
                    continue;
                }
                case 56:
                {
                    this.intValue = in.readInt32();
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
