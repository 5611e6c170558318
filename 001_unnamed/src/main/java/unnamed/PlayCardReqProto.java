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
public final class PlayCardReqProto extends MessageNano {
    private static volatile PlayCardReqProto[] sEmpty;
    public int actionId;
    public CardMsg[] cards;
    public int roomId;
    public long roomKey;
    public int roundId;
    public int sessionId;
    public int type;

    public static PlayCardReqProto[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new PlayCardReqProto[0];
                }
            }
        }
        return sEmpty;
    }

    public PlayCardReqProto() {
        clear();
    }

    public PlayCardReqProto clear() {
        actionId = 0;
        cards = CardMsg.emptyArray();
        roomId = 0;
        roomKey = 0L;
        roundId = 0;
        sessionId = 0;
        type = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (actionId != 0) {
            output.writeInt32(1, actionId);
        }
        if (cards != null) {
            for (CardMsg element : cards) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (roomId != 0) {
            output.writeInt32(3, roomId);
        }
        if (roomKey != 0L) {
            output.writeInt64(4, roomKey);
        }
        if (roundId != 0) {
            output.writeInt32(5, roundId);
        }
        if (sessionId != 0) {
            output.writeInt32(6, sessionId);
        }
        if (type != 0) {
            output.writeInt32(7, type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (actionId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, actionId);
        }
        if (cards != null) {
            for (CardMsg element : cards) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, roomId);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, roomKey);
        }
        if (roundId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, roundId);
        }
        if (sessionId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, sessionId);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, type);
        }
        return size;
    }

    @Override
    public PlayCardReqProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    actionId = input.readInt32();
                    break;
                case 18: {
                    CardMsg element = new CardMsg();
                    input.readMessage(element);
                    cards = NanoArrays.append(cards, element);
                    break;
                }
                case 24:
                    roomId = input.readInt32();
                    break;
                case 32:
                    roomKey = input.readInt64();
                    break;
                case 40:
                    roundId = input.readInt32();
                    break;
                case 48:
                    sessionId = input.readInt32();
                    break;
                case 56:
                    type = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PlayCardReqProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PlayCardReqProto(), data);
    }
}
