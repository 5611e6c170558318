/*
 * Stores and reads invite-friend records in the tb_invite_friends table of a database belonging to
 * the current account. Items become ContentValues on the way in and are rebuilt from cursor rows
 * on the way out. Every public operation opens a fresh InviteFriendDbHelper for
 * WxAccountManager.getUin(), so the only state held here is the singleton. Writes go through
 * insertOrReplace, deletes build an _id list, and the full read orders rows by time. Failures are
 * logged and turned into -1, false or null rather than thrown, so callers must check what comes
 * back.
 */
package unnamed;

import android.content.ContentValues;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendDao
  extends InviteFriendConstants
{
    /**
     * An invite's source (friendSrc), the two values the message helper stores (see
     * STATUS_ACCEPTED/STATUS_DECLINED below): a member met in a voice group, a number invited from
     * a call; and one received the second way (reported apart).
     */
    public static final int TYPE_RECEIVED = 2;
    public static final int TYPE_SENT = 3;
    public static final int TYPE_RECEIVED2 = 4;

  public static int STATUS_ACCEPTED = 2;
  public static int STATUS_DECLINED = 3;
  public static int STATUS_INVITING = 1;
  private static InviteFriendDao instance;
  
  /**
   * Creates the shared instance on the first call; the second null check inside the lock stops two
   * threads that both saw null from each building one.
   */
  public static InviteFriendDao getInstance()
  {
    if (instance == null) {
      synchronized (InviteFriendDao.class)
      {
        if (instance == null) {
          instance = new InviteFriendDao();
        }
      }
    }
    return instance;
  }
  
  /**
   * True only when replaceFriend gives a positive value; its -1 for a null item or an exception
   * becomes false.
   */
  public boolean saveFriend(InviteFriendItem paramInviteFriendItem)
  {
    return replaceFriend(paramInviteFriendItem) > 0L;
  }
  
  /**
   * Returns whatever insertOrReplace yields, or -1 when the item is null or the write throws,
   * logging in each case.
   */
  public long replaceFriend(InviteFriendItem paramInviteFriendItem)
  {
    if (paramInviteFriendItem == null)
    {
      Log.w("InviteFriendDao", new Object[] { "replaceData Item is null" });
      return -1L;
    }
    ContentValues localContentValues = toContentValues(paramInviteFriendItem);
    try
    {
      // Because the helper puts a unique index on (uuid, type), two items sharing both values
      // cannot be kept as separate rows.
      long l = new InviteFriendDbHelper(WxAccountManager.getUin()).insertOrReplace("tb_invite_friends", null, localContentValues);
      Log.w("InviteFriendDao", new Object[] { "replaceData ret: ", Long.valueOf(l), " item: ", paramInviteFriendItem });
      return l;
    }
    catch (Exception localException)
    {
      Log.w("InviteFriendDao", new Object[] { "replaceFriend ", localException });
    }
    return -1L;
  }
  
  /**
   * Copies each stored field into its own column; expand1 and expand2 are never filled here.
   */
  private ContentValues toContentValues(InviteFriendItem paramInviteFriendItem)
  {
    ContentValues localContentValues = new ContentValues();
    // An mId of 0 leaves _id out, so the AUTOINCREMENT key assigns a new one; any other value
    // names that row.
    if (paramInviteFriendItem.mId != 0) {
      localContentValues.put("_id", Integer.valueOf(paramInviteFriendItem.mId));
    }
    localContentValues.put("uuid", Integer.valueOf(paramInviteFriendItem.mUuid));
    localContentValues.put("type", Integer.valueOf(paramInviteFriendItem.type));
    localContentValues.put("status", Integer.valueOf(paramInviteFriendItem.status));
    // Booleans are stored as 1 or 0, matching parseFriend, which reads back true only for 1.
    localContentValues.put("read", Integer.valueOf(paramInviteFriendItem.isRead ? 1 : 0));
    localContentValues.put("friendsrc", Integer.valueOf(paramInviteFriendItem.friendSrc));
    localContentValues.put("time", Long.valueOf(paramInviteFriendItem.time));
    localContentValues.put("headurl", paramInviteFriendItem.headUrl);
    localContentValues.put("name", paramInviteFriendItem.mName);
    localContentValues.put("authCookie", paramInviteFriendItem.authCookie);
    localContentValues.put("reqmsg", paramInviteFriendItem.reqMsg);
    localContentValues.put("phone", paramInviteFriendItem.mPhone);
    localContentValues.put("area", paramInviteFriendItem.area);
    localContentValues.put("add_friend_data", paramInviteFriendItem.addFriendData);
    localContentValues.put("agree_add_friend_data", paramInviteFriendItem.agreeAddFriendData);
    localContentValues.put("recommend_friend_data", paramInviteFriendItem.recommendFriendData);
    return localContentValues;
  }
  
  /**
   * Deletes the rows whose _id is in the list and reports true only if at least one row went. A
   * null or empty list returns false before any database work, and an exception also gives false.
   */
  public boolean deleteFriendsByIds(List<Integer> paramList)
  {
    boolean bool = true;
    if ((paramList == null) || (paramList.size() == 0))
    {
      Log.w("InviteFriendDao", new Object[] { "deleteFriendByIds ids is null" });
      return false;
    }
    try
    {
      InviteFriendDbHelper localInviteFriendDbHelper = new InviteFriendDbHelper(WxAccountManager.getUin());
      int j = paramList.size();
      StringBuilder localStringBuilder = new StringBuilder();
      // The ids are ints, so they are written straight into the where clause: for [5, 9, 12] the
      // loop builds "_id in (5,9,12)".
      localStringBuilder.append("_id").append(" in (");
      int i = 0;
      while (i < j)
      {
        localStringBuilder.append(paramList.get(i).intValue());
        // A comma follows every id but the last, so a single id gives "_id in (5)".
        if (i < j - 1) {
          localStringBuilder.append(",");
        }
        i += 1;
      }
      localStringBuilder.append(")");
      i = localInviteFriendDbHelper.delete("tb_invite_friends", localStringBuilder.toString(), null);
      Log.w("InviteFriendDao", new Object[] { "deleteFriend ids size: ", Integer.valueOf(j), " ret: ", Integer.valueOf(i) });
      if (i > 0) {
        return bool;
      }
    }
    catch (Exception localException)
    {
      Log.w("InviteFriendDao", new Object[] { "deleteFriendByIds ", localException });
      return false;
    }
    return false;
  }
  
  /**
   * A null where clause removes every row; an already empty table deletes 0 rows and so returns
   * false, the same as a failure.
   */
  public boolean deleteAllFriends()
  {
    boolean bool = true;
    try
    {
      int i = new InviteFriendDbHelper(WxAccountManager.getUin()).delete("tb_invite_friends", null, null);
      Log.w("InviteFriendDao", new Object[] { "deleteAllFriends ret: ", Integer.valueOf(i) });
      if (i > 0) {
        return bool;
      }
    }
    catch (Exception localException)
    {
      Log.w("InviteFriendDao", new Object[] { "deleteFriendByIds ", localException });
      return false;
    }
    return false;
  }
  
  /**
   * Sets read to 1 only on rows still at 0, so the count is the number newly marked; false
   * therefore also means nothing was unread.
   */
  public boolean markAllFriendsRead()
  {
    boolean bool = true;
    try
    {
      InviteFriendDbHelper localInviteFriendDbHelper = new InviteFriendDbHelper(WxAccountManager.getUin());
      ContentValues localContentValues = new ContentValues();
      localContentValues.put("read", Integer.valueOf(1));
      int i = localInviteFriendDbHelper.update("tb_invite_friends", localContentValues, "read=0", null);
      Log.w("InviteFriendDao", new Object[] { "deleteAllFriends ret: ", Integer.valueOf(i) });
      if (i > 0) {
        return bool;
      }
    }
    catch (Exception localException)
    {
      Log.w("InviteFriendDao", new Object[] { "deleteFriendByIds ", localException });
      return false;
    }
    return false;
  }
  
  /**
   * Looks up one row by primary key, bound as a selection argument. Returns null when the cursor
   * is null, no row matches, parsing fails or anything throws.
   */
  public InviteFriendItem queryFriendById(int paramInt)
  {
    try
    {
      SafeCursor localSafeCursor = new InviteFriendDbHelper(WxAccountManager.getUin()).query("tb_invite_friends", null, "_id=?", new String[] { String.valueOf(paramInt) }, null, null, null);
      if (localSafeCursor == null)
      {
        Log.w("InviteFriendDao", new Object[] { "queryFriendById sc is null id: ", Integer.valueOf(paramInt) });
        return null;
      }
      InviteFriendItem localInviteFriendItem;
      try
      {
        if (localSafeCursor.moveToFirst()) {
          localInviteFriendItem = parseFriend(localSafeCursor);
        } else {
          localInviteFriendItem = null;
        }
        Log.v("InviteFriendDao", new Object[] { "queryFriendById id: ", Integer.valueOf(paramInt), " item: ", localInviteFriendItem.toString() });
      }
      catch (Exception localException2)
      {
        return null;
      }
      finally
      {
        // Runs on every path once the cursor exists, so it is closed even when reading or logging
        // throws.
        localSafeCursor.close();
      }
      return localInviteFriendItem;
    }
    catch (Exception localException1)
    {
      Log.w("InviteFriendDao", new Object[] { "queryFriendById ", localException1 });
    }
    return null;
  }
  
  /**
   * Returns every row newest first by time, or an empty list for an empty table; null comes back
   * only when the cursor is null or the query throws.
   */
  public List<InviteFriendItem> queryAllFriends()
  {
    try
    {
      SafeCursor localSafeCursor = new InviteFriendDbHelper(WxAccountManager.getUin()).query("tb_invite_friends", null, null, null, null, null, "time desc");
      if (localSafeCursor == null)
      {
        Log.w("InviteFriendDao", new Object[] { "queryAllFriend sc is null" });
        return null;
      }
      List<InviteFriendItem> localList = new ArrayList();
      try
      {
        if (localSafeCursor.moveToFirst()) {
          do
          {
            InviteFriendItem localInviteFriendItem = parseFriend(localSafeCursor);
            // Rows that parseFriend cannot read come back null and are left out.
            if (localInviteFriendItem != null) {
              localList.add(localInviteFriendItem);
            }
          } while (localSafeCursor.moveToNext());
        }
      }
      catch (Exception localException2) {}finally
      {
        localSafeCursor.close();
      }
      // An exception while walking the cursor ends the loop silently, so the list returned holds
      // only the rows read before it.
      Log.w("InviteFriendDao", new Object[] { "queryAllFriend list size: ", Integer.valueOf(localList.size()) });
      return localList;
    }
    catch (Exception localException1)
    {
      Log.w("InviteFriendDao", new Object[] { "queryAllFriend ", localException1 });
      return null;
    }
  }
  
  /**
   * Builds an item from the cursor's current row, reading each column only when getColumnIndex
   * finds it. A missing column (-1) leaves that field at its default of 0, null or false. Any
   * exception is logged and gives null.
   */
  private InviteFriendItem parseFriend(SafeCursor paramSafeCursor)
  {
    try
    {
      int j = paramSafeCursor.getColumnIndex("_id");
      int k = paramSafeCursor.getColumnIndex("uuid");
      int i = paramSafeCursor.getColumnIndex("headurl");
      int m = paramSafeCursor.getColumnIndex("name");
      int n = paramSafeCursor.getColumnIndex("area");
      int i1 = paramSafeCursor.getColumnIndex("phone");
      int i2 = paramSafeCursor.getColumnIndex("type");
      int i3 = paramSafeCursor.getColumnIndex("status");
      int i4 = paramSafeCursor.getColumnIndex("time");
      int i5 = paramSafeCursor.getColumnIndex("authCookie");
      int i6 = paramSafeCursor.getColumnIndex("reqmsg");
      int i7 = paramSafeCursor.getColumnIndex("friendsrc");
      int i8 = paramSafeCursor.getColumnIndex("read");
      int i9 = paramSafeCursor.getColumnIndex("recommend_friend_data");
      int i10 = paramSafeCursor.getColumnIndex("add_friend_data");
      int i11 = paramSafeCursor.getColumnIndex("agree_add_friend_data");
      InviteFriendItem localInviteFriendItem = new InviteFriendItem();
      if (j != -1) {
        localInviteFriendItem.mId = paramSafeCursor.getInt(j);
      }
      if (k != -1) {
        localInviteFriendItem.mUuid = paramSafeCursor.getInt(k);
      }
      if (i != -1) {
        localInviteFriendItem.headUrl = paramSafeCursor.getString(i);
      }
      if (m != -1) {
        localInviteFriendItem.mName = paramSafeCursor.getString(m);
      }
      if (n != -1) {
        localInviteFriendItem.area = paramSafeCursor.getString(n);
      }
      if (i1 != -1) {
        localInviteFriendItem.mPhone = paramSafeCursor.getString(i1);
      }
      if (i2 != -1) {
        localInviteFriendItem.type = paramSafeCursor.getInt(i2);
      }
      if (i3 != -1) {
        localInviteFriendItem.status = paramSafeCursor.getInt(i3);
      }
      if (i4 != -1) {
        localInviteFriendItem.time = paramSafeCursor.getLong(i4);
      }
      if (i5 != -1) {
        localInviteFriendItem.authCookie = paramSafeCursor.getBlob(i5);
      }
      if (i6 != -1) {
        localInviteFriendItem.reqMsg = paramSafeCursor.getString(i6);
      }
      if (i7 != -1) {
        localInviteFriendItem.friendSrc = paramSafeCursor.getInt(i7);
      }
      if (i8 != -1) {
        // Only the value 1 counts as read; 0 or any other number leaves isRead false.
        localInviteFriendItem.isRead = (paramSafeCursor.getInt(i8) == 1);
      }
      if (i9 != -1) {
        localInviteFriendItem.recommendFriendData = paramSafeCursor.getBlob(i9);
      }
      if (i10 != -1) {
        localInviteFriendItem.addFriendData = paramSafeCursor.getBlob(i10);
      }
      if (i11 != -1) {
        localInviteFriendItem.agreeAddFriendData = paramSafeCursor.getBlob(i11);
      }
      return localInviteFriendItem;
    }
    catch (Exception localException)
    {
      Log.w("InviteFriendDao", new Object[] { "parseItemByCusor: ", localException });
      return null;
    }
  }
}
