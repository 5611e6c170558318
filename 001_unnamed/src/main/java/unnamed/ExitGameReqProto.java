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
public final class ExitGameReqProto extends MessageNano {
    private static volatile ExitGameReqProto[] sEmpty;
    public int actionId;
    public int roomId;
    public long roomKey;
    public int sessionId;

    public static ExitGameReqProto[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new ExitGameReqProto[0];
                }
            }
        }
        return sEmpty;
    }

    public ExitGameReqProto() {
        clear();
    }

    public ExitGameReqProto clear() {
        actionId = 0;
        roomId = 0;
        roomKey = 0L;
        sessionId = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (actionId != 0) {
            output.writeInt32(1, actionId);
        }
        if (roomId != 0) {
            output.writeInt32(2, roomId);
        }
        if (roomKey != 0L) {
            output.writeInt64(3, roomKey);
        }
        if (sessionId != 0) {
            output.writeInt32(4, sessionId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (actionId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, actionId);
        }
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, roomId);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, roomKey);
        }
        if (sessionId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, sessionId);
        }
        return size;
    }

    @Override
    public ExitGameReqProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    actionId = input.readInt32();
                    break;
                case 16:
                    roomId = input.readInt32();
                    break;
                case 24:
                    roomKey = input.readInt64();
                    break;
                case 32:
                    sessionId = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ExitGameReqProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExitGameReqProto(), data);
    }
}
