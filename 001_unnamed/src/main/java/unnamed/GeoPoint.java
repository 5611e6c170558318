/*
 * Stores a coordinate pair of doubles plus a byte array and serializes them as protobuf fields 1
 * to 3. writeTo and computeSerializedSize apply the same tests to leave out default values, and
 * mergeFields overwrites fields by tag until input ends.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;
import java.util.Arrays;

public final class GeoPoint extends NanoMessage {
    public double latitude;
    public double longitude;
    public byte[] extra;

    @Override
	public NanoMessage mergeFrom(CodedInput input) {
        return mergeFields(input);
    }

    public GeoPoint() {
        reset();
    }

    public GeoPoint reset() {
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.extra = WireFormat.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The comparison is on bits rather than with ==, so only +0.0 is skipped. -0.0 and NaN are
        // still written; latitude = -0.0, for example, takes 1 tag byte plus 8, 9 bytes.
        if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(1, this.latitude);
        }
        if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0.0)) {
            output.writeDouble(2, this.longitude);
        }
        // extra is compared by content with EMPTY_BYTES, the value reset assigns.
        if (!Arrays.equals(this.extra, WireFormat.EMPTY_BYTES)) {
            output.writeBytes(3, this.extra);
        }
        super.writeTo(output);
    }

    @Override
	protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(1, this.latitude);
        }
        if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(0.0)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(2, this.longitude);
        }
        // This is the early-return form of the same test writeTo uses for extra.
        if (Arrays.equals(this.extra, WireFormat.EMPTY_BYTES)) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeBytesSize(3, this.extra);
    }

    public GeoPoint mergeFields(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 9 and 17 are fields 1 and 2 with wire type 1, fixed 64-bit; 26 is field 3,
                // length-delimited.
                case 9:
                    this.latitude = input.readDouble();
                    break;
                case 17:
                    this.longitude = input.readDouble();
                    break;
                case 26:
                    this.extra = input.readBytes();
                    break;
                // Unknown fields are skipped; a false result from skipField stops the loop and
                // keeps what was already read.
                default:
                    if (WireFormat.skipField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
