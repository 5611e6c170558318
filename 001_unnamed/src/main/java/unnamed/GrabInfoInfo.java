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
public final class GrabInfoInfo extends MessageNano {
    private static volatile GrabInfoInfo[] sEmpty;
    public int grabId;

    public static GrabInfoInfo[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new GrabInfoInfo[0];
                }
            }
        }
        return sEmpty;
    }

    public GrabInfoInfo() {
        clear();
    }

    public GrabInfoInfo clear() {
        grabId = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (grabId != 0) {
            output.writeInt32(1, grabId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (grabId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, grabId);
        }
        return size;
    }

    @Override
    public GrabInfoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    grabId = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GrabInfoInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GrabInfoInfo(), data);
    }
}
