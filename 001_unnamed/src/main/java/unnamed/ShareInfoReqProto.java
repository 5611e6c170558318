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
public final class ShareInfoReqProto extends MessageNano {
    private static volatile ShareInfoReqProto[] sEmpty;
    public String data;
    public int type;

    public static ShareInfoReqProto[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new ShareInfoReqProto[0];
                }
            }
        }
        return sEmpty;
    }

    public ShareInfoReqProto() {
        clear();
    }

    public ShareInfoReqProto clear() {
        data = "";
        type = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (data != null && data.length() > 0) {
            output.writeString(1, data);
        }
        if (type != 0) {
            output.writeInt32(2, type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (data != null && data.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, data);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        return size;
    }

    @Override
    public ShareInfoReqProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    data = input.readString();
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

    public static ShareInfoReqProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ShareInfoReqProto(), data);
    }
}
