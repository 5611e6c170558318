package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A TV programme entry's data (RawPlayItem.data of type 2 or 3); a nano message, field numbers in alphabetical order of the field names.
 */
public final class TvData extends MessageNano {
    private static volatile TvData[] sEmpty;
    public ContactInfo2[] contacts;
    public int endTime;
    public String extra;
    public int startTime;

    public static TvData[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new TvData[0];
                }
            }
        }
        return sEmpty;
    }

    public TvData() {
        clear();
    }

    public TvData clear() {
        contacts = ContactInfo2.emptyArray();
        endTime = 0;
        extra = "";
        startTime = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (contacts != null) {
            for (ContactInfo2 element : contacts) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (endTime != 0) {
            output.writeInt32(2, endTime);
        }
        if (extra != null && extra.length() > 0) {
            output.writeString(3, extra);
        }
        if (startTime != 0) {
            output.writeInt32(4, startTime);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (contacts != null) {
            for (ContactInfo2 element : contacts) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (endTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, endTime);
        }
        if (extra != null && extra.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, extra);
        }
        if (startTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, startTime);
        }
        return size;
    }

    @Override
    public TvData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    ContactInfo2 element = new ContactInfo2();
                    input.readMessage(element);
                    contacts = NanoArrays.append(contacts, element);
                    break;
                }
                case 16:
                    endTime = input.readInt32();
                    break;
                case 26:
                    extra = input.readString();
                    break;
                case 32:
                    startTime = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TvData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TvData(), data);
    }

    public static TvData parse(byte[] data) throws InvalidProtocolBufferNanoException {
        return parseFrom(data);
    }
}
