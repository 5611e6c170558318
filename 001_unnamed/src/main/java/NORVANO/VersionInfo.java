/*
 * Bundles an id, an int timestamp, a short type, device strings, contact and group counts, and
 * optional imei and guid strings. writeTo emits them under JCE tags 0 to 8 in declaration order,
 * and readFrom reads them back in that order. Tags 0 to 6 are required on read, while imei and
 * guid at tags 7 and 8 are optional and left out when null.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class VersionInfo extends JceStruct{
    public int id;
    public int timestamp;
    /**
     * type is a short, so its values stay within -32768 to 32767.
     */
    public short type;
    public String manufactor;
    public String model;
    public int contactCount;
    public int groupCount;
    public String imei;
    public String guid;
    
    public VersionInfo() {
        this.id = 0;
        this.timestamp = 0;
        this.type = 0;
        this.manufactor = "";
        this.model = "";
        this.contactCount = 0;
        this.groupCount = 0;
        this.imei = "";
        this.guid = "";
    }
    
    public VersionInfo(final int id, final int timestamp, final short type, final String manufactor, final String model, final int contactCount, final int groupCount, final String imei, final String guid) {
        this.id = 0;
        this.timestamp = 0;
        this.type = 0;
        this.manufactor = "";
        this.model = "";
        this.contactCount = 0;
        this.groupCount = 0;
        this.imei = "";
        this.guid = "";
        this.id = id;
        this.timestamp = timestamp;
        this.type = type;
        this.manufactor = manufactor;
        this.model = model;
        this.contactCount = contactCount;
        this.groupCount = groupCount;
        this.imei = imei;
        this.guid = guid;
    }
    
    @Override
	public void writeTo(final JceOutputStream outputStream) {
        outputStream.write(this.id, 0);
        outputStream.write(this.timestamp, 1);
        outputStream.write(this.type, 2);
        outputStream.write(this.manufactor, 3);
        outputStream.write(this.model, 4);
        outputStream.write(this.contactCount, 5);
        outputStream.write(this.groupCount, 6);
        // Dropping a null imei or guid omits its tag, and readFrom then returns null for it rather
        // than the empty default.
        if (this.imei != null) {
            outputStream.write(this.imei, 7);
        }
        if (this.guid != null) {
            outputStream.write(this.guid, 8);
        }
    }
    
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Reads follow ascending tags because the stream only seeks forward; a missing tag from 0
        // to 6 aborts decoding.
        this.id = jceInputStream.read(this.id, 0, true);
        this.timestamp = jceInputStream.read(this.timestamp, 1, true);
        this.type = jceInputStream.read(this.type, 2, true);
        this.manufactor = jceInputStream.readString(3, true);
        this.model = jceInputStream.readString(4, true);
        this.contactCount = jceInputStream.read(this.contactCount, 5, true);
        this.groupCount = jceInputStream.read(this.groupCount, 6, true);
        this.imei = jceInputStream.readString(7, false);
        this.guid = jceInputStream.readString(8, false);
    }
}
