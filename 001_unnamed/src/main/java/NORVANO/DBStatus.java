/*
 * Counts for one data kind: dataType plus total, added, modified and deleted counts, at tags 0 to
 * 4, all required when read and all written. No relation between the counts is checked here, so
 * totalCount is stored as received rather than computed from the others.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    public void readFrom(JceInputStream inputStream) {
        // Each read passes the current field as its default, but with every tag required a missing
        // tag fails the decode instead.
        this.dataType = inputStream.read(this.dataType, 0, true);
        this.totalCount = inputStream.read(this.totalCount, 1, true);
        this.addCount = inputStream.read(this.addCount, 2, true);
        this.mdfCount = inputStream.read(this.mdfCount, 3, true);
        this.delCount = inputStream.read(this.delCount, 4, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.dataType, 0);
        outputStream.write(this.totalCount, 1);
        outputStream.write(this.addCount, 2);
        outputStream.write(this.mdfCount, 3);
        outputStream.write(this.delCount, 4);
    }
}
