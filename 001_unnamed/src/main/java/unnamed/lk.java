package unnamed;

import java.nio.charset.Charset;

/**
 * Reads protocol buffer fields from a byte array: tags, base-128 varints, little-endian fixed
 * values, and length-delimited strings, bytes and nested messages. A nested message or a packed
 * field is read inside a pushed limit, so the message sees its own bytes as the end of input.
 * <p>
 * Bad input (a length past the end, a negative length, a zero tag, a varint over ten bytes)
 * throws {@link IllegalArgumentException}; the message base turns it into
 * InvalidProtocolBufferNanoException where the caller declares one.
 * <p>
 * The message classes call it under the readable names and under short ones (iA is readTag, iE
 * readInt32, ...); {@link CodedInput} and {@link CodedInputReader} are the same reader under the
 * names that the other message families use.
 */
public class lk {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int RECURSION_LIMIT = 64;

    private final byte[] buffer;
    private final int bufferStart;
    private int bufferSize;
    private int bufferSizeAfterLimit;
    private int position;
    private int lastTag;
    private int currentLimit = Integer.MAX_VALUE;
    private int recursionDepth;

    protected lk(byte[] data, int offset, int length) {
        buffer = data;
        bufferStart = offset;
        bufferSize = offset + length;
        position = offset;
    }

    /** A reader over the given bytes; every reader is a CodedInputReader, so all three names fit. */
    public static CodedInputReader newInstance(byte[] data, int offset, int length) {
        return new CodedInputReader(data, offset, length);
    }

    static IllegalArgumentException truncated() {
        return new IllegalArgumentException("While parsing a protocol message, the input ended"
                + " unexpectedly in the middle of a field.");
    }

    /** Next tag, or 0 at the end of the input or of the current limit. */
    public int readTag() {
        if (position == bufferSize) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (lastTag >>> 3 == 0) {
            throw new IllegalArgumentException("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    public void checkLastTagWas(int value) {
        if (lastTag != value) {
            throw new IllegalArgumentException("Protocol message end-group tag did not match.");
        }
    }

    /**
     * Skips the field whose tag was just read. Returns false for an end-group tag, which ends the
     * group (or message) being read.
     */
    public boolean skipField(int tag) {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skipRawBytes(8);
                return true;
            case 2:
                skipRawBytes(readRawVarint32());
                return true;
            case 3:
                skipMessage();
                checkLastTagWas(((tag >>> 3) << 3) | 4);
                return true;
            case 4:
                return false;
            case 5:
                skipRawBytes(4);
                return true;
            default:
                throw new IllegalArgumentException("Protocol message tag had invalid wire type.");
        }
    }

    public void skipMessage() {
        while (true) {
            int tag = readTag();
            if (tag == 0 || !skipField(tag)) {
                return;
            }
        }
    }

    public int readInt32() {
        return readRawVarint32();
    }

    public int readUInt32() {
        return readRawVarint32();
    }

    public long readInt64() {
        return readRawVarint64();
    }

    public long readUInt64() {
        return readRawVarint64();
    }

    public boolean readBool() {
        return readRawVarint32() != 0;
    }

    public float readFloat() {
        return Float.intBitsToFloat(readRawLittleEndian32());
    }

    public double readDouble() {
        return Double.longBitsToDouble(readRawLittleEndian64());
    }

    public String readString() {
        int size = readRawVarint32();
        checkAvailable(size);
        String result = new String(buffer, position, size, UTF_8);
        position += size;
        return result;
    }

    public byte[] readBytes() {
        int size = readRawVarint32();
        checkAvailable(size);
        if (size == 0) {
            return WireFormat.EMPTY_BYTES;
        }
        byte[] result = new byte[size];
        System.arraycopy(buffer, position, result, 0, size);
        position += size;
        return result;
    }

    /** Reads a length-delimited message into msg, merging with what it holds. */
    public void readMessage(lq msg) {
        int length = readRawVarint32();
        if (recursionDepth >= RECURSION_LIMIT) {
            throw new IllegalArgumentException("Protocol message had too many levels of nesting.");
        }
        int oldLimit = pushLimit(length);
        recursionDepth++;
        try {
            msg.a(this);
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        checkLastTagWas(0);
        recursionDepth--;
        popLimit(oldLimit);
    }

    public int readRawVarint32() {
        long value = readRawVarint64();
        return (int) value;
    }

    public long readRawVarint64() {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalArgumentException("CodedInputStream encountered a malformed varint.");
    }

    public int readRawLittleEndian32() {
        int result = 0;
        for (int i = 0; i < 4; i++) {
            result |= (readRawByte() & 0xFF) << (8 * i);
        }
        return result;
    }

    public long readRawLittleEndian64() {
        long result = 0;
        for (int i = 0; i < 8; i++) {
            result |= (long) (readRawByte() & 0xFF) << (8 * i);
        }
        return result;
    }

    public byte readRawByte() {
        if (position == bufferSize) {
            throw truncated();
        }
        return buffer[position++];
    }

    public void skipRawBytes(int size) {
        checkAvailable(size);
        position += size;
    }

    private void checkAvailable(int size) {
        if (size < 0) {
            throw new IllegalArgumentException("CodedInputStream encountered an embedded string or"
                    + " message which claimed to have negative size.");
        }
        if (size > bufferSize - position) {
            throw truncated();
        }
    }

    /** Makes the next byteLimit bytes look like the whole input; returns the limit to restore. */
    public int pushLimit(int byteLimit) {
        if (byteLimit < 0) {
            checkAvailable(byteLimit);
        }
        byteLimit += position;
        int oldLimit = currentLimit;
        if (byteLimit > oldLimit || byteLimit > bufferSize + bufferSizeAfterLimit) {
            throw truncated();
        }
        currentLimit = byteLimit;
        recomputeBufferSizeAfterLimit();
        return oldLimit;
    }

    public void popLimit(int oldLimit) {
        currentLimit = oldLimit;
        recomputeBufferSizeAfterLimit();
    }

    private void recomputeBufferSizeAfterLimit() {
        bufferSize += bufferSizeAfterLimit;
        if (bufferSize > currentLimit) {
            bufferSizeAfterLimit = bufferSize - currentLimit;
            bufferSize -= bufferSizeAfterLimit;
        } else {
            bufferSizeAfterLimit = 0;
        }
    }

    /** Bytes left before the current limit, or -1 when no limit is set. */
    public int getBytesUntilLimit() {
        if (currentLimit == Integer.MAX_VALUE) {
            return -1;
        }
        return currentLimit - position;
    }

    /** Position from the start of the input. */
    public int getPosition() {
        return position - bufferStart;
    }

    /** Goes back (or forward) to a position that getPosition returned, within the current limit. */
    public void rewindToPosition(int pos) {
        if (pos < 0 || bufferStart + pos > bufferSize) {
            throw new IllegalArgumentException("Position " + pos + " is out of bounds.");
        }
        position = bufferStart + pos;
    }

    // ---- the short names that the generated messages call ----

    public int iA() { return readTag(); }
    public long iD() { return readInt64(); }
    public int iE() { return readInt32(); }
    public boolean iF() { return readBool(); }
    public int iH() { return readRawVarint32(); }
    public int iM() { return getBytesUntilLimit(); }
    public int ce(int byteLimit) { return pushLimit(byteLimit); }
    public void cf(int oldLimit) { popLimit(oldLimit); }
    public void cg(int pos) { rewindToPosition(pos); }
    public void a(lq msg) { readMessage(msg); }
}
