/*
 * Pairs a required group name (tag 0) with an optional list of string ids (tag 1) for JCE
 * encoding.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GROUPITEM extends JceStruct {
    public String groupName = "";
    public ArrayList idList = null;

    public GROUPITEM() {
    }

    public GROUPITEM(String groupName, ArrayList idList) {
        this.groupName = groupName;
        this.idList = idList;
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.groupName = input.readString(0, true);
        // The one empty-string element is a sample that tells the reader the list holds strings;
        // it is created once and shared by all instances.
        if (cache_idList == null) {
            cache_idList = new ArrayList();
            cache_idList.add("");
        }

        this.idList = (ArrayList) input.read(cache_idList, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.groupName, 0);
        // A null list is skipped, matching the optional read of tag 1.
        if (this.idList != null) {
            output.write(this.idList, 1);
        }

    }

    static ArrayList cache_idList;
}
