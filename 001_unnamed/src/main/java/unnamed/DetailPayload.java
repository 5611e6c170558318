package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Map;

/**
 * The JCE reader under the names that this app's structs call (a(value, tag, required) reads a
 * value of the type given, j(tag, required) a string, b(template, ...) a list or map). Each read
 * returns the passed value (numbers) or null when an optional tag is missing.
 */
public class DetailPayload extends JceInputStream {

    public DetailPayload(byte[] data) {
        super(data);
    }

    /** Reads on from where the given stream stands. */
    public DetailPayload(JceInputStream shared) {
        super(shared);
    }

    public boolean a(boolean b, int tag, boolean isRequire) { return read(b, tag, isRequire); }
    public byte a(byte c, int tag, boolean isRequire) { return read(c, tag, isRequire); }
    public short a(short n, int tag, boolean isRequire) { return read(n, tag, isRequire); }
    public int a(int n, int tag, boolean isRequire) { return read(n, tag, isRequire); }
    public long a(long n, int tag, boolean isRequire) { return read(n, tag, isRequire); }
    public byte[] a(byte[] b, int tag, boolean isRequire) { return read(b, tag, isRequire); }
    public JceStruct a(JceStruct s, int tag, boolean isRequire) { return read(s, tag, isRequire); }
    public Object b(ArrayList<?> l, int tag, boolean isRequire) { return read((Object) l, tag, isRequire); }
    public Object b(Map<?, ?> m, int tag, boolean isRequire) { return read((Object) m, tag, isRequire); }
    public String j(int tag, boolean isRequire) { return readString(tag, isRequire); }

    public boolean readBoolean(boolean b, int tag, boolean isRequire) { return read(b, tag, isRequire); }
    public byte readByte(byte c, int tag, boolean isRequire) { return read(c, tag, isRequire); }
    public short readShort(short n, int tag, boolean isRequire) { return read(n, tag, isRequire); }
    public int readInt(int n, int tag, boolean isRequire) { return read(n, tag, isRequire); }
    public long readLong(long n, int tag, boolean isRequire) { return read(n, tag, isRequire); }
    public float readFloat(float n, int tag, boolean isRequire) { return read(n, tag, isRequire); }
    public byte[] readBytes(byte[] b, int tag, boolean isRequire) { return read(b, tag, isRequire); }
    public Object readList(ArrayList<?> l, int tag, boolean isRequire) { return read((Object) l, tag, isRequire); }
    public JceStruct readStruct(JceStruct s, int tag, boolean isRequire) { return read(s, tag, isRequire); }
}
