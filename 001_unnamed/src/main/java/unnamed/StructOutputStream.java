package unnamed;

import com.qq.taf.jce.JceOutputStream;

/** The JCE writer under the names that the crash-report structs (com.tencent.bugly.proguard) call. */
public class StructOutputStream extends JceOutputStream {

    public StructOutputStream(JceOutputStream shared) {
        super(shared);
    }

    public void writeValue(Object o, int tag) {
        write(o, tag);
    }
}
