/*
 * Inherits all behaviour from KUPAI_Base_UtilsDao, adding only this device's constructor.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;

/**
 * Coolpad 5890
 * 
 */
public class Coolpad_5890_UtilsDao extends KUPAI_Base_UtilsDao {

	public Coolpad_5890_UtilsDao(Context context) {
		super(context);
	}
	
}
