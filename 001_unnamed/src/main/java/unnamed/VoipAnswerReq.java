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
public final class VoipAnswerReq extends MessageNano {
    private static volatile VoipAnswerReq[] sEmpty;
    public int action;
    public TypedPayload extraInfo;
    public int flags;
    public int netType;
    public int roomId;
    public long roomKey;
    public int seatIndex;
    public int sequence;
    public String token;
    public TypedPayload userInfo;

    public static VoipAnswerReq[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new VoipAnswerReq[0];
                }
            }
        }
        return sEmpty;
    }

    public VoipAnswerReq() {
        clear();
    }

    public VoipAnswerReq clear() {
        action = 0;
        extraInfo = null;
        flags = 0;
        netType = 0;
        roomId = 0;
        roomKey = 0L;
        seatIndex = 0;
        sequence = 0;
        token = "";
        userInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (action != 0) {
            output.writeInt32(1, action);
        }
        if (extraInfo != null) {
            output.writeMessage(2, extraInfo);
        }
        if (flags != 0) {
            output.writeInt32(3, flags);
        }
        if (netType != 0) {
            output.writeInt32(4, netType);
        }
        if (roomId != 0) {
            output.writeInt32(5, roomId);
        }
        if (roomKey != 0L) {
            output.writeInt64(6, roomKey);
        }
        if (seatIndex != 0) {
            output.writeInt32(7, seatIndex);
        }
        if (sequence != 0) {
            output.writeInt32(8, sequence);
        }
        if (token != null && token.length() > 0) {
            output.writeString(9, token);
        }
        if (userInfo != null) {
            output.writeMessage(10, userInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (action != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, action);
        }
        if (extraInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, extraInfo);
        }
        if (flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, flags);
        }
        if (netType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, netType);
        }
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, roomId);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, roomKey);
        }
        if (seatIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, seatIndex);
        }
        if (sequence != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, sequence);
        }
        if (token != null && token.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, token);
        }
        if (userInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, userInfo);
        }
        return size;
    }

    @Override
    public VoipAnswerReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    action = input.readInt32();
                    break;
                case 18:
                    if (extraInfo == null) {
                        extraInfo = new TypedPayload();
                    }
                    input.readMessage(extraInfo);
                    break;
                case 24:
                    flags = input.readInt32();
                    break;
                case 32:
                    netType = input.readInt32();
                    break;
                case 40:
                    roomId = input.readInt32();
                    break;
                case 48:
                    roomKey = input.readInt64();
                    break;
                case 56:
                    seatIndex = input.readInt32();
                    break;
                case 64:
                    sequence = input.readInt32();
                    break;
                case 74:
                    token = input.readString();
                    break;
                case 82:
                    if (userInfo == null) {
                        userInfo = new TypedPayload();
                    }
                    input.readMessage(userInfo);
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static VoipAnswerReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VoipAnswerReq(), data);
    }
}
