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
public final class UserAccount extends MessageNano {
    private static volatile UserAccount[] sEmpty;

    public static UserAccount[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new UserAccount[0];
                }
            }
        }
        return sEmpty;
    }

    public UserAccount() {
        clear();
    }

    public UserAccount clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public UserAccount mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static UserAccount parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserAccount(), data);
    }
}
