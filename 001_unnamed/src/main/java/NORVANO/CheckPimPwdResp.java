package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Reply to a password check. result is field 0, followed by loginkey and extmsg as fields 1 and 2,
 * each written unconditionally.
 */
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
    public void readFrom(DetailPayload detailPayload) {
        this.result = detailPayload.a(this.result, 0, true);
        this.loginkey = detailPayload.j(1, true);
        this.extmsg = detailPayload.j(2, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(PeerInfo2 peerInfo2) {
        peerInfo2.E(this.result, 0);
        peerInfo2.i(this.loginkey, 1);
        peerInfo2.i(this.extmsg, 2);
    }
}
