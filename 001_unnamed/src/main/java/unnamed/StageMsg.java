package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A nano message, written from the fields its callers set and read; field numbers follow the field names in alphabetical order, save fields added later, which take the next free numbers.
 */
public final class StageMsg extends MessageNano {
    private static volatile StageMsg[] sEmpty;
    public int landlordUid;
    public long roomKey;
    public int roundId;
    public int stage;
    public int tableId;
    public int baseScore;
    public int curUid;
    public boolean gameOver;
    public int status;

    public static StageMsg[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new StageMsg[0];
                }
            }
        }
        return sEmpty;
    }

    public StageMsg() {
        clear();
    }

    public StageMsg clear() {
        landlordUid = 0;
        roomKey = 0L;
        roundId = 0;
        stage = 0;
        tableId = 0;
        baseScore = 0;
        curUid = 0;
        gameOver = false;
        status = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (landlordUid != 0) {
            output.writeInt32(1, landlordUid);
        }
        if (roomKey != 0L) {
            output.writeInt64(2, roomKey);
        }
        if (roundId != 0) {
            output.writeInt32(3, roundId);
        }
        if (stage != 0) {
            output.writeInt32(4, stage);
        }
        if (tableId != 0) {
            output.writeInt32(5, tableId);
        }
        if (baseScore != 0) {
            output.writeInt32(6, baseScore);
        }
        if (curUid != 0) {
            output.writeInt32(7, curUid);
        }
        if (gameOver) {
            output.writeBool(8, gameOver);
        }
        if (status != 0) {
            output.writeInt32(9, status);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (landlordUid != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, landlordUid);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, roomKey);
        }
        if (roundId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, roundId);
        }
        if (stage != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, stage);
        }
        if (tableId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, tableId);
        }
        if (baseScore != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, baseScore);
        }
        if (curUid != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, curUid);
        }
        if (gameOver) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, gameOver);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, status);
        }
        return size;
    }

    @Override
    public StageMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    landlordUid = input.readInt32();
                    break;
                case 16:
                    roomKey = input.readInt64();
                    break;
                case 24:
                    roundId = input.readInt32();
                    break;
                case 32:
                    stage = input.readInt32();
                    break;
                case 40:
                    tableId = input.readInt32();
                    break;
                case 48:
                    baseScore = input.readInt32();
                    break;
                case 56:
                    curUid = input.readInt32();
                    break;
                case 64:
                    gameOver = input.readBool();
                    break;
                case 72:
                    status = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static StageMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StageMsg(), data);
    }
}
