package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * A nano message, written from the fields its callers set and read; field numbers follow the field names in alphabetical order.
 */
public final class ServerInfo extends lq {
    private static volatile ServerInfo[] sEmpty;

    public static ServerInfo[] emptyArray() {
        if (sEmpty == null) {
            synchronized (lp.RW) {
                if (sEmpty == null) {
                    sEmpty = new ServerInfo[0];
                }
            }
        }
        return sEmpty;
    }

    public ServerInfo() {
        clear();
    }

    public ServerInfo clear() {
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
    public ServerInfo a(lk input) throws IOException {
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

    public static ServerInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return lq.a(new ServerInfo(), data);
    }
}
