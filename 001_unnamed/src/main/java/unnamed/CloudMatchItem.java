package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The cloud's answer for one call-log number: the yellow-page entry it belongs to, or its mark (infoType says which).
 */
public class CloudMatchItem extends MessageNano {
    private static volatile CloudMatchItem[] sEmpty;
    public String phone;
    public int infoType;
    public CloudContactInfo2 contact;
    public CloudMarkInfo markInfo;

    public static CloudMatchItem[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new CloudMatchItem[0];
                }
            }
        }
        return sEmpty;
    }

    public CloudMatchItem() {
        clear();
    }

    public CloudMatchItem clear() {
        phone = "";
        infoType = 0;
        contact = null;
        markInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (phone != null && !phone.equals("")) {
            output.writeString(1, phone);
        }
        if (infoType != 0) {
            output.writeInt32(2, infoType);
        }
        if (contact != null) {
            output.writeMessage(3, contact);
        }
        if (markInfo != null) {
            output.writeMessage(4, markInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (phone != null && !phone.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, phone);
        }
        if (infoType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, infoType);
        }
        if (contact != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, contact);
        }
        if (markInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, markInfo);
        }
        return size;
    }

    @Override
    public CloudMatchItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    phone = input.readString();
                    break;
                case 16:
                    infoType = input.readInt32();
                    break;
                case 26:
                    if (contact == null) {
                        contact = new CloudContactInfo2();
                    }
                    input.readMessage(contact);
                    break;
                case 34:
                    if (markInfo == null) {
                        markInfo = new CloudMarkInfo();
                    }
                    input.readMessage(markInfo);
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CloudMatchItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CloudMatchItem(), data);
    }
}
