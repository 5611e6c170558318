package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Pairs a property code with a comparison code as fields 0 and 1. Both are read and written in
 * that order.
 */
public final class ContFilterCompare extends JceStruct {
    static int cache_compareProperty;
    static int cache_compareType;
    public int compareProperty = 0;
    public int compareType = 0;

    public ContFilterCompare() {
    }

    public ContFilterCompare(int compareProperty, int compareType) {
        this.compareProperty = compareProperty;
        this.compareType = compareType;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(DetailPayload detailPayload) {
        this.compareProperty = detailPayload.a(this.compareProperty, 0, true);
        this.compareType = detailPayload.a(this.compareType, 1, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(PeerInfo2 peerInfo2) {
        peerInfo2.E(this.compareProperty, 0);
        peerInfo2.E(this.compareType, 1);
    }
}
