/*
 * Response struct with an integer result, a loginkey string and an extmsg string at tags 0, 1 and
 * 2; each is required when read and written unconditionally.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CheckPimPwdResp extends JceStruct {
    static int cache_result;
    public String extmsg = "";
    public String loginkey = "";
    public int result = 0;

    public CheckPimPwdResp() {
    }

    public CheckPimPwdResp(int result, String loginkey, String extmsg) {
        this.result = result;
        this.loginkey = loginkey;
        this.extmsg = extmsg;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream inputStream) {
        // The result tag is decoded first and the strings follow in tag order; a reply lacking any
        // tag fails instead of keeping the defaults.
        this.result = inputStream.read(this.result, 0, true);
        this.loginkey = inputStream.readString(1, true);
        this.extmsg = inputStream.readString(2, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.result, 0);
        outputStream.write(this.loginkey, 1);
        outputStream.write(this.extmsg, 2);
    }
}
