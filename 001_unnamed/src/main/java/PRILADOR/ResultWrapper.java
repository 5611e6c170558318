/*
 * Holds a required return code at tag 0, a required IntHolder at tag 1 and an optional message at
 * tag 2. writeTo always writes the first two and skips msg when it is null, and the IntHolder
 * template is created on the first read and reused.
 */
package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResultWrapper extends JceStruct {

    public int retCode = 0;
    public IntHolder detail = null;
    public String msg = "";

    // type template handed to JceInputStream when reading
    static IntHolder detailTemplate;

    @Override
    public void readFrom(JceInputStream jceis) {
        retCode = (int) jceis.read(retCode, 0, true);
        if (null == detailTemplate) {
            detailTemplate = new IntHolder();
        }
        detail = (IntHolder) jceis.read(detailTemplate, 1, true);
        msg = jceis.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceos) {
        jceos.write(retCode, 0);
        jceos.write(detail, 1);
        if (null != msg) {
            jceos.write(msg, 2);
        }
    }
}
