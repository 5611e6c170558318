package unnamed;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The nano message base under the names that the ProtoMessage classes use:
 * mergeFrom(CodedInputReader) reads; writeTo writes, computeSerializedSize counts and cachedSize
 * caches as in MessageNano. Every reader that the bases hand on is a CodedInputReader.
 */
public abstract class ProtoMessage extends NanoMessage {

    public abstract ProtoMessage mergeFrom(CodedInputReader input) throws IOException;

    @Override
    public NanoMessage mergeFrom(CodedInput input) {
        try {
            return mergeFrom((CodedInputReader) input);
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public static <T extends NanoMessage> T parseFrom(T msg, byte[] data) {
        return mergeUnchecked(msg, data);
    }

    public static <T extends NanoMessage> T parseInto(T msg, byte[] data) {
        return mergeUnchecked(msg, data);
    }

    public static byte[] toBytes(MessageNano msg) {
        return toByteArray(msg);
    }
}
