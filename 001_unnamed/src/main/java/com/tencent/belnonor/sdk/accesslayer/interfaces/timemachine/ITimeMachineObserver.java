package com.tencent.belnonor.sdk.accesslayer.interfaces.timemachine;

import com.tencent.qqpim.sdk.defines.DataSyncResult;

/**
 * Whole-rollback progress gives only current, while photo progress gives current of total plus its
 * own resultCode.
 */
public interface ITimeMachineObserver {

	/**
	 * 回滚开始
	 */
	public void onRollBackVersionBegin();

	/**
	 * 回滚完成
	 * 
	 * @param ret
	 * @param dataSyncRet
	 * @param remindCnt
	 */
	public void onRollBackVersionFinish(ITimeMachine.TimeMachineReturnValue ret, DataSyncResult dataSyncRet, int remindCnt);

	/**
	 * 回滚进度
	 * 
	 * @param current
	 */
	public void onRollBackProgressChanged(int current);

	/**
	 * 回滚照片明细进度
	 * 
	 * @param current
	 * @param total
	 * @param resultCode
	 */
	public void onRollBackPhotoProgressChanged(int current, int total, int resultCode);
}
