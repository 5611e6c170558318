/*
 * Holds a room id and a 64-bit room key as a protobuf nano message, in fields 1 and 2 as int32 and
 * int64, each dropped from the wire when zero. Its tags and types match RoomHandle2 field for
 * field. parseFrom fills a fresh instance through mergeFrom, and computeSerializedSize follows the
 * same zero checks as writeTo.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomIdentity extends NanoMessage {
    public int roomId;
    public long roomKey;

    public RoomIdentity() {
        reset();
    }

    public RoomIdentity reset() {
        roomId = 0;
        roomKey = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (roomId != 0) {
            out.writeInt32(1, roomId);
        }
        // A zero key and an absent key look the same on the wire; both read back as 0 after reset.
        if (roomKey != 0L) {
            out.writeInt64(2, roomKey);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, roomId);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, roomKey);
        }
        return size;
    }

    @Override
    public RoomIdentity mergeFrom(CodedInput in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Tag 8 is field 1 and tag 16 is field 2, both varints; the last occurrence wins.
                case 8: {
                    roomId = in.readInt32();
                    break;
                }
                case 16: {
                    roomKey = in.readInt64();
                    break;
                }
                default: {
                    if (!ProtoUtil.skipField(in, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Starts from a reset instance, so fields missing from data stay at zero.
     */
    public static RoomIdentity parseFrom(byte[] data) {
        return ProtoMessage.<RoomIdentity>mergeFrom(new RoomIdentity(), data);
    }
}
