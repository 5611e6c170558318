/*
 * Short record of a contact, made of an int guid, an int lastModify, name and mobile strings and
 * an int type. Tags 0 to 3 are required on read. type, at tag 4, is optional: when missing it
 * keeps its current value, which is 0 on a fresh object.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ContSummary extends JceStruct {
    static int cache_type;
    public int guid = 0;
    public int lastModify = 0;
    public String mobile = "";
    public String name = "";
    public int type = 0;

    public ContSummary() {
    }

    public ContSummary(int guid, int lastModify, String name, String mobile, int type) {
        this.guid = guid;
        this.lastModify = lastModify;
        this.name = name;
        this.mobile = mobile;
        this.type = type;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream inputStream) {
        this.guid = inputStream.read(this.guid, 0, true);
        this.lastModify = inputStream.read(this.lastModify, 1, true);
        this.name = inputStream.readString(2, true);
        this.mobile = inputStream.readString(3, true);
        this.type = inputStream.read(this.type, 4, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        // writeTo always emits all five tags, including type, so a re-encoded summary carries tag
        // 4 even if the source lacked it.
        outputStream.write(this.guid, 0);
        outputStream.write(this.lastModify, 1);
        outputStream.write(this.name, 2);
        outputStream.write(this.mobile, 3);
        outputStream.write(this.type, 4);
    }
}
