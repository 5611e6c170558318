package com.tencent.belnonor.sdk.accesslayer.interfaces.sim;

/**
 * current counts toward total; errorCode is meant for the finish state.
 */
public interface ISimImportObserver {

	/**
	 * @param state
	 *            ISimConst 中的定义
	 * @param current
	 *            当前已导入个数
	 * @param total
	 *            总共导入个数
	 * @param errorCode
	 *            EIMPORTFINISH 存在
	 */
	public void simImportChange(int state, int current, int total, int errorCode);
	
}
