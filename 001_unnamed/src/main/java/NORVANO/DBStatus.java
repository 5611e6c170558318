package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Counts for one data type. dataType is field 0, followed by the total, added, modified and
 * deleted counts as fields 1 to 4, all written unconditionally.
 */
public final class DBStatus extends JceStruct {
    static int cache_dataType;
    public int addCount = 0;
    public int dataType = 0;
    public int delCount = 0;
    public int mdfCount = 0;
    public int totalCount = 0;

    public DBStatus() {
    }

    public DBStatus(int dataType, int totalCount, int addCount, int mdfCount, int delCount) {
        this.dataType = dataType;
        this.totalCount = totalCount;
        this.addCount = addCount;
        this.mdfCount = mdfCount;
        this.delCount = delCount;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(DetailPayload detailPayload) {
        this.dataType = detailPayload.a(this.dataType, 0, true);
        this.totalCount = detailPayload.a(this.totalCount, 1, true);
        this.addCount = detailPayload.a(this.addCount, 2, true);
        this.mdfCount = detailPayload.a(this.mdfCount, 3, true);
        this.delCount = detailPayload.a(this.delCount, 4, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(PeerInfo2 peerInfo2) {
        peerInfo2.E(this.dataType, 0);
        peerInfo2.E(this.totalCount, 1);
        peerInfo2.E(this.addCount, 2);
        peerInfo2.E(this.mdfCount, 3);
        peerInfo2.E(this.delCount, 4);
    }
}
