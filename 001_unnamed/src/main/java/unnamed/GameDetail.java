package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The installable app of a game entry; a nano message, field numbers in alphabetical order of the field names.
 */
public final class GameDetail extends MessageNano {
    private static volatile GameDetail[] sEmpty;
    public String appName;
    public String category;
    public String[] extras;
    public String iconPath;
    public String packageName;
    public double score;
    public String[] screenshots;
    public int seqc;

    public static GameDetail[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new GameDetail[0];
                }
            }
        }
        return sEmpty;
    }

    public GameDetail() {
        clear();
    }

    public GameDetail clear() {
        appName = "";
        category = "";
        extras = WireFormat.EMPTY_STRING_ARRAY;
        iconPath = "";
        packageName = "";
        score = 0d;
        screenshots = WireFormat.EMPTY_STRING_ARRAY;
        seqc = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (appName != null && appName.length() > 0) {
            output.writeString(1, appName);
        }
        if (category != null && category.length() > 0) {
            output.writeString(2, category);
        }
        if (extras != null) {
            for (String element : extras) {
                if (element != null) {
                    output.writeString(3, element);
                }
            }
        }
        if (iconPath != null && iconPath.length() > 0) {
            output.writeString(4, iconPath);
        }
        if (packageName != null && packageName.length() > 0) {
            output.writeString(5, packageName);
        }
        if (score != 0d) {
            output.writeDouble(6, score);
        }
        if (screenshots != null) {
            for (String element : screenshots) {
                if (element != null) {
                    output.writeString(7, element);
                }
            }
        }
        if (seqc != 0) {
            output.writeInt32(8, seqc);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (appName != null && appName.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, appName);
        }
        if (category != null && category.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, category);
        }
        if (extras != null) {
            for (String element : extras) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, element);
                }
            }
        }
        if (iconPath != null && iconPath.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, iconPath);
        }
        if (packageName != null && packageName.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, packageName);
        }
        if (score != 0d) {
            size += CodedOutputByteBufferNano.computeDoubleSize(6, score);
        }
        if (screenshots != null) {
            for (String element : screenshots) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(7, element);
                }
            }
        }
        if (seqc != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, seqc);
        }
        return size;
    }

    @Override
    public GameDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    appName = input.readString();
                    break;
                case 18:
                    category = input.readString();
                    break;
                case 26:
                    extras = NanoArrays.append(extras, input.readString());
                    break;
                case 34:
                    iconPath = input.readString();
                    break;
                case 42:
                    packageName = input.readString();
                    break;
                case 49:
                    score = input.readDouble();
                    break;
                case 58:
                    screenshots = NanoArrays.append(screenshots, input.readString());
                    break;
                case 64:
                    seqc = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static GameDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GameDetail(), data);
    }
}
