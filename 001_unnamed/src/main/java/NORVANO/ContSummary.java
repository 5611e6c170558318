package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * A short contact record. guid is an int here, not a String as in the request structs, and type is
 * field 4.
 */
public final class ContSummary extends JceStruct {
    static int cache_type;
    public int guid = 0;
    public int lastModify = 0;
    public String mobile = "";
    public String name = "";
    public int type = 0;

    public ContSummary() {
    }

    public ContSummary(int guid, int lastModify, String name, String mobile, int type) {
        this.guid = guid;
        this.lastModify = lastModify;
        this.name = name;
        this.mobile = mobile;
        this.type = type;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(DetailPayload detailPayload) {
        this.guid = detailPayload.a(this.guid, 0, true);
        this.lastModify = detailPayload.a(this.lastModify, 1, true);
        this.name = detailPayload.j(2, true);
        this.mobile = detailPayload.j(3, true);
        this.type = detailPayload.a(this.type, 4, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(PeerInfo2 peerInfo2) {
        peerInfo2.E(this.guid, 0);
        peerInfo2.E(this.lastModify, 1);
        peerInfo2.i(this.name, 2);
        peerInfo2.i(this.mobile, 3);
        // type is always written, even when it is zero.
        peerInfo2.E(this.type, 4);
    }
}
