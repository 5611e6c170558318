/*
 * Returns a new data controller for a numeric type, built with the given key. Types 1, 2 and 3
 * give contact, group and photo controllers, and any other type gives null.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;

/**
 * 数据控制工厂类，用于获取数据控制器
 *
 */
public class DataCtrlFactory {
	public static IDhwDataCtrl getDataCtrl(int dataType, String key){
		DhwDataCtrl dataCtrl = null;
		switch (dataType) {
		case 1: //联系人
			dataCtrl = new ContactDataCtrl(key);
			break;
			
		case 2: //联系人组
			dataCtrl = new GroupDataCtrl(key);
			break;
			
		case 3: //相片
			dataCtrl = new PhotoDataCtrl(key);
			break;

		default:
			break;
		}
		
		return dataCtrl;
	}
}
