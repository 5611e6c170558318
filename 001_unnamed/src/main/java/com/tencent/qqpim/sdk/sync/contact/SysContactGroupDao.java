/*
 * Reads and writes contact groups and their members through the Android contacts provider, and
 * keeps an in-memory cache that maps group ids to titles and titles to ids. readAllGroups refills
 * that cache from the provider. getGroupCount, getGroupNameByGroupId, getGroupIdByGroupName and
 * readGroupMember read from it, and delAll clears it before deleting groups. A membership is a
 * Data row with the group-membership mimetype, where data1 holds the group id and raw_contact_id
 * holds the contact. The accountInfo field is shared state: the add and rename methods set it, and
 * addGroupDrfault copies it into each row's values.
 */
package com.tencent.qqpim.sdk.sync.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.SparseArray;

import com.tencent.common.util.log.Logger;
import com.tencent.belnonor.sdk.defines.GroupInfo;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;
import com.tencent.qqpim.sdk.object.ContactGroupInfo;
import com.tencent.qqpim.sdk.report.proxy.ExceptionProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SysContactGroupDao extends BaseGroupDao {
	/**
	 * Cache from group id to title, refilled by readAllGroups and cleared by delAll.
	 */
	private SparseArray groupNameById = new SparseArray();
	/**
	 * Reverse cache from title to id; when two groups share a title, it keeps the id that was read
	 * last.
	 */
	private final HashMap groupIdByName = new HashMap();
	/**
	 * Pending groups recorded only by saveGroupInfoTobeAdded; readAllGroups and delAll never clear
	 * these two maps.
	 */
	private final SparseArray tobeAddedGroupNameById = new SparseArray();
	private final HashMap tobeAddedGroupIdByName = new HashMap();
	protected ContentResolver contentResolver;
	/**
	 * Account that addGroupDrfault applies; addGroup, addGroupNameBatch and mdfGroupNameBatch
	 * overwrite it, so it keeps the value from the last such call.
	 */
	protected IGroupDao.GroupAccountInfo accountInfo = null;

	public SysContactGroupDao(Context context) {
		this.contentResolver = context.getContentResolver();
	}

	/**
	 * Deletes groups by id and returns the provider's deleted-row count, or -1 if anything throws.
	 */
	private int doDelete(String[] strArr) {
		int i = -1;
		try {
			int length = strArr.length;
			StringBuilder sb = new StringBuilder(length * 5);
			if (length > 0) {
				sb.append(getGroupsID());
				sb.append(" IN (");
				for (int i2 = 0; i2 < length; i2++) {
					sb.append("?,");
				}
				// Turns the trailing comma into the closing bracket, so three ids give "_id IN
				// (?,?,?)" with one placeholder for each id.
				sb.setCharAt(sb.length() - 1, ')');
			}
			i = this.contentResolver.delete(GroupsUri(), sb.toString(), strArr);
		} catch (Throwable th) {
			Logger.e("SYSContactGroupDaoV2", th.toString());
		}
		return i;
	}

	/**
	 * Returns the ids of non-deleted groups as strings, or null when the query gives no cursor.
	 */
	private List getAllGroupId() {
		List list = null;
		Cursor cursor = null;
		try {
			cursor = filterGroupForSIM();
			if (cursor == null) {
				return null;
			}
			list = new ArrayList();
			if (cursor.moveToFirst()) {
				do {
					list.add(String.valueOf(cursor.getInt(0)));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// the ids read so far are still returned
			Logger.e("SYSContactGroupDaoV2", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Groups table URI that doDelete and removeGroup use; it can be overridden.
	 */
	protected android.net.Uri GroupsUri() {
		return android.provider.ContactsContract.Groups.CONTENT_URI;
	}

	/**
	 * Inserts one membership row for raw contact j in group i and returns true when the provider
	 * gives back a row URI.
	 */
	public boolean addContactToGroup(long j, int i) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("mimetype", "vnd.android.cursor.item/group_membership");
		contentValues.put("data1", Integer.valueOf(i));
		contentValues.put("raw_contact_id", Long.valueOf(j));
		return this.contentResolver.insert(ContactsContract.Data.CONTENT_URI, contentValues) != null;
	}

	@Override
	public boolean addContactsToGroup(List list) {
		// Returns false if any batch throws, but batches that were already applied stay in the
		// provider.
		boolean z = false;
		if (list == null || list.size() == 0) {
			return true;
		}
		try {
			ArrayList arrayList = new ArrayList();
			Iterator it = list.iterator();
			int i = 0;
			while (it.hasNext()) {
				GroupInfo groupInfo = (GroupInfo) it.next();
				String groupId = groupInfo.getGroupId();
				List<String> groupMembers = groupInfo.getGroupMembers();
				// Groups with a null id or a null member list are skipped.
				if (!(groupMembers == null || groupId == null)) {
					for (String str : groupMembers) {
						// The base filterMemberId returns false, so here no member is skipped.
						if (!filterMemberId(str)) {
							arrayList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValue("mimetype", "vnd.android.cursor.item/group_membership").withValue("data1", groupId).withValue("raw_contact_id", str).build());
							// The counter runs across all groups, so 1000 members give batches of
							// 499, 499 and 2.
							i++;
							// apply the operations in chunks of 499
							if (i == 499) {
								this.contentResolver.applyBatch("com.android.contacts", arrayList);
								arrayList.clear();
								i = 0;
							}
						}
					}
				}
			}
			if (arrayList.size() != 0) {
				this.contentResolver.applyBatch("com.android.contacts", arrayList);
			}
			z = true;
		} catch (Exception e) {
			Logger.e("SYSContactGroupDaoV2", "addContactsToGroup(), " + e.toString());
		}
		return z;
	}

	@Override
	public long addGroup(String str, IGroupDao.GroupAccountInfo groupAccountInfo) {
		// Stays -2 when the insert throws, returns no URI, or gives an id that cannot be parsed.
		long j = -2;
		Uri uri = null;
		ContentValues contentValues = new ContentValues();
		contentValues.put("title", str);
		// Stored in the field, so the account outlives this call and is reused by later calls to
		// addGroupDrfault.
		this.accountInfo = groupAccountInfo;
		addGroupDrfault(contentValues);
		try {
			uri = this.contentResolver.insert(ContactsContract.Groups.CONTENT_URI, contentValues);
		} catch (SQLException e) {
			Logger.e("SYSContactGroupDaoV2", "addGroup(), " + e.toString());
		}
		if (uri != null) {
			try {
				j = ContentUris.parseId(uri);
			} catch (Exception e2) {
				Logger.e("SYSContactGroupDaoV2", "addGroup(), " + e2.toString());
			}
		}
		return j;
	}

	/**
	 * Adds the account columns only when both the name and the type are non-empty; otherwise the
	 * row gets no account values here.
	 */
	protected void addGroupDrfault(ContentValues contentValues) {
		if (this.accountInfo != null && this.accountInfo.accountName != null && this.accountInfo.accountName.length() > 0 && this.accountInfo.accountType != null && this.accountInfo.accountType.length() > 0) {
			contentValues.put("account_name", this.accountInfo.accountName);
			contentValues.put("account_type", this.accountInfo.accountType);
		}
	}

	@Override
	public boolean addGroupNameBatch(List list, List list2, List groupAccountInfos) {
		// Always returns true, even when the batch throws; in that case list2 gets no entries at
		// all.
		if (list == null || list.size() == 0) {
			return true;
		}
		try {
			int size = list.size();
			ArrayList  operations = new ArrayList();
			for (int i = 0; i < size; i++) {
				String str = (String) list.get(i);
				// Null names get no insert, which is why the result index r below advances only
				// for non-null names.
				if (str != null) {
					ContentValues contentValues = new ContentValues();
					contentValues.put("title", str);
					contentValues.put("group_visible", Integer.valueOf(1));
					// Each name is paired with the account info at the same index, as
					// AccountInfoHelper returns it.
					accountInfo = AccountInfoHelper.getAccountInfo(groupAccountInfos, i);
					addGroupDrfault(contentValues);
					operations.add(ContentProviderOperation.newInsert(ContactsContract.Groups.CONTENT_URI).withValues(contentValues).build());
				}
			}
			// All names go in one batch with no chunking.
			ContentProviderResult[] applyBatch = this.contentResolver.applyBatch("com.android.contacts", operations);
			if (applyBatch != null) {
				// list2 receives the new group ids in name order, with null where a name is null
				// or a result has no uri.
				int r = 0;
				for (int i2 = 0; i2 < size; i2++) {
					// For names [a, null, b] there are two results, so list2 becomes [id of a,
					// null, id of b].
					Uri uri = list.get(i2) != null ? applyBatch[r++].uri : null;
					list2.add(uri != null ? String.valueOf(ContentUris.parseId(uri)) : null);
				}
			}
		} catch (RemoteException e) {
			Logger.e("SYSContactGroupDaoV2", "add batch: applyBatch RemoteException=" + e.toString());
			ExceptionProxy.setExceptionstr("add batch: applyBatch RemoteException=" + e.toString());
		} catch (OperationApplicationException e2) {
			Logger.e("SYSContactGroupDaoV2", "add batch: applyBatch OperationApplicationException=" + e2.toString());
			ExceptionProxy.setExceptionstr("add batch: applyBatch OperationApplicationException=" + e2.toString());
		} catch (Exception e3) {
			Logger.e("SYSContactGroupDaoV2", "add batch: applyBatch Exception=" + e3.toString());
			ExceptionProxy.setExceptionstr("add batch: applyBatch Exception=" + e3.toString());
		} catch (Throwable th) {
			Logger.e("SYSContactGroupDaoV2", "add(), " + th.toString());
			ExceptionProxy.setExceptionstr("add(), " + th.toString());
		}
		return true;
	}

	@Override
	public synchronized int delAll() {
		int i2 = 0;
		if (this.groupNameById != null) {
			this.groupNameById.clear();
		}
		if (this.groupIdByName != null) {
			this.groupIdByName.clear();
		}
		if (this.contentResolver != null) {
			int i3 = -1;
			List allGroupId = getAllGroupId();
			if (allGroupId == null || allGroupId.size() == 0) {
				i2 = -1;
			} else {
				try {
					int size = allGroupId.size();
					int start = 0;
					// delete the groups in chunks of at most 400 ids
					while (size > 0) {
						if (size > 400) {
							i2 += 400;
						} else {
							i2 += size;
						}
						List subList = allGroupId.subList(start, i2);
						i3 = doDelete((String[]) subList.toArray(new String[0]));
						size -= i2 - start;
						start = i2;
					}
					return i3;
				} catch (Throwable th) {
					// After a throw, the result of the last chunk that finished, or -1, is
					// returned.
					i2 = i3;
					Logger.e("SYSContactGroupDaoV2", th.toString());
				}
			}
		}
		return i2;
	}

	/**
	 * Returns false when a batch failed. Exceptions are logged and recorded, and batches that were
	 * already applied are kept.
	 */
	@Override
	public boolean deleteGroupMember(List list) {
		boolean z = false;
		if (list == null || list.size() == 0) {
			return true;
		}
		try {
			ArrayList arrayList = new ArrayList();
			Iterator it = list.iterator();
			int i = 0;
			while (it.hasNext()) {
				GroupInfo groupInfo = (GroupInfo) it.next();
				String groupId = groupInfo.getGroupId();
				List<String> groupMembers = groupInfo.getGroupMembers();
				// Null group ids, null member lists and null member ids are skipped.
				if (!(groupId == null || groupMembers == null)) {
					for (String str : groupMembers) {
						if (str != null) {
							// Removes only the membership row that ties this raw contact to this
							// group; the contact itself is not deleted.
							arrayList.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("raw_contact_id =? AND data1 =? AND mimetype =? ", new String[]{str, groupId, "vnd.android.cursor.item/group_membership"}).build());
							i++;
							// Flushes every 499 operations, as addContactsToGroup does.
							if (499 == i) {
								this.contentResolver.applyBatch("com.android.contacts", arrayList);
								arrayList.clear();
								i = 0;
							}
						}
					}
				}
			}
			if (arrayList.size() != 0) {
				this.contentResolver.applyBatch("com.android.contacts", arrayList);
			}
			z = true;
		} catch (RemoteException e) {
			Logger.e("SYSContactGroupDaoV2", "add batch: applyBatch RemoteException=" + e.toString());
			ExceptionProxy.setExceptionstr("add batch: applyBatch RemoteException=" + e.toString());
		} catch (OperationApplicationException e2) {
			Logger.e("SYSContactGroupDaoV2", "add batch: applyBatch OperationApplicationException=" + e2.toString());
			ExceptionProxy.setExceptionstr("add batch: applyBatch OperationApplicationException=" + e2.toString());
		} catch (Exception e3) {
			Logger.e("SYSContactGroupDaoV2", "add batch: applyBatch Exception=" + e3.toString());
			ExceptionProxy.setExceptionstr("add batch: applyBatch Exception=" + e3.toString());
		} catch (Throwable th) {
			Logger.e("SYSContactGroupDaoV2", "add(), " + th.toString());
			ExceptionProxy.setExceptionstr("add(), " + th.toString());
		}
		return z;
	}

	/**
	 * Cursor over the _id of every group whose deleted flag is 0; getAllGroupId reads column 0 of
	 * it.
	 */
	protected Cursor filterGroupForSIM() {
		return this.contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id"}, "deleted=0", null, null);
	}

	/**
	 * When this returns true, addContactsToGroup leaves that member out.
	 */
	protected boolean filterMemberId(String str) {
		return false;
	}

	/**
	 * Applied to titles in readAllGroups, getGroupIdByGroupName and readGroupMemberBatch, so
	 * cached keys and lookups agree; the base version returns the name unchanged.
	 */
	protected String getDefaultGroupNames(String str) {
		return str;
	}

	@Override
	public synchronized int getGroupCount() {
		if (this.groupNameById == null) {
			this.groupNameById = new SparseArray();
		}
		readAllGroups();
		return this.groupNameById.size();
	}

	@Override
	public List getGroupDetails() {
		List<ContactGroupInfo> list = new ArrayList();
		Cursor  readAllGroupDefault2 = null;
		try {
			readAllGroupDefault2 = readAllGroupDefault2();
			if (readAllGroupDefault2 == null) {
				return list;
			}
			int id;
			String string;
			String string2;
			String string3;
			ContactGroupInfo contactGroupInfo;
			if (readAllGroupDefault2.moveToFirst()) {
				do {
					id = readAllGroupDefault2.getInt(0);
					string = readAllGroupDefault2.getString(1);
					string2 = readAllGroupDefault2.getString(2);
					string3 = readAllGroupDefault2.getString(3);
					// Rows with a null title are left out.
					if (string != null) {
						contactGroupInfo = new ContactGroupInfo();
						contactGroupInfo.setAccountName(string2);
						contactGroupInfo.setAccountType(string3);
						contactGroupInfo.setGroupName(string);
						contactGroupInfo.setId(id);
						list.add(contactGroupInfo);
					}
				} while (readAllGroupDefault2.moveToNext());
			}
		} catch (Exception e) {
			Logger.e("SYSContactGroupDaoV2", "getGroupDetails(), " + e);
		} finally {
			if (readAllGroupDefault2 != null) {
				try {
					readAllGroupDefault2.close();
				} catch (Exception e2) {
					Logger.e("SYSContactGroupDaoV2", e2.toString());
				}
			}
		}
		return list;
	}

	/**
	 * Reads only the cache and does not refill it, so it returns -1 until readAllGroups has loaded
	 * the name.
	 */
	public int getGroupIdByGroupName(String str) {
		str = getDefaultGroupNames(str);
		if (this.groupIdByName == null) {
			return -1;
		}
		Integer num = (Integer) this.groupIdByName.get(str);
		return num == null ? -1 : num.intValue();
	}

	@Override
	public synchronized String getGroupNameByGroupId(int i) {
		return this.groupNameById == null ? null : (String) this.groupNameById.get(i);
	}

	@Override
	public Map getGroupNameGroupIdMap() {
		return this.groupIdByName;
	}

	/**
	 * Id column name that doDelete uses in its IN selection.
	 */
	protected String getGroupsID() {
		return "_id";
	}

	/**
	 * Returns -1 for a name that saveGroupInfoTobeAdded has not recorded.
	 */
	public int getTobeAddedGroupIdByGroupName(String str) {
		if (this.tobeAddedGroupIdByName == null) {
			return -1;
		}
		Integer num = (Integer) this.tobeAddedGroupIdByName.get(str);
		return num == null ? -1 : num.intValue();
	}

	public synchronized String getTobeAddedGroupNameByGroupId(int i) {
		return this.tobeAddedGroupNameById == null ? null : (String) this.tobeAddedGroupNameById.get(i);
	}

	/**
	 * Names the group, appends it to the result list and keys it by the source group's id, so
	 * readGroupMemberBatch can find it from a membership row's data1.
	 */
	protected void hasHideGroup(List list, Map map, GroupInfo groupInfo, ContactGroupInfo contactGroupInfo, String str) {
		groupInfo.setGroupName(str);
		list.add(groupInfo);
		map.put(contactGroupInfo.getId(), groupInfo);
	}

	@Override
	public boolean mdfGroupNameBatch(List list, List list2, List list3) {
		if (list == null || list2 == null) {
			return false;
		}
		if (list.size() != list2.size()) {
			return false;
		}
		try {
			ArrayList arrayList = new ArrayList();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("title", (String) list2.get(i));
				// The account at the same index in list3 is also written, so a rename can change a
				// group's account columns.
				this.accountInfo = AccountInfoHelper.getAccountInfo(list3, i);
				addGroupDrfault(contentValues);
				arrayList.add(ContentProviderOperation.newUpdate(ContactsContract.Groups.CONTENT_URI).withSelection("_id=?", new String[]{(String) list.get(i)}).withValues(contentValues).build());
			}
			this.contentResolver.applyBatch("com.android.contacts", arrayList);
			return true;
		} catch (Throwable th) {
			return false;
		}
	}

	/**
	 * Returns true when at least one row was updated; exceptions from the provider are not caught
	 * here.
	 */
	public boolean reGroupName(int i, String str) {
		boolean z = true;
		Uri withAppendedId = ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, (long) i);
		ContentValues contentValues = new ContentValues();
		contentValues.put("title", str);
		if (this.contentResolver.update(withAppendedId, contentValues, null, null) <= 0) {
			z = false;
		}
		return z;
	}

	protected Cursor readAllGroupDefault() {
		return this.contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id", "title"}, "deleted=0", null, null);
	}

	protected Cursor readAllGroupDefault2() {
		// Same as readAllGroupDefault but adds the account columns; SQLite treats "==" as "=".
		return this.contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id", "title", "account_name", "account_type"}, "deleted==0", null, null);
	}

	@Override
	public synchronized void readAllGroups() {
		// Both maps are cleared before the query, so a null cursor leaves them empty, and a throw
		// partway through leaves only the rows read before it.
		if (!(this.groupNameById == null || this.groupIdByName == null)) {
			this.groupNameById.clear();
			this.groupIdByName.clear();
			Cursor  readAllGroupDefault = null;
			try {
				readAllGroupDefault = readAllGroupDefault();
				if (readAllGroupDefault == null) {
					return;
				}
				if (readAllGroupDefault.moveToFirst()) {
					do {
						int i = readAllGroupDefault.getInt(0);
						// Titles go through getDefaultGroupNames before they are cached, so
						// getGroupIdByGroupName must pass the same change to match.
						String defaultGroupNames = getDefaultGroupNames(readAllGroupDefault.getString(1));
						this.groupNameById.put(i, defaultGroupNames);
						this.groupIdByName.put(defaultGroupNames, Integer.valueOf(i));
					} while (readAllGroupDefault.moveToNext());
				}
			} catch (Exception e) {
				Logger.e("SYSContactGroupDaoV2", "readAllGroups(), " + e.toString());
			} finally {
				if (readAllGroupDefault != null) {
					try {
						readAllGroupDefault.close();
					} catch (Exception e2) {
						Logger.e("SYSContactGroupDaoV2", "readAllGroups() close " + e2.toString());
					}
				}
			}
		}
	}

	@Override
	public GroupInfo readGroupMember(String str) {
		GroupInfo groupInfo = new GroupInfo();
		// Refills the cache so the group's title can be looked up; Integer.parseInt is outside the
		// try, so an id that is not a number throws to the caller.
		readAllGroups();
		String groupNameByGroupId = getGroupNameByGroupId(Integer.parseInt(str));
		groupInfo.setGroupId(str);
		groupInfo.setGroupName(groupNameByGroupId);
		Cursor  query = null;
		try {
			query = this.contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"raw_contact_id"}, "mimetype =? AND data1 = ?", new String[]{"vnd.android.cursor.item/group_membership", str}, null);
			// Returns null when the query gives no cursor, but returns a group with no members
			// when no rows match.
			if (query == null) {
				return null;
			}
			int i;
			if (query.moveToFirst()) {
				do {
					i = query.getInt(0);
					List groupMembers = groupInfo.getGroupMembers();
					if (groupMembers != null) {
						groupMembers.add(String.valueOf(i));
					} else {
						// The member list is created on the first row if the GroupInfo has none.
						groupMembers = new ArrayList();
						groupMembers.add(String.valueOf(i));
						groupInfo.setGroupMembers(groupMembers);
					}
				} while (query.moveToNext());
			}
		} catch (Exception e) {
			Logger.e("SYSContactGroupDaoV2", e);
		} finally {
			if (query != null) {
				query.close();
			}
		}
		return groupInfo;
	}

	@Override
	public List readGroupMemberBatch(List list) {
		// Returns null for a null or empty input list, and also when the membership query gives no
		// cursor.
		if (list == null || list.size() == 0) {
			return null;
		}
		List arrayList = new ArrayList();
		Map hashMap = new HashMap();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			ContactGroupInfo contactGroupInfo = (ContactGroupInfo) it.next();
			GroupInfo groupInfo = new GroupInfo();
			groupInfo.setGroupId(String.valueOf(contactGroupInfo.getId()));
			groupInfo.setAccountName(contactGroupInfo.getAccountName());
			groupInfo.setAccountType(contactGroupInfo.getAccountType());
			hasHideGroup(arrayList, hashMap, groupInfo, contactGroupInfo, getDefaultGroupNames(contactGroupInfo.getGroupName()));
		}
		Cursor cursor = null;
		try {
			// Reads every membership row on the device in one query and groups the rows in memory,
			// rather than running one query for each group.
			cursor = this.contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"raw_contact_id", "data1"}, "mimetype =? ", new String[]{"vnd.android.cursor.item/group_membership"}, null);
			if (cursor == null) {
				return null;
			}
			int i;
			if (cursor.moveToFirst()) {
				do {
					i = cursor.getInt(0);
					// Rows whose group is not in the input are ignored; for input groups 3 and 5,
					// a row with data1 7 is dropped.
					GroupInfo groupInfo2 = (GroupInfo) hashMap.get(Integer.valueOf(cursor.getInt(1)));
					if (groupInfo2 != null) {
						List<String> groupMembers = groupInfo2.getGroupMembers();
						if (groupMembers != null) {
							groupMembers.add(String.valueOf(i));
						} else {
							List arrayList2 = new ArrayList();
							arrayList2.add(String.valueOf(i));
							groupInfo2.setGroupMembers(arrayList2);
						}
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.e("SYSContactGroupDaoV2", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return arrayList;
	}

	public boolean removeContactFromGroup(int i, int i2) {
		boolean z = false;
		try {
			// Deletes the membership of raw contact i in group i2 and returns true when at least
			// one row was removed.
			if (this.contentResolver.delete(ContactsContract.Data.CONTENT_URI, "mimetype='vnd.android.cursor.item/group_membership' and data1=" + i2 + " and raw_contact_id=" + String.valueOf(i), null) > 0) {
				z = true;
			}
		} catch (SQLException e) {
			Logger.e("SYSContactGroupDaoV2", "removeContactFromGroup(), " + e.toString());
		}
		return z;
	}

	@Override
	public boolean removeGroup(List list) {
		boolean z = true;
		// Returns true for an empty list; only RemoteException and OperationApplicationException
		// make it return false.
		if (list == null || list.size() == 0) {
			return true;
		}
		try {
			ArrayList arrayList = new ArrayList();
			ArrayList arrayList2 = new ArrayList();
			Iterator it = list.iterator();
			int i = 0;
			while (it.hasNext()) {
				String str = (String) it.next();
				// Each non-null id gives two operations: one removes the group's membership rows
				// and one removes the group row.
				if (str != null) {
					i++;
					arrayList.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection("mimetype =? AND data1 =? ", new String[]{"vnd.android.cursor.item/group_membership", str}).build());
					arrayList2.add(ContentProviderOperation.newDelete(GroupsUri()).withSelection("_id=?", new String[]{str}).build());
					// Only membership deletes are flushed in chunks of 499; all group deletes wait
					// in arrayList2 for one final batch.
					if (499 == i) {
						this.contentResolver.applyBatch("com.android.contacts", arrayList);
						arrayList.clear();
						i = 0;
					}
				}
			}
			if (arrayList.size() > 0) {
				this.contentResolver.applyBatch("com.android.contacts", arrayList);
			}
			// the groups themselves are removed after their memberships
			this.contentResolver.applyBatch("com.android.contacts", arrayList2);
		} catch (RemoteException e) {
			e.printStackTrace();
			z = false;
		} catch (OperationApplicationException e2) {
			e2.printStackTrace();
			z = false;
		}
		return z;
	}

	/**
	 * Records the pair in both pending maps; saving the same name again with a new id makes the
	 * name map to the newer id.
	 */
	public synchronized void saveGroupInfoTobeAdded(int i, String str) {
		if (!(this.tobeAddedGroupNameById == null || this.tobeAddedGroupIdByName == null)) {
			this.tobeAddedGroupNameById.put(i, str);
			this.tobeAddedGroupIdByName.put(str, Integer.valueOf(i));
		}
	}
}
