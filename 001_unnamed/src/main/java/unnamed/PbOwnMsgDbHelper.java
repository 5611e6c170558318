/*
 * Opens a per-user SQLite database, version 1, holding the own-message threads, messages,
 * attachments and sync keys. createTables builds the four tables and createTriggers installs four
 * triggers that keep each pb_own_threads row's date, snippet, message count, read flag and error
 * flag in step with its pb_own_msg rows. Every statement goes through execSqlSafely, so one
 * failing statement is logged and the next still runs.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class PbOwnMsgDbHelper extends DbHelperBase {
    private static final String TAG = "PbOwnMsgDBHelper";

    private final String insertTriggerName = "ownmsg_update_thread_on_insert";
    private final String readUpdateTriggerName = "ownmsg_update_thread_read_on_update";
    private final String errorUpdateTriggerName = "ownmsg_update_thread_error_on_update";
    private final String dateSubjectTriggerName = "ownmsg_update_thread_date_subject_on_update";


    /**
     * After a message insert: copies its date, body and type onto its thread, recounts
     * message_count leaving out type 3, and sets read to 1 only when the thread has no unread type
     * 1 message. The error statement has no WHERE clause, so it recomputes error for every thread,
     * setting 1 where any message has type 2 with status 128 or has type 5 (AND binds tighter than
     * OR).
     */
    private final String insertTriggerSql = "CREATE TRIGGER IF NOT EXISTS " + insertTriggerName +
            " AFTER INSERT ON pb_own_msg" +
            " BEGIN" +
            " UPDATE pb_own_threads SET date = new.date," +
            "snippet = new.body," +
            "type =new.type WHERE pb_own_threads._id = new.thread_id;" +

            "UPDATE pb_own_threads SET message_count = (SELECT COUNT(pb_own_msg._id) FROM pb_own_msg" +
            " LEFT JOIN pb_own_threads ON pb_own_threads._id = thread_id" +
            " WHERE thread_id = new.thread_id AND pb_own_msg.type != 3)" +
            "  WHERE pb_own_threads._id = new.thread_id; " +

             // 更新error字段
            "UPDATE pb_own_threads SET error = CASE (SELECT COUNT(*) FROM pb_own_msg WHERE" +
            " (type = 2 AND status = 128 OR type = 5) AND" +
            " thread_id = pb_own_threads._id) WHEN 0 THEN 0 ELSE 1 END ; " +

             // 更新read字段
             "UPDATE pb_own_threads SET read = CASE (SELECT COUNT(*) FROM pb_own_msg WHERE read = 0 AND" +
             " thread_id = pb_own_threads._id AND type = 1) WHEN 0 THEN 1 ELSE 0 END" +
            " WHERE pb_own_threads._id = new.thread_id; "+

            "END;";

    /**
     * Fires only when the read column is updated and recomputes the read flag of that message's
     * thread with the same rule as the insert trigger.
     */
    private final String readUpdateTriggerSql = "CREATE TRIGGER IF NOT EXISTS " + readUpdateTriggerName +
            " AFTER UPDATE OF read ON pb_own_msg" +
            " BEGIN" +
             // 更新read字段
             " UPDATE pb_own_threads SET read = CASE (SELECT COUNT(*) FROM pb_own_msg WHERE read = 0 AND" +
             " thread_id = pb_own_threads._id AND type = 1) WHEN 0 THEN 1 ELSE 0 END" +
             " WHERE pb_own_threads._id = new.thread_id; " +

            "END;";

    /**
     * Fires when status or type changes and recomputes the error flag for the message's thread
     * only, using the same type 2/status 128 or type 5 rule.
     */
    private final String errorUpdateTriggerSql = "CREATE TRIGGER IF NOT EXISTS " + errorUpdateTriggerName +
            " AFTER UPDATE OF status,type ON pb_own_msg" +
            " BEGIN" +
            " UPDATE pb_own_threads SET error = CASE (SELECT COUNT(*) FROM pb_own_msg WHERE" +
            " (type = 2 AND status = 128 OR type = 5) AND" +
            " thread_id = pb_own_threads._id) WHEN 0 THEN 0 ELSE 1 END WHERE pb_own_threads._id = new.thread_id; "+
            "END;";

    /**
     * On a body or type change, the snippet is replaced and snippet_cs reset only if the thread's
     * date equals the message's date; message_count and read are then recomputed for that thread
     * either way.
     */
    private final String dateSubjectTriggerSql = "CREATE TRIGGER IF NOT EXISTS " + dateSubjectTriggerName +
            " AFTER UPDATE OF body,type ON pb_own_msg" +
            " BEGIN" +
            " UPDATE pb_own_threads SET snippet = new.body," +
            "snippet_cs = 0 WHERE pb_own_threads._id = new.thread_id AND pb_own_threads.date = new.date;" +
            "UPDATE pb_own_threads SET message_count = (SELECT COUNT(pb_own_msg._id) FROM pb_own_msg" +
            " LEFT JOIN pb_own_threads ON pb_own_threads._id = thread_id" +
            " WHERE thread_id = new.thread_id AND pb_own_msg.type != 3)" +
            " WHERE pb_own_threads._id = new.thread_id;" +

            // 更新read字段
            "UPDATE pb_own_threads SET read = CASE (SELECT COUNT(*) FROM pb_own_msg WHERE read = 0 AND" +
            " thread_id = pb_own_threads._id AND type = 1) WHEN 0 THEN 1 ELSE 0 END" +
            "  WHERE pb_own_threads._id = new.thread_id; " +
            "END;";



    public PbOwnMsgDbHelper(int userId) {
        // Each user gets its own file, so data of different user ids never share tables.
        super(PhoneBookUtils.APPLICATION_CONTEXT, buildDbFileName(userId), null, 1);
    }

    @Override
    protected void createTables(SQLiteDatabase db){

        execSqlSafely(db, "CREATE TABLE IF NOT EXISTS pb_own_threads(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "date INTEGER,"
                + "message_count INTEGER DEFAULT(0),"
                + "recipient_ids TEXT DEFAULT(''),"
                + "snippet TEXT,"
                + "snippet_cs INTEGER DEFAULT(0),"
                + "read INTEGER DEFAULT(1)," //1:已读状态，0：未读状态
                + "type INTEGER DEFAULT(0),"
                + "error INTEGER DEFAULT(0),"
                + "has_attachment INTEGER DEFAULT(0)"
                + ")");


        // thread_id references pb_own_threads with ON DELETE CASCADE, so a thread's messages go
        // with it when SQLite foreign key enforcement is on.
        execSqlSafely(db, "CREATE TABLE IF NOT EXISTS pb_own_msg (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "msg_id INTEGER," +
                "thread_id INTEGER CONSTRAINT fk_thread REFERENCES pb_own_threads(_id) ON DELETE CASCADE," +
                "address TEXT," +
                "date INTEGER," +
                "read INTEGER DEFAULT(0)," +
                "status INTEGER DEFAULT(-1)," +
                "type INTEGER," +
                "subject TEXT," +
                "body TEXT," +
                "msg_type INTEGER DEFAULT(0),"+
                "attachment_id TEXT,"+
                "optype INTEGER DEFAULT(0)," +
                "opseq INTEGER DEFAULT(0)" +
                ")");

        // Column names here are the ones AttachmentDao reads and writes; there is no refcount
        // column, so Attachment keeps its default refCount.
        execSqlSafely(db, "CREATE TABLE IF NOT EXISTS pb_own_attachment (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                "smallpath TEXT,"+
                "path TEXT,"+
                "type INTEGER,"+
                "status INTEGER DEFAULT(0),"+
                "filesize INTEGER DEFAULT(0),"+
                "downurl TEXT,"+
                "width INTEGER DEFAULT(0),"+
                "height INTEGER DEFAULT(0),"+
                "version INTEGER DEFAULT(0))");

        execSqlSafely(db, "CREATE TABLE IF NOT EXISTS pb_own_synckey (" +
                "id INTEGER PRIMARY KEY,"+
                "client INTEGER DEFAULT(0)," +
                "server BLOB," +
                "ability INTEGER DEFAULT(0)" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    @Override
    protected void createTriggers(SQLiteDatabase db) {
        execSqlSafely(db, insertTriggerSql);
        execSqlSafely(db, readUpdateTriggerSql);
        execSqlSafely(db, dateSubjectTriggerSql);
        execSqlSafely(db, errorUpdateTriggerSql);
    }

    /**
     * For user id 1001 this returns "pb_own_msg_1001.db".
     */
    private static String buildDbFileName(int userId) {
        StringBuilder name = new StringBuilder();
        name.append("pb_own_msg");
        name.append("_").append(userId);
        name.append(".db");
        return name.toString();
    }

    /**
     * Catches and logs any exception so a failed CREATE does not stop later statements; the caller
     * gets no sign that a table or trigger is missing.
     */
    private void execSqlSafely(SQLiteDatabase db, String sql) {
        try {
            Log.d(TAG, sql);
            db.execSQL(sql);
        } catch (Exception e) {
            Log.w(TAG, "execSql exception");
            Log.w(TAG, e);
        }
    }
}
