/*
 * Adapts the inherited data access for one device by answering true to
 * getCoolpadPhoneNumsAddConversation and by cutting SIM-card phone numbers at their first comma.
 */
package com.tencent.qqpim.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveUtilsDao;

/**
 * Coolpad 8810
 * 
 */
public class Coolpad_8810_UtilsDao extends AdaptiveUtilsDao {

	public Coolpad_8810_UtilsDao(Context context) {
		super(context);
	}
	
	@Override
	public boolean getCoolpadPhoneNumsAddConversation() {
		return true;
	}
	
	@Override
	public String formatSimCardPhoneNumber(String phoneNumber) {
		if (phoneNumber != null) {
			int idx = phoneNumber.indexOf(",");
			if (idx > -1) {
				// Keeps only the text before the first comma: "123,456" becomes "123", and ",9"
				// becomes an empty string.
				phoneNumber = (phoneNumber == null ? "" : phoneNumber.substring(0, idx));
			}
		}
		// Null input and numbers without a comma come back unchanged.
		return phoneNumber;
	}
	
}
