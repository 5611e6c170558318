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
public final class SceneGameData extends MessageNano {
    private static volatile SceneGameData[] sEmpty;
    public int gameId;
    public int itemId;

    public static SceneGameData[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new SceneGameData[0];
                }
            }
        }
        return sEmpty;
    }

    public SceneGameData() {
        clear();
    }

    public SceneGameData clear() {
        gameId = 0;
        itemId = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (gameId != 0) {
            output.writeInt32(1, gameId);
        }
        if (itemId != 0) {
            output.writeInt32(2, itemId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (gameId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, gameId);
        }
        if (itemId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, itemId);
        }
        return size;
    }

    @Override
    public SceneGameData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    gameId = input.readInt32();
                    break;
                case 16:
                    itemId = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SceneGameData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SceneGameData(), data);
    }
}
