package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A nano message, written from the fields its callers set and read; field numbers follow the field names in alphabetical order.
 */
public final class VoipAckReq extends MessageNano {
    private static volatile VoipAckReq[] sEmpty;
    public int ackResult;
    public int ackStatus;
    public int ackTag;
    public int callerUuid;
    public TypedPayload extraInfo;
    public int netType;
    public int roomId;
    public long roomKey;
    public TypedPayload userInfo;
    public int voipAbility;

    public static VoipAckReq[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new VoipAckReq[0];
                }
            }
        }
        return sEmpty;
    }

    public VoipAckReq() {
        clear();
    }

    public VoipAckReq clear() {
        ackResult = 0;
        ackStatus = 0;
        ackTag = 0;
        callerUuid = 0;
        extraInfo = null;
        netType = 0;
        roomId = 0;
        roomKey = 0L;
        userInfo = null;
        voipAbility = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (ackResult != 0) {
            output.writeInt32(1, ackResult);
        }
        if (ackStatus != 0) {
            output.writeInt32(2, ackStatus);
        }
        if (ackTag != 0) {
            output.writeInt32(3, ackTag);
        }
        if (callerUuid != 0) {
            output.writeInt32(4, callerUuid);
        }
        if (extraInfo != null) {
            output.writeMessage(5, extraInfo);
        }
        if (netType != 0) {
            output.writeInt32(6, netType);
        }
        if (roomId != 0) {
            output.writeInt32(7, roomId);
        }
        if (roomKey != 0L) {
            output.writeInt64(8, roomKey);
        }
        if (userInfo != null) {
            output.writeMessage(9, userInfo);
        }
        if (voipAbility != 0) {
            output.writeInt32(10, voipAbility);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (ackResult != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, ackResult);
        }
        if (ackStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, ackStatus);
        }
        if (ackTag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, ackTag);
        }
        if (callerUuid != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, callerUuid);
        }
        if (extraInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, extraInfo);
        }
        if (netType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, netType);
        }
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, roomId);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, roomKey);
        }
        if (userInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, userInfo);
        }
        if (voipAbility != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, voipAbility);
        }
        return size;
    }

    @Override
    public VoipAckReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    ackResult = input.readInt32();
                    break;
                case 16:
                    ackStatus = input.readInt32();
                    break;
                case 24:
                    ackTag = input.readInt32();
                    break;
                case 32:
                    callerUuid = input.readInt32();
                    break;
                case 42:
                    if (extraInfo == null) {
                        extraInfo = new TypedPayload();
                    }
                    input.readMessage(extraInfo);
                    break;
                case 48:
                    netType = input.readInt32();
                    break;
                case 56:
                    roomId = input.readInt32();
                    break;
                case 64:
                    roomKey = input.readInt64();
                    break;
                case 74:
                    if (userInfo == null) {
                        userInfo = new TypedPayload();
                    }
                    input.readMessage(userInfo);
                    break;
                case 80:
                    voipAbility = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static VoipAckReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VoipAckReq(), data);
    }
}
