package com.tencent.belnonor.sdk.accesslayer.interfaces;

/**
 * All times are epoch milliseconds in a long. For example, 60000 means one minute after the epoch.
 */
public interface ISyncProfileGetProcessor {
	/** 获取最近一次成功备份时间 
	 * @return 以毫秒表示的距格林威时间的绝对时间（从1970年到当前时刻）*/
	long getContactLastBackupTime();
	
	/** 获取最近一次成功恢复时间 
	 * @return 以毫秒表示的距格林威时间的绝对时间（从1970年到当前时刻）*/
	long getContactLastRestoreTime();
	
	/** 获取最近一次成功同步时间 
	 * @return 以毫秒表示的距格林威时间的绝对时间（从1970年到当前时刻）*/
	long getContactLastSyncTime();
	
	/**
	 * 获取短信最近成功备份的时间。
	 * @return 以毫秒表示的距格林威时间的绝对时间（从1970年到当前时刻）
	 */
	long getSMSLastBackupTime();
	
	/**
	 * 获取短信最近成功恢复的时间。
	 * @return 以毫秒表示的距格林威时间的绝对时间（从1970年到当前时刻）
	 */
	long getSMSLastRestoreTime();
	
	/**
	 * 获取通话记录最近备份时间。
	 * @return 以毫秒表示的距格林威时间的绝对时间（从1970年到当前时刻）
	 */
	long getCalllogLastBackupTime();
	
	/**
	 * 获取通话记录最近恢复时间。
	 */
	long getCalllogLastRestoreTime();
}
