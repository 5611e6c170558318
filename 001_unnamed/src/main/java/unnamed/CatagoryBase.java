package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * A stored yellow-page category (its SortInfo). Categories read back from the cache are CatagoryItem.
 */
public class CatagoryBase extends lq {
    private static volatile CatagoryBase[] sEmpty;
    public SortInfo sortInfo;

    public static CatagoryBase[] emptyArray() {
        if (sEmpty == null) {
            synchronized (lp.RW) {
                if (sEmpty == null) {
                    sEmpty = new CatagoryBase[0];
                }
            }
        }
        return sEmpty;
    }

    public CatagoryBase() {
        clear();
    }

    public CatagoryBase clear() {
        sortInfo = null;
        RX = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws IOException {
        if (sortInfo != null) {
            output.writeMessage(1, sortInfo);
        }
        super.a(output);
    }

    @Override
    protected int iQ() {
        int size = super.iQ();
        if (sortInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, sortInfo);
        }
        return size;
    }

    @Override
    public CatagoryBase a(lk input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (sortInfo == null) {
                        sortInfo = new SortInfo();
                    }
                    input.readMessage(sortInfo);
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CatagoryBase parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return lq.a(new CatagoryBase(), data);
    }
}
