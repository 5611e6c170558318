/*
 * Collects counters and timings for one run and copies them to and from a JCE stream under tags 0
 * to 22. Tags 0 to 9 must be present on read; tags 10 to 22 are optional, and an absent one leaves
 * its field at the value it already has. writeTo emits every tag in ascending order and skips only
 * the three strings, and only when they are null.
 */
package PRILADOR;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class Stat
        extends JceStruct {

    public int cstat = 0;
    public int fileCount = 0;
    public int errorCount = 0;
    /**
     * Tags 3 to 11 and 17 to 19 are shorts holding -32768 to 32767; an int assigned here needs a
     * cast, and 40000 cast to short becomes -25536.
     */
    public short totalTime = 0;
    public short addCount = 0;
    public short mdfCount = 0;
    public short delCount = 0;
    public short moveCount = 0;
    public short renameCount = 0;
    public short totalReadCount = 0;
    public short photoTime = 0;
    public short uploadTime = 0;
    public int netType = 0;
    public String manufactor = "";
    public String model = "";
    public String exceptionstr = "";
    /**
     * Starts at 1 rather than 0; because tag 16 is optional and its read passes this value as the
     * default, a stream without tag 16 leaves retryTimes at 1 on a fresh instance.
     */
    public int retryTimes = 1;
    public short clientBackupTime = 0;
    public short clientBackupCount = 0;
    public short clientRollbackTime = 0;
    public int rollbackCount = 0;
    public int batchId = 0;
    public int mode = 0;

    @Override
    public void readFrom(JceInputStream inputStream) {
        this.cstat = inputStream.read(this.cstat, 0, true);
        this.fileCount = inputStream.read(this.fileCount, 1, true);
        this.errorCount = inputStream.read(this.errorCount, 2, true);
        this.totalTime = inputStream.read(this.totalTime, 3, true);
        this.addCount = inputStream.read(this.addCount, 4, true);
        this.mdfCount = inputStream.read(this.mdfCount, 5, true);
        this.delCount = inputStream.read(this.delCount, 6, true);
        this.moveCount = inputStream.read(this.moveCount, 7, true);
        this.renameCount = inputStream.read(this.renameCount, 8, true);
        this.totalReadCount = inputStream.read(this.totalReadCount, 9, true);
        // From here on each read passes false, so a stream that ends after tag 9 still decodes.
        this.photoTime = inputStream.read(this.photoTime, 10, false);
        this.uploadTime = inputStream.read(this.uploadTime, 11, false);
        this.netType = inputStream.read(this.netType, 12, false);
        // writeTo writes these three strings only when non-null, so tags 13 to 15 may be missing
        // from its output, and reading them with false accepts that.
        this.manufactor = inputStream.readString(13, false);
        this.model = inputStream.readString(14, false);
        this.exceptionstr = inputStream.readString(15, false);
        this.retryTimes = inputStream.read(this.retryTimes, 16, false);
        this.clientBackupTime = inputStream.read(this.clientBackupTime, 17, false);
        this.clientBackupCount = inputStream.read(this.clientBackupCount, 18, false);
        this.clientRollbackTime = inputStream.read(this.clientRollbackTime, 19, false);
        this.rollbackCount = inputStream.read(this.rollbackCount, 20, false);
        this.batchId = inputStream.read(this.batchId, 21, false);
        this.mode = inputStream.read(this.mode, 22, false);
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(this.cstat, 0);
        outputStream.write(this.fileCount, 1);
        outputStream.write(this.errorCount, 2);
        outputStream.write(this.totalTime, 3);
        outputStream.write(this.addCount, 4);
        outputStream.write(this.mdfCount, 5);
        outputStream.write(this.delCount, 6);
        outputStream.write(this.moveCount, 7);
        outputStream.write(this.renameCount, 8);
        outputStream.write(this.totalReadCount, 9);
        outputStream.write(this.photoTime, 10);
        outputStream.write(this.uploadTime, 11);
        outputStream.write(this.netType, 12);
        if (this.manufactor != null) {
            outputStream.write(this.manufactor, 13);
        }
        if (this.model != null) {
            outputStream.write(this.model, 14);
        }
        if (this.exceptionstr != null) {
            outputStream.write(this.exceptionstr, 15);
        }
        outputStream.write(this.retryTimes, 16);
        outputStream.write(this.clientBackupTime, 17);
        outputStream.write(this.clientBackupCount, 18);
        outputStream.write(this.clientRollbackTime, 19);
        outputStream.write(this.rollbackCount, 20);
        outputStream.write(this.batchId, 21);
        outputStream.write(this.mode, 22);
    }
}
