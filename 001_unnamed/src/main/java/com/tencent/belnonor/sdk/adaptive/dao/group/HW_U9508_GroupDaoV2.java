package com.tencent.belnonor.sdk.adaptive.dao.group;

import com.tencent.qqpim.sdk.sync.contact.SysContactGroupDaoV2;

import android.content.Context;

/**
 * Inherits everything from SysContactGroupDaoV2 without overrides.
 */
public class HW_U9508_GroupDaoV2 extends SysContactGroupDaoV2 {
	/**
	 * Only forwards the Context to the SysContactGroupDaoV2 constructor; this class adds no state
	 * of its own.
	 */
	public HW_U9508_GroupDaoV2(Context context) {
		super(context);
	}
}
