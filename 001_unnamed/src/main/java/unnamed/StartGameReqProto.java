package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * A nano message, written from the fields its callers set and read; field numbers follow the field names in alphabetical order.
 */
public final class StartGameReqProto extends lq {
    private static volatile StartGameReqProto[] sEmpty;
    public int actionId;
    public int roomId;
    public long roomKey;

    public static StartGameReqProto[] emptyArray() {
        if (sEmpty == null) {
            synchronized (lp.RW) {
                if (sEmpty == null) {
                    sEmpty = new StartGameReqProto[0];
                }
            }
        }
        return sEmpty;
    }

    public StartGameReqProto() {
        clear();
    }

    public StartGameReqProto clear() {
        actionId = 0;
        roomId = 0;
        roomKey = 0L;
        RX = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws IOException {
        if (actionId != 0) {
            output.writeInt32(1, actionId);
        }
        if (roomId != 0) {
            output.writeInt32(2, roomId);
        }
        if (roomKey != 0L) {
            output.writeInt64(3, roomKey);
        }
        super.a(output);
    }

    @Override
    protected int iQ() {
        int size = super.iQ();
        if (actionId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, actionId);
        }
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, roomId);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, roomKey);
        }
        return size;
    }

    @Override
    public StartGameReqProto a(lk input) throws IOException {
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
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static StartGameReqProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return lq.a(new StartGameReqProto(), data);
    }
}
