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
public final class SeatMsg extends MessageNano {
    private static volatile SeatMsg[] sEmpty;
    public int countA;
    public int countC;
    public int countD;
    public int countE;
    public CardMsg[] handCards;
    public boolean isLandlord;
    public CardMsg[] playedCards;
    public int score;
    public int state;
    public int uid;

    public static SeatMsg[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new SeatMsg[0];
                }
            }
        }
        return sEmpty;
    }

    public SeatMsg() {
        clear();
    }

    public SeatMsg clear() {
        countA = 0;
        countC = 0;
        countD = 0;
        countE = 0;
        handCards = CardMsg.emptyArray();
        isLandlord = false;
        playedCards = CardMsg.emptyArray();
        score = 0;
        state = 0;
        uid = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (countA != 0) {
            output.writeInt32(1, countA);
        }
        if (countC != 0) {
            output.writeInt32(2, countC);
        }
        if (countD != 0) {
            output.writeInt32(3, countD);
        }
        if (countE != 0) {
            output.writeInt32(4, countE);
        }
        if (handCards != null) {
            for (CardMsg element : handCards) {
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (isLandlord) {
            output.writeBool(6, isLandlord);
        }
        if (playedCards != null) {
            for (CardMsg element : playedCards) {
                if (element != null) {
                    output.writeMessage(7, element);
                }
            }
        }
        if (score != 0) {
            output.writeInt32(8, score);
        }
        if (state != 0) {
            output.writeInt32(9, state);
        }
        if (uid != 0) {
            output.writeInt32(10, uid);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (countA != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, countA);
        }
        if (countC != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, countC);
        }
        if (countD != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, countD);
        }
        if (countE != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, countE);
        }
        if (handCards != null) {
            for (CardMsg element : handCards) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (isLandlord) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, isLandlord);
        }
        if (playedCards != null) {
            for (CardMsg element : playedCards) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
        }
        if (score != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, score);
        }
        if (state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, state);
        }
        if (uid != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, uid);
        }
        return size;
    }

    @Override
    public SeatMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    countA = input.readInt32();
                    break;
                case 16:
                    countC = input.readInt32();
                    break;
                case 24:
                    countD = input.readInt32();
                    break;
                case 32:
                    countE = input.readInt32();
                    break;
                case 42: {
                    CardMsg element = new CardMsg();
                    input.readMessage(element);
                    handCards = NanoArrays.append(handCards, element);
                    break;
                }
                case 48:
                    isLandlord = input.readBool();
                    break;
                case 58: {
                    CardMsg element = new CardMsg();
                    input.readMessage(element);
                    playedCards = NanoArrays.append(playedCards, element);
                    break;
                }
                case 64:
                    score = input.readInt32();
                    break;
                case 72:
                    state = input.readInt32();
                    break;
                case 80:
                    uid = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SeatMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SeatMsg(), data);
    }
}
