package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One channel of a TV programme; a nano message, field numbers in alphabetical order of the field names.
 */
public final class ContactInfo2 extends MessageNano {
    private static volatile ContactInfo2[] sEmpty;
    public String id;
    public int key;
    public String liveWebUrl;
    public String name;
    public String tencentVideoUrl;

    public static ContactInfo2[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new ContactInfo2[0];
                }
            }
        }
        return sEmpty;
    }

    public ContactInfo2() {
        clear();
    }

    public ContactInfo2 clear() {
        id = "";
        key = 0;
        liveWebUrl = "";
        name = "";
        tencentVideoUrl = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != null && id.length() > 0) {
            output.writeString(1, id);
        }
        if (key != 0) {
            output.writeInt32(2, key);
        }
        if (liveWebUrl != null && liveWebUrl.length() > 0) {
            output.writeString(3, liveWebUrl);
        }
        if (name != null && name.length() > 0) {
            output.writeString(4, name);
        }
        if (tencentVideoUrl != null && tencentVideoUrl.length() > 0) {
            output.writeString(5, tencentVideoUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != null && id.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (key != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, key);
        }
        if (liveWebUrl != null && liveWebUrl.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, liveWebUrl);
        }
        if (name != null && name.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, name);
        }
        if (tencentVideoUrl != null && tencentVideoUrl.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, tencentVideoUrl);
        }
        return size;
    }

    @Override
    public ContactInfo2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                case 16:
                    key = input.readInt32();
                    break;
                case 26:
                    liveWebUrl = input.readString();
                    break;
                case 34:
                    name = input.readString();
                    break;
                case 42:
                    tencentVideoUrl = input.readString();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ContactInfo2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ContactInfo2(), data);
    }
}
