/*
 * Shared integer result codes: 601 to 606 for parameter, network, cancel, no-login, no-connection
 * and encoding failures, plus base values for recycle-bin, time-machine and local-rollback errors.
 */
package com.tencent.belnonor.sdk.accesslayer.def;

public class CommonMsgCode {

	public static final int RET_PARAMETER_ERR = 601;
	public static final int RET_NETWORK_ERR = 602;
	public static final int RET_USER_CANCEL = 603;
	public static final int RET_NO_LOGIN = 604;
	public static final int RET_NOT_CONNECT_NETWORK = 605;
	
	public static final int RET_ENCODE_ERROR = 606;

	// 回收站操作
	public static final int RECYCLE_ERROR_CODE_BASE = 41000;

	// 时光机操作
	public static final int TIME_MACHINE_ERROR_CODE_BASE = 42000;
	
	// 本地回滚
	public static final int LOCAL_ROLLBACK_ERRORCODE = 43000;
}
