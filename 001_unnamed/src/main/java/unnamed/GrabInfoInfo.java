package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * A nano message, written from the fields its callers set and read; field numbers follow the field names in alphabetical order.
 */
public final class GrabInfoInfo extends lq {
    private static volatile GrabInfoInfo[] sEmpty;
    public int grabId;

    public static GrabInfoInfo[] emptyArray() {
        if (sEmpty == null) {
            synchronized (lp.RW) {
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
        RX = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws IOException {
        if (grabId != 0) {
            output.writeInt32(1, grabId);
        }
        super.a(output);
    }

    @Override
    protected int iQ() {
        int size = super.iQ();
        if (grabId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, grabId);
        }
        return size;
    }

    @Override
    public GrabInfoInfo a(lk input) throws IOException {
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
        return lq.a(new GrabInfoInfo(), data);
    }
}
