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
public final class SyncResponse extends MessageNano {
    private static volatile SyncResponse[] sEmpty;
    public byte[] data;
    public byte[] digest;
    public int priority;
    public int resultCode;
    public int retries;
    public int type;

    public static SyncResponse[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new SyncResponse[0];
                }
            }
        }
        return sEmpty;
    }

    public SyncResponse() {
        clear();
    }

    public SyncResponse clear() {
        data = WireFormat.EMPTY_BYTES;
        digest = WireFormat.EMPTY_BYTES;
        priority = 0;
        resultCode = 0;
        retries = 0;
        type = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (data != null && data.length > 0) {
            output.writeBytes(1, data);
        }
        if (digest != null && digest.length > 0) {
            output.writeBytes(2, digest);
        }
        if (priority != 0) {
            output.writeInt32(3, priority);
        }
        if (resultCode != 0) {
            output.writeInt32(4, resultCode);
        }
        if (retries != 0) {
            output.writeInt32(5, retries);
        }
        if (type != 0) {
            output.writeInt32(6, type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (data != null && data.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, data);
        }
        if (digest != null && digest.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, digest);
        }
        if (priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, priority);
        }
        if (resultCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, resultCode);
        }
        if (retries != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, retries);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, type);
        }
        return size;
    }

    @Override
    public SyncResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    data = input.readBytes();
                    break;
                case 18:
                    digest = input.readBytes();
                    break;
                case 24:
                    priority = input.readInt32();
                    break;
                case 32:
                    resultCode = input.readInt32();
                    break;
                case 40:
                    retries = input.readInt32();
                    break;
                case 48:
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

    public static SyncResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SyncResponse(), data);
    }
}
