package com.tencent.qqpim.sdk.sync.synclog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.belnonor.sdk.accesslayer.def.SyncLogEntity;
import com.tencent.qqpim.sdk.accesslayer.interfaces.ISyncLogMgr;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import unnamed.FileLogger;

/**
 * The sync log in the SDK's own database (synclog.db), one row per data type and sync.
 */
public class SyncLogManager extends SQLiteOpenHelper implements ISyncLogMgr {
    private static final String TAG = "SyncLogManager";
    private static final String TABLE = "synclog";
    private static final String[] COLUMNS = { "account", "data_type", "start_time", "end_time", "add_count", "modify_count",
            "delete_count", "op_type", "upload_bytes", "download_bytes", "result" };
    private static SyncLogManager instance = null;

    private SyncLogManager(Context context) {
        super(context, "synclog.db", null, 1);
    }

    public static synchronized SyncLogManager getInstance() {
        if (instance == null) {
            instance = new SyncLogManager(BelnoNorUtils.APPLICATION_CONTEXT);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, data_type INTEGER,"
                + " start_time INTEGER, end_time INTEGER, add_count INTEGER, modify_count INTEGER, delete_count INTEGER,"
                + " op_type INTEGER, upload_bytes INTEGER, download_bytes INTEGER, result INTEGER, client_add INTEGER,"
                + " client_modify INTEGER, client_delete INTEGER, server_add INTEGER, server_modify INTEGER, server_delete INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void addSyncLog(String account, int dataType, long start, long end, int addCount, int modifyCount,
            int deleteCount, int operationType, long uploadBytes, long downloadBytes, int result, int clientAdd, int clientModify,
            int clientDelete, int serverAdd, int serverModify, int serverDelete) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("data_type", dataType);
        values.put("start_time", start);
        values.put("end_time", end);
        values.put("add_count", addCount);
        values.put("modify_count", modifyCount);
        values.put("delete_count", deleteCount);
        values.put("op_type", operationType);
        values.put("upload_bytes", uploadBytes);
        values.put("download_bytes", downloadBytes);
        values.put("result", result);
        values.put("client_add", clientAdd);
        values.put("client_modify", clientModify);
        values.put("client_delete", clientDelete);
        values.put("server_add", serverAdd);
        values.put("server_modify", serverModify);
        values.put("server_delete", serverDelete);
        try {
            getWritableDatabase().insert(TABLE, null, values);
        } catch (Exception e) {
            FileLogger.e(TAG, "addSyncLog " + e.toString());
        }
    }

    @Override
    public synchronized SyncLogEntity getNewestLog(String account) {
        Cursor c = null;
        try {
            c = getReadableDatabase().query(TABLE, COLUMNS, account == null ? null : "account = ?",
                    account == null ? null : new String[] { account }, null, null, "end_time DESC, _id DESC", "1");
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            return new SyncLogEntity(c.getString(0), c.getInt(1), c.getLong(2), c.getLong(3), c.getInt(4), c.getInt(5), c.getInt(6),
                    c.getInt(7), c.getLong(8), c.getLong(9), c.getInt(10));
        } catch (Exception e) {
            FileLogger.e(TAG, "getNewestLog " + e.toString());
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
