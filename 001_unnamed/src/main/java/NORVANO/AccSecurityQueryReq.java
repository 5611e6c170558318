package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Asks for an account's security settings. userInfo is field 0 and guid is field 1.
 */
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
    public void readFrom(DetailPayload detailPayload) {
        if (cache_userInfo == null) {
            cache_userInfo = new AccInfo();
        }
        this.userInfo = (AccInfo) detailPayload.a(cache_userInfo, 0, true);
        this.guid = detailPayload.j(1, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(PeerInfo2 peerInfo2) {
        peerInfo2.a(this.userInfo, 0);
        // A null guid is left out, so the output then holds field 0 only.
        if (this.guid != null) {
            peerInfo2.i(this.guid, 1);
        }
    }
}
