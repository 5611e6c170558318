/*
 * Wraps a single IntHolder as required tag 0. readFrom decodes it with a static template created
 * on the first read and reused afterwards, and writeTo writes info with no null check.
 */
package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class InfoWrapper extends JceStruct {

    public IntHolder info = null;

    // type template handed to JceInputStream when reading
    static IntHolder infoTemplate;

    @Override
    public void readFrom(JceInputStream jceis) {
        if (null == infoTemplate) {
            infoTemplate = new IntHolder();
        }
        info = (IntHolder) jceis.read(infoTemplate, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream jceos) {
        jceos.write(info, 0);
    }
}
