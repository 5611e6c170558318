/*
 * Holds a kind byte at tag 0 and a list at tag 1, both required on read and always written.
 */
package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ItemListPacket extends JceStruct {

    public byte kind = (byte) 0;
    public ArrayList items = null;

    // element type template handed to JceInputStream when reading
    static ArrayList itemsTemplate;

    @Override
    public void readFrom(JceInputStream jceis) {
        kind = (byte) jceis.read(kind, 0, true);
        // The template list holds one ContentWrapper, so the reader decodes tag 1 as a list of
        // that type; it is built once and reused.
        if (null == itemsTemplate) {
            itemsTemplate = new ArrayList();
            ContentWrapper wrapper = new ContentWrapper();
            itemsTemplate.add(wrapper);
        }
        items = (ArrayList) jceis.read(itemsTemplate, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceos) {
        jceos.write(kind, 0);
        jceos.write(items, 1);
    }
}
