package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * What the cloud knows of a number that is not a yellow-page entry: the mark users gave it (e.g. harassment) and how many did.
 */
public class CloudMarkInfo extends MessageNano {
    private static volatile CloudMarkInfo[] sEmpty;
    public String markName;
    public int markType;
    public int markCount;

    public static CloudMarkInfo[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new CloudMarkInfo[0];
                }
            }
        }
        return sEmpty;
    }

    public CloudMarkInfo() {
        clear();
    }

    public CloudMarkInfo clear() {
        markName = "";
        markType = 0;
        markCount = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (markName != null && !markName.equals("")) {
            output.writeString(1, markName);
        }
        if (markType != 0) {
            output.writeInt32(2, markType);
        }
        if (markCount != 0) {
            output.writeInt32(3, markCount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (markName != null && !markName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, markName);
        }
        if (markType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, markType);
        }
        if (markCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, markCount);
        }
        return size;
    }

    @Override
    public CloudMarkInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    markName = input.readString();
                    break;
                case 16:
                    markType = input.readInt32();
                    break;
                case 24:
                    markCount = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CloudMarkInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CloudMarkInfo(), data);
    }
}
