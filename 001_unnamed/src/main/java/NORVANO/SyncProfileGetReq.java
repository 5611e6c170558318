/*
 * Requests a profile by user name, login key, imei and guid, encoding the four strings under JCE
 * tags 0 to 3 and decoding them back in the same order, each one required.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SyncProfileGetReq extends JceStruct{
    public String userName;
    public String loginkey;
    public String imei;
    public String guid;
    
    public SyncProfileGetReq() {
        this.userName = "";
        this.loginkey = "";
        this.imei = "";
        this.guid = "";
    }
    
    public SyncProfileGetReq(final String userName, final String loginkey, final String imei, final String guid) {
        this.userName = "";
        this.loginkey = "";
        this.imei = "";
        this.guid = "";
        this.userName = userName;
        this.loginkey = loginkey;
        this.imei = imei;
        this.guid = guid;
    }
    
    @Override
	public void writeTo(final JceOutputStream outputStream) {
        // Every string is written without a null check, so all four must be set; the default
        // constructor's empty strings satisfy that.
        outputStream.write(this.userName, 0);
        outputStream.write(this.loginkey, 1);
        outputStream.write(this.imei, 2);
        outputStream.write(this.guid, 3);
    }
    
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // A missing tag aborts decoding; nothing falls back to the empty defaults.
        this.userName = jceInputStream.readString(0, true);
        this.loginkey = jceInputStream.readString(1, true);
        this.imei = jceInputStream.readString(2, true);
        this.guid = jceInputStream.readString(3, true);
    }
}
