package PRILADOR;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Fields 0 to 22 are read and written in ascending order under matching numbers. Fields 0 to 9
 * pass true on read and the rest pass false. The next free number is 23.
 */
public final class Stat
        extends JceStruct {

    public int cstat = 0;
    public int fileCount = 0;
    public int errorCount = 0;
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
     * This is the only field that starts at 1 instead of 0, and that value is what the field-16
     * read receives as its current value.
     */
    public int retryTimes = 1;
    public short clientBackupTime = 0;
    public short clientBackupCount = 0;
    public short clientRollbackTime = 0;
    public int rollbackCount = 0;
    public int batchId = 0;
    public int mode = 0;

    @Override
    public void readFrom(DetailPayload DetailPayload) {
        this.cstat = DetailPayload.a(this.cstat, 0, true);
        this.fileCount = DetailPayload.a(this.fileCount, 1, true);
        this.errorCount = DetailPayload.a(this.errorCount, 2, true);
        this.totalTime = DetailPayload.a(this.totalTime, 3, true);
        this.addCount = DetailPayload.a(this.addCount, 4, true);
        this.mdfCount = DetailPayload.a(this.mdfCount, 5, true);
        this.delCount = DetailPayload.a(this.delCount, 6, true);
        this.moveCount = DetailPayload.a(this.moveCount, 7, true);
        this.renameCount = DetailPayload.a(this.renameCount, 8, true);
        this.totalReadCount = DetailPayload.a(this.totalReadCount, 9, true);
        this.photoTime = DetailPayload.a(this.photoTime, 10, false);
        this.uploadTime = DetailPayload.a(this.uploadTime, 11, false);
        this.netType = DetailPayload.a(this.netType, 12, false);
        this.manufactor = DetailPayload.j(13, false);
        this.model = DetailPayload.j(14, false);
        this.exceptionstr = DetailPayload.j(15, false);
        this.retryTimes = DetailPayload.a(this.retryTimes, 16, false);
        this.clientBackupTime = DetailPayload.a(this.clientBackupTime, 17, false);
        this.clientBackupCount = DetailPayload.a(this.clientBackupCount, 18, false);
        this.clientRollbackTime = DetailPayload.a(this.clientRollbackTime, 19, false);
        this.rollbackCount = DetailPayload.a(this.rollbackCount, 20, false);
        this.batchId = DetailPayload.a(this.batchId, 21, false);
        this.mode = DetailPayload.a(this.mode, 22, false);
    }

    @Override
    public void writeTo(PeerInfo2 PeerInfo2) {
        PeerInfo2.E(this.cstat, 0);
        PeerInfo2.E(this.fileCount, 1);
        PeerInfo2.E(this.errorCount, 2);
        // Short fields go through the a overload and int fields through E, so changing a field's
        // Java type means changing its call here too.
        PeerInfo2.a(this.totalTime, 3);
        PeerInfo2.a(this.addCount, 4);
        PeerInfo2.a(this.mdfCount, 5);
        PeerInfo2.a(this.delCount, 6);
        PeerInfo2.a(this.moveCount, 7);
        PeerInfo2.a(this.renameCount, 8);
        PeerInfo2.a(this.totalReadCount, 9);
        PeerInfo2.a(this.photoTime, 10);
        PeerInfo2.a(this.uploadTime, 11);
        PeerInfo2.E(this.netType, 12);
        // Only the three strings are null-guarded, and a null string leaves its number out of the
        // output.
        if (this.manufactor != null) {
            PeerInfo2.i(this.manufactor, 13);
        }
        if (this.model != null) {
            PeerInfo2.i(this.model, 14);
        }
        if (this.exceptionstr != null) {
            PeerInfo2.i(this.exceptionstr, 15);
        }
        PeerInfo2.E(this.retryTimes, 16);
        PeerInfo2.a(this.clientBackupTime, 17);
        PeerInfo2.a(this.clientBackupCount, 18);
        PeerInfo2.a(this.clientRollbackTime, 19);
        PeerInfo2.E(this.rollbackCount, 20);
        PeerInfo2.E(this.batchId, 21);
        PeerInfo2.E(this.mode, 22);
    }
}
