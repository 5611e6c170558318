/*
 * Describes a room join as a protobuf nano message: id, key and flags scalars, plus two nested
 * messages, a PayloadChunk in field 2 and a DeviceList in field 3. The nested messages are null
 * until set or read, and writeTo and computeSerializedSize skip them while null. mergeFrom passes
 * any existing nested instance to readMessage and creates one only when it is absent, so a
 * repeated occurrence goes into the same object instead of a fresh one.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomJoinInfo extends NanoMessage {
    public int roomId;
    public PayloadChunk chunk;
    public DeviceList detail;
    public int flags;
    public long roomKey;

    public RoomJoinInfo() {
        reset();
    }

    public RoomJoinInfo reset() {
        roomId = 0;
        // Null, not an empty instance, marks an absent nested message; writeTo then omits field 2
        // or 3.
        chunk = null;
        detail = null;
        flags = 0;
        roomKey = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano out) throws IOException {
        if (roomId != 0) {
            out.writeInt32(1, roomId);
        }
        if (chunk != null) {
            // Written length-delimited; computeMessageSize in computeSerializedSize counts the
            // same tag, length prefix and body.
            out.writeMessage(2, chunk);
        }
        if (detail != null) {
            out.writeMessage(3, detail);
        }
        if (flags != 0) {
            out.writeInt32(4, flags);
        }
        if (roomKey != 0L) {
            out.writeInt64(5, roomKey);
        }
        super.writeTo(out);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, roomId);
        }
        if (chunk != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, chunk);
        }
        if (detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, detail);
        }
        if (flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, flags);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, roomKey);
        }
        return size;
    }

    @Override
    public RoomJoinInfo mergeFrom(CodedInput in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 8: {
                    roomId = in.readInt32();
                    break;
                }
                case 18: {
                    // The existing chunk is reused rather than replaced, so fields absent from a
                    // later field-2 occurrence are not reset by it.
                    if (chunk == null) {
                        chunk = new PayloadChunk();
                    }
                    in.readMessage(chunk);
                    break;
                }
                case 26: {
                    // Same reuse rule as chunk, for field 3.
                    if (detail == null) {
                        detail = new DeviceList();
                    }
                    in.readMessage(detail);
                    break;
                }
                // 32 is field 4 varint and 40 is field 5 varint.
                case 32: {
                    flags = in.readInt32();
                    break;
                }
                case 40: {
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
     * Builds a fresh instance, so both nested messages start null and are created only if their
     * tags appear.
     */
    public static RoomJoinInfo parseFrom(byte[] data) {
        return ProtoMessage.<RoomJoinInfo>mergeFrom(new RoomJoinInfo(), data);
    }
}
