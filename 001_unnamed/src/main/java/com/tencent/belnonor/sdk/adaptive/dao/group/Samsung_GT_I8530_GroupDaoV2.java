/*
 * Group DAO variant with two changes. New groups only get "group_visible" set, as an Integer 1.
 * Stored titles carrying the "System Group: " prefix are mapped to display names when the default
 * locale's language is Chinese or English. All other inputs are returned untouched.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.Locale;

public class Samsung_GT_I8530_GroupDaoV2 extends SysContactGroupDaoV2 {

	public Samsung_GT_I8530_GroupDaoV2(Context ctx) {
		super( ctx );
	}

	@Override
	public void addGroupDrfault(ContentValues values) {
		values.put("group_visible", 1);
	}

	@Override
	public String getDefaultGroupNames( String groupName ) {// 默认名称的转换
		String lan = Locale.getDefault().getLanguage();
		if ( lan != null ) {
			// Each call reads the current default locale, so the result changes if the device
			// language changes. For example, "System Group: Family" becomes "家人" under zh and
			// "Family" under en.
			if ( "zh".equals( lan.toLowerCase() ) ) {
				if ( "System Group: Friends".equals( groupName ) ) {
					groupName = "朋友";
				} else if ( "System Group: Family".equals( groupName ) ) {
					groupName = "家人";
				} else if ( "System Group: Coworkers".equals( groupName ) ) {
					groupName = "同事";
				}
			} else if ( "en".equals( lan.toLowerCase() ) ) {
				// Under en the prefix is dropped, and Coworkers gains a hyphen, becoming
				// "Co-workers". Unprefixed titles such as "Friends" fall through unchanged.
				if ( "System Group: Friends".equals( groupName ) ) {
					groupName = "Friends";
				} else if ( "System Group: Family".equals( groupName ) ) {
					groupName = "Family";
				} else if ( "System Group: Coworkers".equals( groupName ) ) {
					groupName = "Co-workers";
				}
			}
		}
		return groupName;
	}
}
