/*
 * Overrides two inherited column-name hooks for one device, returning "index" and "name" in place
 * of the inherited values.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * HuaWei_T8951_BaiDu34
 * 
 */
public class HuaWei_T8951_BaiDu34_UtilsDao extends AdaptiveUtilsDao {

	public HuaWei_T8951_BaiDu34_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public String changeCOLUMN_NAME() {
		return "index";
	}
	
	@Override
	public String changeItemEqualsName() {
		return "name";
	}
	
}
