/*
 * Request struct carrying account, guid, lc, imei and md5pimpwd strings for the JCE format, at
 * tags 0 to 4 in that order.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CheckPimPwdReq extends JceStruct {
    public String account = "";
    public String guid = "";
    public String imei = "";
    public String lc = "";
    public String md5pimpwd = "";

    public CheckPimPwdReq() {
    }

    public CheckPimPwdReq(String account, String guid, String lc, String imei, String md5pimpwd) {
        this.account = account;
        this.guid = guid;
        this.lc = lc;
        this.imei = imei;
        this.md5pimpwd = md5pimpwd;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream inputStream) {
        // All five tags are required, so a message lacking any one of them fails to decode.
        this.account = inputStream.readString(0, true);
        this.guid = inputStream.readString(1, true);
        this.lc = inputStream.readString(2, true);
        this.imei = inputStream.readString(3, true);
        this.md5pimpwd = inputStream.readString(4, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        // Every field is written unconditionally, so none may be null when encoding; the ""
        // defaults satisfy this.
        outputStream.write(this.account, 0);
        outputStream.write(this.guid, 1);
        outputStream.write(this.lc, 2);
        outputStream.write(this.imei, 3);
        outputStream.write(this.md5pimpwd, 4);
    }
}
