/*
 * Carries the same two fields and field numbers as RoomKeyRequest, roomId as field 1 and roomKey
 * as field 2, so the bytes of one parse as the other. Zero values are left out on write.
 * computeSerializedSize has to list the same conditions as writeTo. mergeFrom consumes tags until
 * 0 or an unhandled tag.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomKeyResponse extends NanoMessage {
    public int roomId;
    public long roomKey;

    public RoomKeyResponse() {
        clear();
    }

    public RoomKeyResponse clear() {
        this.roomId = 0;
        this.roomKey = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Declared fields are written before the base class output, in field-number order.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeInt32(1, this.roomId);
        }
        if (this.roomKey != 0) {
            output.writeInt64(2, this.roomKey);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.roomId);
        }
        if (this.roomKey != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.roomKey);
        }
        return size;
    }

    /**
     * A roomKey that does not fit in 32 bits needs readInt64 here; tag 16 carries it as a varint.
     */
    @Override
    public RoomKeyResponse mergeFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readInt32();
                    break;
                case 16:
                    this.roomKey = input.readInt64();
                    break;
                default:
                    if (WireFormat.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static RoomKeyResponse parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new RoomKeyResponse(), data);
    }
}
