/*
 * Hides the GSM and CDMA accounts from every group query and leaves the Chinese all-contacts group
 * out while groups are collected. The three query overrides embed one literal selection with no
 * selection arguments, so they return the same groups only while all three stay identical.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.qqpim.sdk.object.GroupInfo;
import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.List;
import java.util.Map;

public class HW_Y300C_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_Y300C_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public Cursor filterGroupForSIM() {
		// A row with a NULL account_name fails both inequality tests and is left out.
		return contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id"},
				"deleted = 0" + " AND " + "account_name <> 'GSM'" + " AND " + "account_name <> 'CDMA'",
				null, null);
	}
	
	@Override
	public Cursor readAllGroupDefault() {
		return contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[] { "_id", "title"},
				"deleted = 0" + " AND " + "account_name <> 'GSM'" + " AND " + "account_name <> 'CDMA'",
				null, null);
	}
	
	@Override
	public Cursor readAllGroupDefault2(){
		return contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id", "title", "account_name", "account_type"},
				"deleted = 0" + " AND " + "account_name <> 'GSM'" + " AND " + "account_name <> 'CDMA'",
				null, null);
	}
	
	@Override
	public void hasHideGroup(List lstAll, Map mapAll, ContactGroup cGroup,
			GroupInfo group, String title) {
		// A group that passes gets its title and goes into both collections; if two groups share
		// an id, the list keeps both while the map keeps the last.
		if(title != null && !title.equals("所有联系人")){
			cGroup.setGroupName(title);
			lstAll.add(cGroup);
			mapAll.put(group.getId(), cGroup);
		}
	}
}
