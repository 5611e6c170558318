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
public final class ShareInfoRspProto extends MessageNano {
    private static volatile ShareInfoRspProto[] sEmpty;
    public String shareKey;

    public static ShareInfoRspProto[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new ShareInfoRspProto[0];
                }
            }
        }
        return sEmpty;
    }

    public ShareInfoRspProto() {
        clear();
    }

    public ShareInfoRspProto clear() {
        shareKey = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (shareKey != null && shareKey.length() > 0) {
            output.writeString(1, shareKey);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (shareKey != null && shareKey.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, shareKey);
        }
        return size;
    }

    @Override
    public ShareInfoRspProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    shareKey = input.readString();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ShareInfoRspProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ShareInfoRspProto(), data);
    }
}
