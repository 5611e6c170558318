/*
 * Holds a five-field room join request (status, name, room id, room key and attempts) and converts
 * it to and from protocol buffer wire form. writeTo and computeSerializedSize test each field
 * against its default in the same order, so changes to one must be matched in the other. readFrom
 * overwrites fields as their tags appear and leaves the rest as they were.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomJoinRequest extends NanoMessage {

    public int status;
    public String name;
    public int roomId;
    public long roomKey;
    public int attempts;


    @Override
    public NanoMessage mergeFrom(CodedInput cin) {
        return this.readFrom(cin);
    }

    public RoomJoinRequest() {
        clear();
    }

    /**
     * name starts as the empty string, not null, and must stay non-null: writeTo and
     * computeSerializedSize call name.equals, which would throw a NullPointerException on null.
     */
    public RoomJoinRequest clear() {
        status = 0;
        name = "";
        roomId = 0;
        roomKey = 0L;
        attempts = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.status != 0) {
            output.writeUInt32(1, this.status);
        }
        // An empty name counts as unset and is left off the wire; parsing input without field 2
        // leaves it empty.
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (this.roomId != 0) {
            output.writeInt32(3, this.roomId);
        }
        if (this.roomKey != 0L) {
            output.writeInt64(4, this.roomKey);
        }
        if (this.attempts != 0) {
            output.writeUInt32(5, this.attempts);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.status);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.roomId);
        }
        if (this.roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.roomKey);
        }
        if (this.attempts != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, this.attempts);
        }
        return size;
    }

    public RoomJoinRequest readFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // Tags 8, 24, 32 and 40 are the varint fields 1, 3, 4 and 5. Tag 18 is the
            // length-delimited string field 2. A later occurrence of a tag overwrites the earlier
            // value.
            switch (tag) {
                default:
                    if (WireFormat.skipField(input, tag)) {
                        continue;
                    }
                case 0:
                    return this;
                case 8:
                    this.status = input.readUInt32();
                    continue;
                case 18:
                    this.name = input.readString();
                    continue;
                case 24:
                    this.roomId = input.readInt32();
                    continue;
                case 32:
                    this.roomKey = input.readUInt64();
                    continue;
                case 40:
                    this.attempts = input.readUInt32();
                    continue;
            }
        }
    }

    public static RoomJoinRequest parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new RoomJoinRequest(), data);
    }
}
