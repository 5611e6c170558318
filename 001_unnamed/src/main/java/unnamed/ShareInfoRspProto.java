package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * A nano message, written from the fields its callers set and read; field numbers follow the field names in alphabetical order.
 */
public final class ShareInfoRspProto extends lq {
    private static volatile ShareInfoRspProto[] sEmpty;
    public String shareKey;

    public static ShareInfoRspProto[] emptyArray() {
        if (sEmpty == null) {
            synchronized (lp.RW) {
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
        RX = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws IOException {
        if (shareKey != null && shareKey.length() > 0) {
            output.writeString(1, shareKey);
        }
        super.a(output);
    }

    @Override
    protected int iQ() {
        int size = super.iQ();
        if (shareKey != null && shareKey.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, shareKey);
        }
        return size;
    }

    @Override
    public ShareInfoRspProto a(lk input) throws IOException {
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
        return lq.a(new ShareInfoRspProto(), data);
    }
}
