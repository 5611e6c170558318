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
public final class TypedPayload extends MessageNano {
    private static volatile TypedPayload[] sEmpty;
    public PayloadChunk payload;
    public int type;

    public static TypedPayload[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new TypedPayload[0];
                }
            }
        }
        return sEmpty;
    }

    public TypedPayload() {
        clear();
    }

    public TypedPayload clear() {
        payload = null;
        type = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (payload != null) {
            output.writeMessage(1, payload);
        }
        if (type != 0) {
            output.writeInt32(2, type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (payload != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, payload);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        return size;
    }

    @Override
    public TypedPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (payload == null) {
                        payload = new PayloadChunk();
                    }
                    input.readMessage(payload);
                    break;
                case 16:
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

    public static TypedPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TypedPayload(), data);
    }
}
