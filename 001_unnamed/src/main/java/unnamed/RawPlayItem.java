package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A nano message, written from the fields its callers set and read; field numbers follow the field names in alphabetical order.
 */
public final class RawPlayItem extends MessageNano {
    private static volatile RawPlayItem[] sEmpty;
    public byte[] data;
    public String detail;
    public String iconUrl;
    public int id;
    public String sourceName;
    public String title;
    public int type;
    public String typeLabel;

    public static RawPlayItem[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new RawPlayItem[0];
                }
            }
        }
        return sEmpty;
    }

    public RawPlayItem() {
        clear();
    }

    public RawPlayItem clear() {
        data = WireFormat.EMPTY_BYTES;
        detail = "";
        iconUrl = "";
        id = 0;
        sourceName = "";
        title = "";
        type = 0;
        typeLabel = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (data != null && data.length > 0) {
            output.writeBytes(1, data);
        }
        if (detail != null && detail.length() > 0) {
            output.writeString(2, detail);
        }
        if (iconUrl != null && iconUrl.length() > 0) {
            output.writeString(3, iconUrl);
        }
        if (id != 0) {
            output.writeInt32(4, id);
        }
        if (sourceName != null && sourceName.length() > 0) {
            output.writeString(5, sourceName);
        }
        if (title != null && title.length() > 0) {
            output.writeString(6, title);
        }
        if (type != 0) {
            output.writeInt32(7, type);
        }
        if (typeLabel != null && typeLabel.length() > 0) {
            output.writeString(8, typeLabel);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (data != null && data.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, data);
        }
        if (detail != null && detail.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, detail);
        }
        if (iconUrl != null && iconUrl.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, iconUrl);
        }
        if (id != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, id);
        }
        if (sourceName != null && sourceName.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, sourceName);
        }
        if (title != null && title.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, title);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, type);
        }
        if (typeLabel != null && typeLabel.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, typeLabel);
        }
        return size;
    }

    @Override
    public RawPlayItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    data = input.readBytes();
                    break;
                case 18:
                    detail = input.readString();
                    break;
                case 26:
                    iconUrl = input.readString();
                    break;
                case 32:
                    id = input.readInt32();
                    break;
                case 42:
                    sourceName = input.readString();
                    break;
                case 50:
                    title = input.readString();
                    break;
                case 56:
                    type = input.readInt32();
                    break;
                case 66:
                    typeLabel = input.readString();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RawPlayItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RawPlayItem(), data);
    }

    public static byte[] toBytes(RawPlayItem message) {
        return MessageNano.toByteArray(message);
    }
}
