/*
 * Holds the reply to a sync login, a result code plus five strings, under JCE tags 0 to 5; writeTo
 * and readFrom both walk the tags in that order and treat all six as required.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SyncLoginResp extends JceStruct{
    public int result;
    public String loginkey;
    public String picurl;
    public String sid;
    public String wapsid;
    public String extmsg;
    
    public SyncLoginResp() {
        this.result = 0;
        this.loginkey = "";
        this.picurl = "";
        this.sid = "";
        this.wapsid = "";
        this.extmsg = "";
    }
    
    /**
     * Stores the arguments unchecked; since writeTo writes every string unconditionally, each
     * should be non-null before serialization.
     */
    public SyncLoginResp(final int result, final String loginkey, final String picurl, final String sid, final String wapsid, final String extmsg) {
        this.result = 0;
        this.loginkey = "";
        this.picurl = "";
        this.sid = "";
        this.wapsid = "";
        this.extmsg = "";
        this.result = result;
        this.loginkey = loginkey;
        this.picurl = picurl;
        this.sid = sid;
        this.wapsid = wapsid;
        this.extmsg = extmsg;
    }
    
    @Override
	public void writeTo(final JceOutputStream outputStream) {
        // A result of 0 is encoded as a bare header; other codes take the smallest of byte, short
        // or int that fits.
        outputStream.write(this.result, 0);
        outputStream.write(this.loginkey, 1);
        outputStream.write(this.picurl, 2);
        outputStream.write(this.sid, 3);
        outputStream.write(this.wapsid, 4);
        outputStream.write(this.extmsg, 5);
    }
    
    static int cache_result;
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Every tag is required, so a reply that omits any field, extmsg included, fails to decode
        // instead of leaving that field at its default.
        this.result = jceInputStream.read(this.result, 0, true);
        this.loginkey = jceInputStream.readString(1, true);
        this.picurl = jceInputStream.readString(2, true);
        this.sid = jceInputStream.readString(3, true);
        this.wapsid = jceInputStream.readString(4, true);
        this.extmsg = jceInputStream.readString(5, true);
    }
}
