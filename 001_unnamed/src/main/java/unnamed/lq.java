package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

/**
 * Base of the nano protocol buffer messages. A message reads itself with a(lk), writes its
 * non-default fields with a(output) and counts the same bytes in iQ(); RX caches the last size
 * (-1 until computed). {@link NanoMessage} and {@link ProtoMessage} are this base under the
 * names that the other message families use, so a message of any family nests in any other, and
 * the static helpers below serve all three.
 */
public abstract class lq {

    protected volatile int RX = -1;

    /** Merges fields read from input into this message. */
    public abstract lq a(lk input) throws IOException;

    /** Writes the fields; subclasses end with super.a(output). */
    public void a(CodedOutputByteBufferNano output) throws IOException {
    }

    /** Bytes that a(output) writes; subclasses start from super.iQ(). */
    protected int iQ() {
        return 0;
    }

    /** Computes the size again and caches it. */
    public int getSerializedSize() {
        int size = iQ();
        RX = size;
        return size;
    }

    public byte[] toByteArray() {
        return toByteArray(this);
    }

    /** Serializes msg into a new array of exactly its size. */
    public static byte[] toByteArray(lq msg) {
        byte[] result = new byte[msg.getSerializedSize()];
        CodedOutputByteBufferNano output = new CodedOutputByteBufferNano(result, 0, result.length);
        try {
            msg.a(output);
        } catch (IOException e) {
            // the array has the size that the message computed for itself
            throw new RuntimeException("Serializing to a byte array threw an IOException "
                    + "(should never happen).", e);
        }
        output.checkNoSpaceLeft();
        return result;
    }

    /** Parses data into msg (merging with its fields) and returns msg. */
    public static <T extends lq> T a(T msg, byte[] data) throws InvalidProtocolBufferNanoException {
        return parse(msg, data);
    }

    /** Parses data into msg; bad input throws IllegalArgumentException. */
    public static <T extends lq> T mergeFrom(T msg, byte[] data) {
        return mergeUnchecked(msg, data);
    }

    public static <T extends lq> T mergeFromBytes(T msg, byte[] data) {
        return mergeUnchecked(msg, data);
    }

    public static <T extends lq> T parseFrom(T msg, byte[] data) {
        return mergeUnchecked(msg, data);
    }

    public static <T extends lq> T parseInto(T msg, byte[] data) {
        return mergeUnchecked(msg, data);
    }

    public static byte[] serialize(lq msg) {
        return toByteArray(msg);
    }

    public static byte[] toBytes(lq msg) {
        return toByteArray(msg);
    }

    static <T extends lq> T parse(T msg, byte[] data) throws InvalidProtocolBufferNanoException {
        try {
            return mergeUnchecked(msg, data);
        } catch (IllegalArgumentException e) {
            throw new InvalidProtocolBufferNanoException(e.getMessage());
        }
    }

    /** As a(msg, data), with bad input thrown as IllegalArgumentException. */
    static <T extends lq> T mergeUnchecked(T msg, byte[] data) {
        CodedInputReader input = lk.newInstance(data, 0, data.length);
        try {
            msg.a(input);
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        input.checkLastTagWas(0);
        return msg;
    }
}
