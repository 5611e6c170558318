package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The server's category list and the sync key to send with the next request.
 */
public class CatagoryResponse extends MessageNano {
    private static volatile CatagoryResponse[] sEmpty;
    public SortInfo[] sortInfos;
    public byte[] syncKey;

    public static CatagoryResponse[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new CatagoryResponse[0];
                }
            }
        }
        return sEmpty;
    }

    public CatagoryResponse() {
        clear();
    }

    public CatagoryResponse clear() {
        sortInfos = SortInfo.emptyArray();
        syncKey = WireFormat.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (sortInfos != null) {
            for (SortInfo element : sortInfos) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (syncKey != null && syncKey.length > 0) {
            output.writeBytes(2, syncKey);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (sortInfos != null) {
            for (SortInfo element : sortInfos) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (syncKey != null && syncKey.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, syncKey);
        }
        return size;
    }

    @Override
    public CatagoryResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    SortInfo element = new SortInfo();
                    input.readMessage(element);
                    sortInfos = NanoArrays.append(sortInfos, element);
                    break;
                }
                case 18:
                    syncKey = input.readBytes();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CatagoryResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CatagoryResponse(), data);
    }
}
