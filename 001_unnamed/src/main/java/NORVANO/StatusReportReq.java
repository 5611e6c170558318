package NORVANO;

import com.qq.taf.jce.JceStruct;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Status report in JCE tagged form. Each field is identified on the wire by its tag number, not by
 * its position, so both sides must use the same numbers and any new field needs an unused tag.
 * Tags 0–15 are required and tags 16–28 are optional.
 */
public final class StatusReportReq extends JceStruct{
    public String username;
    public String lc;
    public String imei;
    public int cstat;
    public int tccErr;
    /**
     * Times and counts are shorts, which limits them to -32768..32767. A caller that casts an int
     * of 40000 to short sends -25536.
     */
    public short syncTime;
    public short photoTime;
    public short totalTime;
    public byte nettype;
    public short addCount;
    public short mdfCount;
    public short delCount;
    public short totalCount1;
    public short totalCount2;
    public short totalReadCount;
    public short retryCount;
    public String manufactor;
    public String model;
    public String system;
    public String exceptionstr;
    public short statusFlag1;
    public short statusFlag2;
    public short statusFlag3;
    public byte clientOperateType;
    public short clientBackupTime;
    public short clientClearAddressTime;
    public short clientOperatePersonCount;
    public short clientRollbackTime;
    public short serverAfterSyncTotalCount;
    
    public StatusReportReq() {
        this.username = "";
        this.lc = "";
        this.imei = "";
        this.cstat = 0;
        this.tccErr = 0;
        this.syncTime = 0;
        this.photoTime = 0;
        this.totalTime = 0;
        this.nettype = 0;
        this.addCount = 0;
        this.mdfCount = 0;
        this.delCount = 0;
        this.totalCount1 = 0;
        this.totalCount2 = 0;
        this.totalReadCount = 0;
        this.retryCount = 0;
        this.manufactor = "";
        this.model = "";
        this.system = "";
        this.exceptionstr = "";
        this.statusFlag1 = 0;
        this.statusFlag2 = 0;
        this.statusFlag3 = 0;
        this.clientOperateType = 0;
        this.clientBackupTime = 0;
        this.clientClearAddressTime = 0;
        this.clientOperatePersonCount = 0;
        this.clientRollbackTime = 0;
        this.serverAfterSyncTotalCount = 0;
    }
    
    /**
     * Each field gets the no-arg default first and is then overwritten by its argument. A null
     * string argument therefore stays null instead of becoming "".
     */
    public StatusReportReq(final String username, final String lc, final String imei, final int cstat, final int tccErr, final short syncTime, final short photoTime, final short totalTime, final byte nettype, final short addCount, final short mdfCount, final short delCount, final short totalCount1, final short totalCount2, final short totalReadCount, final short retryCount, final String manufactor, final String model, final String system, final String exceptionstr, final short statusFlag1, final short statusFlag2, final short statusFlag3, final byte clientOperateType, final short clientBackupTime, final short clientClearAddressTime, final short clientOperatePersonCount, final short clientRollbackTime, final short serverAfterSyncTotalCount) {
        this.username = "";
        this.lc = "";
        this.imei = "";
        this.cstat = 0;
        this.tccErr = 0;
        this.syncTime = 0;
        this.photoTime = 0;
        this.totalTime = 0;
        this.nettype = 0;
        this.addCount = 0;
        this.mdfCount = 0;
        this.delCount = 0;
        this.totalCount1 = 0;
        this.totalCount2 = 0;
        this.totalReadCount = 0;
        this.retryCount = 0;
        this.manufactor = "";
        this.model = "";
        this.system = "";
        this.exceptionstr = "";
        this.statusFlag1 = 0;
        this.statusFlag2 = 0;
        this.statusFlag3 = 0;
        this.clientOperateType = 0;
        this.clientBackupTime = 0;
        this.clientClearAddressTime = 0;
        this.clientOperatePersonCount = 0;
        this.clientRollbackTime = 0;
        this.serverAfterSyncTotalCount = 0;
        this.username = username;
        this.lc = lc;
        this.imei = imei;
        this.cstat = cstat;
        this.tccErr = tccErr;
        this.syncTime = syncTime;
        this.photoTime = photoTime;
        this.totalTime = totalTime;
        this.nettype = nettype;
        this.addCount = addCount;
        this.mdfCount = mdfCount;
        this.delCount = delCount;
        this.totalCount1 = totalCount1;
        this.totalCount2 = totalCount2;
        this.totalReadCount = totalReadCount;
        this.retryCount = retryCount;
        this.manufactor = manufactor;
        this.model = model;
        this.system = system;
        this.exceptionstr = exceptionstr;
        this.statusFlag1 = statusFlag1;
        this.statusFlag2 = statusFlag2;
        this.statusFlag3 = statusFlag3;
        this.clientOperateType = clientOperateType;
        this.clientBackupTime = clientBackupTime;
        this.clientClearAddressTime = clientClearAddressTime;
        this.clientOperatePersonCount = clientOperatePersonCount;
        this.clientRollbackTime = clientRollbackTime;
        this.serverAfterSyncTotalCount = serverAfterSyncTotalCount;
    }
    
