/*
 * Holds three numeric fields (room id, 64-bit key and mode) and converts them to and from the
 * protobuf wire format, writing only non-zero values and reading fields back by tag.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomHeartbeat extends NanoMessage
{
    public int roomId = 0;   // field 1: int32
    public long roomKey = 0L; // field 2: uint64
    public int mode = 0;     // field 3: int32

    public RoomHeartbeat() {
        clear();
    }

    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        // Fields absent from the input keep their current values, because no clear() is done here.
        return readFrom(input);
    }

    public RoomHeartbeat clear() {
        roomId = 0;
        roomKey = 0L;
        mode = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // With all three fields at zero, only the base class bytes are written, so the encoded
        // message can be empty.
        if (roomId != 0) {
            output.writeInt32(1, roomId);
        }
        if (roomKey != 0L) {
            output.writeInt64(2, roomKey);
        }
        if (mode != 0) {
            output.writeInt32(3, mode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Example: roomId = 5 and mode = -1 give 2 bytes (tag and value) plus 11 bytes (tag and a
        // 10-byte sign-extended varint), for 13 bytes on top of the base size.
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, roomId);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, roomKey);
        }
        if (mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, mode);
        }
        return size;
    }

    public RoomHeartbeat readFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 ends the loop; tags 8, 16 and 24 are fields 1 to 3 as varints.
                case 0:
                    return this;
                case 8:
                    roomId = input.readInt32();
                    continue;
                case 16:
                    roomKey = input.readUInt64();
                    continue;
                case 24:
                    mode = input.readInt32();
                    continue;
                default:
                    if (WireFormat.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
            }
        }
    }
}
