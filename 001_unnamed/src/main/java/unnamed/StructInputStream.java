package unnamed;

import com.qq.taf.jce.JceInputStream;

/** The JCE reader under the names that the crash-report structs (com.tencent.bugly.proguard) call. */
public class StructInputStream extends JceInputStream {

    public StructInputStream(JceInputStream shared) {
        super(shared);
    }

    public boolean readBoolean(int tag, boolean isRequire) {
        return read(false, tag, isRequire);
    }

    public byte[] readBytes(int tag, boolean isRequire) {
        return read((byte[]) null, tag, isRequire);
    }

    public <T> Object readObject(T template, int tag, boolean isRequire) {
        return read((Object) template, tag, isRequire);
    }
}
