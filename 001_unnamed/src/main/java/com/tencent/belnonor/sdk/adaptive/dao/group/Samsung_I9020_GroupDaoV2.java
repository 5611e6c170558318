/*
 * Decides which groups go into the deletion list and map. Any group whose title is non-null and is
 * neither My Contacts nor Starred in Android is renamed to that title, appended to the list and
 * keyed in the map by its GroupInfo id.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.qqpim.sdk.object.GroupInfo;
import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import java.util.List;
import java.util.Map;

public class Samsung_I9020_GroupDaoV2 extends SysContactGroupDaoV2 {
	public Samsung_I9020_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public void hasHideGroup(List group_need_del,
			Map group_map_del, ContactGroup cg,
			GroupInfo gi, String title) {
		// A null title passes the outer test but fails the inner one, so it is never recorded.
		if (title == null || !title.equals("My Contacts")) {
			if (title != null && !title.equals("Starred in Android")) {
				cg.setGroupName(title);
				group_need_del.add(cg);
				group_map_del.put(gi.getId(), cg);
			}
		}
	}

}
