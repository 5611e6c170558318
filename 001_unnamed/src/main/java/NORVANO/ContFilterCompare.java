/*
 * Pair of integer codes, compareProperty at tag 0 and compareType at tag 1, that ContFilterRule
 * carries as its compare part; both are required on read.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    public void readFrom(JceInputStream inputStream) {
        // read receives the current field value as its default, but because both tags are required
        // that default never takes effect; a missing tag fails the decode.
        this.compareProperty = inputStream.read(this.compareProperty, 0, true);
        this.compareType = inputStream.read(this.compareType, 1, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.compareProperty, 0);
        outputStream.write(this.compareType, 1);
    }
}
