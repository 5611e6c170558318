/*
 * Stores the hidden contact accounts as one string in the "AccountSelect" preferences, with the
 * save keys joined by a control-character separator. updateHiddenAccounts reads the current list
 * through getHiddenAccounts, removes or appends one account's key, and writes the result back.
 * collectHiddenAccountTypes instead derives hidden types from the account manager's show flags.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.account.ContactAccount;

import java.util.HashSet;
import java.util.List;

public final class HiddenAccountUtil {
	private static final String SEPARATOR = String.valueOf((char)1);

	/**
	 * useful=true removes the key; false adds it when it is absent. Stored "a","b" with key "b"
	 * and true gives "a". Key "c" with false gives "a", separator, "c". Removing the last key
	 * leaves targetStr null, and writing null clears the entry.
	 */
	public static void updateHiddenAccounts(ContactAccount acct, boolean useful) {
		if (acct == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		String[] orgAccounts = getHiddenAccounts();
		String saveKey = acct.getSaveKey();
		boolean containsThis = false;
		String targetStr = null;
		int targetLen = 0;
		if (orgAccounts != null) {
			for (String str : orgAccounts) {
				if (str != null) {
					boolean needSplit = false;
					if (str.equals(saveKey)) {
						containsThis = true;
						if (useful) {
							needSplit = true;
						}
					}
					if (!needSplit) {
						sb.append(str).append(SEPARATOR);
						targetLen ++;
					}
				}
			}
			if (targetLen > 0) {
				// Drops the separator left after the last kept key.
				targetStr = sb.substring(0, sb.length() - SEPARATOR.length());
			}
		}

		// A key already present with useful=false is kept once, not added twice.
		if (!containsThis && !useful) {
			if (targetLen > 0) {
				targetStr += SEPARATOR;
				targetStr += saveKey;
			} else {
				targetStr = saveKey;
			}
		}

		Log.d("AccountUtil", "updateHiddenAccounts|str=", targetStr);
		SharedPreferences sp = PhoneBookUtils.APPLICATION_CONTEXT.getSharedPreferences(
				"AccountSelect", 0);
		Editor ed = sp.edit();
		ed.putString("hidden_accounts", targetStr).commit();
	}

	public static String[] getHiddenAccounts() {
		String[] needSplit = null;
		SharedPreferences sp = PhoneBookUtils.APPLICATION_CONTEXT.getSharedPreferences(
				"AccountSelect", 0);
		String accountsStr = sp.getString(
				"hidden_accounts", null);
		// Returns null when nothing is stored.
		if (!TextUtils.isEmpty(accountsStr)) {
			needSplit = accountsStr.split(SEPARATOR);
		}
		return needSplit;
	}

	/**
	 * The first account's show flag sets the polarity. If it is shown, the types of later hidden
	 * accounts are collected; if not, the types of later shown accounts are. The return value is
	 * that first flag, or true for a null or empty list. Types are added to the caller's set
	 * without clearing it.
	 */
	public static boolean collectHiddenAccountTypes(HashSet<String> hideAccountTypes) {
		List<ContactAccount> accountList = ContactAccountManager.getInstance().getAccountList();
		if (accountList == null || accountList.size() == 0) {
			return true;
		}

		if (accountList.get(0).isShow()) {
			for (int i = 1; i < accountList.size(); i ++) {
				ContactAccount account = accountList.get(i);
				if (!account.isShow()) {
					hideAccountTypes.add(account.type);
				}
			}
			return true;
		} else {
			for (int i = 1; i < accountList.size(); i ++) {
				ContactAccount account = accountList.get(i);
				if (account.isShow()) {
					hideAccountTypes.add(account.type);
				}
			}
			return false;
		}
	}
}
