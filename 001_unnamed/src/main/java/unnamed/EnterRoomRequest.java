/*
 * Holds one protobuf message with six optional fields and converts it to and from the protobuf
 * wire format. The fields are four int32 values, an int64 roomKey and a nested PeerConfig. writeTo
 * and computeSerializedSize visit the same fields in the same order and skip the same zero or null
 * values, so they must be edited together. mergeFrom reads tags until the input ends and routes
 * each known tag to its field. parseFrom fills a freshly cleared instance from a byte array.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class EnterRoomRequest extends NanoMessage {
    public int roomId;
    public long roomKey;
    public int roomType;
    public PeerConfig roomInfo;
    public int joinState;
    public int peerAbility;

    public EnterRoomRequest() {
        clear();
    }

    /**
     * Puts every field back to its default, so a reused instance writes nothing until fields are
     * set again; cachedSize returns to -1 with them.
     */
    public EnterRoomRequest clear() {
        this.roomId = 0;
        this.roomKey = 0;
        this.roomType = 0;
        this.roomInfo = null;
        this.joinState = 0;
        this.peerAbility = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field equal to 0 is never written, so the receiver sees an explicit 0 the same as an
        // absent field.
        if (this.roomId != 0) {
            output.writeInt32(1, this.roomId);
        }
        if (this.roomKey != 0) {
            output.writeInt64(2, this.roomKey);
        }
        if (this.roomType != 0) {
            output.writeInt32(3, this.roomType);
        }
        if (this.roomInfo != null) {
            output.writeMessage(4, this.roomInfo);
        }
        if (this.joinState != 0) {
            output.writeInt32(5, this.joinState);
        }
        if (this.peerAbility != 0) {
            output.writeInt32(6, this.peerAbility);
        }
        super.writeTo(output);
    }

    /**
     * Sums the encoded length of exactly the fields writeTo emits. For example, roomId = 150 costs
     * one tag byte plus a two-byte varint, 3 bytes in all.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.roomId);
        }
        if (this.roomKey != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.roomKey);
        }
        if (this.roomType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.roomType);
        }
        if (this.roomInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.roomInfo);
        }
        if (this.joinState != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.joinState);
        }
        if (this.peerAbility != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(6, this.peerAbility);
        }
        return size;
    }

    /**
     * Each tag is field number * 8 + wire type, so 8, 16, 24, 40 and 48 are varint fields 1, 2, 3,
     * 5 and 6, and 34 is length-delimited field 4. Tag 0 means the input is exhausted. A repeated
     * scalar field keeps the last value read.
     */
    @Override
    public EnterRoomRequest mergeFrom(CodedInput input) {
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
                case 24:
                    this.roomType = input.readInt32();
                    break;
                case 34:
                    // An existing roomInfo is reused, so a second field 4 merges into the first
                    // rather than replacing it.
                    if (this.roomInfo == null) {
                        this.roomInfo = new PeerConfig();
                    }
                    input.readMessage(this.roomInfo);
                    break;
                case 40:
                    this.joinState = input.readInt32();
                    break;
                case 48:
                    this.peerAbility = input.readInt32();
                    break;
                default:
                    // Tags not listed go to WireFormat.parseUnknownField; when it returns false,
                    // parsing stops and the partly filled message is returned.
                    if (WireFormat.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static EnterRoomRequest parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new EnterRoomRequest(), data);
    }
}