    /**
     * Tags are written in ascending order from 0 to 28, matching readFrom. Renumbering a tag
     * changes what the other side decodes.
     */
    @Override
	public void writeTo(final PeerInfo2 peerInfo2) {
        peerInfo2.writeString(this.username, 0);
        peerInfo2.writeString(this.lc, 1);
        peerInfo2.writeString(this.imei, 2);
        peerInfo2.writeInt(this.cstat, 3);
        peerInfo2.writeInt(this.tccErr, 4);
        peerInfo2.writeShort(this.syncTime, 5);
        peerInfo2.writeShort(this.photoTime, 6);
        peerInfo2.writeShort(this.totalTime, 7);
        peerInfo2.writeByte(this.nettype, 8);
        peerInfo2.writeShort(this.addCount, 9);
        peerInfo2.writeShort(this.mdfCount, 10);
        peerInfo2.writeShort(this.delCount, 11);
        peerInfo2.writeShort(this.totalCount1, 12);
        peerInfo2.writeShort(this.totalCount2, 13);
        peerInfo2.writeShort(this.totalReadCount, 14);
        peerInfo2.writeShort(this.retryCount, 15);
        // The strings at tags 16–19 are left out of the message when null, so readFrom has to read
        // them as optional.
        if (this.manufactor != null) {
            peerInfo2.writeString(this.manufactor, 16);
        }
        if (this.model != null) {
            peerInfo2.writeString(this.model, 17);
        }
        if (this.system != null) {
            peerInfo2.writeString(this.system, 18);
        }
        if (this.exceptionstr != null) {
            peerInfo2.writeString(this.exceptionstr, 19);
        }
        // Tags 20–28 are always written. readFrom still treats them as optional, so a message
        // without them still decodes.
        peerInfo2.writeShort(this.statusFlag1, 20);
        peerInfo2.writeShort(this.statusFlag2, 21);
        peerInfo2.writeShort(this.statusFlag3, 22);
        peerInfo2.writeByte(this.clientOperateType, 23);
        peerInfo2.writeShort(this.clientBackupTime, 24);
        peerInfo2.writeShort(this.clientClearAddressTime, 25);
        peerInfo2.writeShort(this.clientOperatePersonCount, 26);
        peerInfo2.writeShort(this.clientRollbackTime, 27);
        peerInfo2.writeShort(this.serverAfterSyncTotalCount, 28);
    }
    
    static int cache_cstat;
    @Override
    public void readFrom(final DetailPayload jceInputStream) {
        // The required reads cover tags 0–15. String reads take only a tag and a required flag.
        this.username = jceInputStream.readString(0, true);
        this.lc = jceInputStream.readString(1, true);
        this.imei = jceInputStream.readString(2, true);
        // Numeric reads pass the field's current value as the fallback, which is 0 right after
        // construction. An absent optional tag therefore leaves the field unchanged.
        this.cstat = jceInputStream.readInt(this.cstat, 3, true);
        this.tccErr = jceInputStream.readInt(this.tccErr, 4, true);
        this.syncTime = jceInputStream.readShort(this.syncTime, 5, true);
        this.photoTime = jceInputStream.readShort(this.photoTime, 6, true);
        this.totalTime = jceInputStream.readShort(this.totalTime, 7, true);
        this.nettype = jceInputStream.readByte(this.nettype, 8, true);
        this.addCount = jceInputStream.readShort(this.addCount, 9, true);
        this.mdfCount = jceInputStream.readShort(this.mdfCount, 10, true);
        this.delCount = jceInputStream.readShort(this.delCount, 11, true);
        this.totalCount1 = jceInputStream.readShort(this.totalCount1, 12, true);
        this.totalCount2 = jceInputStream.readShort(this.totalCount2, 13, true);
        this.totalReadCount = jceInputStream.readShort(this.totalReadCount, 14, true);
        this.retryCount = jceInputStream.readShort(this.retryCount, 15, true);
        // Optional string reads pass no fallback. When the tag is absent, the field is replaced by
        // whatever the stream returns, not kept at its previous value.
        this.manufactor = jceInputStream.readString(16, false);
        this.model = jceInputStream.readString(17, false);
        this.system = jceInputStream.readString(18, false);
        this.exceptionstr = jceInputStream.readString(19, false);
        this.statusFlag1 = jceInputStream.readShort(this.statusFlag1, 20, false);
        this.statusFlag2 = jceInputStream.readShort(this.statusFlag2, 21, false);
        this.statusFlag3 = jceInputStream.readShort(this.statusFlag3, 22, false);
        this.clientOperateType = jceInputStream.readByte(this.clientOperateType, 23, false);
        this.clientBackupTime = jceInputStream.readShort(this.clientBackupTime, 24, false);
        this.clientClearAddressTime = jceInputStream.readShort(this.clientClearAddressTime, 25, false);
        this.clientOperatePersonCount = jceInputStream.readShort(this.clientOperatePersonCount, 26, false);
        this.clientRollbackTime = jceInputStream.readShort(this.clientRollbackTime, 27, false);
        this.serverAfterSyncTotalCount = jceInputStream.readShort(this.serverAfterSyncTotalCount, 28, false);
    }
}
