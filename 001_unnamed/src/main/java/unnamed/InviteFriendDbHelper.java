/*
 * Opens the invite-friend SQLite database for one account and defines its single table and index.
 * The database name ends in the account number, so uin 12345 gives "pb_invite_friend.db12345", at
 * schema version 1.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class InviteFriendDbHelper
  extends DbHelperBase
{
  private static InviteFriendDbHelper sInstance;
  
  public InviteFriendDbHelper(int paramInt)
  {
    super(PhoneBookUtils.APPLICATION_CONTEXT, "pb_invite_friend.db" + paramInt, null, 1);
  }
  
  protected void createTables(SQLiteDatabase paramSQLiteDatabase)
  {
    paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS tb_invite_friends(_id INTEGER PRIMARY KEY AUTOINCREMENT,uuid INTEGER,name TEXT,area TEXT,phone TEXT,type INTEGER,status INTEGER,headurl TEXT,authCookie BLOB,friendsrc INTEGER,reqmsg TEXT,read INTEGER,time INTEGER,recommend_friend_data BLOB,add_friend_data BLOB,agree_add_friend_data BLOB,expand1 TEXT,expand2 TEXT)");
    Log.d("InviteFriendDbHelper", new Object[] { "createTable sql: ", "CREATE TABLE IF NOT EXISTS tb_invite_friends(_id INTEGER PRIMARY KEY AUTOINCREMENT,uuid INTEGER,name TEXT,area TEXT,phone TEXT,type INTEGER,status INTEGER,headurl TEXT,authCookie BLOB,friendsrc INTEGER,reqmsg TEXT,read INTEGER,time INTEGER,recommend_friend_data BLOB,add_friend_data BLOB,agree_add_friend_data BLOB,expand1 TEXT,expand2 TEXT)" });
    // The unique index on uuid plus type forbids two rows with the same pair.
    paramSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_invite_friends ON tb_invite_friends(uuid,type)");
    Log.d("InviteFriendDbHelper", new Object[] { "createTable index: ", "CREATE UNIQUE INDEX IF NOT EXISTS idx_invite_friends ON tb_invite_friends(uuid,type)" });
  }
  
  /**
   * Rerunning createTables on upgrade keeps existing data, because both statements use IF NOT
   * EXISTS and nothing is dropped or altered.
   */
  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
  {
    Log.d("InviteFriendDbHelper", new Object[] { "WecallDBHelper onUpgrade table version1: " + paramInt1 + " version2: " + paramInt2 });
    createTables(paramSQLiteDatabase);
  }
  
  /**
   * A downgrade leaves the database untouched.
   */
  protected void onDowngrade(SQLiteDatabase paramSQLiteDatabase) {}
}
