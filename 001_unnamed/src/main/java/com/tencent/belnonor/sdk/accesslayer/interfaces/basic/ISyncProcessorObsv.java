/*
 * Defines the callback side of a sync. Integer task codes name backup, restore and two-way sync
 * jobs for contacts, SMS, call logs and install-directory data. The implementer receives state
 * changes, and the platform asks it to post already-packed data to a URL and return the reply
 * bytes, with a result code set through the AtomicInteger.
 */
package com.tencent.belnonor.sdk.accesslayer.interfaces.basic;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

import java.util.concurrent.atomic.AtomicInteger;

public interface ISyncProcessorObsv {

	/**
	 * 空任务
	 */
	public static final int TASK_EMPTY = 0;

	/**
	 * 联系人备份全部
	 */
	public static final int TASK_CONTACT_BACKUP_ALL = 1;

	/**
	 * 联系人恢复全部
	 */
	public static final int TASK_CONTACT_RESTORE_ALL = 2;

	/**
	 * 联系人双向同步
	 */
	public static final int TASK_CONTACT_TWO_WAY_SYNC = 3;

	/**
	 * 短信备份
	 */
	public static final int TASK_SMS_BACKUP = 4;

	/**
	 * 短信恢复
	 */
	public static final int TASK_SMS_RESTORE = 5;

	/**
	 * 通话记录备份
	 */
	public static final int TASK_CALLLOG_BACKUP = 6;

	/**
	 * 通话记录恢复
	 */
	public static final int TASK_CALLLOG_RESTORE = 7;

	/**
	 * 软备份 (针对安装目录备份)
	 */
	public static final int TASK_SOFT_BACKUP = 10;

	/**
	 * 软恢复 (对安装目录恢复)
	 */
	public static final int TASK_SOFT_RESTORE = 11;

	/**
	 * 原联系人双向同步
	 */
	public static final int TASK_CONTACT_TWO_WAY_SLOW_SYNC = 12;

	/**
	 * 增量联系人备份
	 */
	public static final int TASK_CONTACT_BACKUP_CHANGS = 13;

	/**
	 * Each state change arrives as a PMessage. The task codes above skip 8 and 9, so code that
	 * switches on them cannot assume a contiguous range.
	 */
	public abstract void onSyncStateChanged(PMessage mp);

	/**
	 * 同步对外通知，平台调用，查询网络对外部来源数据请求
	 * 
	 * @param url
	 *            网络请求连接
	 * @param postData
	 *            已从自己平台组包后post数据
	 * @param result
	 *            请求返回值
	 * @return
	 */
	public abstract byte[] onPostSyncData(String url, byte[] postData, AtomicInteger result);

}
