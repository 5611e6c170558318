package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The nano reader (CodedInputByteBufferNano) under the name that the NanoMessage classes use.
 * Its reads declare no IOException: bad input throws IllegalArgumentException with the reader's
 * exception as its cause, which the message bases hand on as that IOException where the caller
 * declares one.
 */
public class CodedInput {

    interface Read<T> {
        T read() throws IOException;
    }

    final CodedInputByteBufferNano input;

    CodedInput(CodedInputByteBufferNano input) {
        this.input = input;
    }

    static <T> T read(Read<T> read) {
        try {
            return read.read();
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /** The reader's exception that e carries, or e itself when it came from elsewhere. */
    static IOException cause(IllegalArgumentException e) {
        if (e.getCause() instanceof IOException) {
            return (IOException) e.getCause();
        }
        throw e;
    }

    public int readTag() {
        return read(input::readTag);
    }

    public boolean skipField(int tag) {
        return read(() -> input.skipField(tag));
    }

    public int readInt32() {
        return read(input::readInt32);
    }

    public int readUInt32() {
        return read(input::readUInt32);
    }

    public long readInt64() {
        return read(input::readInt64);
    }

    public long readUInt64() {
        return read(input::readUInt64);
    }

    public boolean readBool() {
        return read(input::readBool);
    }

    public double readDouble() {
        return read(input::readDouble);
    }

    public String readString() {
        return read(input::readString);
    }

    public byte[] readBytes() {
        return read(input::readBytes);
    }

    public void readMessage(MessageNano msg) {
        read(() -> {
            input.readMessage(msg);
            return null;
        });
    }

    public int readRawVarint32() {
        return read(input::readRawVarint32);
    }

    public int pushLimit(int byteLimit) {
        return read(() -> input.pushLimit(byteLimit));
    }

    public void popLimit(int oldLimit) {
        input.popLimit(oldLimit);
    }

    public int getBytesUntilLimit() {
        return input.getBytesUntilLimit();
    }

    public int getPosition() {
        return input.getPosition();
    }

    public void rewindToPosition(int position) {
        input.rewindToPosition(position);
    }
}
