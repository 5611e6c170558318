/*
 * Reads and writes contact groups and group memberships through the Android contacts provider, and
 * keeps in-memory lookups between group ids and names. readAllGroups fills the id-to-name and
 * name-to-id caches from the provider, and the lookup methods only answer from those caches, so
 * they must be filled first. Group inserts and renames set the shared accountInfo field before
 * addGroupDrfault copies it into the row values. Bulk inserts and deletes are grouped into
 * applyBatch calls of fixed size. The protected hooks (filterGroupForSIM, filterMemberId,
 * hasHideGroup, getDefaultGroupNames, GroupsUri, getGroupsID, the two readAllGroupDefault queries)
 * let a subclass change which rows are read, which names are used and where groups are deleted.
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
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.util.SparseArray;

import com.tencent.qqpim.sdk.common.exception.ExceptionRecorder;
import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;
import com.tencent.qqpim.sdk.object.GroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.FileLogger;

public class SysContactGroupDaoV2 extends GroupDaoProvider {

   /**
    * Cache from group id to group name, rebuilt by readAllGroups and cleared by delAll; not final
    * because getGroupCount recreates it when it is null.
    */
   private SparseArray groupNamesById = new SparseArray();
   /**
    * Reverse cache from group name to id, filled alongside groupNamesById; when two groups share a
    * name, the id read last wins.
    */
   private final HashMap groupIdsByName = new HashMap();
   /**
    * Id-to-name entries for groups waiting to be added; only saveGroupInfoTobeAdded writes here,
    * and neither readAllGroups nor delAll clears it.
    */
   private final SparseArray tobeAddedNamesById = new SparseArray();
   /**
    * Name-to-id twin of tobeAddedNamesById, written in the same call.
    */
   private final HashMap tobeAddedIdsByName = new HashMap();
   /**
    * Account for the group row currently being built; each insert or update path assigns it right
    * before addGroupDrfault reads it, so its value only holds for that one row.
    */
   protected IGroupDao.GroupAccountInfo accountInfo = null;

   protected ContentResolver contentResolver;


   public SysContactGroupDaoV2(Context context) {
      this.contentResolver = context.getContentResolver();
   }

   /**
    * Deletes the given group ids in one provider call and returns the deleted row count, or -1 on
    * any Throwable. For three ids the selection becomes "_id IN (?,?,?)": one "?," per id, then
    * the trailing comma is overwritten with ')'. The column and URI come from getGroupsID and
    * GroupsUri so a subclass can redirect them. delAll never calls this with an empty array.
    */
   private int doDelete(String[] all) {
      try {
         int allCount = -1;

         final int idCount = all.length;
         final StringBuilder selection = new StringBuilder(idCount * 5);
         if (idCount > 0) {

            selection.append(getGroupsID()).append(" IN (");
            for (int i = 0; i < idCount; i++) {
               selection.append("?,");
            }
            selection.setCharAt(selection.length() - 1, ')');

         }

         String whereClause = selection.toString();
         String whereArgs[] = all;
         allCount = contentResolver.delete(GroupsUri(), whereClause, whereArgs);

         return allCount;
      } catch (Throwable e) {
         FileLogger.error("SYSContactGroupDaoV2", e.toString());
         return -1;
      }
   }

   /**
    * 如果需要过滤部分group,需要与readAllGroupDefault配合使用
    */
   protected Cursor filterGroupForSIM() {
      // Base version selects the _ID of every group not flagged deleted; getAllGroupId reads
      // column 0 of the returned cursor, so an override must keep the id as the first column.
      Cursor cursor = null;
      cursor = contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{ContactsContract.Groups._ID},
            ContactsContract.Groups.DELETED + "=0", null,
            null);
      return cursor;
   }

   /**
    * Base version filters nothing; addContactsToGroup skips any member for which this returns
    * true.
    */
   protected boolean filterMemberId(String memberId) {
      return false;
   }

   /**
    * Collects the group ids from filterGroupForSIM as strings. Returns null when the query gives
    * no cursor; if reading fails halfway, the ids read so far are returned, and the cursor is
    * closed in every case.
    */
   private List getAllGroupId() {

      List allGroupId = null;
      Cursor cursor = null;

      try {

         cursor = filterGroupForSIM();

         if (cursor == null) {
            return null;
         }

         allGroupId = null;
         allGroupId = new ArrayList();

         if (cursor.moveToFirst()) {
            do {
               allGroupId.add(String.valueOf(cursor.getInt(0)));
            } while (cursor.moveToNext());
         }

      } catch (Exception e) {
         FileLogger.error("SYSContactGroupDaoV2", e);
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      return allGroupId;

   }

   /**
    * Number of ids per delete call in delAll, which keeps the IN (...) list and its bound
    * arguments bounded.
    */
   private static final int PATCH_DELETE_BATCH = 400;

   /**
    * Number of operations per applyBatch call in addContactsToGroup, deleteGroupMember and
    * removeGroup.
    */
   private static final int PATCH_ADD_BATCH = 499;

   @Override
   public int delAll() {
      // The caches are cleared before the resolver check, so they end up empty even when 0 is
      // returned.
      synchronized (this) {
         if (groupNamesById != null) {
            groupNamesById.clear();
         }
         if (groupIdsByName != null) {
            groupIdsByName.clear();
         }

         if (null == contentResolver) {
            return 0;
         }

         int result = -1;

         List allGroupId = getAllGroupId();

         try {
            // Returns -1 when there are no ids to delete.
            if (null == allGroupId || allGroupId.size() == 0) {
               return result;
            }

            int allSize = allGroupId.size();
            int fromIndex = 0;
            int toIndex = 0;

            // Deletes in slices of at most 400: for 900 ids the slices are [0,400), [400,800) and
            // [800,900). result keeps only the count from the last slice, so with 900 ids it
            // reports at most 100.
            while (allSize > 0) {
               if (allSize > PATCH_DELETE_BATCH) {
                  toIndex += PATCH_DELETE_BATCH;
               } else {
                  toIndex += allSize;
               }
               String[] patchContactIds = (String[]) allGroupId.subList(
                     fromIndex, toIndex).toArray(new String[0]);
               result = doDelete(patchContactIds);

               allSize -= (toIndex - fromIndex);
               fromIndex = toIndex;

            }

         } catch (Throwable e) {
            FileLogger.error("SYSContactGroupDaoV2", e.toString());
         }

         return result;

      }

   }

   @Override
   public List getGroupDetails() {

      // The list holds GroupInfo objects, not ids; an empty list is returned when the query gives
      // no cursor.
      List GroupIdList = new ArrayList();
      Cursor cursor = null;

      try {
         cursor = readAllGroupDefault2();

         if (cursor == null) {
            return GroupIdList;
         }

         if (cursor.moveToFirst()) {
            do {
               // Columns are read by index in the order readAllGroupDefault2 projects them: _ID,
               // TITLE, ACCOUNT_NAME, ACCOUNT_TYPE.
               int groupId = cursor.getInt(0);
               String groupName = cursor.getString(1);
               String accountName = cursor.getString(2);
               String accountType = cursor.getString(3);

               // Groups with a null title are left out of the result.
               if (groupName != null) {
                  GroupInfo group = new GroupInfo();
                  group.setAccountName(accountName);
                  group.setAccountType(accountType);
                  group.setGroupName(groupName);
                  group.setId(groupId);

                  GroupIdList.add(group);
               }
            } while (cursor.moveToNext());
         }

      } catch (Exception e) {
         FileLogger.error("SYSContactGroupDaoV2", "getGroupDetails(), " + e.toString());
      } finally {
         if (cursor != null) {
            try {
               cursor.close();
            } catch (Exception e) {
               FileLogger.error("SYSContactGroupDaoV2", e.toString());
            }
         }
      }

      return GroupIdList;
   }

   public int getGroupIdByGroupName(String groupName) {
      // The name goes through the same getDefaultGroupNames mapping that readAllGroups used when
      // filling the cache, so keys match. Returns -1 when the name is not cached, including when
      // readAllGroups has not run yet.
      groupName = getDefaultGroupNames(groupName);
      if (groupIdsByName == null) {
         return -1;
      }
      Integer id = (Integer) groupIdsByName.get(groupName);
      if (id == null)
         return -1;

      return id;
   }

   /**
    * Looks up the pending cache by the raw name, with no getDefaultGroupNames mapping; -1 when
    * absent.
    */
   public int getTobeAddedGroupIdByGroupName(String groupName) {
      if (tobeAddedIdsByName == null) {
         return -1;
      }
      Integer id = (Integer) tobeAddedIdsByName.get(groupName);
      if (id == null)
         return -1;
      return id;
   }

   @Override
   public synchronized String getGroupNameByGroupId(int groupId) {
      if (groupNamesById == null) {
         return null;
      }
      return (String) groupNamesById.get(groupId);
   }

   public synchronized String getTobeAddedGroupNameByGroupId(int groupId) {
      if (tobeAddedNamesById == null) {
         return null;
      }
      return (String) tobeAddedNamesById.get(groupId);
   }

   /**
    * group元数据相关操作，成员相关操作参照Group
    */
   @Override
   public boolean addGroupNameBatch(List groupNameList, List groupIdList, List accountList) {
      if (groupNameList == null || groupNameList.size() == 0) {
         return true;
      }

      try {
         int num = groupNameList.size();
         // One insert per non-null name, all applied in a single batch. The return value is true
         // on every path; failures are logged and recorded through ExceptionRecorder.
         ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

         String groupName;
         for (int i = 0; i < num; i++) {
            groupName = (String) groupNameList.get(i);
            if (groupName == null) {
               continue;
            }

            ContentValues values = new ContentValues();
            // GROUP_VISIBLE is set to 1 on every inserted group.
            values.put(ContactsContract.Groups.TITLE, groupName);
            values.put(ContactsContract.Groups.GROUP_VISIBLE, 1);

            // accountInfo must be set before addGroupDrfault, which reads it to add the account
            // columns for the row at index i.
            accountInfo = GroupAccountManager.getAccountInfo(accountList, i);
            addGroupDrfault(values);

            ops.add(ContentProviderOperation.newInsert(ContactsContract.Groups.CONTENT_URI)
                  .withValues(values).build());
         }

         ContentProviderResult[] result;
         result = contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
         if (result != null) {
            Uri uri;
            int k = 0;
            // Null names produced no operation, so the results array is shorter than the input
            // list; k moves only on non-null names to keep ids aligned with names. For names [A,
            // null, B] and results [r0, r1], groupIdList gets [id(r0), null, id(r1)].
            for (int j = 0; j < num; j++) {
               uri = groupNameList.get(j) != null ? result[k++].uri : null;
               groupIdList.add(uri != null ? String.valueOf(ContentUris.parseId(uri)) : null);
            }
         }
      } catch (RemoteException e) {
         FileLogger.error("SYSContactGroupDaoV2",
               "add batch: applyBatch " + "RemoteException=" + e.toString());
         ExceptionRecorder.setExceptionstr("add batch: " + "applyBatch " + "RemoteException="
               + e.toString());
      } catch (OperationApplicationException e) {
         FileLogger.error("SYSContactGroupDaoV2",
               "add batch: applyBatch " + "OperationApplicationException=" + e.toString());
         ExceptionRecorder
               .setExceptionstr("add batch: " + "applyBatch " + "OperationApplicationException="
                     + e.toString());
      } catch (Exception e) {
         FileLogger.error("SYSContactGroupDaoV2",
               "add batch: applyBatch " + "Exception=" + e.toString());
         ExceptionRecorder.setExceptionstr("add batch: " + "applyBatch " + "Exception="
               + e.toString());
      } catch (Throwable e) {
         FileLogger.error("SYSContactGroupDaoV2", "add(), " + e.toString());
         ExceptionRecorder.setExceptionstr("add(), " + e.toString());
      }
      return true;
   }

   @Override
   public boolean addContactsToGroup(List contactGroupList) {
      if (contactGroupList == null || contactGroupList.size() == 0) {
         return true;
      }
      try {
         // Each member becomes a GroupMembership data row linking the raw contact to the group.
         // The pending list is flushed every 499 operations and the rest once at the end; if a
         // later batch throws, the earlier flushed batches stay applied and false is returned.
         ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

         int cursorNum = 0;
         ContactGroup cg;
         for (Iterator iterator = contactGroupList.iterator(); iterator.hasNext();) {
            cg = (ContactGroup) iterator.next();
            String groupId = cg.getGroupId();
            List members = cg.getMembers();
            // Groups with no id or no member list are skipped.
            if (members == null || groupId == null)
               continue;

            String memberId;
            for (Iterator iterator_members = members.iterator(); iterator_members.hasNext();) {
               memberId = (String) iterator_members.next();

               if (filterMemberId(memberId)) {
                  continue;
               }

               ops.add(ContentProviderOperation
                     .newInsert(ContactsContract.Data.CONTENT_URI)
                     .withValue(ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE,
                           ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
                     .withValue(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID,
                           groupId)
                     .withValue(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID,
                           memberId).build());

               ++cursorNum;
               if (PATCH_ADD_BATCH == cursorNum) {
                  contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
                  ops.clear();
                  cursorNum = 0;
               }
            }
         }

         if (ops.size() != 0) {
            contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
         }
         return true;
      } catch (Exception e) {
         FileLogger.error("SYSContactGroupDaoV2", "addContactsToGroup(), " + e.toString());
         return false;
      }
   }

   @Override
   public boolean deleteGroupMember(List groupMemberList) {
      if (groupMemberList == null || groupMemberList.size() == 0) {
         return true;
      }

      try {
         // Each pair becomes a delete of the membership data row that matches raw contact id,
         // group row id and the membership MIME type. Null members are skipped, and the pending
         // list is flushed every 499 operations with the remainder applied after the loop.
         ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

         Iterator<ContactGroup> it = groupMemberList.iterator();
         ContactGroup cg;
         int cursorNum = 0;
         while (it.hasNext()) {
            cg = it.next();

            String groupId = cg.getGroupId();
            List members = cg.getMembers();
            if (groupId == null || members == null) {
               continue;
            }

            Iterator<String> mit = members.iterator();
            String memberId;
            while (mit.hasNext()) {
               memberId = mit.next();
               if (memberId == null) {
                  continue;
               }

               ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                     .withSelection(
                           ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID
                                 + " =? AND " + GroupMembership.GROUP_ROW_ID + " =? AND "
                                 + GroupMembership.MIMETYPE + " =? ",
                           new String[]{
                                 memberId,
                                 groupId,
                                 ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
                           }).build());
               ++cursorNum;
               if (PATCH_ADD_BATCH == cursorNum) {
                  contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
                  ops.clear();
                  cursorNum = 0;
               }
            }
         }

         if (ops.size() != 0) {
            contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
         }
         return true;

      } catch (RemoteException e) {
         FileLogger.error("SYSContactGroupDaoV2",
               "add batch: applyBatch " + "RemoteException=" + e.toString());
         ExceptionRecorder.setExceptionstr("add batch: " + "applyBatch " + "RemoteException="
               + e.toString());
      } catch (OperationApplicationException e) {
         FileLogger.error("SYSContactGroupDaoV2",
               "add batch: applyBatch " + "OperationApplicationException=" + e.toString());
         ExceptionRecorder
               .setExceptionstr("add batch: " + "applyBatch " + "OperationApplicationException="
                     + e.toString());
      } catch (Exception e) {
         FileLogger.error("SYSContactGroupDaoV2",
               "add batch: applyBatch " + "Exception=" + e.toString());
         ExceptionRecorder.setExceptionstr("add batch: " + "applyBatch " + "Exception="
               + e.toString());
      } catch (Throwable e) {
         FileLogger.error("SYSContactGroupDaoV2", "add(), " + e.toString());
         ExceptionRecorder.setExceptionstr("add(), " + e.toString());
      }
      // This is reached only when a batch failed. The error is logged and recorded.
      return false;
   }

   @Override
   public boolean mdfGroupNameBatch(List groupIdList, List groupNameList, List accountList) {
      // The id and name lists must be non-null and the same length, since entry i of one is paired
      // with entry i of the other; otherwise false is returned before any update.
      if (groupIdList == null || groupNameList == null) {
         return false;
      }
      if (groupIdList.size() != groupNameList.size()) {
         return false;
      }
      try {
         // All renames go in one batch, each updating the row whose _ID equals the string id. Any
         // Throwable makes the method return false without logging.
         ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
         int size = groupIdList.size();

         String groupName;
         for (int i = 0; i < size; i++) {
            ContentValues values = new ContentValues();
            groupName = (String) groupNameList.get(i);
            values.put(ContactsContract.Groups.TITLE, groupName);

            // Sets the row's account before addGroupDrfault, as in addGroupNameBatch.
            accountInfo = GroupAccountManager.getAccountInfo(accountList, i);
            addGroupDrfault(values);

            ops.add(ContentProviderOperation.newUpdate(ContactsContract.Groups.CONTENT_URI)
                  .withSelection(ContactsContract.Groups._ID + "=?",
                        new String[]{(String) groupIdList.get(i)}).withValues(values).build());
         }

         contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
         return true;
      } catch (Throwable e) {
      }
      return false;
   }

   /**
    * Renames a single group by updating its id-appended URI; true only when at least one row
    * changed. Provider exceptions are not caught here.
    */
   public boolean reGroupName(int i, String groupName) {
      boolean isSuccess = false;

      Uri uri = ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, i);

      ContentValues values = new ContentValues();
      values.put(ContactsContract.Groups.TITLE, groupName);

      int count = contentResolver.update(uri, values, null, null);
      if (count > 0)
         isSuccess = true;

      return isSuccess;
   }

   @Override
   public long addGroup(String groupName, IGroupDao.GroupAccountInfo groupAccountInfo) {
      ContentValues values = new ContentValues();
      values.put(ContactsContract.Groups.TITLE, groupName);

      // The caller's account replaces the shared field before addGroupDrfault adds it to the
      // values.
      accountInfo = groupAccountInfo;
      addGroupDrfault(values);

      Uri uri = null;
      try {
         uri = contentResolver.insert(ContactsContract.Groups.CONTENT_URI, values);
      } catch (SQLException e) {
         FileLogger.error("SYSContactGroupDaoV2", "addGroup(), " + e.toString());
      }
      // -2 is returned when the insert throws SQLException or gives no URI, and also when parsing
      // the id fails, because l_result is left unchanged.
      long l_result = -2L;
      if (uri == null) {
         return l_result;
      }
      try {
         l_result = ContentUris.parseId(uri);
      } catch (Exception e) {
         FileLogger.error("SYSContactGroupDaoV2", "addGroup(), " + e.toString());
      }
      return l_result;
   }

   @Override
   public Map getGroupNameGroupIdMap() {
      // Returns the live cache map itself, so readAllGroups and delAll change what the caller
      // holds.
      return groupIdsByName;
   };

   public boolean addContactToGroup(long contactId, int groupId) {
      ContentValues values = new ContentValues();
      values.put(ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE,
            ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
      // DATA1 is the column that GroupMembership.GROUP_ROW_ID names, so this stores the group id
      // of the membership.
      values.put(ContactsContract.CommonDataKinds.GroupMembership.DATA1, groupId);
      values.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, contactId);

      Uri uri = contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);

      return uri != null;
   }

   public boolean removeContactFromGroup(int contactId, int groupId) {
      int result = -1;
      try {
         // The selection embeds the MIME type, group id and contact id directly, with no bound
         // arguments; true only when at least one row was deleted.
         result = contentResolver.delete(ContactsContract.Data.CONTENT_URI,
               GroupMembership.MIMETYPE + "=" + "'" + GroupMembership.CONTENT_ITEM_TYPE
                     + "'"
                     + " and " + GroupMembership.DATA1 + "=" + groupId
                     + " and "
                     + GroupMembership.RAW_CONTACT_ID + "=" + String.valueOf(contactId), null);
      } catch (SQLException e) {
         FileLogger.error("SYSContactGroupDaoV2", "removeContactFromGroup(), " + e.toString());
         return false;
      }

      return result > 0;
   }

   @Override
   public boolean removeGroup(List groupIdList) {
      if (groupIdList == null || groupIdList.size() == 0) {
         return true;
      }

      try {
         // Membership rows are flushed every 499 group ids; group rows are collected for the whole
         // list and deleted in one final batch after all memberships. count counts non-null ids
         // only. Only RemoteException and OperationApplicationException are caught and give false;
         // other exceptions propagate.
         ArrayList<ContentProviderOperation> ops_membership = new ArrayList<ContentProviderOperation>();
         ArrayList<ContentProviderOperation> ops_group = new ArrayList<ContentProviderOperation>();
         int count = 0;

         for (Iterator iterator = groupIdList.iterator(); iterator.hasNext(); ) {
            String groupId = (String) iterator.next();
            if (groupId == null) {
               continue;
            }

            ++count;

            // Removes every membership data row whose DATA1 equals this group id.
            ops_membership.add(
                    ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                            .withSelection(ContactsContract.Data.MIMETYPE + " =? AND " + ContactsContract.Data.DATA1 + " =? ",
                                    new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, groupId}).build()
            );

            // The group row is deleted through GroupsUri, which a subclass may redirect.
            ops_group.add(
                    ContentProviderOperation.newDelete(GroupsUri())
                            .withSelection(ContactsContract.Groups._ID + "=?", new String[]{groupId}).build()
            );

            if (PATCH_ADD_BATCH == count) {
               // 删除成员
               contentResolver.applyBatch(ContactsContract.AUTHORITY, ops_membership);

               ops_membership.clear();
               count = 0;
            }

         }
         if (ops_membership.size() > 0) {
            contentResolver.applyBatch(ContactsContract.AUTHORITY, ops_membership);
         }
         contentResolver.applyBatch(ContactsContract.AUTHORITY, ops_group);

         return true;
      } catch (RemoteException e) {
         e.printStackTrace();

      } catch (OperationApplicationException e) {
         e.printStackTrace();
      }
      return false;
   }

   @Override
   public synchronized int getGroupCount() {
      // Recreates the map if it is null, then rereads the provider so the count reflects current
      // groups, not a stale cache.
      if (groupNamesById == null) {
         groupNamesById = new SparseArray();
      }
      readAllGroups();
      return groupNamesById.size();
   }

   @Override
   public synchronized void readAllGroups() {
      if (groupNamesById == null || groupIdsByName == null) {
         return;
      }
      // Both caches are cleared before the query, so a missing cursor or a failure leaves them
      // empty or only partly filled.
      groupNamesById.clear();
      groupIdsByName.clear();

      Cursor cursor = null;
      int id;
      String name;
      try {
         cursor = readAllGroupDefault();

         if (cursor == null) {
            return;
         }

         if (cursor.moveToFirst()) {
            do {
               // Columns are read by index in the order readAllGroupDefault projects them: _ID,
               // then TITLE.
               id = cursor.getInt(0);
               name = cursor.getString(1);

               // The name is mapped once and stored under the same form in both caches.
               name = getDefaultGroupNames(name);
               groupNamesById.put(id, name);
               groupIdsByName.put(name, id);
            } while (cursor.moveToNext());
         }

      } catch (Exception e) {
         FileLogger.error("SYSContactGroupDaoV2", "readAllGroups(), " + e.toString());
      } finally {
         if (cursor != null) {
            try {
               cursor.close();
            } catch (Exception e) {
               FileLogger.error("SYSContactGroupDaoV2", "readAllGroups() close " + e.toString());
            }
         }
      }
   }

   /**
    * Stores a pending id and name in both pending caches; a repeated name replaces its id, and a
    * repeated id replaces its name.
    */
   public synchronized void saveGroupInfoTobeAdded(int _id, String _name) {
      if (tobeAddedNamesById == null || tobeAddedIdsByName == null) {
         return;
      }
      tobeAddedNamesById.put(_id, _name);
      tobeAddedIdsByName.put(_name, _id);
   }

   @Override
   public ContactGroup readGroupMember(String gid) {
      // Reloads the caches so the name lookup sees current data. Integer.parseInt runs outside the
      // try, so a non-numeric gid throws NumberFormatException to the caller.
      ContactGroup cg = new ContactGroup();
      readAllGroups();
      String groupName = getGroupNameByGroupId(Integer.parseInt(gid));
      cg.setGroupId(gid);
      cg.setGroupName(groupName);
      Cursor cursor = null;
      try {
         // Selects the raw contact id of every membership data row whose data1 (the group row id)
         // equals gid.
         cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
               new String[]{GroupMembership.RAW_CONTACT_ID}, "mimetype =? AND data1 = ?",
               new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE,
                     gid}, null);
         // A missing cursor gives null, while a group without members is still returned.
         if (cursor == null) {
            return null;
         }
         if (cursor.moveToFirst()) {
            do {
               int contactID = cursor.getInt(0);
               // When getMembers gives null, a new list is created and set on the group.
               List members = cg.getMembers();
               if (members != null) {
                  members.add(String.valueOf(contactID));
               } else {
                  members = new ArrayList();
                  members.add(String.valueOf(contactID));
                  cg.setMembers(members);
               }
            } while (cursor.moveToNext());
         }
      } catch (Exception e) {
         FileLogger.error("SYSContactGroupDaoV2", e);
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      return cg;
   }

   /**
    * 读取用户分组和分组成员
    */
   @Override
   public List readGroupMemberBatch(List groupInfoList) {
      Cursor cursor = null;
      if (groupInfoList == null || groupInfoList.size() == 0) {
         return null;
      }
      // list keeps the groups in input order for the result, and map indexes the same objects by
      // group id so each membership row can find its group.
      List list = new ArrayList();
      Map<Integer, ContactGroup> map = new HashMap<Integer, ContactGroup>();
      for (Iterator iterator = groupInfoList.iterator(); iterator.hasNext(); ) {
         GroupInfo g = (GroupInfo) iterator.next();
         ContactGroup cg = new ContactGroup();
         cg.setGroupId(String.valueOf(g.getId()));
         cg.setAccountName(g.getAccountName());
         cg.setAccountType(g.getAccountType());
         String newgroupName = getDefaultGroupNames(g.getGroupName());

         // The hook decides which groups reach list and map; the base version adds every one. With
         // a repeated id, map keeps the later object, so the earlier one gets no members.
         hasHideGroup(list, map, cg, g, newgroupName);

      }
      try {
         // One query over all membership rows instead of one per group; each row is routed by its
         // group row id.
         cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
               new String[]{GroupMembership.RAW_CONTACT_ID, GroupMembership.GROUP_ROW_ID},
               "mimetype =? ",
               new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE},
               null);
         if (cursor == null) {
            return null;
         }
         if (cursor.moveToFirst()) {
            do {
               int contactID = cursor.getInt(0);
               int gid = cursor.getInt(1);
               ContactGroup cg = map.get(gid);
               // Memberships of groups not in the input, or hidden by hasHideGroup, are ignored.
               if (cg == null) {
                  continue;
               }
               List members = cg.getMembers();
               if (members != null) {
                  members.add(String.valueOf(contactID));
               } else {
                  members = new ArrayList();
                  members.add(String.valueOf(contactID));
                  cg.setMembers(members);
               }
            } while (cursor.moveToNext());
         }
      } catch (Exception e) {
         FileLogger.error("SYSContactGroupDaoV2", e);
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      return list;
   }

   /**
    * Base version names the group with the mapped name, appends it to the result list and indexes
    * it by id.
    */
   protected void hasHideGroup(List list, Map<Integer, ContactGroup> map,
                               ContactGroup cg, GroupInfo g, String newgroupName) {
      cg.setGroupName(newgroupName);
      list.add(cg);
      map.put(g.getId(), cg);
   }

   /**
    * Identity in the base class; it is applied both when filling and when looking up the name
    * caches, so any override keeps the two in step.
    */
   protected String getDefaultGroupNames(String groupName) {
      return groupName;
   }

   /**
    * URI used by doDelete and removeGroup for deleting group rows.
    */
   protected Uri GroupsUri() {
      return ContactsContract.Groups.CONTENT_URI;
   }

   /**
    * Id column used in the IN selection that doDelete builds.
    */
   protected String getGroupsID() {
      return ContactsContract.Groups._ID;
   }

   /**
    * Projects _ID then TITLE for rows not flagged deleted; readAllGroups depends on this column
    * order.
    */
   protected Cursor readAllGroupDefault() {
      Cursor cursor = null;
      cursor = contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{ContactsContract.Groups._ID,
                  ContactsContract.Groups.TITLE}, ContactsContract.Groups.DELETED + "=0",
            null,
            null);
      return cursor;
   }

   /**
    * Adds the account name and type only when accountInfo is set and both values are non-empty;
    * otherwise the values carry no account columns.
    */
   protected void addGroupDrfault(ContentValues values) {
      if (accountInfo == null || accountInfo.accountName == null
            || accountInfo.accountName.length() <= 0) {
         return;
      }
      if (accountInfo.accountType == null || accountInfo.accountType.length() <= 0) {
         return;
      }
      values.put(ContactsContract.Groups.ACCOUNT_NAME, accountInfo.accountName);
      values.put(ContactsContract.Groups.ACCOUNT_TYPE, accountInfo.accountType);
   }

   /**
    * Projects _ID, TITLE, ACCOUNT_NAME and ACCOUNT_TYPE in the order getGroupDetails reads them;
    * SQLite treats "==" the same as "=", so this matches rows not flagged deleted.
    */
   protected Cursor readAllGroupDefault2() {
      Cursor cursor = null;
      cursor = contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{ContactsContract.Groups._ID,
                  ContactsContract.Groups.TITLE, ContactsContract.Groups.ACCOUNT_NAME,
                  ContactsContract.Groups.ACCOUNT_TYPE}, ContactsContract.Groups.DELETED + "==0",
            null,
            null);
      return cursor;
   }
}
