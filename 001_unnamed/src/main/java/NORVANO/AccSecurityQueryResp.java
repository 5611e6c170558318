package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Reply to a security query. secLevel is field 2 and backupMobile is field 3 here, unlike their
 * numbers in AccSecurityMdfReq.
 */
public final class AccSecurityQueryResp extends JceStruct {
    static int cache_result;
    public String backupMobile = "";
    public String bindMobile = "";
    public int result = 0;
    public byte secLevel = 0;

    public AccSecurityQueryResp() {
    }

    public AccSecurityQueryResp(int result, String bindMobile, byte secLevel, String backupMobile) {
        this.result = result;
        this.bindMobile = bindMobile;
        this.secLevel = secLevel;
        this.backupMobile = backupMobile;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(DetailPayload detailPayload) {
        this.result = detailPayload.a(this.result, 0, true);
        this.bindMobile = detailPayload.j(1, true);
        this.secLevel = detailPayload.a(this.secLevel, 2, true);
        this.backupMobile = detailPayload.j(3, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(PeerInfo2 peerInfo2) {
        // Every field is written in order 0 to 3, with no null check.
        peerInfo2.E(this.result, 0);
        peerInfo2.i(this.bindMobile, 1);
        peerInfo2.c(this.secLevel, 2);
        peerInfo2.i(this.backupMobile, 3);
    }
}
