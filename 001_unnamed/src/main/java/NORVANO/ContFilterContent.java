/*
 * Content part of a ContFilterRule: a required property code and isSubsetItem flag, plus an
 * optional subsetItemIndex and isLabelItem flag.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ContFilterContent extends JceStruct {
    static int cache_property;
    /**
     * Both flags default to true, so a message read without tag 3 leaves isLabelItem true rather
     * than false.
     */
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
    public void readFrom(JceInputStream inputStream) {
        this.property = inputStream.read(this.property, 0, true);
        this.isSubsetItem = inputStream.read(this.isSubsetItem, 1, true);
        // Optional reads pass the current field as the fallback, so a fresh object gets
        // subsetItemIndex 0 and isLabelItem true when their tags are absent.
        this.subsetItemIndex = inputStream.read(this.subsetItemIndex, 2, false);
        this.isLabelItem = inputStream.read(this.isLabelItem, 3, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.property, 0);
        outputStream.write(this.isSubsetItem, 1);
        outputStream.write(this.subsetItemIndex, 2);
        outputStream.write(this.isLabelItem, 3);
    }
}
