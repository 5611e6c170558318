/*
 * Carries one status report as 29 tagged fields and converts it to and from the JCE binary
 * encoding. writeTo emits every field under a tag equal to its declaration position, from username
 * at 0 through serverAfterSyncTotalCount at 28, and readFrom pulls them back in the same ascending
 * order. Tags 0 to 15 are required when decoding, while 16 to 28 are optional; the four optional
 * strings are skipped on write when null, so a null survives a round trip as an absent tag.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * All fields are public and mutable with no validation, so each value has to fit its Java type's
 * range before serializing.
 */
public final class StatusReportReq extends JceStruct{
    public String username;
    public String lc;
    public String imei;
    public int cstat;
    public int tccErr;
    /**
     * Like every short field here, this holds only -32768 to 32767, so larger durations or counts
     * wrap.
     */
    public short syncTime;
    public short photoTime;
    public short totalTime;
    /**
     * A byte field, limited to -128 to 127; clientOperateType has the same limit.
     */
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
    
    /**
     * Starts every string at the empty string and every number at zero, so an instance built this
     * way can be written at once, and a later readFrom falls back to these zeros for optional
     * numeric tags that are absent.
     */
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
     * Stores each argument as given, without range or null checks; a count of 40000 must be cast
     * to short by the caller and arrives as -25536 (40000 minus 65536).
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
        // These assignments overwrite every default set just above, so the result depends only on
        // the arguments.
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
    
    @Override
	public void writeTo(final JceOutputStream outputStream) {
        // Tags must match readFrom exactly; the library writes ints and shorts in the smallest
        // form that holds the value, so a cstat of 0 costs only a header byte and a tccErr of 300
        // goes out as a two-byte short.
        outputStream.write(this.username, 0);
        outputStream.write(this.lc, 1);
        outputStream.write(this.imei, 2);
        outputStream.write(this.cstat, 3);
        outputStream.write(this.tccErr, 4);
        outputStream.write(this.syncTime, 5);
        outputStream.write(this.photoTime, 6);
        outputStream.write(this.totalTime, 7);
        outputStream.write(this.nettype, 8);
        outputStream.write(this.addCount, 9);
        outputStream.write(this.mdfCount, 10);
        outputStream.write(this.delCount, 11);
        outputStream.write(this.totalCount1, 12);
        outputStream.write(this.totalCount2, 13);
        outputStream.write(this.totalReadCount, 14);
        // From tag 15 on, the JCE header needs an extra byte to hold the tag number, so fields 15
        // to 28 each cost one byte more than the earlier ones.
        outputStream.write(this.retryCount, 15);
        // Leaving a null string out omits tag 16 from the output, and readFrom, reading it as
        // optional, yields null again. The unconditional writes above expect username, lc and imei
        // to be non-null.
        if (this.manufactor != null) {
            outputStream.write(this.manufactor, 16);
        }
        if (this.model != null) {
            outputStream.write(this.model, 17);
        }
        if (this.system != null) {
            outputStream.write(this.system, 18);
        }
        if (this.exceptionstr != null) {
            outputStream.write(this.exceptionstr, 19);
        }
        // Tags 20 to 28 are always written, even at zero, since numeric fields have no null state;
        // a zero costs only a header.
        outputStream.write(this.statusFlag1, 20);
        outputStream.write(this.statusFlag2, 21);
        outputStream.write(this.statusFlag3, 22);
        outputStream.write(this.clientOperateType, 23);
        outputStream.write(this.clientBackupTime, 24);
        outputStream.write(this.clientClearAddressTime, 25);
        outputStream.write(this.clientOperatePersonCount, 26);
        outputStream.write(this.clientRollbackTime, 27);
        outputStream.write(this.serverAfterSyncTotalCount, 28);
    }
    
    static int cache_cstat;
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Reads go in ascending tag order because the input stream scans forward to each requested
        // tag; a required tag from 0 to 15 that is missing makes decoding fail with an exception.
        this.username = jceInputStream.readString(0, true);
        this.lc = jceInputStream.readString(1, true);
        this.imei = jceInputStream.readString(2, true);
        // The current field value is passed to pick the int overload and as a fallback; with the
        // required flag set, a missing tag throws instead of returning that fallback.
        this.cstat = jceInputStream.read(this.cstat, 3, true);
        this.tccErr = jceInputStream.read(this.tccErr, 4, true);
        this.syncTime = jceInputStream.read(this.syncTime, 5, true);
        this.photoTime = jceInputStream.read(this.photoTime, 6, true);
        this.totalTime = jceInputStream.read(this.totalTime, 7, true);
        this.nettype = jceInputStream.read(this.nettype, 8, true);
        this.addCount = jceInputStream.read(this.addCount, 9, true);
        this.mdfCount = jceInputStream.read(this.mdfCount, 10, true);
        this.delCount = jceInputStream.read(this.delCount, 11, true);
        this.totalCount1 = jceInputStream.read(this.totalCount1, 12, true);
        this.totalCount2 = jceInputStream.read(this.totalCount2, 13, true);
        this.totalReadCount = jceInputStream.read(this.totalReadCount, 14, true);
        this.retryCount = jceInputStream.read(this.retryCount, 15, true);
        // An absent optional string comes back as null, not as the empty string the constructors
        // set, so code reading manufactor, model, system or exceptionstr must allow null.
        this.manufactor = jceInputStream.readString(16, false);
        this.model = jceInputStream.readString(17, false);
        this.system = jceInputStream.readString(18, false);
        this.exceptionstr = jceInputStream.readString(19, false);
        // An absent optional number returns the value passed in, so the field keeps what it held
        // before: 0 on a freshly built object, the previous report's value on a reused one.
        this.statusFlag1 = jceInputStream.read(this.statusFlag1, 20, false);
        this.statusFlag2 = jceInputStream.read(this.statusFlag2, 21, false);
        this.statusFlag3 = jceInputStream.read(this.statusFlag3, 22, false);
        this.clientOperateType = jceInputStream.read(this.clientOperateType, 23, false);
        this.clientBackupTime = jceInputStream.read(this.clientBackupTime, 24, false);
        this.clientClearAddressTime = jceInputStream.read(this.clientClearAddressTime, 25, false);
        this.clientOperatePersonCount = jceInputStream.read(this.clientOperatePersonCount, 26, false);
        this.clientRollbackTime = jceInputStream.read(this.clientRollbackTime, 27, false);
        this.serverAfterSyncTotalCount = jceInputStream.read(this.serverAfterSyncTotalCount, 28, false);
    }
}
