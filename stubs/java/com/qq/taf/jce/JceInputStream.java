package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JCE (TAF) library (outside code, written from this app's callers): reads the
 * tagged fields that {@link JceOutputStream} writes. A read names a tag and says whether the field
 * is required: fields with a smaller tag are skipped, a missing required field throws, and a
 * missing optional field gives the value passed in (numbers) or null (strings, bytes, structs,
 * lists, maps). Input that ends too soon throws BufferUnderflowException; a field of the wrong
 * type throws IllegalArgumentException.
 */
public class JceInputStream {

    protected final ByteBuffer bs;
    private String encoding = "UTF-8";

    private int headType;
    private int headTag;

    public JceInputStream(byte[] data) {
        bs = ByteBuffer.wrap(data);
    }

    /** A stream that reads on from the same position as shared (used to hand a stream on by type). */
    protected JceInputStream(JceInputStream shared) {
        bs = shared.bs;
        encoding = shared.encoding;
    }

    /** The charset of strings (UTF-8 unless set). */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /** Reads a head into headType/headTag and returns its length in bytes. */
    private int readHead(ByteBuffer b) {
        int first = b.get() & 0xFF;
        headType = first & 0x0F;
        headTag = first >> 4;
        if (headTag == 15) {
            headTag = b.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    private void readHead() {
        readHead(bs);
    }

    /** Skips fields up to the given tag; true when it is next (its head still unread). */
    private boolean skipToTag(int tag) {
        while (bs.hasRemaining()) {
            int length = readHead(bs.duplicate());
            if (headType == JceOutputStream.STRUCT_END || tag < headTag) {
                return false;
            }
            if (tag == headTag) {
                return true;
            }
            bs.position(bs.position() + length);
            skipField(headType);
        }
        return false;
    }

    private void skipToStructEnd() {
        do {
            readHead();
            skipField(headType);
        } while (headType != JceOutputStream.STRUCT_END);
    }

    private void skip(int length) {
        if (length < 0 || length > bs.remaining()) {
            throw new java.nio.BufferUnderflowException();
        }
        bs.position(bs.position() + length);
    }

    private void skipField(int type) {
        switch (type) {
            case JceOutputStream.BYTE:
                skip(1);
                break;
            case JceOutputStream.SHORT:
                skip(2);
                break;
            case JceOutputStream.INT:
            case JceOutputStream.FLOAT:
                skip(4);
                break;
            case JceOutputStream.LONG:
            case JceOutputStream.DOUBLE:
                skip(8);
                break;
            case JceOutputStream.STRING1:
                skip(bs.get() & 0xFF);
                break;
            case JceOutputStream.STRING4:
                skip(bs.getInt());
                break;
            case JceOutputStream.MAP:
            case JceOutputStream.LIST: {
                int count = read(0, 0, true) * (type == JceOutputStream.MAP ? 2 : 1);
                for (int i = 0; i < count; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case JceOutputStream.SIMPLE_LIST:
                readHead();
                if (headType != JceOutputStream.BYTE) {
                    throw new IllegalArgumentException("skipField with invalid type, type value: "
                            + type + ", " + headType);
                }
                skip(read(0, 0, true));
                break;
            case JceOutputStream.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceOutputStream.STRUCT_END:
            case JceOutputStream.ZERO_TAG:
                break;
            default:
                throw new IllegalArgumentException("invalid type " + type);
        }
    }

    /** Finds the tag and reads its head; false when an optional field is missing. */
    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            readHead();
            return true;
        }
        if (isRequire) {
            throw new IllegalArgumentException("require field not exist, tag: " + tag);
        }
        return false;
    }

    private IllegalArgumentException typeMismatch(int tag) {
        return new IllegalArgumentException("type mismatch, tag: " + tag + ", type: " + headType);
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte c, int tag, boolean isRequire) {
        return (byte) readInteger(c, tag, isRequire, JceOutputStream.BYTE);
    }

    public short read(short n, int tag, boolean isRequire) {
        return (short) readInteger(n, tag, isRequire, JceOutputStream.SHORT);
    }

    public int read(int n, int tag, boolean isRequire) {
        return (int) readInteger(n, tag, isRequire, JceOutputStream.INT);
    }

    public long read(long n, int tag, boolean isRequire) {
        return readInteger(n, tag, isRequire, JceOutputStream.LONG);
    }

    /** An integer stored in any size up to maxType (BYTE..LONG). */
    private long readInteger(long n, int tag, boolean isRequire, int maxType) {
        if (!find(tag, isRequire)) {
            return n;
        }
        if (headType > maxType && headType != JceOutputStream.ZERO_TAG) {
            throw typeMismatch(tag);
        }
        switch (headType) {
            case JceOutputStream.ZERO_TAG:
                return 0;
            case JceOutputStream.BYTE:
                return bs.get();
            case JceOutputStream.SHORT:
                return bs.getShort();
            case JceOutputStream.INT:
                return bs.getInt();
            default:
                return bs.getLong();
        }
    }

    public float read(float n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        if (headType == JceOutputStream.ZERO_TAG) {
            return 0;
        }
        if (headType != JceOutputStream.FLOAT) {
            throw typeMismatch(tag);
        }
        return bs.getFloat();
    }

    public double read(double n, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return n;
        }
        switch (headType) {
            case JceOutputStream.ZERO_TAG:
                return 0;
            case JceOutputStream.FLOAT:
                return bs.getFloat();
            case JceOutputStream.DOUBLE:
                return bs.getDouble();
            default:
                throw typeMismatch(tag);
        }
    }

    public String readString(int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        int length;
        if (headType == JceOutputStream.STRING1) {
            length = bs.get() & 0xFF;
        } else if (headType == JceOutputStream.STRING4) {
            length = bs.getInt();
            if (length < 0 || length > bs.remaining()) {
                throw new IllegalArgumentException("String too long: " + length);
            }
        } else {
            throw typeMismatch(tag);
        }
        byte[] bytes = new byte[length];
        bs.get(bytes);
        try {
            return new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    public byte[] read(byte[] template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType == JceOutputStream.SIMPLE_LIST) {
            readHead();
            if (headType != JceOutputStream.BYTE) {
                throw typeMismatch(tag);
            }
            int size = read(0, 0, true);
            if (size < 0 || size > bs.remaining()) {
                throw new IllegalArgumentException("invalid size, tag: " + tag + ", size: " + size);
            }
            byte[] result = new byte[size];
            bs.get(result);
            return result;
        }
        if (headType == JceOutputStream.LIST) {
            int size = read(0, 0, true);
            byte[] result = new byte[size];
            for (int i = 0; i < size; i++) {
                result[i] = read(result[0], 0, true);
            }
            return result;
        }
        throw typeMismatch(tag);
    }

    /** Reads a struct of the template's class into a new instance. */
    public JceStruct read(JceStruct template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceOutputStream.STRUCT_BEGIN) {
            throw typeMismatch(tag);
        }
        JceStruct result = template.newInit();
        result.readFrom(this);
        skipToStructEnd();
        return result;
    }

    /**
     * Reads a value of the template's type: a boxed number, a String, a byte[], a struct, or a
     * List or Map whose first element (entry) is the template of every element (entry).
     */
    public Object read(Object template, int tag, boolean isRequire) {
        if (template instanceof Byte) {
            return read(((Byte) template).byteValue(), tag, isRequire);
        } else if (template instanceof Boolean) {
            return read(((Boolean) template).booleanValue(), tag, isRequire);
        } else if (template instanceof Short) {
            return read(((Short) template).shortValue(), tag, isRequire);
        } else if (template instanceof Integer) {
            return read(((Integer) template).intValue(), tag, isRequire);
        } else if (template instanceof Long) {
            return read(((Long) template).longValue(), tag, isRequire);
        } else if (template instanceof Float) {
            return read(((Float) template).floatValue(), tag, isRequire);
        } else if (template instanceof Double) {
            return read(((Double) template).doubleValue(), tag, isRequire);
        } else if (template instanceof String) {
            return readString(tag, isRequire);
        } else if (template instanceof byte[]) {
            return read((byte[]) template, tag, isRequire);
        } else if (template instanceof JceStruct) {
            return read((JceStruct) template, tag, isRequire);
        } else if (template instanceof Map) {
            return readMap((Map<?, ?>) template, tag, isRequire);
        } else if (template instanceof List) {
            return readList((List<?>) template, tag, isRequire);
        }
        throw new IllegalArgumentException("read object error: unsupported type "
                + (template == null ? "null" : template.getClass().getName()));
    }

    private HashMap<Object, Object> readMap(Map<?, ?> template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceOutputStream.MAP) {
            throw typeMismatch(tag);
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new IllegalArgumentException("size invalid: " + size);
        }
        HashMap<Object, Object> result = new HashMap<Object, Object>();
        if (template.isEmpty()) {
            if (size > 0) {
                throw new IllegalArgumentException("map template has no entry, tag: " + tag);
            }
            return result;
        }
        Map.Entry<?, ?> entry = template.entrySet().iterator().next();
        for (int i = 0; i < size; i++) {
            Object key = read(entry.getKey(), 0, true);
            Object value = read(entry.getValue(), 1, true);
            result.put(key, value);
        }
        return result;
    }

    private ArrayList<Object> readList(List<?> template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceOutputStream.LIST) {
            throw typeMismatch(tag);
        }
        int size = read(0, 0, true);
        if (size < 0) {
            throw new IllegalArgumentException("size invalid: " + size);
        }
        ArrayList<Object> result = new ArrayList<Object>();
        if (template.isEmpty()) {
            if (size > 0) {
                throw new IllegalArgumentException("list template has no element, tag: " + tag);
            }
            return result;
        }
        for (int i = 0; i < size; i++) {
            result.add(read(template.get(0), 0, true));
        }
        return result;
    }
}
