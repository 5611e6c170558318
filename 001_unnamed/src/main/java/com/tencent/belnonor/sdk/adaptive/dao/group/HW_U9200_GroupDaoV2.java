package com.tencent.belnonor.sdk.adaptive.dao.group;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import android.content.Context;

/**
 * No overrides, so all behaviour is that of SysContactGroupDaoV2.
 */
public class HW_U9200_GroupDaoV2 extends SysContactGroupDaoV2 {
	public HW_U9200_GroupDaoV2(Context context) {
		super(context);
	}
}
