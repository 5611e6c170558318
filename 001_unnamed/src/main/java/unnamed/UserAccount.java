package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * A nano message, written from the fields its callers set and read; field numbers follow the field names in alphabetical order.
 */
public final class UserAccount extends lq {
    private static volatile UserAccount[] sEmpty;

    public static UserAccount[] emptyArray() {
        if (sEmpty == null) {
            synchronized (lp.RW) {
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
        RX = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws IOException {
        super.a(output);
    }

    @Override
    protected int iQ() {
        int size = super.iQ();
        return size;
    }

    @Override
    public UserAccount a(lk input) throws IOException {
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
        return lq.a(new UserAccount(), data);
    }
}
