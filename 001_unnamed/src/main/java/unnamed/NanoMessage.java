package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The nano message base (MessageNano) under the names that this family calls: mergeFrom(CodedInput)
 * reads and computeSize counts; writeTo writes and cachedSize caches as in the base. Its static
 * helpers parse with bad input thrown as IllegalArgumentException.
 */
public abstract class NanoMessage extends MessageNano {

    public abstract NanoMessage mergeFrom(CodedInput input);

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        try {
            return mergeFrom(new CodedInputReader(input));
        } catch (IllegalArgumentException e) {
            throw CodedInput.cause(e);
        }
    }

    @Override
    protected int computeSerializedSize() {
        return computeSize();
    }

    protected int computeSize() {
        return 0;
    }

    /** Parses data into msg (merging with its fields) and returns msg. */
    public static <T extends NanoMessage> T mergeFrom(T msg, byte[] data) {
        return mergeUnchecked(msg, data);
    }

    public static <T extends NanoMessage> T mergeFromBytes(T msg, byte[] data) {
        return mergeUnchecked(msg, data);
    }

    public static byte[] serialize(MessageNano msg) {
        return toByteArray(msg);
    }

    /** As MessageNano.mergeFrom(msg, data), with bad input thrown as IllegalArgumentException. */
    static <T extends MessageNano> T mergeUnchecked(T msg, byte[] data) {
        try {
            return MessageNano.mergeFrom(msg, data);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
