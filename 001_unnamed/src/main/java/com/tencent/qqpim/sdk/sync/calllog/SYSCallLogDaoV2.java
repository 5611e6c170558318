package com.tencent.qqpim.sdk.sync.calllog;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.CallLogEntity;
import com.tencent.belnonor.sdk.object.VCardLine;
import com.tencent.qqpim.sdk.defines.EngineErrorCode;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileLogger;

/**
 * The call-log DAO for phones whose call log is the standard CallLog.Calls provider (the default
 * when the device configuration names no other class).
 */
public class SYSCallLogDaoV2 extends SYSCallLogDao {

    private static final String TAG = "SYSCallLogDaoV2";

    private final Context context;

    public SYSCallLogDaoV2(Context c) {
        super(c);
        this.context = c;
    }

    /**
     * The ids of the calls matching selection (one "?" bound to selectionArgs when that is not
     * null), oldest first; an empty list when the query fails.
     */
    @Override
    public List getAllEntityId(String selection, String selectionArgs) {
        List ids = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[] { CallLog.Calls._ID }, selection,
                    selectionArgs == null ? null : new String[] { selectionArgs },
                    CallLog.Calls._ID + " ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            FileLogger.e(TAG, "getAllEntityId(): " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /** How many rows the provider holds; 0 when it cannot be read. */
    @Override
    public int queryNumber() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] { "_id" }, null, null, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (Exception e) {
            FileLogger.e(TAG, "queryNumber(): " + e);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static final String[] COLUMNS = { CallLog.Calls._ID, CallLog.Calls.NUMBER,
            CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE,
            CallLog.Calls.NEW };

    /**
     * The record as the call-log vCard carries it: TEL, N (when the call log has a name),
     * STARTTIME (ms), DURATION (s), CALLTYPE (INCOMING/OUTGOING/MISS) and NEW; what add reads back.
     */
    private static IEntity toEntity(Cursor cursor) {
        CallLogEntity entity = new CallLogEntity();
        entity.setId(cursor.getString(0));
        putLine(entity, "TEL", cursor.getString(1));
        String name = cursor.getString(2);
        if (name != null && name.length() > 0) {
            putLine(entity, "N", name);
        }
        putLine(entity, "STARTTIME", String.valueOf(cursor.getLong(3)));
        putLine(entity, "DURATION", String.valueOf(cursor.getLong(4)));
        switch (cursor.getInt(5)) {
            case CallLog.Calls.INCOMING_TYPE:
                putLine(entity, "CALLTYPE", "INCOMING");
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                putLine(entity, "CALLTYPE", "OUTGOING");
                break;
            case CallLog.Calls.MISSED_TYPE:
                putLine(entity, "CALLTYPE", "MISS");
                break;
            default:
                break;
        }
        putLine(entity, "NEW", String.valueOf(cursor.getInt(6)));
        entity.moveToFirst();
        return entity;
    }

    private static void putLine(IEntity entity, String name, String value) {
        VCardLine line = new VCardLine();
        line.appendPart(0, name);
        line.appendPart(2, value == null ? "" : value);
        entity.putValue(line);
    }

    private List queryWhere(String selection, String[] args) {
        List entities = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, COLUMNS, selection,
                    args, CallLog.Calls._ID + " ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    entities.add(toEntity(cursor));
                }
            }
        } catch (Exception e) {
            FileLogger.e(TAG, "query(): " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    @Override
    public boolean add(List entities, List retIds, int[] results) {
        if (entities == null) {
            return false;
        }
        boolean all = true;
        for (int i = 0; i < entities.size(); i++) {
            String id = add((IEntity) entities.get(i));
            if (retIds != null) {
                retIds.add(id);
            }
            if (results != null && i < results.length) {
                results[i] = (id != null ? EngineErrorCode.TCC_ERR_NONE : EngineErrorCode.TCC_ERR).toInt();
            }
            all &= id != null;
        }
        return all;
    }

    @Override
    public ENUM_IDaoReturnValue delete(String entityId) {
        try {
            int rows = context.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
                    CallLog.Calls._ID + "=?", new String[] { entityId });
            return rows > 0 ? ENUM_IDaoReturnValue.ACTION_SUCCEED : ENUM_IDaoReturnValue.ACTION_FAILED;
        } catch (Exception e) {
            FileLogger.e(TAG, "delete(): " + e);
            return ENUM_IDaoReturnValue.ACTION_FAILED;
        }
    }

    @Override
    public boolean isExisted(String entityId) {
        return entityId != null && !queryWhere(CallLog.Calls._ID + "=?", new String[] { entityId }).isEmpty();
    }

    @Override
    public IEntity query(String entityId) {
        if (entityId == null) {
            return null;
        }
        List list = queryWhere(CallLog.Calls._ID + "=?", new String[] { entityId });
        return list.isEmpty() ? null : (IEntity) list.get(0);
    }

    @Override
    public IEntity query(String entityId, IEntity.ENUM_FILTER filter) {
        return query(entityId);
    }

    @Override
    public List query() {
        return queryWhere(null, null);
    }

    @Override
    public IEntity[] queryBatch(String[] entityIds) {
        IEntity[] result = new IEntity[entityIds == null ? 0 : entityIds.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = query(entityIds[i]);
        }
        return result;
    }
}
