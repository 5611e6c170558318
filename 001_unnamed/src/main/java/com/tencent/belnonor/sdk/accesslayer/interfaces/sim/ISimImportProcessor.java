package com.tencent.belnonor.sdk.accesslayer.interfaces.sim;

import java.util.List;

/**
 * The list passed to importFromSim is the one returned by SimItemToEntity, not the raw getSimItem
 * list.
 */
public interface ISimImportProcessor {
	
	/**
	 * 获取SIM的数据
	 */
	public List getSimItem();
	
	/**
	 * SIM数据转换为内部基类
	 * @param listSimContactItem
	 */
	public List SimItemToEntity( List listSimContactItem );
	
	/**
	 * 将SIM卡联系人数据导入本地通讯录
	 * 
	 * @param listSimEntity [SimItemToEntity返回的对象]
	 */
	public void importFromSim( List listSimEntity );


	/**
	 * 用户取消导入
	 */
	public void userCancel();

	
}
