/*
 * Inherits all behaviour from KUPAI_Base_UtilsDao, adding only this device's constructor.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;

/**
 * KUPAI_9070
 * 
 */
public class KUPAI_9070_UtilsDao extends KUPAI_Base_UtilsDao {

	public KUPAI_9070_UtilsDao(Context context) {
		super(context);
	}
	
}
