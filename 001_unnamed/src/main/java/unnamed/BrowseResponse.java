package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One page of yellow-page entries for a keyword (browse or search); cookie asks for the next page, resultCount is the total.
 */
public class BrowseResponse extends MessageNano {
    private static volatile BrowseResponse[] sEmpty;
    public String keyword;
    public CloudContactInfo2[] contacts;
    public byte[] cookie;
    public int resultCount;

    public static BrowseResponse[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new BrowseResponse[0];
                }
            }
        }
        return sEmpty;
    }

    public BrowseResponse() {
        clear();
    }

    public BrowseResponse clear() {
        keyword = "";
        contacts = CloudContactInfo2.emptyArray();
        cookie = WireFormat.EMPTY_BYTES;
        resultCount = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (keyword != null && !keyword.equals("")) {
            output.writeString(1, keyword);
        }
        if (contacts != null) {
            for (CloudContactInfo2 element : contacts) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (cookie != null && cookie.length > 0) {
            output.writeBytes(3, cookie);
        }
        if (resultCount != 0) {
            output.writeInt32(4, resultCount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (keyword != null && !keyword.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, keyword);
        }
        if (contacts != null) {
            for (CloudContactInfo2 element : contacts) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (cookie != null && cookie.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, cookie);
        }
        if (resultCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, resultCount);
        }
        return size;
    }

    @Override
    public BrowseResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    keyword = input.readString();
                    break;
                case 18: {
                    CloudContactInfo2 element = new CloudContactInfo2();
                    input.readMessage(element);
                    contacts = NanoArrays.append(contacts, element);
                    break;
                }
                case 26:
                    cookie = input.readBytes();
                    break;
                case 32:
                    resultCount = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static BrowseResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BrowseResponse(), data);
    }
}
