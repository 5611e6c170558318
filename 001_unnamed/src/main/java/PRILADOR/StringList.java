/*
 * Holds an optional list of strings at JCE tag 0; writeTo leaves the tag out when the list is
 * null, which readFrom accepts since it reads that tag with false.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class StringList
        extends JceStruct {

    /**
     * Its single empty string tells the reader to decode tag 0 as strings; it is built once and
     * shared.
     */
    static ArrayList stringListTemplate;
    public ArrayList values = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (stringListTemplate == null) {
            stringListTemplate = new ArrayList();
            stringListTemplate.add("");
        }
        this.values = ((ArrayList) inputStream.read(stringListTemplate, 0, false));
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        if (this.values != null) {
            outputStream.write(this.values, 0);
        }
    }
}
