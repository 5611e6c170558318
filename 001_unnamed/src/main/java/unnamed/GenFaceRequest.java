package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The avatar face generation request (the uploaded photo's url, the sex and mode, the request's seq); a nano message, field numbers in alphabetical order of the field names.
 */
public final class GenFaceRequest extends MessageNano {
    private static volatile GenFaceRequest[] sEmpty;
    public int mode;
    public long seq;
    public int sex;
    public int type;
    public String url;

    public static GenFaceRequest[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new GenFaceRequest[0];
                }
            }
        }
        return sEmpty;
    }

    public GenFaceRequest() {
        clear();
    }

    public GenFaceRequest clear() {
        mode = 0;
        seq = 0L;
        sex = 0;
        type = 0;
        url = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (mode != 0) {
            output.writeInt32(1, mode);
        }
        if (seq != 0L) {
            output.writeInt64(2, seq);
        }
        if (sex != 0) {
            output.writeInt32(3, sex);
        }
        if (type != 0) {
            output.writeInt32(4, type);
        }
        if (url != null && url.length() > 0) {
            output.writeString(5, url);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
        }
        if (seq != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, seq);
        }
        if (sex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, sex);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, type);
        }
        if (url != null && url.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, url);
        }
        return size;
    }

    @Override
    public GenFaceRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    mode = input.readInt32();
                    break;
                case 16:
                    seq = input.readInt64();
                    break;
                case 24:
                    sex = input.readInt32();
                    break;
                case 32:
                    type = input.readInt32();
                    break;
                case 42:
                    url = input.readString();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GenFaceRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GenFaceRequest(), data);
    }
}
