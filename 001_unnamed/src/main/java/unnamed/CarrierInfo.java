/*
 * Holds five int32 values and converts them to and from the protobuf wire format. reset gives
 * every field the default 0. writeTo emits only the non-zero fields, in field-number order 1 to 5,
 * before the superclass output. computeSerializedSize counts exactly the bytes writeTo would emit,
 * so the two must test the same conditions. mergeFields reads tags until input ends and overwrites
 * the matching fields, and mergeFrom uses it to fill an existing instance.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class CarrierInfo extends NanoMessage {
    /**
     * Declaration order differs from wire order: lac is field 3, cid 4, rssi 5, mcc 1 and mnc 2.
     */
    public int lac;
    public int cid;
    public int rssi;
    public int mcc;
    public int mnc;

    @Override
	public NanoMessage mergeFrom(CodedInput input) {
        return mergeFields(input);
    }

    public CarrierInfo() {
        reset();
    }

    public CarrierInfo reset() {
        this.mcc = 0;
        this.mnc = 0;
        this.lac = 0;
        this.cid = 0;
        this.rssi = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero value is left off the wire, so a reader that resets first still gets it back as
        // 0.
        if (this.mcc != 0) {
            output.writeInt32(1, this.mcc);
        }
        if (this.mnc != 0) {
            output.writeInt32(2, this.mnc);
        }
        if (this.lac != 0) {
            output.writeInt32(3, this.lac);
        }
        if (this.cid != 0) {
            output.writeInt32(4, this.cid);
        }
        // Negative values use the 10-byte int32 varint form, so rssi = -70 costs 1 tag byte plus
        // 10, 11 bytes in all.
        if (this.rssi != 0) {
            output.writeInt32(5, this.rssi);
        }
        super.writeTo(output);
    }

    @Override
	protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.mcc != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.mcc);
        }
        if (this.mnc != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.mnc);
        }
        if (this.lac != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.lac);
        }
        if (this.cid != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.cid);
        }
        if (this.rssi != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(5, this.rssi);
        }
        return size;
    }

    public CarrierInfo mergeFields(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag is the field number shifted left 3 bits, ORed with the wire type, so 8,
                // 16, 24, 32 and 40 are fields 1 to 5 as varints, and 0 ends the loop.
                case 0:
                    return this;
                case 8:
                    this.mcc = input.readInt32();
                    break;
                case 16:
                    this.mnc = input.readInt32();
                    break;
                case 24:
                    this.lac = input.readInt32();
                    break;
                case 32:
                    this.cid = input.readInt32();
                    break;
                case 40:
                    this.rssi = input.readInt32();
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
}
