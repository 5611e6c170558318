/*
 * Holds an int type, an int time and a list of strings, all required, at tags 0, 1 and 2, and
 * writes them back in the same order.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class Items
        extends JceStruct {

    public int type = 0;
    public int time = 0;
    public ArrayList items = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.type = inputStream.read(this.type, 0, true);
        this.time = inputStream.read(this.time, 1, true);
        if (listTemplate == null) {
            listTemplate = new ArrayList();
            listTemplate.add("");
        }
        this.items = ((ArrayList) inputStream.read(listTemplate, 2, true));
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.type, 0);
        outputStream.write(this.time, 1);
        outputStream.write(this.items, 2);
    }

    /**
     * Declared after the methods but still a static field; readFrom fills it once with an empty
     * string so that tag 2 decodes as strings.
     */
    static ArrayList listTemplate;
}
