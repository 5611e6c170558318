/*
 * Carries six scalar fields, one of them a string, and encodes them as protobuf fields 1 to 6.
 * Each field is written only when it differs from the value reset gives it. The type default is 1
 * rather than zero, so a type of 1 never reaches the wire and reads back as 1 on a reset record.
 * parseFields fills the fields from tags until the input ends, and keeps only the listed type
 * values.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class EventRecord extends NanoMessage {
    public int value;
    public int type;
    public String text;
    public int secondValue;
    public long longValue;
    public int timestamp;

    @Override
    public NanoMessage mergeFrom(final CodedInput in) {
        return parseFields(in);
    }

    public EventRecord() {
        reset();
    }

    public EventRecord reset() {
        this.value = 0;
        // The type default is 1, not 0; writeTo and computeSerializedSize compare against this
        // same value, so all three places must change together.
        this.type = 1;
        this.text = "";
        this.secondValue = 0;
        this.longValue = 0L;
        this.timestamp = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano out) throws IOException {
        if (this.value != 0) {
            out.writeUInt32(1, this.value);
        }
        if (this.type != 1) {
            out.writeInt32(2, this.type);
        }
        // text is compared with equals, so it must be non-null whenever the record is written or
        // sized.
        if (!this.text.equals("")) {
            out.writeString(3, this.text);
        }
        if (this.secondValue != 0) {
            out.writeUInt32(4, this.secondValue);
        }
        if (this.longValue != 0L) {
            out.writeInt64(5, this.longValue);
        }
        if (this.timestamp != 0) {
            out.writeUInt32(6, this.timestamp);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.value);
        }
        if (this.type != 1) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.text);
        }
        if (this.secondValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.secondValue);
        }
        if (this.longValue != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.longValue);
        }
        if (this.timestamp != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, this.timestamp);
        }
        return size;
    }

    public EventRecord parseFields(final CodedInput in) {
        while (true) {
            // Tags 8, 16, 32, 40 and 48 are varint fields 1, 2, 4, 5 and 6, and tag 26 is field 3
            // as length-delimited text.
            final int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                {
                    this.value = in.readUInt32();
                    continue;
                }
                case 16:
                {
                    final int int32 = in.readInt32();
                    // unknown type values are ignored
                    switch (int32) {
                        // Only powers of two from 1 to 256 are kept. A value such as 3 is read and
                        // then dropped, which leaves type at whatever it held before.
                        case 1:
                        case 2:
                        case 4:
                        case 8:
                        case 16:
                        case 32:
                        case 64:
                        case 128:
                        case 256:
                        {
                            this.type = int32;
                            continue;
                        }
                    }
                    continue;
                }
                case 26:
                {
                    this.text = in.readString();
                    continue;
                }
                case 32:
                {
                    this.secondValue = in.readUInt32();
                    continue;
                }
                case 40:
                {
                    // writeTo emits this field with writeInt64. Both calls use the same 64-bit
                    // varint, so a negative value written there reads back unchanged through
                    // readUInt64.
                    this.longValue = in.readUInt64();
                    continue;
                }
                case 48:
                {
                    this.timestamp = in.readUInt32();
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
