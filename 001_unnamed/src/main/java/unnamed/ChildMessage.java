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
public final class ChildMessage extends MessageNano {
    private static volatile ChildMessage[] sEmpty;
    public long date;
    public String phone;
    public int type;

    public static ChildMessage[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new ChildMessage[0];
                }
            }
        }
        return sEmpty;
    }

    public ChildMessage() {
        clear();
    }

    public ChildMessage clear() {
        date = 0L;
        phone = "";
        type = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (date != 0L) {
            output.writeInt64(1, date);
        }
        if (phone != null && phone.length() > 0) {
            output.writeString(2, phone);
        }
        if (type != 0) {
            output.writeInt32(3, type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (date != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, date);
        }
        if (phone != null && phone.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, phone);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, type);
        }
        return size;
    }

    @Override
    public ChildMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    date = input.readInt64();
                    break;
                case 18:
                    phone = input.readString();
                    break;
                case 24:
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

    public static ChildMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChildMessage(), data);
    }
}
