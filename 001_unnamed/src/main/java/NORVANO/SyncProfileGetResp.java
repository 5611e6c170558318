/*
 * Returns a result code, a last-backup time as an int and an extra message, written under JCE tags
 * 0 to 2 and read back in that order with all three required.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SyncProfileGetResp extends JceStruct{
    public int result;
    public int lastBackupTime;
    public String extmsg;
    
    public SyncProfileGetResp() {
        this.result = 0;
        this.lastBackupTime = 0;
        this.extmsg = "";
    }
    
    public SyncProfileGetResp(final int result, final int lastBackupTime, final String extmsg) {
        this.result = 0;
        this.lastBackupTime = 0;
        this.extmsg = "";
        this.result = result;
        this.lastBackupTime = lastBackupTime;
        this.extmsg = extmsg;
    }
    
    @Override
	public void writeTo(final JceOutputStream outputStream) {
        outputStream.write(this.result, 0);
        // A timestamp of 0 costs just a header; larger values grow to short or int width as
        // needed, and readFrom accepts any of those widths.
        outputStream.write(this.lastBackupTime, 1);
        outputStream.write(this.extmsg, 2);
    }
    
    static int cache_result;
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.result = jceInputStream.read(this.result, 0, true);
        this.lastBackupTime = jceInputStream.read(this.lastBackupTime, 1, true);
        this.extmsg = jceInputStream.readString(2, true);
    }
}
