package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * A game entry's data (RawPlayItem.data of type 1); a nano message, field numbers in alphabetical order of the field names.
 */
public final class GameData extends lq {
    private static volatile GameData[] sEmpty;
    public GameDetail extraInfo;
    public int limitNum;
    public int priority;
    public String[] tags;

    public static GameData[] emptyArray() {
        if (sEmpty == null) {
            synchronized (lp.RW) {
                if (sEmpty == null) {
                    sEmpty = new GameData[0];
                }
            }
        }
        return sEmpty;
    }

    public GameData() {
        clear();
    }

    public GameData clear() {
        extraInfo = null;
        limitNum = 0;
        priority = 0;
        tags = WireFormat.EMPTY_STRING_ARRAY;
        RX = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws IOException {
        if (extraInfo != null) {
            output.writeMessage(1, extraInfo);
        }
        if (limitNum != 0) {
            output.writeInt32(2, limitNum);
        }
        if (priority != 0) {
            output.writeInt32(3, priority);
        }
        if (tags != null) {
            for (String element : tags) {
                if (element != null) {
                    output.writeString(4, element);
                }
            }
        }
        super.a(output);
    }

    @Override
    protected int iQ() {
        int size = super.iQ();
        if (extraInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, extraInfo);
        }
        if (limitNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, limitNum);
        }
        if (priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, priority);
        }
        if (tags != null) {
            for (String element : tags) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, element);
                }
            }
        }
        return size;
    }

    @Override
    public GameData a(lk input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (extraInfo == null) {
                        extraInfo = new GameDetail();
                    }
                    input.readMessage(extraInfo);
                    break;
                case 16:
                    limitNum = input.readInt32();
                    break;
                case 24:
                    priority = input.readInt32();
                    break;
                case 34:
                    tags = NanoArrays.append(tags, input.readString());
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GameData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return lq.a(new GameData(), data);
    }

    public static GameData parse(byte[] data) throws InvalidProtocolBufferNanoException {
        return parseFrom(data);
    }
}
