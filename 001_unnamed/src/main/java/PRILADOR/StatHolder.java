/*
 * Wraps one Stat as required JCE tag 0; the static Stat prototype, built on the first readFrom,
 * tells the reader how to decode that tag, and writeTo emits the Stat under the same tag.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class StatHolder
        extends JceStruct {

    static Stat statTemplate;
    public Stat stat = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (statTemplate == null) {
            statTemplate = new Stat();
        }
        this.stat = ((Stat) inputStream.read(statTemplate, 0, true));
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.stat, 0);
    }
}
