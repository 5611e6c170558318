/*
 * Carries two required int counts and an optional list of strings in a JCE struct, reading and
 * writing tags 0, 1 and 2 in the same order.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ContactList
        extends JceStruct {

    public int contactNum = 0;
    public int groupCount = 0;
    /**
     * Shared prototype built once; its empty string element makes tag 2 decode as a list of
     * strings.
     */
    static ArrayList stringListTemplate;
    public ArrayList contacts = null;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.contactNum = inputStream.read(this.contactNum, 0, true);
        this.groupCount = inputStream.read(this.groupCount, 1, true);
        if (stringListTemplate == null) {
            stringListTemplate = new ArrayList();
            stringListTemplate.add("");
        }
        this.contacts = ((ArrayList) inputStream.read(stringListTemplate, 2, false));
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.contactNum, 0);
        outputStream.write(this.groupCount, 1);
        // Tag 2 is read with false, so a null list can simply be left out of the output.
        if (this.contacts != null) {
            outputStream.write(this.contacts, 2);
        }
    }
}
