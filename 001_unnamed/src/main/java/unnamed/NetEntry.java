package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One contact event: the peer uuid (cmdId), its network type, whether it is authenticated alone (port 1) and its client address.
 */
public final class NetEntry extends MessageNano {
    private static volatile NetEntry[] sEmpty;
    public String address;
    public int cmdId;
    public int netType;
    public int port;

    public static NetEntry[] emptyArray() {
        if (sEmpty == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (sEmpty == null) {
                    sEmpty = new NetEntry[0];
                }
            }
        }
        return sEmpty;
    }

    public NetEntry() {
        clear();
    }

    public NetEntry clear() {
        address = "";
        cmdId = 0;
        netType = 0;
        port = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (address != null && address.length() > 0) {
            output.writeString(1, address);
        }
        if (cmdId != 0) {
            output.writeInt32(2, cmdId);
        }
        if (netType != 0) {
            output.writeInt32(3, netType);
        }
        if (port != 0) {
            output.writeInt32(4, port);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (address != null && address.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, address);
        }
        if (cmdId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, cmdId);
        }
        if (netType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, netType);
        }
        if (port != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, port);
        }
        return size;
    }

    @Override
    public NetEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    address = input.readString();
                    break;
                case 16:
                    cmdId = input.readInt32();
                    break;
                case 24:
                    netType = input.readInt32();
                    break;
                case 32:
                    port = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static NetEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NetEntry(), data);
    }
}
