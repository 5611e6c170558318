/*
 * Group DAO variant with two changes. New groups are tied to the "vnd.sec.contact.phone" account
 * and marked visible. Titles stored with the "System Group: " prefix get display names under
 * Chinese or English locales. Any other locale, or a title without the exact prefix, returns the
 * input unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.Locale;

public class SamSung_I8150_chunjing_GroupDaoV2 extends SysContactGroupDaoV2 {

	public SamSung_I8150_chunjing_GroupDaoV2( Context ctx ) {
		super( ctx );
	}

	@Override
	public void addGroupDrfault( ContentValues values ) {
		values.put( "account_name", "vnd.sec.contact.phone" );
		values.put( "account_type", "vnd.sec.contact.phone" );
		values.put( "group_visible", "1" );
	}

	@Override
	public String getDefaultGroupNames( String groupName ) {// 默认名称的转换
		String lan = Locale.getDefault().getLanguage();
		if ( lan != null ) {
			if ( "zh".equals( lan.toLowerCase() ) ) {
				// Under zh the coworkers group becomes "工作", not the "同事" used by several sibling
				// variants. Changing it alters what users of this device see.
				if ( "System Group: Friends".equals( groupName ) ) {
					groupName = "朋友";
				} else if ( "System Group: Family".equals( groupName ) ) {
					groupName = "家人";
				} else if ( "System Group: Coworkers".equals( groupName ) ) {
					groupName = "工作";
				}
			} else if ( "en".equals( lan.toLowerCase() ) ) {
				// Under en the prefix is dropped, and Coworkers also gains a hyphen: "System
				// Group: Coworkers" becomes "Co-workers".
				if ( "System Group: Coworkers".equals( groupName ) ) {
					groupName = "Co-workers";
				} else if ( "System Group: Family".equals( groupName ) ) {
					groupName = "Family";
				} else if ( "System Group: Friends".equals( groupName ) ) {
					groupName = "Friends";
				}
			}
		}
		return groupName;
	}
}
