/*
 * SMS query adding a count limit, a time window and a query-by-number flag.
 */
package com.tencent.belnonor.sdk.defines;

/**
 *短消息查询信息实体
 */
public class SmsDataQuery extends DataQuery {

	/**
	 * Fixes the inherited data type to SMS, so getDataType returns SMS from construction on.
	 */
	public SmsDataQuery() {
		setDataType(DataType.SMS);
	}
	
	/**
	 * 最大查询条目数
	 */
	private int maxCount;
	
	/**
	 * 最早短消息邮戳
	 */
	private long startTime;
	
	/**
	 * 最晚短消息邮戳
	 */
	private long endTime;
	
	/**
	 * 是否按号码查询
	 */
	private boolean queryByNums;

	public int getMaxCount() {
		return maxCount;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public boolean isQueryByNums() {
		return queryByNums;
	}
}
