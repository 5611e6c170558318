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
public final class RoomAuditRecordCancel extends MessageNano {
    private static volatile RoomAuditRecordCancel[] sEmpty;
    public int count;
    public Title detail;
    public int level;
    public String note;
    public int rank;
    public int roomId;
    public long roomKey;
    public int state;
    public long timestamp;

    public static RoomAuditRecordCancel[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new RoomAuditRecordCancel[0];
                }
            }
        }
        return sEmpty;
    }

    public RoomAuditRecordCancel() {
        clear();
    }

    public RoomAuditRecordCancel clear() {
        count = 0;
        detail = null;
        level = 0;
        note = "";
        rank = 0;
        roomId = 0;
        roomKey = 0L;
        state = 0;
        timestamp = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (count != 0) {
            output.writeInt32(1, count);
        }
        if (detail != null) {
            output.writeMessage(2, detail);
        }
        if (level != 0) {
            output.writeInt32(3, level);
        }
        if (note != null && note.length() > 0) {
            output.writeString(4, note);
        }
        if (rank != 0) {
            output.writeInt32(5, rank);
        }
        if (roomId != 0) {
            output.writeInt32(6, roomId);
        }
        if (roomKey != 0L) {
            output.writeInt64(7, roomKey);
        }
        if (state != 0) {
            output.writeInt32(8, state);
        }
        if (timestamp != 0L) {
            output.writeInt64(9, timestamp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, count);
        }
        if (detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
        }
        if (level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, level);
        }
        if (note != null && note.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, note);
        }
        if (rank != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, rank);
        }
        if (roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, roomId);
        }
        if (roomKey != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, roomKey);
        }
        if (state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, state);
        }
        if (timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, timestamp);
        }
        return size;
    }

    @Override
    public RoomAuditRecordCancel mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    count = input.readInt32();
                    break;
                case 18:
                    if (detail == null) {
                        detail = new Title();
                    }
                    input.readMessage(detail);
                    break;
                case 24:
                    level = input.readInt32();
                    break;
                case 34:
                    note = input.readString();
                    break;
                case 40:
                    rank = input.readInt32();
                    break;
                case 48:
                    roomId = input.readInt32();
                    break;
                case 56:
                    roomKey = input.readInt64();
                    break;
                case 64:
                    state = input.readInt32();
                    break;
                case 72:
                    timestamp = input.readInt64();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RoomAuditRecordCancel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RoomAuditRecordCancel(), data);
    }
}
