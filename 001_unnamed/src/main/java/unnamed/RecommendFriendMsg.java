package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A recommended friend as the server pushes it (notify message type 13, the payload of a
 * CsProto.RecordEntry): the person's uuid, name and photo url, the auth cookie to add them with and
 * the source of the recommendation.
 */
public final class RecommendFriendMsg extends MessageNano {
    public String key;
    public byte[] payload;
    public int src;
    public int uuid;
    public String value;

    public RecommendFriendMsg() {
        clear();
    }

    public RecommendFriendMsg clear() {
        key = "";
        payload = WireFormat.EMPTY_BYTES;
        src = 0;
        uuid = 0;
        value = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (key != null && key.length() > 0) {
            output.writeString(1, key);
        }
        if (payload != null && payload.length > 0) {
            output.writeBytes(2, payload);
        }
        if (src != 0) {
            output.writeInt32(3, src);
        }
        if (uuid != 0) {
            output.writeInt32(4, uuid);
        }
        if (value != null && value.length() > 0) {
            output.writeString(5, value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (key != null && key.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, key);
        }
        if (payload != null && payload.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
        }
        if (src != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, src);
        }
        if (uuid != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, uuid);
        }
        if (value != null && value.length() > 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, value);
        }
        return size;
    }

    @Override
    public RecommendFriendMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    key = input.readString();
                    break;
                case 18:
                    payload = input.readBytes();
                    break;
                case 24:
                    src = input.readInt32();
                    break;
                case 32:
                    uuid = input.readInt32();
                    break;
                case 42:
                    value = input.readString();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RecommendFriendMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecommendFriendMsg(), data);
    }
}
