/*
 * Request struct pairing an AccInfo with a guid string for the JCE format, with the AccInfo
 * required at tag 0 and the guid optional at tag 1.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccSecurityQueryReq extends JceStruct {
    static AccInfo cache_userInfo;
    public String guid = "";
    public AccInfo userInfo = null;

    public AccSecurityQueryReq() {
    }

    public AccSecurityQueryReq(AccInfo userInfo, String guid) {
        this.userInfo = userInfo;
        this.guid = guid;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream inputStream) {
        // The shared cached AccInfo tells the stream which struct type to build at tag 0.
        if (cache_userInfo == null) {
            cache_userInfo = new AccInfo();
        }
        this.userInfo = (AccInfo) inputStream.read(cache_userInfo, 0, true);
        this.guid = inputStream.readString(1, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.userInfo, 0);
        // A guid that was missing on read comes back null, so it is skipped here rather than
        // written.
        if (this.guid != null) {
            outputStream.write(this.guid, 1);
        }
    }
}
