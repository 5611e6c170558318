/*
 * Writes event lines as a row with the huawei google_extension mimetype and data2 set to 3,
 * instead of the inherited event form. Group refresh only rereads all groups.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.tencent.belnonor.sdk.object.VCardLine;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

/**
 * 华为U8110区别 :
 * 生日字段使用google的私有类型 
 */
public class HW_U8110_ContactDaoV2 extends SYSContactDaoV2 {

	public HW_U8110_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	public ContentProviderOperation.Builder eventToBuilder(VCardLine curLine,
			ContentProviderOperation.Builder operation) {
		// Takes field 2 of the line and removes hyphens by splitting and rejoining, so
		// "1990-05-12" becomes "19900512". A null line or null field yields an empty string.
		String dateStr = curLine != null ? curLine.get(2) : null;
		String[] dateStrs = dateStr != null ? dateStr.split("-") : null;
		dateStr = "";
		if (dateStrs != null) {
			for (String s : dateStrs) {
				dateStr += s;
			}
		}
		operation = operation
				.withValue("mimetype", "vnd.android.huawei.cursor.item/google_extension")
				.withValue("data2", 3)
				.withValue("data1", dateStr);
		return operation;
	}

	@Override
	public void refreshGroupMap() {
		groupDao.readAllGroups();
	}
}
