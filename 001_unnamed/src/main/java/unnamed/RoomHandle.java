/*
 * Holds a room id and a room key as two optional numeric fields and converts them to and from
 * protocol buffer wire form. Each field is written only when it is non-zero.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomHandle extends NanoMessage {

    public int roomId;
    public long roomKey;


    @Override
    public NanoMessage mergeFrom(CodedInput cin) {
        return this.readFrom(cin);
    }

    public RoomHandle() {
        clear();
    }

    public RoomHandle clear() {
        roomId = 0;
        roomKey = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeInt32(1, this.roomId);
        }
        // Zero is the default for both fields, so a handle with roomId 0 and roomKey 0 adds no
        // field bytes of its own, and its size method adds nothing for them either.
        if (this.roomKey != 0L) {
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
        if (this.roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.roomKey);
        }
        return size;
    }

    public RoomHandle readFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 and tag 16 is field 2, both varints. The loop runs until tag 0 or a
            // tag skipField cannot pass, and a repeated tag overwrites the earlier value.
            switch (tag) {
                default:
                    if (WireFormat.skipField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readInt32();
                    continue;
                case 16:
                    this.roomKey = input.readUInt64();
                    continue;
            }
        }
    }

    public static RoomHandle parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new RoomHandle(), data);
    }
}
