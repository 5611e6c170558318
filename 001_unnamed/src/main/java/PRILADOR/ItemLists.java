/*
 * Holds two required lists of FileEntry at tags 0 and 1 and copies them to and from a JCE stream
 * in that order.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ItemLists
        extends JceStruct {

    /**
     * Each template list holds one empty FileEntry, so the reader knows to decode every element of
     * that tag as a FileEntry; both templates are built on the first readFrom and shared by all
     * instances.
     */
    static ArrayList itemsTemplate;
    public ArrayList items = null;
    static ArrayList otherItemsTemplate;
    public ArrayList otherItems = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        if (itemsTemplate == null) {
            itemsTemplate = new ArrayList();
            FileEntry localFileEntry = new FileEntry();
            itemsTemplate.add(localFileEntry);
        }
        this.items = ((ArrayList) inputStream.read(itemsTemplate, 0, true));
        if (otherItemsTemplate == null) {
            otherItemsTemplate = new ArrayList();
            FileEntry localFileEntry = new FileEntry();
            otherItemsTemplate.add(localFileEntry);
        }
        this.otherItems = ((ArrayList) inputStream.read(otherItemsTemplate, 1, true));
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.items, 0);
        outputStream.write(this.otherItems, 1);
    }
}
