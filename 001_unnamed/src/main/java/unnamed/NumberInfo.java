package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One phone number of a yellow-page entry, with the page it links to (if any).
 */
public class NumberInfo extends MessageNano {
    private static volatile NumberInfo[] sEmpty;
    public String number;
    public String url;
    public String label;
    public String actionUri;

    public static NumberInfo[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new NumberInfo[0];
                }
            }
        }
        return sEmpty;
    }

    public NumberInfo() {
        clear();
    }

    public NumberInfo clear() {
        number = "";
        url = "";
        label = "";
        actionUri = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (number != null && !number.equals("")) {
            output.writeString(1, number);
        }
        if (url != null && !url.equals("")) {
            output.writeString(2, url);
        }
        if (label != null && !label.equals("")) {
            output.writeString(3, label);
        }
        if (actionUri != null && !actionUri.equals("")) {
            output.writeString(4, actionUri);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (number != null && !number.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, number);
        }
        if (url != null && !url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, url);
        }
        if (label != null && !label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, label);
        }
        if (actionUri != null && !actionUri.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, actionUri);
        }
        return size;
    }

    @Override
    public NumberInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    number = input.readString();
                    break;
                case 18:
                    url = input.readString();
                    break;
                case 26:
                    label = input.readString();
                    break;
                case 34:
                    actionUri = input.readString();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static NumberInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NumberInfo(), data);
    }
}
