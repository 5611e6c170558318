package com.google.protobuf.nano;

import java.io.IOException;
import java.nio.charset.Charset;

import unnamed.lq;

/**
 * Stand-in for the nano-protobuf library (outside code, written from this app's callers): writes
 * protocol buffer fields into a fixed byte array. A tag is (field number << 3) | wire type; ints
 * and longs go out as base-128 varints (negative int32 sign-extended to ten bytes), floats and
 * doubles little-endian, strings, bytes and nested messages behind a varint length.
 * <p>
 * The message messages call it under several names: instance methods write, static ones count
 * the bytes that the matching write will take.
 */
public final class CodedOutputByteBufferNano {

    /** Thrown when a write does not fit in the space that is left. */
    public static class OutOfSpaceException extends IOException {
        OutOfSpaceException(int position, int limit) {
            super("CodedOutputStream was writing to a flat byte array and ran out of space (pos "
                    + position + " limit " + limit + ").");
        }
    }

    static final int WIRETYPE_VARINT = 0;
    static final int WIRETYPE_FIXED64 = 1;
    static final int WIRETYPE_LENGTH_DELIMITED = 2;
    static final int WIRETYPE_FIXED32 = 5;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final byte[] buffer;
    private final int limit;
    private int position;

    public CodedOutputByteBufferNano(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    public int spaceLeft() {
        return limit - position;
    }

    /** Fails unless the whole array was filled, i.e. the computed size matched what was written. */
    public void checkNoSpaceLeft() {
        if (spaceLeft() != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }

    // ---- writes ----

    public void writeInt32(int field, int value) throws OutOfSpaceException {
        writeTag(field, WIRETYPE_VARINT);
        writeInt32NoTag(value);
    }

    public void writeUInt32(int field, int value) throws OutOfSpaceException {
        writeTag(field, WIRETYPE_VARINT);
        writeRawVarint32(value);
    }

    public void writeInt64(int field, long value) throws OutOfSpaceException {
        writeTag(field, WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeBool(int field, boolean value) throws OutOfSpaceException {
        writeTag(field, WIRETYPE_VARINT);
        writeRawByte(value ? 1 : 0);
    }

    public void writeFloat(int field, float value) throws OutOfSpaceException {
        writeTag(field, WIRETYPE_FIXED32);
        writeRawLittleEndian32(Float.floatToIntBits(value));
    }

    public void writeDouble(int field, double value) throws OutOfSpaceException {
        writeTag(field, WIRETYPE_FIXED64);
        writeRawLittleEndian64(Double.doubleToLongBits(value));
    }

    public void writeString(int field, String value) throws OutOfSpaceException {
        writeBytes(field, value.getBytes(UTF_8));
    }

    public void writeBytes(int field, byte[] value) throws OutOfSpaceException {
        writeTag(field, WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(value.length);
        writeRawBytes(value);
    }

    public void writeMessage(int field, lq value) throws OutOfSpaceException {
        writeTag(field, WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(value.getSerializedSize());
        try {
            value.a(this);
        } catch (OutOfSpaceException e) {
            throw e;
        } catch (IOException e) {
            // the writes above fail only for lack of space
            throw new IllegalStateException(e);
        }
    }

    public void writeTag(int field, int wireType) throws OutOfSpaceException {
        writeRawVarint32((field << 3) | wireType);
    }

    public void writeInt32NoTag(int value) throws OutOfSpaceException {
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    public void writeRawVarint32(int value) throws OutOfSpaceException {
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    public void writeRawVarint64(long value) throws OutOfSpaceException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public void writeRawLittleEndian32(int value) throws OutOfSpaceException {
        for (int i = 0; i < 4; i++) {
            writeRawByte(value >> (8 * i));
        }
    }

    public void writeRawLittleEndian64(long value) throws OutOfSpaceException {
        for (int i = 0; i < 8; i++) {
            writeRawByte((int) (value >> (8 * i)));
        }
    }

    public void writeRawByte(int value) throws OutOfSpaceException {
        if (position == limit) {
            throw new OutOfSpaceException(position, limit);
        }
        buffer[position++] = (byte) value;
    }

    public void writeRawBytes(byte[] value) throws OutOfSpaceException {
        if (limit - position < value.length) {
            throw new OutOfSpaceException(position, limit);
        }
        System.arraycopy(value, 0, buffer, position, value.length);
        position += value.length;
    }

    // ---- sizes ----

    public static int computeTagSize(int field) {
        return computeRawVarint32Size(field << 3);
    }

    public static int computeRawVarint32Size(int value) {
        if ((value & (0xffffffff << 7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }

    public static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    public static int computeInt32SizeNoTag(int value) {
        return value >= 0 ? computeRawVarint32Size(value) : 10;
    }

    public static int computeStringSizeNoTag(String value) {
        int length = utf8Length(value);
        return computeRawVarint32Size(length) + length;
    }

    public static int computeInt32Size(int field, int value) {
        return computeTagSize(field) + computeInt32SizeNoTag(value);
    }

    public static int computeUInt32Size(int field, int value) {
        return computeTagSize(field) + computeRawVarint32Size(value);
    }

    public static int computeInt64Size(int field, long value) {
        return computeTagSize(field) + computeRawVarint64Size(value);
    }

    public static int computeBoolSize(int field, boolean value) {
        return computeTagSize(field) + 1;
    }

    public static int computeFloatSize(int field, float value) {
        return computeTagSize(field) + 4;
    }

    public static int computeDoubleSize(int field, double value) {
        return computeTagSize(field) + 8;
    }

    public static int computeStringSize(int field, String value) {
        return computeTagSize(field) + computeStringSizeNoTag(value);
    }

    public static int computeBytesSize(int field, byte[] value) {
        return computeTagSize(field) + computeRawVarint32Size(value.length) + value.length;
    }

    public static int computeMessageSize(int field, lq value) {
        int size = value.getSerializedSize();
        return computeTagSize(field) + computeRawVarint32Size(size) + size;
    }

    private static int utf8Length(String value) {
        return value.getBytes(UTF_8).length;
    }

    // ---- the short names that the generated messages call ----

    public void a(int field, int value) throws OutOfSpaceException { writeInt32(field, value); }
    public void a(int field, long value) throws OutOfSpaceException { writeInt64(field, value); }
    public void a(int field, boolean value) throws OutOfSpaceException { writeBool(field, value); }
    public void a(int field, float value) throws OutOfSpaceException { writeFloat(field, value); }
    public void a(int field, double value) throws OutOfSpaceException { writeDouble(field, value); }
    public void a(int field, String value) throws OutOfSpaceException { writeString(field, value); }
    public void a(int field, byte[] value) throws OutOfSpaceException { writeBytes(field, value); }
    public void a(int field, lq value) throws OutOfSpaceException { writeMessage(field, value); }
    public void b(int field, int value) throws OutOfSpaceException { writeUInt32(field, value); }
    public void b(int field, long value) throws OutOfSpaceException { writeInt64(field, value); }
    public void c(int field, String value) throws OutOfSpaceException { writeString(field, value); }
    public void e(int field, long value) throws OutOfSpaceException { writeInt64(field, value); }
    public void h(int field, boolean value) throws OutOfSpaceException { writeBool(field, value); }
    public void y(int field, int value) throws OutOfSpaceException { writeInt32(field, value); }
    public void z(int field, int value) throws OutOfSpaceException { writeInt32(field, value); }

    public static int A(int field, int value) { return computeInt32Size(field, value); }
    public static int B(int field, int value) { return computeInt32Size(field, value); }
    public static int b(int field, boolean value) { return computeBoolSize(field, value); }
    public static int b(int field, float value) { return computeFloatSize(field, value); }
    public static int b(int field, double value) { return computeDoubleSize(field, value); }
    public static int b(int field, String value) { return computeStringSize(field, value); }
    public static int b(int field, byte[] value) { return computeBytesSize(field, value); }
    public static int b(int field, lq value) { return computeMessageSize(field, value); }
    public static int c(int field, int value) { return computeInt32Size(field, value); }
    public static int c(int field, long value) { return computeInt64Size(field, value); }
    public static int c(int field, lq value) { return computeMessageSize(field, value); }
    public static int d(int field, String value) { return computeStringSize(field, value); }
    public static int d(int field, int value) { return computeUInt32Size(field, value); }
    public static int d(int field, long value) { return computeInt64Size(field, value); }
    public static int f(int field, long value) { return computeInt64Size(field, value); }
    public static int g(int field, long value) { return computeInt64Size(field, value); }
    public static int i(int field, boolean value) { return computeBoolSize(field, value); }
    public static int cl(int value) { return computeInt32SizeNoTag(value); }
    public static int cm(int value) { return computeInt32SizeNoTag(value); }
    public static int r(int value) { return computeInt32SizeNoTag(value); }
    public static int s(int value) { return computeRawVarint32Size(value); }
    public static int j(String value) { return computeStringSizeNoTag(value); }
    public static int aj(String value) { return computeStringSizeNoTag(value); }
}
