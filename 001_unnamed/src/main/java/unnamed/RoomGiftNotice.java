/*
 * Serializes a five-field room notice, holding a room id, two nested messages (PayloadChunk and
 * DeviceList), a 64-bit key and a count, to and from the protobuf wire format. The constructor
 * calls clear(), so all fields start at zero or null. writeTo and computeSerializedSize apply
 * identical skip-if-default tests in field order, and readFrom, which mergeFrom calls, fills
 * fields by tag until tag 0 or an unhandled unknown field.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomGiftNotice extends NanoMessage
{
    public int roomId = 0;      // field 1: int32
    public PayloadChunk gift;   // field 2: message
    public DeviceList balance;  // field 3: message
    public long roomKey = 0L;   // field 4: uint64
    public int count = 0;       // field 5: int32

    public RoomGiftNotice() {
        clear();
    }

    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        // Because nothing is cleared here, fields missing from the input keep their previous
        // values.
        return readFrom(input);
    }

    public RoomGiftNotice clear() {
        roomId = 0;
        gift = null;
        balance = null;
        roomKey = 0L;
        count = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (roomId != 0) {
            output.writeInt32(1, roomId);
        }
        // gift and balance are omitted only when null; an empty nested object still produces a tag
        // and a zero length.
        if (gift != null) {
            output.writeMessage(2, gift);
        }
        if (balance != null) {
            output.writeMessage(3, balance);
        }
        // writeInt64 and readUInt64 share one varint encoding for a long, so any roomKey,
        // including one stored as negative, survives a round trip.
        if (roomKey != 0L) {
            output.writeInt64(4, roomKey);
        }
        if (count != 0) {
            output.writeInt32(5, count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts with the base class size so it stays in step with the trailing super.writeTo
        // call.
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, roomId);
        }
        if (gift != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, gift);
        }
        if (balance != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, balance);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, roomKey);
        }
        if (count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, count);
        }
        return size;
    }

    public RoomGiftNotice readFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // Tag 18 is field 2 length-delimited, 26 is field 3 length-delimited, and 32 is field
            // 4 as a varint.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    roomId = input.readInt32();
                    continue;
                case 18:
                    // The nested objects are created lazily and reused, so a repeated entry for
                    // the same field is read into the existing instance.
                    if (gift == null) {
                        gift = new PayloadChunk();
                    }
                    input.readMessage(gift);
                    continue;
                case 26:
                    if (balance == null) {
                        balance = new DeviceList();
                    }
                    input.readMessage(balance);
                    continue;
                case 32:
                    roomKey = input.readUInt64();
                    continue;
                case 40:
                    count = input.readInt32();
                    continue;
                default:
                    // An unknown field that cannot be skipped ends parsing, and the partly filled
                    // notice is returned.
                    if (WireFormat.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
            }
        }
    }
}
