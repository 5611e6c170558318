/*
 * Holds a room id and a 64-bit room key as a protobuf nano message: field 1 as int32 and field 2
 * as int64, each omitted when zero. It uses the same tags and value types as RoomIdentity, so the
 * two read and write the same field layout. writeTo and computeSerializedSize apply identical zero
 * checks, and parseFrom fills a fresh instance through mergeFrom.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomHandle2 extends NanoMessage {
    public int roomId;
    public long roomKey;

    public RoomHandle2() {
        reset();
    }

    public RoomHandle2 reset() {
        roomId = 0;
        roomKey = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (roomId != 0) {
            // writeInt32 encodes a negative roomId as a sign-extended ten-byte varint, and
            // computeInt32Size counts it the same way.
            out.writeInt32(1, roomId);
        }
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
    public RoomHandle2 mergeFrom(CodedInput in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // 8 is field 1 varint and 16 is field 2 varint; a repeated field overwrites the
                // earlier value.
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
     * A new instance is created for each call, so parsing never merges into existing state.
     */
    public static RoomHandle2 parseFrom(byte[] data) {
        return ProtoMessage.<RoomHandle2>mergeFrom(new RoomHandle2(), data);
    }
}
