package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The built-in yellow pages shipped as an asset: one BrowseResponse per keyword.
 */
public class YellowPackParser extends MessageNano {
    private static volatile YellowPackParser[] sEmpty;
    public BrowseResponse[] entries;

    public static YellowPackParser[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new YellowPackParser[0];
                }
            }
        }
        return sEmpty;
    }

    public YellowPackParser() {
        clear();
    }

    public YellowPackParser clear() {
        entries = BrowseResponse.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (entries != null) {
            for (BrowseResponse element : entries) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (entries != null) {
            for (BrowseResponse element : entries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public YellowPackParser mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    BrowseResponse element = new BrowseResponse();
                    input.readMessage(element);
                    entries = NanoArrays.append(entries, element);
                    break;
                }
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static YellowPackParser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new YellowPackParser(), data);
    }
}
