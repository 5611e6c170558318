/*
 * Holds a required int code at tag 0, followed by optional text, flag, extra and a long timestamp
 * at tags 1 to 4.
 */
package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatusHeader extends JceStruct {

    public int code = 0;
    public String text = "";
    public int flag = 0;
    public String extra = "";
    public long timestamp = 0L;

    @Override
    public void readFrom(JceInputStream jceis) {
        code = (int) jceis.read(code, 0, true);
        text = jceis.readString(1, false);
        // Absent tags 2 and 4 leave flag and timestamp at their current values; writeTo emits both
        // numbers every time but skips null strings.
        flag = (int) jceis.read(flag, 2, false);
        extra = jceis.readString(3, false);
        timestamp = (long) jceis.read(timestamp, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceos) {
        jceos.write(code, 0);
        if (null != text) {
            jceos.write(text, 1);
        }
        jceos.write(flag, 2);
        if (null != extra) {
            jceos.write(extra, 3);
        }
        jceos.write(timestamp, 4);
    }
}
