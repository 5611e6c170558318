package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * A nano message, written from the fields its callers set and read; field numbers follow the field names in alphabetical order.
 */
public final class SceneGameData extends lq {
    private static volatile SceneGameData[] sEmpty;
    public int gameId;
    public int itemId;

    public static SceneGameData[] emptyArray() {
        if (sEmpty == null) {
            synchronized (lp.RW) {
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
        RX = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws IOException {
        if (gameId != 0) {
            output.writeInt32(1, gameId);
        }
        if (itemId != 0) {
            output.writeInt32(2, itemId);
        }
        super.a(output);
    }

    @Override
    protected int iQ() {
        int size = super.iQ();
        if (gameId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, gameId);
        }
        if (itemId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, itemId);
        }
        return size;
    }

    @Override
    public SceneGameData a(lk input) throws IOException {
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
        return lq.a(new SceneGameData(), data);
    }
}
