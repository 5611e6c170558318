package PRILADOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Tags 0 to 9 are required on read. Tags 10 to 22 are optional; when one is absent, its field
 * keeps its current value.
 */
public final class UploadStats extends JceStruct
{

	public UploadStats()
	{
		cstat = 0;
		elapsed = 0;
		errorCount = 0;
		totalTime = 0;
		addCount = 0;
		mdfCount = 0;
		delCount = 0;
		reserved = 0;
		syncCount = 0;
		totalReadCount = 0;
		photoTime = 0;
		uploadCount = 0;
		networkType = 0;
		manufactor = "";
		model = "";
		exceptionstr = "";
		// version defaults to 1. Decoding a stream without tag 16 into a new instance therefore
		// leaves version at 1, not 0.
		version = 1;
		clientBackupTime = 0;
		backupFlag = 0;
		clientRollbackTime = 0;
		rollbackFlag = 0;
		deviceId = 0;
		sdkFlag = 0;
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		// The tag numbers here must match writeTo one for one, from 0 to 22.
		cstat = jceinputstream.read(cstat, 0, true);
		elapsed = jceinputstream.read(elapsed, 1, true);
		errorCount = jceinputstream.read(errorCount, 2, true);
		totalTime = jceinputstream.read(totalTime, 3, true);
		addCount = jceinputstream.read(addCount, 4, true);
		mdfCount = jceinputstream.read(mdfCount, 5, true);
		delCount = jceinputstream.read(delCount, 6, true);
		reserved = jceinputstream.read(reserved, 7, true);
		syncCount = jceinputstream.read(syncCount, 8, true);
		totalReadCount = jceinputstream.read(totalReadCount, 9, true);
		photoTime = jceinputstream.read(photoTime, 10, false);
		uploadCount = jceinputstream.read(uploadCount, 11, false);
		networkType = jceinputstream.read(networkType, 12, false);
		manufactor = jceinputstream.readString(13, false);
		model = jceinputstream.readString(14, false);
		exceptionstr = jceinputstream.readString(15, false);
		version = jceinputstream.read(version, 16, false);
		clientBackupTime = jceinputstream.read(clientBackupTime, 17, false);
		backupFlag = jceinputstream.read(backupFlag, 18, false);
		clientRollbackTime = jceinputstream.read(clientRollbackTime, 19, false);
		rollbackFlag = jceinputstream.read(rollbackFlag, 20, false);
		deviceId = jceinputstream.read(deviceId, 21, false);
		sdkFlag = jceinputstream.read(sdkFlag, 22, false);
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(cstat, 0);
		jceoutputstream.write(elapsed, 1);
		jceoutputstream.write(errorCount, 2);
		jceoutputstream.write(totalTime, 3);
		jceoutputstream.write(addCount, 4);
		jceoutputstream.write(mdfCount, 5);
		jceoutputstream.write(delCount, 6);
		jceoutputstream.write(reserved, 7);
		jceoutputstream.write(syncCount, 8);
		jceoutputstream.write(totalReadCount, 9);
		jceoutputstream.write(photoTime, 10);
		jceoutputstream.write(uploadCount, 11);
		jceoutputstream.write(networkType, 12);
		// The three strings are the only fields skipped when null. Every other tag from 0 to 22 is
		// always written, optional or not.
		if(manufactor != null)
			jceoutputstream.write(manufactor, 13);
		if(model != null)
			jceoutputstream.write(model, 14);
		if(exceptionstr != null)
			jceoutputstream.write(exceptionstr, 15);
		jceoutputstream.write(version, 16);
		jceoutputstream.write(clientBackupTime, 17);
		jceoutputstream.write(backupFlag, 18);
		jceoutputstream.write(clientRollbackTime, 19);
		jceoutputstream.write(rollbackFlag, 20);
		jceoutputstream.write(deviceId, 21);
		jceoutputstream.write(sdkFlag, 22);
	}

	public int cstat;
	public int elapsed;
	public int errorCount;
	/**
	 * The short fields hold at most 32767, so counts or times above that do not fit.
	 */
	public short totalTime;
	public short addCount;
	public short mdfCount;
	public short delCount;
	public short reserved;
	public short syncCount;
	public short totalReadCount;
	public short photoTime;
	public short uploadCount;
	public int networkType;
	public String manufactor;
	public String model;
	public String exceptionstr;
	public int version;
	public short clientBackupTime;
	public short backupFlag;
	public short clientRollbackTime;
	public int rollbackFlag;
	public int deviceId;
	public int sdkFlag;
}
