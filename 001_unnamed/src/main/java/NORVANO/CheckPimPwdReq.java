package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Request carrying a password digest. The five strings are fields 0 to 4 in constructor order, and
 * all are written with no null check.
 */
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
    public void readFrom(DetailPayload detailPayload) {
        this.account = detailPayload.j(0, true);
        this.guid = detailPayload.j(1, true);
        this.lc = detailPayload.j(2, true);
        this.imei = detailPayload.j(3, true);
        this.md5pimpwd = detailPayload.j(4, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(PeerInfo2 peerInfo2) {
        peerInfo2.i(this.account, 0);
        peerInfo2.i(this.guid, 1);
        peerInfo2.i(this.lc, 2);
        peerInfo2.i(this.imei, 3);
        peerInfo2.i(this.md5pimpwd, 4);
    }
}
