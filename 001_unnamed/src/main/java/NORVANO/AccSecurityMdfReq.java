package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Request to change an account's security settings. Fields are numbered 0 to 6, and readFrom and
 * writeTo must use the same number for each field.
 */
public final class AccSecurityMdfReq extends JceStruct {
    static int cache_action;
    static AccInfo cache_userInfo;
    public String backupMobile = "";
    public String bindMobile = "";
    public int action = 0;
    public String guid = "";
    public byte secLevel = 0;
    public AccInfo userInfo = null;
    public String verifyCode = "";

    public AccSecurityMdfReq() {
    }

    public AccSecurityMdfReq(AccInfo userInfo, int action, String bindMobile, String verifyCode, byte secLevel, String backupMobile, String guid) {
        this.userInfo = userInfo;
        this.action = action;
        this.bindMobile = bindMobile;
        this.verifyCode = verifyCode;
        this.secLevel = secLevel;
        this.backupMobile = backupMobile;
        this.guid = guid;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(DetailPayload detailPayload) {
        // Created on the first read and then shared by every instance of this class.
        if (cache_userInfo == null) {
            cache_userInfo = new AccInfo();
        }
        this.userInfo = (AccInfo) detailPayload.a(cache_userInfo, 0, true);
        this.action = detailPayload.a(this.action, 1, true);
        this.bindMobile = detailPayload.j(2, true);
        this.verifyCode = detailPayload.j(3, true);
        this.secLevel = detailPayload.a(this.secLevel, 4, false);
        this.backupMobile = detailPayload.j(5, false);
        this.guid = detailPayload.j(6, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(PeerInfo2 peerInfo2) {
        peerInfo2.a(this.userInfo, 0);
        peerInfo2.E(this.action, 1);
        peerInfo2.i(this.bindMobile, 2);
        peerInfo2.i(this.verifyCode, 3);
        peerInfo2.c(this.secLevel, 4);
        // Only fields 5 and 6 are skipped when null. Fields 0 to 4 are always written.
        if (this.backupMobile != null) {
            peerInfo2.i(this.backupMobile, 5);
        }
        if (this.guid != null) {
            peerInfo2.i(this.guid, 6);
        }
    }
}
