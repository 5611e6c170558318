/*
 * Chooses the device account that contact groups should belong to. The constructor fills two
 * static caches while they are null: the device accounts minus excluded types, and the system sync
 * adapter types. Later instances reuse these caches. findAccountInfo returns an exact
 * name-and-type match marked as a match. Otherwise it falls back to pickDefaultAccount, which
 * ranks accounts by their contacts sync adapters or, with no adapter data, by a preferred type
 * list.
 */
package com.tencent.qqpim.sdk.sync.contact;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.SyncAdapterType;

import com.tencent.belnonor.sdk.interfaces.IGroupDao.GroupAccountInfo;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;

import unnamed.FileLogger;

public class GroupAccountManagerV2 extends GroupAccountManager {

	private static Account [] accounts = null;
	private static SyncAdapterType [] syncAdapterTypes = null;
	
	private static final String [] PREFERRED_ACCOUNT_TYPES = new String [] {
		"com.google",	
		"",
		"com.android.exchange",
	};
	
	private static final String [] EXCLUDED_ACCOUNT_TYPES = new String [] {
		"com.tencent.mm.account",
		"",
		"sprd.com.android.account.usim",
		"sprd.com.android.account.sim",
		"com.android.huawei.secondsim",
		"",
		"com.android.email",
		"com.htc.sync.provider.weather",
	};
	
	public GroupAccountManagerV2() {
		try {
			if (null == accounts) {
				AccountManager accountMgr = AccountManager.get(BelnoNorUtils.APPLICATION_CONTEXT);
				if (null != accountMgr) {
					accounts = accountMgr.getAccounts();
				}
				// filterAccounts runs even when no AccountManager was obtained; a null input
				// yields an empty array, so accounts becomes non-null and is not reloaded by later
				// instances.
				accounts = filterAccounts(accounts);
			}
			if (null == syncAdapterTypes) {
				syncAdapterTypes = ContentResolver.getSyncAdapterTypes();
			}
		} catch (Exception e) {
			// A failure is only logged, and any cache still null is retried on the next
			// construction.
			FileLogger.e("GroupAccountMgrV2", e.getMessage());
		}
	}
	
	/**
	 * Keeps the non-null accounts whose type is not excluded, in their original order; a null or
	 * empty input returns an empty array, never null.
	 */
	private Account [] filterAccounts(Account [] inAccounts) {
		ArrayList list = new ArrayList();
		if (inAccounts != null) {
			for (int i = 0; i < inAccounts.length; i++) {
				if (inAccounts[i] == null) {
					continue;
				}
				if (isExcludedAccountType(inAccounts[i].type))
					continue;
				
				list.add(inAccounts[i]);
			}
		}
		
		return (Account [])list.toArray(new Account[list.size()]);
	}
	
	/**
	 * Returns null only when no accounts are cached; every other path returns some account.
	 */
	private GroupAccountInfo pickDefaultAccount() {
		if (null == accounts || 0 == accounts.length) {
			return null;
		}
		
		if (null == syncAdapterTypes || 0 == syncAdapterTypes.length) {
			int i;
			// The outer loop runs over the preferred types, so an earlier preferred type wins even
			// if its account sits later in the array; when no type matches, the first account is
			// used.
			for (i=0; i<PREFERRED_ACCOUNT_TYPES.length; i++) {
				int j;
				for (j=0; j<accounts.length; j++) {
					Account account = accounts[j];
					if (null != account 
							&& null != account.type
							&& account.type.equals(PREFERRED_ACCOUNT_TYPES[i])) {
						
						return new GroupAccountInfo(account.name, account.type);
					}
				}
			}
			return new GroupAccountInfo(accounts[0].name, accounts[0].type);
		}
		
		// looking for the most possible account:
		// an account with a contacts sync adapter, preferring one that syncs automatically.
		Account firstMatch = null;
		// Scanning follows array order. The first account that has a contacts adapter with
		// automatic sync on returns at once; otherwise the first account with a contacts adapter
		// is used; otherwise accounts[0]. Example: A has an adapter without auto sync and B has
		// one with it, so B is returned; if B also lacked auto sync, A would be returned.
		for (Account account : accounts) {
			for (SyncAdapterType adapterType : syncAdapterTypes) {
				if (adapterType.authority.equals(android.provider.ContactsContract.AUTHORITY) 
						&& adapterType.accountType.equals(account.type)) {
					
					if (null == firstMatch) {
						firstMatch = account;
					}
					
					if (ContentResolver.getSyncAutomatically(account, android.provider.ContactsContract.AUTHORITY)) {
						return new GroupAccountInfo(account.name, account.type);
					}
				}
			}
		}
		
		if (null != firstMatch) {
			return new GroupAccountInfo(firstMatch.name, firstMatch.type);
		}
		
		return new GroupAccountInfo(accounts[0].name, accounts[0].type);
	}
	
	/**
	 * The comparison is exact and case-sensitive; the result is built from the arguments rather
	 * than from the stored account.
	 */
	private GroupAccountInfo findMatchingAccount(String accountName, String accountType) {
		for (Account account : accounts) {
			if (accountName.equals(account.name) && accountType.equals(account.type)) {
				return new GroupAccountInfo(accountName, accountType);
			}
		}
		return null;
	}

	private boolean isExcludedAccountType(String accountType) {
		// A null type is never excluded, so accounts with a null type pass the filter.
		if (null == accountType) {
			return false;
		}
		
		for (String type : EXCLUDED_ACCOUNT_TYPES) {
			if (type.equals(accountType)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public GroupAccountInfo findAccountInfo(String account, String accountType) {
		if ((account == null) || (accountType == null)) {
			return pickDefaultAccount();
		}
			
		GroupAccountInfo info = findMatchingAccount(account, accountType);

		if (null != info) {
			info.isMatch = true;
			return info;
		}
		return pickDefaultAccount();
	}
}
