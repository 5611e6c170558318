package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WUP packet of the JCE (TAF) library (outside code, written from this app's
 * callers): a request naming a servant and a function, carrying named JCE values. encode() gives
 * a four-byte big-endian length (the whole packet, itself included) followed by the request
 * struct: version (tag 1), packet type (2), message type (3), request id (4), servant name (5),
 * function name (6), the values as a map of name to JCE bytes (7), timeout (8), context (9) and
 * status (10). decode() reads the same layout back; a packet missing any of them is refused.
 */
public class UniPacket {

    private static final String[] KEY_TEMPLATE = {""};

    private final short version;
    private String encodeName = "UTF-8";
    private int requestId;
    private String servantName = "";
    private String funcName = "";
    private HashMap<String, byte[]> values = new HashMap<String, byte[]>();

    /** useVersion3: values are stored as plain JCE bytes under their names (version 3). */
    public UniPacket(boolean useVersion3) {
        version = (short) (useVersion3 ? 3 : 2);
    }

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /** The request id set by setRequestId or read back by decode. */
    public int getRequestId() {
        return requestId;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    /** The function name set by setFuncName or read back by decode. */
    public String getFuncName() {
        return funcName;
    }

    /** Stores value (a struct, string, number, list, map or byte[]) under name. */
    public <T> void put(String name, T value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("put key or value can not be null");
        }
        JceOutputStream out = new JceOutputStream();
        out.setEncoding(encodeName);
        out.write((Object) value, 0);
        values.put(name, out.toByteArray());
    }

    /** The value stored under name, read as the template's type; null when there is none. */
    public Object get(String name, Object template) {
        byte[] data = values.get(name);
        if (data == null) {
            return null;
        }
        JceInputStream in = new JceInputStream(data);
        in.setEncoding(encodeName);
        return in.read(template, 0, true);
    }

    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T template) {
        return (T) get(name, template);
    }

    public byte[] encode() {
        JceOutputStream out = new JceOutputStream();
        out.setEncoding(encodeName);
        out.write(version, 1);
        out.write((byte) 0, 2);
        out.write(0, 3);
        out.write(requestId, 4);
        out.write(servantName, 5);
        out.write(funcName, 6);
        JceOutputStream body = new JceOutputStream();
        body.write(values, 0);
        out.write(body.toByteArray(), 7);
        out.write(0, 8);
        out.write(new HashMap<String, String>(), 9);
        out.write(new HashMap<String, String>(), 10);
        byte[] packet = out.toByteArray();
        return ByteBuffer.allocate(4 + packet.length).putInt(4 + packet.length).put(packet).array();
    }

    public byte[] toBytes() {
        return encode();
    }

    /** Reads a packet that encode() wrote; bad input throws a RuntimeException. */
    public void decode(byte[] data) {
        if (data.length < 4) {
            throw new IllegalArgumentException("decode package must include size head");
        }
        byte[] packet = new byte[data.length - 4];
        System.arraycopy(data, 4, packet, 0, packet.length);
        JceInputStream in = new JceInputStream(packet);
        in.setEncoding(encodeName);
        in.read((short) 0, 1, true);
        in.read((byte) 0, 2, true);
        in.read(0, 3, true);
        requestId = in.read(0, 4, true);
        servantName = in.readString(5, true);
        funcName = in.readString(6, true);
        byte[] body = in.read(new byte[0], 7, true);
        in.read(0, 8, true);
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("", "");
        in.read((Object) stringMap, 9, true);
        in.read((Object) stringMap, 10, true);
        Map<String, byte[]> template = new HashMap<String, byte[]>();
        template.put(KEY_TEMPLATE[0], new byte[0]);
        Object read = new JceInputStream(body).read((Object) template, 0, true);
        values = new HashMap<String, byte[]>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) read).entrySet()) {
            values.put((String) e.getKey(), (byte[]) e.getValue());
        }
    }
}
