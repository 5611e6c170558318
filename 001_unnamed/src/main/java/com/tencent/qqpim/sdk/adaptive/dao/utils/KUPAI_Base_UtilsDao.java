/*
 * Groups shared device behaviour for its subclasses, which add only constructors.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * KUPAI
 * 
 */
public class KUPAI_Base_UtilsDao extends AdaptiveUtilsDao {

	public KUPAI_Base_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public boolean getCoolpadPhoneNumsAddConversation() {
		return true;
	}
	
}
