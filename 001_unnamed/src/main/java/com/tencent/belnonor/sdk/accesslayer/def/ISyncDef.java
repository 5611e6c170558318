package com.tencent.belnonor.sdk.accesslayer.def;

/**
 * Sync constants: data-type flags, error categories, operation types and SMS read modes. Each data
 * type from 1 to 0x400 is a distinct power of two, so several can share one mask without overlap;
 * for example contacts plus SMS gives 1 | 4 = 5. 0 (unknown) and -1 (software) are not bit flags.
 */
public interface ISyncDef {
	
	int SYNC_DATA_UNKONW = 0;
	int SYNC_DATA_CONTACT = 1;
	int SYNC_DATA_CALENDAR = 2;
	int SYNC_DATA_SMS = 4;
	int SYNC_DATA_MMS = 8;
	int SYNC_DATA_CALLLOG = 16;
	int SYNC_DATA_TODO = 64;
	int SYNC_DATA_NOTE = 128;
	/**
	 * 2天内临时笔记
	 */
	int SYNC_DATA_TCNOTE = 256;
	
	/**
	 * 同步白名单
	 */
	int SYNC_DATA_BWLIST = 0x0400;
	
	int SYNC_DATA_SECSMS = 0x200;
	
	/**
	 * 同步软件
	 */
	int SYNC_DATA_SOFT = -1;
	
	int SYNC_ERR_TYPE_UNKNOW = -1;  	// 未知
	int SYNC_ERR_TYPE_SUCCEED = 0;		// 成功
	int SYNC_ERR_TYPE_RELOGIN = 1;		// 需要重新登录
	int SYNC_ERR_TYPE_CLIENT_ERR = 2;	// 本地错误
	int SYNC_ERR_TYPE_SERVER_ERR = 3; 	// 服务器返回错误
	int SYNC_ERR_TYPE_USER_CANCEL = 4;	// 手动取消同步
	int SYNC_ERR_TYPE_FAIL_CONFLICT = 5;// 无法识别的合并错误，建议清除手机数据
	int SYNC_ERR_TYPE_TIME_OUT = 6;		// 同步超时
	int SYNC_ERR_TYPE_SERVER_ABNORMAL = 7;   // 服务器异常
	int SYNC_ERR_TYPE_PRESYNC = 8;         //强制弹框备份

	
	int SYNC_OP_TYPE_NONE = 0;
	int SYNC_OP_TYPE_TWO_WAY = 200;
	int SYNC_OP_TYPE_SLOW_SYNC = 201;
	int SYNC_OP_TYPE_BACKUP_CHANGED = 202;
	int SYNC_OP_TYPE_BACKUP_ALL = 203;
	int SYNC_OP_TYPE_RESTORE_CHANGED = 204;
	int SYNC_OP_TYPE_REFRESH_FROM_SERVER = 205;
	int SYNC_OP_TYPE_RESTORE_ALL = 213;


	int SYNC_OP_TYPE_BACKUP_COVER_SERVER = 215;

	int SYNC_OP_TYPE_RESTORE_COVER_LOCAL = -213;
	
    //增量读短信
    int SYNC_OP_TYPE_SMS_ALL = 0;
    /**
     * The SMS read modes form their own 0 to 2 range, and SYNC_OP_TYPE_SMS_ALL equals
     * SYNC_OP_TYPE_NONE, so the two sets cannot be told apart by value alone.
     */
    int SYNC_OP_TYPE_SMS_TIME = 1;
    int SYNC_OP_TYPE_SMS_THREADID = 2;
}
