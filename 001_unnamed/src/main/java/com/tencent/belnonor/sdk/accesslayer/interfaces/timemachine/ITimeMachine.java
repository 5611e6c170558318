/*
 * Declares operations on time machine versions: listing them as a PMessage, and creating, reading
 * or deleting the local one. Data can be rolled back to the local version, or to a server version
 * chosen by backup type, version id, time-zone offset and count. Generation and local rollback
 * return TimeMachineReturnValue codes, while rollBackVersion returns nothing.
 */
package com.tencent.belnonor.sdk.accesslayer.interfaces.timemachine;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.def.TimeMachineVersionInfo;

public interface ITimeMachine {

	/**
	 * 获取时光机列表
	 * 以消息模型返回，待SDK展现层接入时，需解决PMessage结构体依赖问题
	 * @return PMessage
	 */
	public PMessage getTimeMachines();

	/**
	 * 删除本地时光机
	 */
	public void deleteLocalTimeMachine();
	
	/**
	 * 手工生成本地时光机
	 * @return
	 */
	public TimeMachineReturnValue generateLocalTimeMachine();
	
	/**
	 * 获取本地时光机
	 * @return
	 */
	public TimeMachineVersionInfo getLocalTimeMachine();
	
	/**
	 * 回滚到本地时光机
	 */
	public TimeMachineReturnValue rollBack2LocalTimeMachineVersion(int backupType);
	
	/**
	 * 回滚
	 * 
	 * @param backupType
	 * @param versionID
	 * @param iTimeZoneOffset
	 * @param backupCount
	 */
	public void rollBackVersion(int backupType, int versionID, int iTimeZoneOffset, int backupCount);

	/**
	 * Codes fall in two ranges: 500 to 503 for rollback outcomes and 520 to 523 for local
	 * generation. For example, GENERATE_LOCAL_TM_FAIL.toInt() gives 522.
	 */
	public enum TimeMachineReturnValue {

		// 开始回滚后的返回值
		/**
		 * 恢复成功
		 */
		ROLLBACK_SUCCESS(500),
		
		/**
		 * 时光机已经被删除
		 */
		ROLLBACK_TM_FAIL(501),
		
		/**
		 * 网络问题，如超时或断网等原因导致恢复失败
		 */
		ROLLBACK_NET_FAIL(502),
		
		/**
		 * 同步过程中发生错误(解析包错误、服务器状态错误等)
		 */
		ROLLBACK_SYNC_ERROR(503),
		

		// 生成备份时光机的返回值
		/**
		 * 生成本地时光机成功
		 */
		GENERATE_LOCAL_TM_SUCCESS(520),

		/**
		 * 获取本地通讯录联系人列表为空
		 */
		GENERATE_LOCAL_TM_CONTACT_IS_EMPTY(521),

		/**
		 * 主程序回调返回失败,只上传成功,本地没有生成.
		 */
		GENERATE_LOCAL_TM_FAIL(522),

		GENERATE_LOCAL_TM_NOT_LOGIN(523);

		/**
		 * Set once by the constructor and never reassigned; only toInt exposes it.
		 */
		private int value;

		private TimeMachineReturnValue(int va) {
			value = va;
		}

		public int toInt() {
			return value;
		}

	}
}
