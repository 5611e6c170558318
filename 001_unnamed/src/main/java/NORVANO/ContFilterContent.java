package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Names the property a filter looks at. Both flags start as true, so a default-built instance
 * writes true for fields 1 and 3.
 */
public final class ContFilterContent extends JceStruct {
    static int cache_property;
    public boolean isLabelItem = true;
    public boolean isSubsetItem = true;
    public int property = 0;
    public int subsetItemIndex = 0;

    public ContFilterContent() {
    }

    public ContFilterContent(int property, boolean isSubsetItem, int subsetItemIndex, boolean isLabelItem) {
        this.property = property;
        this.isSubsetItem = isSubsetItem;
        this.subsetItemIndex = subsetItemIndex;
        this.isLabelItem = isLabelItem;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(DetailPayload detailPayload) {
        this.property = detailPayload.a(this.property, 0, true);
        this.isSubsetItem = detailPayload.a(this.isSubsetItem, 1, true);
        this.subsetItemIndex = detailPayload.a(this.subsetItemIndex, 2, false);
        this.isLabelItem = detailPayload.a(this.isLabelItem, 3, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(PeerInfo2 peerInfo2) {
        peerInfo2.E(this.property, 0);
        peerInfo2.a(this.isSubsetItem, 1);
        peerInfo2.E(this.subsetItemIndex, 2);
        peerInfo2.a(this.isLabelItem, 3);
    }
}
