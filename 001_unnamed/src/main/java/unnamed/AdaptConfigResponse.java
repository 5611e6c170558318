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
public final class AdaptConfigResponse extends MessageNano {
    private static volatile AdaptConfigResponse[] sEmpty;
    public CallEvent[] checkRecordAuth;
    public String checksum;
    public int configTag;
    public String configVersion;
    public byte[] jarData;
    public String jarName;
    public int jarVersion;
    public String md5;
    public byte[] payload;
    public int type;
    public String url;
    public String version;

    public static AdaptConfigResponse[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new AdaptConfigResponse[0];
                }
            }
        }
        return sEmpty;
    }

    public AdaptConfigResponse() {
        clear();
    }

    public AdaptConfigResponse clear() {
        checkRecordAuth = CallEvent.emptyArray();
        checksum = "";
        configTag = 0;
        configVersion = "";
        jarData = WireFormat.EMPTY_BYTES;
        jarName = "";
        jarVersion = 0;
        md5 = "";
        payload = WireFormat.EMPTY_BYTES;
        type = 0;
        url = "";
        version = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (checkRecordAuth != null) {
            for (CallEvent element : checkRecordAuth) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (checksum != null && checksum.length() > 0) {
            output.writeString(2, checksum);
        }
        if (configTag != 0) {
            output.writeInt32(3, configTag);
        }
        if (configVersion != null && configVersion.length() > 0) {
            output.writeString(4, configVersion);
        }
        if (jarData != null && jarData.length > 0) {
            output.writeBytes(5, jarData);
        }
        if (jarName != null && jarName.length() > 0) {
            output.writeString(6, jarName);
        }
        if (jarVersion != 0) {
            output.writeInt32(7, jarVersion);
        }
        if (md5 != null && md5.length() > 0) {
            output.writeString(8, md5);
        }
        if (payload != null && payload.length > 0) {
            output.writeBytes(9, payload);
        }
        if (type != 0) {
            output.writeInt32(10, type);
        }
        if (url != null && url.length() > 0) {
            output.writeString(11, url);
        }
        if (version != null && version.length() > 0) {
            output.writeString(12, version);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (checkRecordAuth != null) {
            for (CallEvent element : checkRecordAuth) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (checksum != null && checksum.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, checksum);
        }
        if (configTag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, configTag);
        }
        if (configVersion != null && configVersion.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, configVersion);
        }
        if (jarData != null && jarData.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(5, jarData);
        }
        if (jarName != null && jarName.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, jarName);
        }
        if (jarVersion != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, jarVersion);
        }
        if (md5 != null && md5.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, md5);
        }
        if (payload != null && payload.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(9, payload);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, type);
        }
        if (url != null && url.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(11, url);
        }
        if (version != null && version.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(12, version);
        }
        return size;
    }

    @Override
    public AdaptConfigResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    CallEvent element = new CallEvent();
                    input.readMessage(element);
                    checkRecordAuth = NanoArrays.append(checkRecordAuth, element);
                    break;
                }
                case 18:
                    checksum = input.readString();
                    break;
                case 24:
                    configTag = input.readInt32();
                    break;
                case 34:
                    configVersion = input.readString();
                    break;
                case 42:
                    jarData = input.readBytes();
                    break;
                case 50:
                    jarName = input.readString();
                    break;
                case 56:
                    jarVersion = input.readInt32();
                    break;
                case 66:
                    md5 = input.readString();
                    break;
                case 74:
                    payload = input.readBytes();
                    break;
                case 80:
                    type = input.readInt32();
                    break;
                case 90:
                    url = input.readString();
                    break;
                case 98:
                    version = input.readString();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AdaptConfigResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdaptConfigResponse(), data);
    }
}
