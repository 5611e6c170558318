/*
 * Static data access over the tb_cloudgrps table of CloudGroupDbHelper. Each row holds a group id,
 * an operation type (optype 1, 2 or 3 in this code), a sequence number (grpseq), a creation marker
 * and a serialized Detail2 blob. addGroupInfo stores a pending creation tagged with the static
 * createFlag and asks for a sync. applyOpLogs then merges server records and reports the group id
 * once a created record's query matches that flag. loadOpLogsAfter reads local changes newer than
 * a given sequence, and loadAllGroups fills a cache from the live rows. Rows with optype 3 count
 * as deleted: queries exclude them and deleteOutOfTimeData removes them.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v4.util.LongSparseArray;

import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.remote.PushService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudGroupDao
{
  /**
   * Elapsed-realtime string from the latest addGroupInfo call in this process, or null before any
   * call. deleteCreateFailGroup and applyOpLogs match against it, so a second add replaces the
   * marker of the earlier one.
   */
  private static String createFlag;
  
  /**
   * Returns false without writing when offline or when the insert fails. Otherwise it inserts a
   * row with grpid 0 and optype 1, asks SyncHelper to send sync request 4, and returns true.
   */
  public static boolean addGroupInfo(String paramGroupName, String paramAgent, String paramProtocol, String paramReferer, String paramRegion, String paramZone, int paramBytesSent)
  {
    if (!NetworkUtil.isNetworkConnected()) {
      return false;
    }
    // Set before the row is built so the same value goes into the createFlag column and into
    // Detail2.query, which applyOpLogs later compares with the server's records.
    createFlag = String.valueOf(SystemClock.elapsedRealtime());
    CloudGroupDbHelper localCloudGroupDbHelper = CloudGroupDbHelper.getInstance();
    long l = RegisterHelper.generateSequence();
    ContentValues localContentValues = new ContentValues();
    // grpid 0 marks a group the server has not numbered yet. loadAllGroups reads only rows with
    // grpid above 0, so this row never enters the cache itself.
    localContentValues.put("grpid", Integer.valueOf(0));
    localContentValues.put("optype", Integer.valueOf(1));
    localContentValues.put("grpseq", Long.valueOf(l));
    localContentValues.put("createFlag", createFlag);
    CloudGrpProto.Detail2 localDetail2 = new CloudGrpProto.Detail2();
    localDetail2.groupName = paramGroupName;
    localDetail2.bytesSent = paramBytesSent;
    localDetail2.query = createFlag;
    // Elsewhere in this class timestamp serves as the group id (applyOpLogs and updateGroupInfo
    // key rows on it); 0 means none has been assigned.
    localDetail2.timestamp = 0L;
    localDetail2.agent = paramAgent;
    localDetail2.referer = paramReferer;
    localDetail2.protocol = paramProtocol;
    localDetail2.region = paramRegion;
    localDetail2.zone = paramZone;
    localContentValues.put("fullinfo", ProtoMessage.toByteArray(localDetail2));
    long l1 = localCloudGroupDbHelper.insert("tb_cloudgrps", null, localContentValues);
    // A negative row id counts as failure, and no sync is requested for it.
    if (l1 < 0L)
    {
      Log.w("CloudGroup", "addGrpInfoItem result: " + l1);
      return false;
    }
    SyncHelper.getInstance().doSendSyncReq(4);
    return true;
  }

  /**
   * Removes every row whose optype is 3. A failure to open the database or to run the delete is
   * only logged, and zero deleted rows is logged at debug level.
   */
  public static void deleteOutOfTimeData(long paramLong)
  {
    CloudGroupDbHelper localCloudgrp = CloudGroupDbHelper.getInstance();
    SQLiteDatabase localSQLiteDatabase;
    try
    {
      localSQLiteDatabase = localCloudgrp.getWritableDatabase();
    }
    catch (Exception localException)
    {
      Log.w("CloudGroup", "deleteOutOfTimeData cloudgrpInfo excetption", localException.getMessage());
      return;
    }
    int i;
    StringBuilder localStringBuilder = new StringBuilder();
    try
    {
      // The clause is (optype='3'). The column's INTEGER affinity makes SQLite compare the quoted
      // literal as the number 3.
      i = localSQLiteDatabase.delete("tb_cloudgrps", localStringBuilder.append("(").append("optype").append("='").append(3).append("')").toString(), null);
    }
    catch (Exception localException)
    {
      Log.w("CloudGroup", "Exception cloudgrpInfo deleteOutOfTimeData", localException.getMessage());
      i = 0;
    }
    if (i <= 0) {
      Log.d("CloudGroup", "deleteOutOfTimeData cloudgrpInfo affect null");
    }
  }
  
  /**
   * Finds the pending creation row by its createFlag and marks it deleted with optype 3 and grpseq
   * 0, so deleteOutOfTimeData can remove it later. paramString is only logged and checked for
   * null, and the variable is then reused for the where clause. Returns true only when exactly one
   * row changed; a missing helper yields -1 and therefore false.
   */
  public static boolean deleteCreateFailGroup(String paramString)
  {
    Log.w("group", new Object[] { "delete CreateFailCloudgroup adminwxGrpId = ", paramString });
    // without a pending creation the filter would match every row stored with createFlag "null"
    if (paramString == null || createFlag == null) {
      return false;
    }
    paramString = new StringBuilder().append("createFlag").append("='").append(createFlag).append("'").toString();
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("optype", Integer.valueOf(3));
    localContentValues.put("grpseq", Integer.valueOf(0));
    CloudGroupDbHelper localCloudGroupDbHelper = CloudGroupDbHelper.getInstance();
    int i;
    if (localCloudGroupDbHelper != null) {
      i = localCloudGroupDbHelper.update("tb_cloudgrps", localContentValues, paramString, null);
    } else {
      i = -1;
    }
    return i == 1;
  }

  /**
   * Deletes every row of tb_cloudgrps (the where clause is null). Returns true when the helper
   * exists and the reported count is not negative, which also holds for a table that was already
   * empty.
   */
  public static boolean hasGroupRows()
  {
    int i;
    CloudGroupDbHelper localCloudGroupDbHelper = CloudGroupDbHelper.getInstance();
    if (localCloudGroupDbHelper != null)
    {
      i = localCloudGroupDbHelper.delete("tb_cloudgrps", null, null);
    }
    else
    {
      i = -1;
    }
    return i >= 0;
  }
  
  /**
   * Adds one GrpContactAbstract to paramContactCache for each row with optype not 3 and grpid
   * above 0, so pending creations and deleted rows are left out. Entries are keyed by getCacheKey,
   * so a later row with the same key replaces an earlier one. A null cache or cursor returns at
   * once. An exception ends the scan, keeps the entries already added and is only logged, and the
   * cursor is closed in every case.
   */
  public static void loadAllGroups(LongSparseArray<GrpContactAbstract> paramContactCache)
  {
    if (paramContactCache == null) {
      return;
    }
    String[] arrayOfString = { "id", "grpid", "fullinfo", "persongrpattr" };
    String str = new StringBuilder().append("optype").append(" != '").append(3).append("' AND ").append("grpid").append(" > '").append(0).append("'").toString();
    SafeCursor localSafeCursor = CloudGroupDbHelper.getInstance().query("tb_cloudgrps", arrayOfString, str, null, null, null, null);
    if (localSafeCursor == null)
    {
      Log.w("CloudGroup", "queryAll cloud grp cursor null");
      return;
    }
    try
    {
      if (localSafeCursor.moveToFirst()) {
        do
        {
          GrpContactAbstract localGrpContactAbstract = new GrpContactAbstract();
          // mContactId takes the row's own autoincrement id, not the group id.
          localGrpContactAbstract.mContactId = localSafeCursor.getInt(0);
          localGrpContactAbstract.setGroupId(localSafeCursor.getLong(1));
          byte[] arrayOfByte = localSafeCursor.getBlob(2);
          CloudGrpProto.Detail2 localDetail2;
          try
          {
            localDetail2 = CloudGrpProto.Detail2.parseFrom(arrayOfByte);
            // Column 3 (persongrpattr) overrides the endTime parsed from the blob, so attribute
            // changes written by updateGroupAttrs and applyOpLogs take effect without rewriting
            // fullinfo.
            localDetail2.endTime = localSafeCursor.getLong(3);
            localGrpContactAbstract.grpInfo = localDetail2;
          }
          catch (Throwable localThrowable)
          {
            // A blob that fails to parse skips only this row; the scan continues with the next
            // one.
            localDetail2 = null;
          }
          // groups with bit 0 of the attribute set are skipped
          if ((localDetail2 != null) && ((localDetail2.endTime & 1L) != 1L))
          {
            String groupName = localDetail2.groupName;
            localGrpContactAbstract.sortKey = ContactEngine.getPinyinToBytes(ContactEngine.getSortKey(groupName, null));
            localGrpContactAbstract.setGroupName(groupName);
            localGrpContactAbstract.setStartTime(localDetail2.startTime);
            localGrpContactAbstract.setAgent(localDetail2.agent);
            localGrpContactAbstract.mHeadUrl = localDetail2.host;
            localGrpContactAbstract.setEndTime(localDetail2.endTime);
            localGrpContactAbstract.setMethod(localDetail2.method);
            localGrpContactAbstract.setStatusCode(localDetail2.statusCode);
            localGrpContactAbstract.setBytesSent(localDetail2.bytesSent);
            localGrpContactAbstract.setCookie(localDetail2.cookie);
            localGrpContactAbstract.setRegion(localDetail2.region);
            localGrpContactAbstract.setAccount(localDetail2.account);
            localGrpContactAbstract.setProtocol(localDetail2.protocol);
            paramContactCache.put(localGrpContactAbstract.getCacheKey(), localGrpContactAbstract);
          }
        } while (localSafeCursor.moveToNext());
      }
    }
    catch (Exception localException)
    {
      Log.w("CloudGroup", "Exception queryAll cloud grp getContactCache", localException.getMessage());
    }
    finally
    {
      localSafeCursor.close();
    }
  }
  
  /**
   * Appends a Detail2 to paramList for each row with grpseq above paramLong and optype not 3, in
   * ascending grpseq, setting type from optype and endTime from persongrpattr. Returns the largest
   * grpseq seen, or paramLong when the cursor is null, no row matched or an exception occurred. On
   * an exception paramList is cleared, which also drops entries the caller had already put in it.
   * Example: rows with grpseq 5 and 9 and paramLong 3 add both records and return 9.
   */
  public static long loadOpLogsAfter(long paramLong, List<CloudGrpProto.Detail2> paramList)
  {
    String[] arrayOfString = new String[4];
    arrayOfString[0] = "grpseq";
    arrayOfString[1] = "optype";
    arrayOfString[2] = "fullinfo";
    arrayOfString[3] = "persongrpattr";
    // The upper bound leaves out rows whose grpseq equals Long.MAX_VALUE, and the quoted bounds
    // compare numerically against the INTEGER column.
    SafeCursor localSafeCursor = CloudGroupDbHelper.getInstance().query("tb_cloudgrps", arrayOfString, "grpseq > '" + paramLong + "' AND grpseq < '" + "9223372036854775807" + "' AND optype != " + 3, null, null, null, "grpseq asc");
    if (localSafeCursor == null) {
      return paramLong;
    }
    long l2 = paramLong;
    try
    {
      if (!localSafeCursor.moveToFirst()) {
        // Returning here still runs the finally block, so the cursor is closed.
        return paramLong;
      }
      do
      {
        long l1 = localSafeCursor.getLong(0);
        // Keeps the running maximum, which stays correct even if the rows were not sorted.
        if (l2 < l1) {
          l2 = l1;
        }
        int i = localSafeCursor.getInt(1);
        byte[] arrayOfByte = localSafeCursor.getBlob(2);
        CloudGrpProto.Detail2 localDetail2 = null;
        try
        {
          localDetail2 = CloudGrpProto.Detail2.parseFrom(arrayOfByte);
        }
        catch (Exception localParseException) {}
        if (localDetail2 != null)
        {
          localDetail2.endTime = localSafeCursor.getInt(3);
          localDetail2.type = i;
          paramList.add(localDetail2);
        }
      } while (localSafeCursor.moveToNext());
    }
    catch (Exception localException)
    {
      paramList.clear();
      Log.w("CloudGroup", "Exception CloudGrpInfoListDao getOpLogList", localException.getMessage());
      return paramLong;
    }
    finally
    {
      localSafeCursor.close();
    }
    return l2;
  }
  
  /**
   * Merges server records into tb_cloudgrps in one transaction, using each record's timestamp as
   * its grpid and skipping ids below 1. Type 3 deletes the rows with that grpid. Types 1 and 2
   * with a non-empty agent update the matching row, or insert one when none matched; other types
   * are ignored. The method commits and returns true only if no insert failed and nothing threw.
   * Afterwards a positive insert count raises the CloudGroupManager flags, and the notifier, if
   * set, gets the count plus the created group's id when one was matched.
   */
  public static boolean applyOpLogs(List<CloudGrpProto.Detail2> paramList)
  {
    SQLiteDatabase localSQLiteDatabase;
    long l1 = -1L;
    int i = 0;
    boolean bool = false;
    Log.d("CloudGroup", "doCmdList start CloudGrpInfoListDao size = ", paramList.size());
    CloudGroupDbHelper localCloudGroupDbHelper = CloudGroupDbHelper.getInstance();
    try
    {
      localSQLiteDatabase = localCloudGroupDbHelper.getWritableDatabase();
      if (localSQLiteDatabase == null) {
        return false;
      }
      // A failure to open the database or begin the transaction returns false before any change is
      // made.
      CloudGroupDbHelper.beginTransaction(localSQLiteDatabase);
    }
    catch (Exception localException)
    {
      Log.w("CloudGroup", "doCmdList excetption", localException.getMessage());
      return false;
    }
    try
    {
      ContentValues localContentValues = new ContentValues();
      Iterator<CloudGrpProto.Detail2> it = paramList.iterator();
      // Starts as true so that an empty list, or one with only skipped records, still commits and
      // returns true.
      bool = true;
      while (it.hasNext())
      {
        CloudGrpProto.Detail2 localDetail2 = it.next();
        long l2 = localDetail2.timestamp;
        if (l2 < 1L)
        {
          Log.w("CloudGroup", "doCmdList exception grpid = ", l2);
        }
        else
        {
          int j = localDetail2.type;
          StringBuilder localStringBuilder = new StringBuilder();
          localStringBuilder.append("grpid").append("='").append(l2).append("'");
          if (j == 3)
          {
            localSQLiteDatabase.delete("tb_cloudgrps", localStringBuilder.toString(), null);
          }
          else if ((j == 1) || (j == 2))
          {
            if (StringUtils.isNullOrEmpty(localDetail2.agent))
            {
              Log.w("CloudGroup", "doCmdList item adminWxGrpid is null or empty");
            }
            else
            {
              localContentValues.clear();
              localContentValues.put("grpid", Long.valueOf(l2));
              localContentValues.put("optype", Integer.valueOf(j));
              // grpseq 0 keeps server-applied rows out of loadOpLogsAfter for any start sequence
              // of 0 or more.
              localContentValues.put("grpseq", Integer.valueOf(0));
              // endTime is stored in persongrpattr, where loadAllGroups and loadOpLogsAfter read
              // it back into endTime.
              localContentValues.put("persongrpattr", Long.valueOf(localDetail2.endTime));
              localContentValues.put("fullinfo", ProtoMessage.toByteArray(localDetail2));
              int k = localSQLiteDatabase.update("tb_cloudgrps", localContentValues, localStringBuilder.toString(), null);
              // When more than one row shares the grpid, all of them are updated and only a
              // warning is logged. Exactly one updated row adds nothing to the insert counter i.
              if (k > 1)
              {
                Log.w("CloudGroup", "doCmdList CloudGrpInfoListDao exception update error ");
              }
              else if (k != 1)
              {
                // remember the id of the group this client created
                if ((j == 1) && (localDetail2.query != null) && (createFlag != null) && (localDetail2.query.equals(createFlag))) {
                  l1 = localDetail2.timestamp;
                }
                // A failed insert leaves bool false and stops the loop, so the whole batch is
                // rolled back.
                if (localSQLiteDatabase.insert("tb_cloudgrps", null, localContentValues) == -1L)
                {
                  Log.w("CloudGroup", "doCmdList CloudGrpInfoListDao insert error ");
                  bool = false;
                  break;
                }
                i += 1;
              }
            }
          }
        }
      }
      if (bool) {
        localSQLiteDatabase.setTransactionSuccessful();
      }
    }
    catch (Exception localException)
    {
      Log.w("CloudGroup", "Exception doCmdList", localException);
      bool = false;
    }
    finally
    {
      // Runs on every path. Without setTransactionSuccessful it rolls back every change of this
      // batch.
      localSQLiteDatabase.endTransaction();
    }
    if (i > 0)
    {
      CloudGroupManager.onIntFlagChanged(1);
      CloudGroupManager.onBooleanFlagChanged(true);
    }
    // Message 100000 carries only the insert count; message 100002 also carries the matched group
    // id as a string.
    if (PushService.notifier != null) {
      if (-1L == l1) {
        PushService.notifier.setStringValue(100000, i, null);
      } else {
        PushService.notifier.setStringValue(100002, i, String.valueOf(l1));
      }
    }
    Log.w("CloudGroup", "doCmdList CloudGrpInfoListDao  ", bool);
    return bool;
  }

  /**
   * Sets optype 2, one shared new grpseq and persongrpattr = paramLong on every listed grpid,
   * through a single updateBatch transaction. All entries share one ContentValues instance, which
   * updateBatch only reads. An empty list gives empty batches, which updateBatch commits and
   * reports as true.
   */
  public static boolean updateGroupAttrs(ArrayList<Long> paramArrayList, long paramLong)
  {
    CloudGroupDbHelper localCloudGroupDbHelper = CloudGroupDbHelper.getInstance();
    long l = RegisterHelper.generateSequence();
    ArrayList localWhereList = new ArrayList();
    ArrayList<ContentValues> localValuesList = new ArrayList<ContentValues>();
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("optype", Integer.valueOf(2));
    localContentValues.put("grpseq", Long.valueOf(l));
    localContentValues.put("persongrpattr", Long.valueOf(paramLong));
    Iterator localIterator = paramArrayList.iterator();
    while (localIterator.hasNext())
    {
      localWhereList.add(new StringBuilder().append("grpid").append("='").append(((Long)localIterator.next()).longValue()).append("'").toString());
      localValuesList.add(localContentValues);
    }
    return localCloudGroupDbHelper.updateBatch("tb_cloudgrps", localWhereList, localValuesList);
  }
  
  /**
   * Stores grpInfo with a fresh sequence. Returns true when at least one row with grpid
   * paramLong changed.
   */
  public static boolean updateGroupContact(long paramLong, GrpContactAbstract paramGrpContactAbstract)
  {
    if (paramGrpContactAbstract == null) {
      return false;
    }
    CloudGroupDbHelper localCloudGroupDbHelper = CloudGroupDbHelper.getInstance();
    long l = RegisterHelper.generateSequence();
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("optype", Integer.valueOf(2));
    localContentValues.put("grpseq", Long.valueOf(l));
    // optype 2 and a new grpseq mark the row as locally modified, so loadOpLogsAfter returns it
    // for any start sequence below that value.
    localContentValues.put("fullinfo", ProtoMessage.toByteArray(paramGrpContactAbstract.grpInfo));
    String str = new StringBuilder().append("grpid").append("='").append(paramLong).append("'").toString();
    if (localCloudGroupDbHelper.update("tb_cloudgrps", localContentValues, str, new String[0]) > 0) {
      return true;
    }
    return false;
  }

  /**
   * Upserts one server Detail2 keyed by its timestamp as grpid: it updates first and inserts only
   * when no row changed. It rejects a null record, an id of 0 or less and an empty agent. Any
   * exception, including a failure to open the database, is swallowed and yields false.
   */
  public static boolean updateGroupInfo(CloudGrpProto.Detail2 paramDetail)
  {
    boolean bool = false;
    if (paramDetail == null) {
      return false;
    }
    long l = paramDetail.timestamp;
    if ((l <= 0L) || (StringUtils.isNullOrEmpty(paramDetail.agent)))
    {
      Log.w("CloudGroup", "addGrpInfoItem exception grpid = ", l);
      return false;
    }
    StringBuilder localStringBuilder = new StringBuilder().append("grpid").append("='").append(l).append("'");
    ContentValues localContentValues = new ContentValues();
    try
    {
      localContentValues.put("grpid", Long.valueOf(l));
      localContentValues.put("optype", Integer.valueOf(1));
      localContentValues.put("grpseq", Integer.valueOf(0));
      localContentValues.put("createFlag", "null");
      localContentValues.put("fullinfo", ProtoMessage.toByteArray(paramDetail));
      CloudGroupDbHelper localCloudGroupDbHelper = CloudGroupDbHelper.getInstance();
      if (localCloudGroupDbHelper.getWritableDatabase().update("tb_cloudgrps", localContentValues, localStringBuilder.toString(), null) <= 0)
      {
        // SQLiteDatabase.insert returns the new row id, or -1 on error; only a positive id counts
        // as success.
        if (localCloudGroupDbHelper.getWritableDatabase().insert("tb_cloudgrps", null, localContentValues) > 0L) {
          bool = true;
        }
      }
      else
      {
        bool = true;
      }
    }
    catch (Exception localException) {}
    return bool;
  }
}
