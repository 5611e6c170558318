package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the JCE (TAF) library (outside code, written from this app's callers): writes
 * tagged fields. Each field starts with a head byte, (tag << 4) | type, or 0xF0 | type followed
 * by the tag when the tag is 15 or more. Integers take the fewest bytes their value needs (a
 * zero takes none), big-endian; strings carry a one- or four-byte length; byte arrays are a
 * simple list; lists and maps carry their size; a nested struct sits between a begin and an end
 * head.
 */
public class JceOutputStream {

    static final byte BYTE = 0;
    static final byte SHORT = 1;
    static final byte INT = 2;
    static final byte LONG = 3;
    static final byte FLOAT = 4;
    static final byte DOUBLE = 5;
    static final byte STRING1 = 6;
    static final byte STRING4 = 7;
    static final byte MAP = 8;
    static final byte LIST = 9;
    static final byte STRUCT_BEGIN = 10;
    static final byte STRUCT_END = 11;
    static final byte ZERO_TAG = 12;
    static final byte SIMPLE_LIST = 13;

    protected final ByteArrayOutputStream buf;
    private String encoding = "UTF-8";

    public JceOutputStream() {
        buf = new ByteArrayOutputStream(128);
    }

    /** A stream that appends to the same bytes as shared (used to hand a stream on by type). */
    protected JceOutputStream(JceOutputStream shared) {
        buf = shared.buf;
        encoding = shared.encoding;
    }

    /** The charset of strings (UTF-8 unless set). */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public byte[] toByteArray() {
        return buf.toByteArray();
    }

    void writeHead(byte type, int tag) {
        if (tag < 15) {
            buf.write((tag << 4) | type);
        } else if (tag < 256) {
            buf.write(0xF0 | type);
            buf.write(tag);
        } else {
            throw new IllegalArgumentException("tag is too large: " + tag);
        }
    }

    private void writeRaw(long value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            buf.write((int) (value >> (8 * i)));
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHead(ZERO_TAG, tag);
        } else {
            writeHead(BYTE, tag);
            buf.write(b);
        }
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHead(SHORT, tag);
            writeRaw(n, 2);
        }
    }

    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHead(INT, tag);
            writeRaw(n, 4);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHead(LONG, tag);
            writeRaw(n, 8);
        }
    }

    public void write(float n, int tag) {
        writeHead(FLOAT, tag);
        writeRaw(Float.floatToIntBits(n), 4);
    }

    public void write(double n, int tag) {
        writeHead(DOUBLE, tag);
        writeRaw(Double.doubleToLongBits(n), 8);
    }

    public void write(String s, int tag) {
        byte[] bytes;
        try {
            bytes = s.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            bytes = s.getBytes();
        }
        if (bytes.length > 255) {
            writeHead(STRING4, tag);
            writeRaw(bytes.length, 4);
        } else {
            writeHead(STRING1, tag);
            buf.write(bytes.length);
        }
        buf.write(bytes, 0, bytes.length);
    }

    public void write(byte[] b, int tag) {
        writeHead(SIMPLE_LIST, tag);
        writeHead(BYTE, 0);
        write(b.length, 0);
        buf.write(b, 0, b.length);
    }

    /** A null list is written as an empty one. */
    public void write(Collection<?> list, int tag) {
        writeHead(LIST, tag);
        write(list == null ? 0 : list.size(), 0);
        if (list != null) {
            for (Object o : list) {
                write(o, 0);
            }
        }
    }

    public void write(Map<?, ?> map, int tag) {
        writeHead(MAP, tag);
        write(map.size(), 0);
        for (Map.Entry<?, ?> e : map.entrySet()) {
            write(e.getKey(), 0);
            write(e.getValue(), 1);
        }
    }

    public void write(JceStruct o, int tag) {
        writeHead(STRUCT_BEGIN, tag);
        o.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    /** Writes a value of any of the types above, chosen by its class. */
    public void write(Object o, int tag) {
        if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else {
            throw new IllegalArgumentException("write object error: unsupported type "
                    + (o == null ? "null" : o.getClass().getName()));
        }
    }
}
