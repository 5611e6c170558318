/*
 * Carries a twelve-field audit record, with two strings, two nested TypedValue messages and
 * assorted integers, in the protobuf wire format. The constructor runs clear() to set every field
 * to zero, "" or null. writeTo and computeSerializedSize walk the fields in the same order with
 * the same skip-if-default tests, so the size they report matches the bytes written. readFrom,
 * which mergeFrom calls directly, dispatches on each tag and stops at tag 0 or when
 * parseUnknownField returns false.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomAuditRecord extends NanoMessage
{
    public int kind = 0;          // field 1: uint32
    public String title = "";     // field 2: string
    public TypedValue owner;      // field 3: message
    public TypedValue operator;   // field 4: message
    public int netType = 0;       // field 5: int32
    public int level = 0;         // field 6: uint32
    public int slot = 0;          // field 7: int32
    public long amount = 0L;      // field 8: int64
    public int price = 0;         // field 9: uint32
    public int quota = 0;         // field 10: int32
    public String remark = "";    // field 11: string
    public int total = 0;         // field 12: uint32

    public RoomAuditRecord() {
        clear();
    }

    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        // No clear() happens here, so parsing into a used record merges into its current values.
        return readFrom(input);
    }

    public RoomAuditRecord clear() {
        kind = 0;
        title = "";
        owner = null;
        operator = null;
        netType = 0;
        level = 0;
        slot = 0;
        amount = 0L;
        price = 0;
        quota = 0;
        remark = "";
        total = 0;
        // Setting cachedSize to -1 along with the fields keeps a size computed for the old
        // contents from surviving the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Zero, "" and null fields are omitted; a reader that starts from clear() gets the same
        // defaults back.
        if (kind != 0) {
            output.writeUInt32(1, kind);
        }
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        if (owner != null) {
            output.writeMessage(3, owner);
        }
        if (operator != null) {
            output.writeMessage(4, operator);
        }
        // netType is written as int32, so a negative value is sign-extended to a 10-byte varint:
        // -1 costs 1 tag byte + 10 = 11 bytes.
        if (netType != 0) {
            output.writeInt32(5, netType);
        }
        // level is written as uint32, so a negative int is encoded as its 32-bit unsigned pattern
        // in 5 varint bytes, and readUInt32 returns the same int.
        if (level != 0) {
            output.writeUInt32(6, level);
        }
        if (slot != 0) {
            output.writeInt32(7, slot);
        }
        if (amount != 0L) {
            output.writeInt64(8, amount);
        }
        if (price != 0) {
            output.writeUInt32(9, price);
        }
        if (quota != 0) {
            output.writeInt32(10, quota);
        }
        if (!remark.equals("")) {
            output.writeString(11, remark);
        }
        if (total != 0) {
            output.writeUInt32(12, total);
        }
        // Whatever the base class holds is written after all twelve numbered fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Begins with the base class size so that the bytes super.writeTo adds are counted too.
        int size = super.computeSerializedSize();
        if (kind != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, kind);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        if (owner != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, owner);
        }
        if (operator != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, operator);
        }
        if (netType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, netType);
        }
        if (level != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, level);
        }
        if (slot != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, slot);
        }
        if (amount != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, amount);
        }
        if (price != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(9, price);
        }
        if (quota != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, quota);
        }
        if (!remark.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, remark);
        }
        if (total != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(12, total);
        }
        return size;
    }

    public RoomAuditRecord readFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // Tags encode (field << 3) | wire type; for example, 90 is field 11 with wire type 2
            // (length-delimited) and 96 is field 12 with wire type 0 (varint).
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    kind = input.readUInt32();
                    continue;
                case 18:
                    title = input.readString();
                    continue;
                case 26:
                    // The nested owner object is created only on first sight and reused
                    // afterwards, so repeated field-3 entries are read into one instance.
                    if (owner == null) {
                        owner = new TypedValue();
                    }
                    input.readMessage(owner);
                    continue;
                case 34:
                    if (operator == null) {
                        operator = new TypedValue();
                    }
                    input.readMessage(operator);
                    continue;
                case 40:
                    netType = input.readInt32();
                    continue;
                case 48:
                    level = input.readUInt32();
                    continue;
                case 56:
                    slot = input.readInt32();
                    continue;
                case 64:
                    amount = input.readInt64();
                    continue;
                case 72:
                    price = input.readUInt32();
                    continue;
                case 80:
                    quota = input.readInt32();
                    continue;
                case 90:
                    remark = input.readString();
                    continue;
                case 96:
                    total = input.readUInt32();
                    continue;
                default:
                    // A true result means the unknown field was consumed and the loop continues;
                    // false ends parsing and returns the record as filled so far.
                    if (WireFormat.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
            }
        }
    }
}
