/*
 * Carries a sync login request as 11 tagged JCE fields, accountType at tag 0 through language at
 * tag 10, and converts it to and from binary form. The account and session strings at tags 0 to 7
 * are always written and required on read. a2, vkey and language are optional, and the two byte
 * arrays are omitted whenever they are null.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SyncLoginReq extends JceStruct{
    public int accountType;
    public String account;
    public String guid;
    public String lc;
    public String imei;
    public String md5pwd;
    public String sid;
    public String verifycode;
    /**
     * Both arrays are kept by reference: the constructor stores the caller's array, so later
     * changes to it show up in what writeTo sends.
     */
    public byte[] a2;
    public byte[] vkey;
    public short language;
    
    public SyncLoginReq() {
        this.accountType = 0;
        this.account = "";
        this.guid = "";
        this.lc = "";
        this.imei = "";
        this.md5pwd = "";
        this.sid = "";
        this.verifycode = "";
        this.a2 = null;
        this.vkey = null;
        this.language = 0;
    }
    
    public SyncLoginReq(final int accountType, final String account, final String guid, final String lc, final String imei, final String md5pwd, final String sid, final String verifycode, final byte[] a2, final byte[] vkey, final short language) {
        this.accountType = 0;
        this.account = "";
        this.guid = "";
        this.lc = "";
        this.imei = "";
        this.md5pwd = "";
        this.sid = "";
        this.verifycode = "";
        this.a2 = null;
        this.vkey = null;
        this.language = 0;
        this.accountType = accountType;
        this.account = account;
        this.guid = guid;
        this.lc = lc;
        this.imei = imei;
        this.md5pwd = md5pwd;
        this.sid = sid;
        this.verifycode = verifycode;
        this.a2 = a2;
        this.vkey = vkey;
        this.language = language;
    }
    
    @Override
	public void writeTo(final JceOutputStream outputStream) {
        outputStream.write(this.accountType, 0);
        outputStream.write(this.account, 1);
        outputStream.write(this.guid, 2);
        outputStream.write(this.lc, 3);
        outputStream.write(this.imei, 4);
        outputStream.write(this.md5pwd, 5);
        outputStream.write(this.sid, 6);
        outputStream.write(this.verifycode, 7);
        // A null array writes nothing for tag 8, which readFrom treats as absent.
        if (this.a2 != null) {
            outputStream.write(this.a2, 8);
        }
        if (this.vkey != null) {
            outputStream.write(this.vkey, 9);
        }
        outputStream.write(this.language, 10);
    }
    
    static byte[] cache_a2;
    static int cache_accountType;
    static byte[] cache_vkey;
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Read order follows the tags because the stream only scans forward; any missing tag from
        // 0 to 7 aborts decoding.
        this.accountType = jceInputStream.read(this.accountType, 0, true);
        this.account = jceInputStream.readString(1, true);
        this.guid = jceInputStream.readString(2, true);
        this.lc = jceInputStream.readString(3, true);
        this.imei = jceInputStream.readString(4, true);
        this.md5pwd = jceInputStream.readString(5, true);
        this.sid = jceInputStream.readString(6, true);
        this.verifycode = jceInputStream.readString(7, true);
        // The shared static array is created on the first decode and reused by every instance
        // afterwards; it steers the call to the byte-array overload, and the array that gets
        // stored is the one the stream returns.
        if (SyncLoginReq.cache_a2 == null) {
            SyncLoginReq.cache_a2 = new byte[] { 0 };
        }
        this.a2 = jceInputStream.read(SyncLoginReq.cache_a2, 8, false);
        if (SyncLoginReq.cache_vkey == null) {
            SyncLoginReq.cache_vkey = new byte[] { 0 };
        }
        this.vkey = jceInputStream.read(SyncLoginReq.cache_vkey, 9, false);
        // An absent language tag leaves the field at its current value, 0 for a new object.
        this.language = jceInputStream.read(this.language, 10, false);
    }
}
