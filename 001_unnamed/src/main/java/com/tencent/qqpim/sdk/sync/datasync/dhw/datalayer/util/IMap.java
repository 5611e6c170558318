package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 存取map
 *
 */
public abstract interface IMap {

	/**
	 *更新syncKey
	 * @param key
	 */
	public abstract void updateSyncKey(String key);

	/**
	 * 获取syncKey
	 * @return
	 */
	public abstract String getSyncKey();

	/**
	 * 清除map
	 */
	public abstract boolean clearMap();

	/**
	 * 获取最新的分组的map
	 * @return
	 */
	public abstract Map readGroupMapFromFile();

	/**
	 * 获取最新的联系人的map
	 * @return
	 */
	public abstract HashMap readContactMapFromFile();

	/**
	 * 更新最新的联系人map到文件
	 * @param map
	 */
	public abstract void updateContactMap(Map map);

	/**
	 * 更新最新的组map到文件
	 * @param map
	 */
	public abstract void updateGroupMap(Map map);

	/**
	 * 更新map文件名字
	 */
	public abstract void updateMapFileName();
}
