/*
 * Adapts the inherited data access for one device by cutting SIM-card phone numbers at their first
 * comma, leaving all other behaviour inherited.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * Coolpad_W770
 * 
 */
public class Coolpad_W770_UtilsDao extends AdaptiveUtilsDao {

	public Coolpad_W770_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public String formatSimCardPhoneNumber(String phoneNumber) {
		if (phoneNumber != null) {
			int idx = phoneNumber.indexOf(",");
			if (idx > -1) {
				// Keeps the text before the first comma, so "555,12" becomes "555" and a leading
				// comma yields an empty string.
				phoneNumber = (phoneNumber == null ? "" : phoneNumber.substring(0, idx));
			}
		}
		// Null or comma-free numbers are returned as given.
		return phoneNumber;
	}
	
}
