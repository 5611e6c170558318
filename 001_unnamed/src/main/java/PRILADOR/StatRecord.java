/*
 * Has the same layout as StatHolder: a single Stat at required tag 0, decoded through a Stat
 * prototype made once and shared, and written back under tag 0.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class StatRecord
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
