package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The action a callcollect:// link carries (WXTokenEngine.unpackJumpAppData, SaveCardActivity):
 * its type (1 = a cloud group to add, payload = CloudGroupData) and the payload bytes. Type 0 is
 * an empty or unreadable link.
 */
public class JumpAppData extends MessageNano {
    public int type;
    public byte[] payload;

    public JumpAppData() {
        clear();
    }

    public JumpAppData clear() {
        type = 0;
        payload = new byte[0];
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != 0) {
            output.writeInt32(1, type);
        }
        if (payload != null && payload.length > 0) {
            output.writeBytes(2, payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (payload != null && payload.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
        }
        return size;
    }

    @Override
    public JumpAppData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    type = input.readInt32();
                    break;
                case 18:
                    payload = input.readBytes();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static JumpAppData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new JumpAppData(), data);
    }
}
