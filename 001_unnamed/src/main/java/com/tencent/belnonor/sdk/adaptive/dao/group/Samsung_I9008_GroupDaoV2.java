/*
 * Returns null for the Contacts group, so it is dropped, gives Friends and Family localized names,
 * and returns every other title as given.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

public class Samsung_I9008_GroupDaoV2 extends SysContactGroupDaoV2 {
	public Samsung_I9008_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	public String getDefaultGroupNames(String groupName) {
		// This is checked before the renames, so Contacts always yields null; a null input also
		// comes back as null.
		if ("Contacts".equals(groupName)) {
			return null;
		} else {
			if ("Friends".equals(groupName)) {
				groupName = "\u670b\u53cb";
			} else if ("Family".equals(groupName)) {
				groupName = "\u5bb6\u5ead";
			}
		}
		return groupName;
	}
}
