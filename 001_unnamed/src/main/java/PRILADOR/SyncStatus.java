/*
 * Carries sync state: the required ints status and syncType at tags 0 and 1, a required IntRange
 * at tag 2, and four optional ints at tags 3 to 6, all written back in the same tag order.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SyncStatus
        extends JceStruct {

    public int status = 0;
    public int syncType = 0;
    static IntRange statusTemplate;
    public IntRange syncInfo = null;
    public int retryCount = 0;
    public int retryLimit = 0;
    public int timeoutMs = 0;
    public int flags = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.status = inputStream.read(this.status, 0, true);
        this.syncType = inputStream.read(this.syncType, 1, true);
        if (statusTemplate == null) {
            statusTemplate = new IntRange();
        }
        this.syncInfo = ((IntRange) inputStream.read(statusTemplate, 2, true));
        // Tags 3 to 6 are read with false, so an absent tag leaves its field as it was, 0 on a
        // fresh instance, while writeTo still writes all four.
        this.retryCount = inputStream.read(this.retryCount, 3, false);
        this.retryLimit = inputStream.read(this.retryLimit, 4, false);
        this.timeoutMs = inputStream.read(this.timeoutMs, 5, false);
        this.flags = inputStream.read(this.flags, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.status, 0);
        outputStream.write(this.syncType, 1);
        outputStream.write(this.syncInfo, 2);
        outputStream.write(this.retryCount, 3);
        outputStream.write(this.retryLimit, 4);
        outputStream.write(this.timeoutMs, 5);
        outputStream.write(this.flags, 6);
    }
}
