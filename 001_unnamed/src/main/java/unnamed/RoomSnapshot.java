/*
 * Encodes and decodes a sixteen-field protobuf message. It mixes int32 and int64 scalars, one
 * string, two nested messages (PeerConfig and TagList) and three repeated message lists: two of
 * Endpoint and one of LinkMetric. writeTo emits fields 1 to 16 in order, skipping zero,
 * empty-string and null values. Each non-null array element is written as its own occurrence of
 * the field. computeSerializedSize repeats those checks to predict the byte count. mergeFrom
 * appends incoming repeated elements to the arrays it already holds rather than replacing them.
 * parseFrom runs it on a new cleared instance.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class RoomSnapshot extends NanoMessage {
    public int roomId;
    public long roomKey;
    public int roomMemberId;
    public PeerConfig roomInfo;
    /**
     * streamsIn, streamsOut and members are written as fields 5, 6 and 7, one entry per element.
     */
    public Endpoint[] streamsIn;
    public Endpoint[] streamsOut;
    public LinkMetric[] members;
    public int audioTsdfBeyond3G;
    public int audioTsdfEdge;
    public int passthroughQosAlgorithm;
    public int fastPlayRepair;
    public int sessionType;
    public String nickname;
    public int priority;
    public int sequenceNo;
    public TagList detail;

    public RoomSnapshot() {
        clear();
    }

    /**
     * The arrays are reset to empty arrays and nickname to "", so writeTo and
     * computeSerializedSize can take their length and call equals without a null result from
     * clear.
     */
    public RoomSnapshot clear() {
        this.roomId = 0;
        this.roomKey = 0;
        this.roomMemberId = 0;
        this.roomInfo = null;
        this.streamsIn = Endpoint.emptyArray();
        this.streamsOut = Endpoint.emptyArray();
        this.members = LinkMetric.emptyArray();
        this.audioTsdfBeyond3G = 0;
        this.audioTsdfEdge = 0;
        this.passthroughQosAlgorithm = 0;
        this.fastPlayRepair = 0;
        this.sessionType = 0;
        this.nickname = "";
        this.priority = 0;
        this.sequenceNo = 0;
        this.detail = null;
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
        if (this.roomMemberId != 0) {
            output.writeInt32(3, this.roomMemberId);
        }
        if (this.roomInfo != null) {
            output.writeMessage(4, this.roomInfo);
        }
        // Null elements are skipped. An array of three entries with one null therefore produces
        // two field-5 records and reads back as an array of two.
        if (this.streamsIn != null && this.streamsIn.length > 0) {
            for (Endpoint element : this.streamsIn) {
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (this.streamsOut != null && this.streamsOut.length > 0) {
            for (Endpoint element : this.streamsOut) {
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        if (this.members != null && this.members.length > 0) {
            for (LinkMetric element : this.members) {
                if (element != null) {
                    output.writeMessage(7, element);
                }
            }
        }
        if (this.audioTsdfBeyond3G != 0) {
            output.writeInt32(8, this.audioTsdfBeyond3G);
        }
        if (this.audioTsdfEdge != 0) {
            output.writeInt32(9, this.audioTsdfEdge);
        }
        if (this.passthroughQosAlgorithm != 0) {
            output.writeInt32(10, this.passthroughQosAlgorithm);
        }
        if (this.fastPlayRepair != 0) {
            output.writeInt32(11, this.fastPlayRepair);
        }
        if (this.sessionType != 0) {
            output.writeInt32(12, this.sessionType);
        }
        // nickname must not be null here or equals throws; an empty string counts as absent and is
        // not written.
        if (!this.nickname.equals("")) {
            output.writeString(13, this.nickname);
        }
        if (this.priority != 0) {
            output.writeInt32(14, this.priority);
        }
        if (this.sequenceNo != 0) {
            output.writeInt32(15, this.sequenceNo);
        }
        // Field 16 is the first whose tag (16 * 8 + 2 = 130) needs two varint bytes.
        if (this.detail != null) {
            output.writeMessage(16, this.detail);
        }
        super.writeTo(output);
    }

    /**
     * Must add exactly what writeTo writes. Each repeated element adds its own tag, length prefix
     * and body, and null elements add nothing, matching the write loop.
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
        if (this.roomMemberId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.roomMemberId);
        }
        if (this.roomInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.roomInfo);
        }
        if (this.streamsIn != null && this.streamsIn.length > 0) {
            for (Endpoint element : this.streamsIn) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (this.streamsOut != null && this.streamsOut.length > 0) {
            for (Endpoint element : this.streamsOut) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        if (this.members != null && this.members.length > 0) {
            for (LinkMetric element : this.members) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
        }
        if (this.audioTsdfBeyond3G != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.audioTsdfBeyond3G);
        }
        if (this.audioTsdfEdge != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.audioTsdfEdge);
        }
        if (this.passthroughQosAlgorithm != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.passthroughQosAlgorithm);
        }
        if (this.fastPlayRepair != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.fastPlayRepair);
        }
        if (this.sessionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.sessionType);
        }
        if (!this.nickname.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.nickname);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.priority);
        }
        if (this.sequenceNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.sequenceNo);
        }
        if (this.detail != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(16, this.detail);
        }
        return size;
    }

    /**
     * The tags are number * 8 + wire type. 34, 42, 50, 58, 106 and 130 are the length-delimited
     * fields 4, 5, 6, 7, 13 and 16. The rest are varint fields 1 to 3, 8 to 12, 14 and 15.
     */
    @Override
    public RoomSnapshot mergeFrom(CodedInput input) {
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
                    this.roomMemberId = input.readInt32();
                    break;
                case 34:
                    if (this.roomInfo == null) {
                        this.roomInfo = new PeerConfig();
                    }
                    input.readMessage(this.roomInfo);
                    break;
                case 42:
                    int i;
                    // The new array has room for the elements already held plus the count
                    // WireFormat.getRepeatedFieldArrayLength reports for the run of consecutive
                    // tag-42 entries.
                    int arrayLength = WireFormat.getRepeatedFieldArrayLength(input, 42);
                    if (this.streamsIn == null) {
                        i = 0;
                    } else {
                        i = this.streamsIn.length;
                    }
                    // Existing elements are copied to the front, so a second run of field 5 is
                    // appended. Two held entries plus a run of three give an array of 5, with
                    // slots 2 to 4 read from the input.
                    Endpoint[] newArray = new Endpoint[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.streamsIn, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by readTag, which consumes the
                    // repeated tag before the next entry so readMessage starts at its length. The
                    // last element is read outside the loop, leaving the following tag for the
                    // outer readTag.
                    while (i < newArray.length - 1) {
                        newArray[i] = new Endpoint();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new Endpoint();
                    input.readMessage(newArray[i]);
                    this.streamsIn = newArray;
                    break;
                case 50:
                    // Same append pattern as field 5, applied to streamsOut.
                    arrayLength = WireFormat.getRepeatedFieldArrayLength(input, 50);
                    if (this.streamsOut == null) {
                        i = 0;
                    } else {
                        i = this.streamsOut.length;
                    }
                    newArray = new Endpoint[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.streamsOut, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new Endpoint();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new Endpoint();
                    input.readMessage(newArray[i]);
                    this.streamsOut = newArray;
                    break;
                case 58:
                    // Same pattern again for the LinkMetric list, with its own array type.
                    arrayLength = WireFormat.getRepeatedFieldArrayLength(input, 58);
                    if (this.members == null) {
                        i = 0;
                    } else {
                        i = this.members.length;
                    }
                    LinkMetric[] newMembers = new LinkMetric[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.members, 0, newMembers, 0, i);
                    }
                    while (i < newMembers.length - 1) {
                        newMembers[i] = new LinkMetric();
                        input.readMessage(newMembers[i]);
                        input.readTag();
                        i++;
                    }
                    newMembers[i] = new LinkMetric();
                    input.readMessage(newMembers[i]);
                    this.members = newMembers;
                    break;
                case 64:
                    this.audioTsdfBeyond3G = input.readInt32();
                    break;
                case 72:
                    this.audioTsdfEdge = input.readInt32();
                    break;
                case 80:
                    this.passthroughQosAlgorithm = input.readInt32();
                    break;
                case 88:
                    this.fastPlayRepair = input.readInt32();
                    break;
                case 96:
                    this.sessionType = input.readInt32();
                    break;
                // Tag 106 is field 13, read as a length-prefixed string into nickname.
                case 106:
                    this.nickname = input.readString();
                    break;
                case 112:
                    this.priority = input.readInt32();
                    break;
                case 120:
                    this.sequenceNo = input.readInt32();
                    break;
                case 130:
                    // A detail already present receives later field-16 data merged into it.
                    if (this.detail == null) {
                        this.detail = new TagList();
                    }
                    input.readMessage(this.detail);
                    break;
                default:
                    if (WireFormat.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    public static RoomSnapshot parseFrom(byte[] data) {
        return NanoMessage.mergeFrom(new RoomSnapshot(), data);
    }
}
