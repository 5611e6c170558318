/*
 * Value holder passed to TccRemoteSyncMap.getLastMapInfo for the last sync's details; setData
 * writes every field at once, and only the six getters expose values.
 */
package com.tencent.tccsync;

public class TccSyncMapInfo
{
	private long iLastSyncTime;
	private int iDbType;
	private long iLastAnchor;
	private long iLastSyncMapItemNum;
	private int iLastSyncError;
	private int iLastSyncType;
	private int iMapVer;
	private boolean isReLoad;
	/**
	 * Setters are private, so setData is the only way outside the class to change these fields.
	 */
	private void setLastSyncTime(long iLastSyncTime) {
		this.iLastSyncTime = iLastSyncTime;
	}
	private void setDbType(int iDbType) {
		this.iDbType = iDbType;
	}
	private void setLastAnchor(long iLastAnchor) {
		this.iLastAnchor = iLastAnchor;
	}
	private void setLastSyncMapItemNum(long iLastSyncMapItemNum) {
		this.iLastSyncMapItemNum = iLastSyncMapItemNum;
	}
	private void setLastSyncError(int iLastSyncError) {
		this.iLastSyncError = iLastSyncError;
	}
	private void setLastSyncType(int iLastSyncType) {
		this.iLastSyncType = iLastSyncType;
	}

	public long getLastSyncTime() {
		return iLastSyncTime;
	}
	public int getDbType() {
		return iDbType;
	}
	public long getLastAnchor() {
		return iLastAnchor;
	}
	public long getLastSyncMapItemNum() {
		return iLastSyncMapItemNum;
	}
	public int getLastSyncError() {
		return iLastSyncError;
	}
	public int getLastSyncType() {
		return iLastSyncType;
	}
	/**
	 * Argument order differs from field order: the three long values come first, then error,
	 * reload flag, database type, sync type and map version; all but isReload are ints, so
	 * swapping int arguments still compiles.
	 */
	public void setData(long iLastSyncTime, long iLastAnchor, long iLastSyncMapItemNum,
			int iLastSyncError, boolean isReload, int iDbType, int iLastSyncType,int iMapVer){

		setLastSyncTime(iLastSyncTime);
		setLastAnchor(iLastAnchor);
		setLastSyncMapItemNum(iLastSyncMapItemNum);
		setLastSyncError(iLastSyncError);
		this.isReLoad = isReload;
		setDbType(iDbType);
		setLastSyncType(iLastSyncType);
		this.iMapVer = iMapVer;
	}
}
