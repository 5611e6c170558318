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
public final class AdaptConfigRequest extends MessageNano {
    private static volatile AdaptConfigRequest[] sEmpty;
    public String configVersion;
    public String jarVersion;
    public String manufacturer;
    public String model;
    public String osVersion;
    public String sdkVersion;
    public int type;
    public String version;

    public static AdaptConfigRequest[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new AdaptConfigRequest[0];
                }
            }
        }
        return sEmpty;
    }

    public AdaptConfigRequest() {
        clear();
    }

    public AdaptConfigRequest clear() {
        configVersion = "";
        jarVersion = "";
        manufacturer = "";
        model = "";
        osVersion = "";
        sdkVersion = "";
        type = 0;
        version = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (configVersion != null && configVersion.length() > 0) {
            output.writeString(1, configVersion);
        }
        if (jarVersion != null && jarVersion.length() > 0) {
            output.writeString(2, jarVersion);
        }
        if (manufacturer != null && manufacturer.length() > 0) {
            output.writeString(3, manufacturer);
        }
        if (model != null && model.length() > 0) {
            output.writeString(4, model);
        }
        if (osVersion != null && osVersion.length() > 0) {
            output.writeString(5, osVersion);
        }
        if (sdkVersion != null && sdkVersion.length() > 0) {
            output.writeString(6, sdkVersion);
        }
        if (type != 0) {
            output.writeInt32(7, type);
        }
        if (version != null && version.length() > 0) {
            output.writeString(8, version);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (configVersion != null && configVersion.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, configVersion);
        }
        if (jarVersion != null && jarVersion.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, jarVersion);
        }
        if (manufacturer != null && manufacturer.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, manufacturer);
        }
        if (model != null && model.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, model);
        }
        if (osVersion != null && osVersion.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, osVersion);
        }
        if (sdkVersion != null && sdkVersion.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, sdkVersion);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, type);
        }
        if (version != null && version.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, version);
        }
        return size;
    }

    @Override
    public AdaptConfigRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    configVersion = input.readString();
                    break;
                case 18:
                    jarVersion = input.readString();
                    break;
                case 26:
                    manufacturer = input.readString();
                    break;
                case 34:
                    model = input.readString();
                    break;
                case 42:
                    osVersion = input.readString();
                    break;
                case 50:
                    sdkVersion = input.readString();
                    break;
                case 56:
                    type = input.readInt32();
                    break;
                case 66:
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

    public static AdaptConfigRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdaptConfigRequest(), data);
    }
}
