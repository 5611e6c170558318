package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A game entry's data (RawPlayItem.data of type 1); a nano message, field numbers in alphabetical order of the field names.
 */
public final class GameData extends MessageNano {
    private static volatile GameData[] sEmpty;
    public GameDetail extraInfo;
    public int limitNum;
    public int priority;
    public String[] tags;

    public static GameData[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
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
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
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
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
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
    public GameData mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        return MessageNano.mergeFrom(new GameData(), data);
    }

    public static GameData parse(byte[] data) throws InvalidProtocolBufferNanoException {
        return parseFrom(data);
    }
}
