/*
 * Single shared SQLite helper for cloudgroup.db at schema version 4, built on DbHelperBase. Its
 * createTables and createExtraTables hooks run the statements listed in Schema. Schema defines
 * tb_cloudgrps and tb_cloudgrpmems, while extraSql is empty, so createExtraTables runs nothing.
 * onUpgrade is empty, and ensureTables can rerun the idempotent create statements on any database.
 * updateBatch applies several where/value pairs in a single transaction.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.List;

public class CloudGroupDbHelper
  extends DbHelperBase
{
  private static CloudGroupDbHelper instance;

  /**
   * Creates the helper lazily; the second null check inside the class lock keeps two racing
   * threads from each creating one.
   */
  public static CloudGroupDbHelper getInstance()
  {
    if (instance == null) {
      synchronized (CloudGroupDbHelper.class)
      {
        if (instance == null) {
          instance = new CloudGroupDbHelper();
        }
      }
    }
    return instance;
  }
  
  public CloudGroupDbHelper()
  {
    super(PhoneBookUtils.APPLICATION_CONTEXT, "cloudgroup.db", null, 4);
  }
  
  @Override
  protected void createExtraTables(SQLiteDatabase paramSQLiteDatabase)
  {
    String[] arrayOfString = CloudGroupDbHelper.Schema.extraSql;
    int j = arrayOfString.length;
    int i = 0;
    while (i < j)
    {
      String str = arrayOfString[i];
      paramSQLiteDatabase.execSQL(str);
      i += 1;
    }
  }
  
  @Override
  protected void createTables(SQLiteDatabase paramSQLiteDatabase)
  {
    String[] arrayOfString = CloudGroupDbHelper.Schema.createSql;
    int j = arrayOfString.length;
    int i = 0;
    while (i < j)
    {
      String str = arrayOfString[i];
      paramSQLiteDatabase.execSQL(str);
      i += 1;
    }
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramOldVersion, int paramNewVersion) {}

  /** Creates the tables that are missing (their statements are CREATE TABLE IF NOT EXISTS). */
  public static void ensureTables(SQLiteDatabase db)
  {
    for (String sql : Schema.createSql) {
      db.execSQL(sql);
    }
  }
  
  public static final class Schema
  {
    /**
     * Both statements use IF NOT EXISTS, so running them again leaves existing tables and data
     * alone. In tb_cloudgrps, CloudGroupDao uses grpid for the server group id (0 while pending),
     * optype for the operation, grpseq for the change sequence, fullinfo for the serialized
     * Detail2 and persongrpattr for the attribute bits.
     */
    public static final String[] createSql = { "CREATE TABLE IF NOT EXISTS tb_cloudgrps (id INTEGER PRIMARY KEY AUTOINCREMENT, grpid INTEGER, optype INTEGER, grpseq INTEGER, createFlag TEXT, isNew INTEGER, fullinfo BLOB, persongrpattr INTEGER, ext1 TEXT, ext2 TEXT)", "CREATE TABLE IF NOT EXISTS tb_cloudgrpmems (id INTEGER PRIMARY KEY AUTOINCREMENT, grpid INTEGER, memberId TEXT, contactseq INTEGER, optype INTEGER, isNew INTEGER, memberType INTEGER, isself INTEGER, adderwxname TEXT, fullinfo BLOB, adderwxgrpid TEXT, ext1 TEXT, ext2 TEXT)" };
    public static final String[] extraSql = new String[0];
  }

  /**
   * Updates table with valuesList[i] on the rows of whereList[i] (a where clause each), all in one
   * transaction: every update or none. False when the lists differ in size or an update fails.
   */
  public boolean updateBatch(String table, List whereList, List<ContentValues> valuesList)
  {
    // Null or unequal-sized lists are rejected before the database is opened.
    if (whereList == null || valuesList == null || whereList.size() != valuesList.size()) {
      return false;
    }
    SQLiteDatabase db;
    try {
      db = getWritableDatabase();
    } catch (Exception e) {
      Log.w("CloudGroup", "updateBatch", e);
      return false;
    }
    db.beginTransaction();
    try {
      for (int i = 0; i < whereList.size(); i++) {
        Object where = whereList.get(i);
        // A null where entry updates every row of the table; any other entry is used through
        // toString.
        db.update(table, valuesList.get(i), where == null ? null : where.toString(), null);
      }
      db.setTransactionSuccessful();
      // An exception from any update skips setTransactionSuccessful, so endTransaction rolls back
      // the updates made before it.
      return true;
    } catch (Exception e) {
      Log.w("CloudGroup", "updateBatch", e);
      return false;
    } finally {
      db.endTransaction();
    }
  }
}
