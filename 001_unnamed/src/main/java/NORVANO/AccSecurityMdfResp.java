package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Reply to a security change. It carries a single result code as field 0.
 */
public final class AccSecurityMdfResp extends JceStruct {
    static int cache_result;
    public int result = 0;

    public AccSecurityMdfResp() {
    }

    public AccSecurityMdfResp(int result) {
        this.result = result;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(DetailPayload detailPayload) {
        this.result = detailPayload.a(this.result, 0, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(PeerInfo2 peerInfo2) {
        peerInfo2.E(this.result, 0);
    }
}
