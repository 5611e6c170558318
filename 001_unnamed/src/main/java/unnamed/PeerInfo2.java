package unnamed;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.Collection;
import java.util.Map;

/** The JCE writer under the names that this app's structs call (E writes an int, i a string, ...). */
public class PeerInfo2 extends JceOutputStream {

    public PeerInfo2() {
    }

    /** Appends to the same bytes as the given stream. */
    public PeerInfo2(JceOutputStream shared) {
        super(shared);
    }

    public void E(int n, int tag) { write(n, tag); }
    public void a(boolean b, int tag) { write(b, tag); }
    public void a(short n, int tag) { write(n, tag); }
    public void a(long n, int tag) { write(n, tag); }
    public void a(JceStruct s, int tag) { write(s, tag); }
    public void a(Collection<?> l, int tag) { write(l, tag); }
    public void a(Map<?, ?> m, int tag) { write(m, tag); }
    public void c(byte b, int tag) { write(b, tag); }
    public void f(byte[] b, int tag) { write(b, tag); }
    public void i(String s, int tag) { write(s, tag); }

    public void writeBoolean(boolean b, int tag) { write(b, tag); }
    public void writeByte(byte b, int tag) { write(b, tag); }
    public void writeShort(short n, int tag) { write(n, tag); }
    public void writeInt(int n, int tag) { write(n, tag); }
    public void writeLong(long n, int tag) { write(n, tag); }
    public void writeFloat(float n, int tag) { write(n, tag); }
    public void writeString(String s, int tag) { write(s, tag); }
    public void writeBytes(byte[] b, int tag) { write(b, tag); }
    public void writeList(Collection<?> l, int tag) { write(l, tag); }
    public void writeStruct(JceStruct s, int tag) { write(s, tag); }
}
