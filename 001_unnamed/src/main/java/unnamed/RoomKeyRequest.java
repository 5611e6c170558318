/*
 * Encodes and decodes a two-field protobuf message: an int32 roomId as field 1 and an int64
 * roomKey as field 2, each omitted when zero. writeTo and computeSerializedSize must agree on
 * which fields appear. mergeFrom reads until tag 0, and parseFrom applies it to a new cleared
 * instance.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomKeyRequest extends NanoMessage {
    public int roomId;
    public long roomKey;

    public RoomKeyRequest() {
        clear();
    }

    public RoomKeyRequest clear() {
        this.roomId = 0;
        this.roomKey = 0;
        this.cachedSize = -1;
        return this;
    }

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

    /**
     * Mirrors writeTo; a message with both fields zero adds nothing beyond the base class size.
     */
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
     * Tag 8 is varint field 1 and tag 16 is varint field 2. Repeats overwrite, so the last value
     * on the wire wins. Unknown tags stop parsing when parseUnknownField returns false.
     */
    @Override
    public RoomKeyRequest mergeFrom(CodedInput input) {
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

    public static RoomKeyRequest parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new RoomKeyRequest(), data);
    }
}
