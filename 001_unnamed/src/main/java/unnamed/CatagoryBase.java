package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A stored yellow-page category (its SortInfo). Categories read back from the cache are CatagoryItem.
 */
public class CatagoryBase extends MessageNano {
    private static volatile CatagoryBase[] sEmpty;
    public SortInfo sortInfo;

    public static CatagoryBase[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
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
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (sortInfo != null) {
            output.writeMessage(1, sortInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (sortInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, sortInfo);
        }
        return size;
    }

    @Override
    public CatagoryBase mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        return MessageNano.mergeFrom(new CatagoryBase(), data);
    }
}
