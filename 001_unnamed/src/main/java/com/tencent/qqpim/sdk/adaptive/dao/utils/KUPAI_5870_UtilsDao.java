/*
 * Inherits all behaviour from KUPAI_Base_UtilsDao, adding only this device's constructor.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;

/**
 * KUPAI_5870
 * 
 */
public class KUPAI_5870_UtilsDao extends KUPAI_Base_UtilsDao {

	public KUPAI_5870_UtilsDao(Context context) {
		super(context);
	}
	
}
