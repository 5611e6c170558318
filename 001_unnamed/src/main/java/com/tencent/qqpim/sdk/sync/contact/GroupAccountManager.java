/*
 * Lazily creates one shared account-lookup object, always a GroupAccountManagerV2, and offers a
 * static helper that pulls an account entry out of an untyped list after a bounds check.
 */
package com.tencent.qqpim.sdk.sync.contact;

import com.tencent.belnonor.sdk.interfaces.IGroupDao;

import java.util.List;

public abstract class GroupAccountManager {

	private static GroupAccountManager instance = null;
	
	public static GroupAccountManager getInstance() {
		if (null != instance) {
			return instance;
		}
		
		instance = new GroupAccountManagerV2();
		return instance;
	}
	
	public abstract IGroupDao.GroupAccountInfo findAccountInfo(String account, String accountType);
	
	/**
	 * Returns null for a null list or an index outside 0..size-1; for a list of size 3, only
	 * indexes 0, 1 and 2 return an entry.
	 */
	public static IGroupDao.GroupAccountInfo getAccountInfo(List accGrpList, int index) {
		if (null == accGrpList) {
			return null;
		}
		if (index >= 0 && index < accGrpList.size()) {
			return (IGroupDao.GroupAccountInfo) accGrpList.get(index);
		}
		return null;
	}
}
