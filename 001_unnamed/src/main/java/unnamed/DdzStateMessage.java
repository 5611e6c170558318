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
public final class DdzStateMessage extends MessageNano {
    private static volatile DdzStateMessage[] sEmpty;
    public CardMsg[] bottomCards;
    public GrabInfoInfo grabInfo;
    public SeatMsg[] seatHands;
    public String seatUids;
    public SeatMsg[] seats;
    public StageMsg state;

    public static DdzStateMessage[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new DdzStateMessage[0];
                }
            }
        }
        return sEmpty;
    }

    public DdzStateMessage() {
        clear();
    }

    public DdzStateMessage clear() {
        bottomCards = CardMsg.emptyArray();
        grabInfo = null;
        seatHands = SeatMsg.emptyArray();
        seatUids = "";
        seats = SeatMsg.emptyArray();
        state = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (bottomCards != null) {
            for (CardMsg element : bottomCards) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (grabInfo != null) {
            output.writeMessage(2, grabInfo);
        }
        if (seatHands != null) {
            for (SeatMsg element : seatHands) {
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (seatUids != null && seatUids.length() > 0) {
            output.writeString(4, seatUids);
        }
        if (seats != null) {
            for (SeatMsg element : seats) {
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (state != null) {
            output.writeMessage(6, state);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (bottomCards != null) {
            for (CardMsg element : bottomCards) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (grabInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, grabInfo);
        }
        if (seatHands != null) {
            for (SeatMsg element : seatHands) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (seatUids != null && seatUids.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, seatUids);
        }
        if (seats != null) {
            for (SeatMsg element : seats) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (state != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, state);
        }
        return size;
    }

    @Override
    public DdzStateMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    CardMsg element = new CardMsg();
                    input.readMessage(element);
                    bottomCards = NanoArrays.append(bottomCards, element);
                    break;
                }
                case 18:
                    if (grabInfo == null) {
                        grabInfo = new GrabInfoInfo();
                    }
                    input.readMessage(grabInfo);
                    break;
                case 26: {
                    SeatMsg element = new SeatMsg();
                    input.readMessage(element);
                    seatHands = NanoArrays.append(seatHands, element);
                    break;
                }
                case 34:
                    seatUids = input.readString();
                    break;
                case 42: {
                    SeatMsg element = new SeatMsg();
                    input.readMessage(element);
                    seats = NanoArrays.append(seats, element);
                    break;
                }
                case 50:
                    if (state == null) {
                        state = new StageMsg();
                    }
                    input.readMessage(state);
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static DdzStateMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DdzStateMessage(), data);
    }
}
