/*
 * Holds a group name, a list of names and an account type and name, all optional, read and written
 * as JCE tags 0 to 3 in that order. writeTo leaves out any null field, so a reader falls back to
 * its own defaults for those tags.
 */
package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AccountGroup extends JceStruct {

    public String groupName = "";
    public ArrayList names = null;
    public String accountType = "";
    public String accountName = "";

    // element type template handed to JceInputStream when reading
    static ArrayList namesTemplate;

    @Override
    public void readFrom(JceInputStream jceis) {
        groupName = jceis.readString(0, false);
        // The single empty string marks tag 1 as a list of strings; the template is built on the
        // first read and reused by all later reads.
        if (null == namesTemplate) {
            namesTemplate = new ArrayList();
            namesTemplate.add("");
        }
        names = (ArrayList) jceis.read(namesTemplate, 1, false);
        accountType = jceis.readString(2, false);
        accountName = jceis.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceos) {
        if (null != groupName) {
            jceos.write(groupName, 0);
        }
        if (null != names) {
            jceos.write(names, 1);
        }
        if (null != accountType) {
            jceos.write(accountType, 2);
        }
        if (null != accountName) {
            jceos.write(accountName, 3);
        }
    }
}
