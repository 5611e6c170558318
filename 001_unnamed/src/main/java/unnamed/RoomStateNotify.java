/*
 * Encodes and decodes a room-state protobuf message with eleven fields. These are int32 and int64
 * scalars, a nested PeerConfig and a repeated LinkMetric list. Several fields share names with
 * RoomSnapshot but carry different numbers: members is 5 here and 7 there, and audioTsdfBeyond3G
 * is 6 here and 8 there. The two encodings are therefore not interchangeable. writeTo skips zero,
 * null and null-element values, and computeSerializedSize must track it field for field. mergeFrom
 * reads tags until 0 and appends repeated members to any already held.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomStateNotify extends NanoMessage {
    public int roomId;
    public long roomKey;
    public int roomType;
    public PeerConfig roomInfo;
    /**
     * Each non-null element is sent as a separate field-5 record.
     */
    public LinkMetric[] members;
    public int audioTsdfBeyond3G;
    public int audioTsdfEdge;
    public int passthroughQosAlgorithm;
    public int fastPlayRepair;
    public int extraFlags;
    public int peerAbility;

    public RoomStateNotify() {
        clear();
    }

    /**
     * members becomes an empty array, not null, so the length checks in writeTo and
     * computeSerializedSize see zero entries.
     */
    public RoomStateNotify clear() {
        this.roomId = 0;
        this.roomKey = 0;
        this.roomType = 0;
        this.roomInfo = null;
        this.members = LinkMetric.emptyArray();
        this.audioTsdfBeyond3G = 0;
        this.audioTsdfEdge = 0;
        this.passthroughQosAlgorithm = 0;
        this.fastPlayRepair = 0;
        this.extraFlags = 0;
        this.peerAbility = 0;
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
        if (this.roomType != 0) {
            output.writeInt32(3, this.roomType);
        }
        if (this.roomInfo != null) {
            output.writeMessage(4, this.roomInfo);
        }
        // An empty or null array writes nothing, and a receiver decoding that reads back the empty
        // array clear set up.
        if (this.members != null && this.members.length > 0) {
            for (LinkMetric element : this.members) {
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (this.audioTsdfBeyond3G != 0) {
            output.writeInt32(6, this.audioTsdfBeyond3G);
        }
        if (this.audioTsdfEdge != 0) {
            output.writeInt32(7, this.audioTsdfEdge);
        }
        if (this.passthroughQosAlgorithm != 0) {
            output.writeInt32(8, this.passthroughQosAlgorithm);
        }
        if (this.fastPlayRepair != 0) {
            output.writeInt32(9, this.fastPlayRepair);
        }
        if (this.extraFlags != 0) {
            output.writeInt32(10, this.extraFlags);
        }
        if (this.peerAbility != 0) {
            output.writeInt32(11, this.peerAbility);
        }
        super.writeTo(output);
    }

    /**
     * Adds each field under the same condition as writeTo. With roomId = 1 and nothing else set,
     * the result is the base size plus 2 bytes.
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
        if (this.members != null && this.members.length > 0) {
            for (LinkMetric element : this.members) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (this.audioTsdfBeyond3G != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.audioTsdfBeyond3G);
        }
        if (this.audioTsdfEdge != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.audioTsdfEdge);
        }
        if (this.passthroughQosAlgorithm != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.passthroughQosAlgorithm);
        }
        if (this.fastPlayRepair != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.fastPlayRepair);
        }
        if (this.extraFlags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.extraFlags);
        }
        if (this.peerAbility != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(11, this.peerAbility);
        }
        return size;
    }

    /**
     * Tags 8, 16, 24 and 48 to 88 are varint fields 1, 2, 3 and 6 to 11; 34 and 42 are
     * length-delimited fields 4 and 5.
     */
    @Override
    public RoomStateNotify mergeFrom(CodedInput input) {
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
                    if (this.roomInfo == null) {
                        this.roomInfo = new PeerConfig();
                    }
                    input.readMessage(this.roomInfo);
                    break;
                case 42:
                    int i;
                    // The reported run length plus any existing members sets the new array size.
                    // The copy keeps earlier members in front, so repeated runs accumulate.
                    int arrayLength = WireFormat.getRepeatedFieldArrayLength(input, 42);
                    if (this.members == null) {
                        i = 0;
                    } else {
                        i = this.members.length;
                    }
                    LinkMetric[] newArray = new LinkMetric[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.members, 0, newArray, 0, i);
                    }
                    // All but the last entry are followed by readTag to step past the next field-5
                    // tag. The final entry is read without it so the outer loop sees the next
                    // field's tag.
                    while (i < newArray.length - 1) {
                        newArray[i] = new LinkMetric();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new LinkMetric();
                    input.readMessage(newArray[i]);
                    this.members = newArray;
                    break;
                case 48:
                    this.audioTsdfBeyond3G = input.readInt32();
                    break;
                case 56:
                    this.audioTsdfEdge = input.readInt32();
                    break;
                case 64:
                    this.passthroughQosAlgorithm = input.readInt32();
                    break;
                case 72:
                    this.fastPlayRepair = input.readInt32();
                    break;
                case 80:
                    // Field 10 is a plain int32 stored as read, with no interpretation of its bits
                    // here.
                    this.extraFlags = input.readInt32();
                    break;
                case 88:
                    this.peerAbility = input.readInt32();
                    break;
                default:
                    // When parseUnknownField returns false, the loop exits and returns the fields
                    // parsed so far.
                    if (WireFormat.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static RoomStateNotify parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new RoomStateNotify(), data);
    }
}
