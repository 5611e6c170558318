package com.tencent.qqpim.sdk.sync.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.belnonor.sdk.interfaces.IEntity;

import com.tencent.qqpim.sdk.defines.EngineErrorCode;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileLogger;

/**
 * The SMS DAO for phones whose messages are the standard content://sms provider (the default when
 * the device configuration names no other class).
 */
public class SYSSmsDaoV2 extends SYSSmsDao {

    private static final String TAG = "SYSSmsDaoV2";

    private final Context context;

    public SYSSmsDaoV2(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reads the messages of the given ids (in the order the provider returns them, at most 900 ids
     * per query); ids that no longer exist are skipped.
     */
    @Override
    public List queryBatch(List cachedIds) {
        List entities = new ArrayList();
        if (cachedIds == null || cachedIds.isEmpty()) {
            return entities;
        }
        for (int from = 0; from < cachedIds.size(); from += 900) {
            List sub = cachedIds.subList(from, Math.min(cachedIds.size(), from + 900));
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Uri.parse(SMS_URI), null,
                        idSelection(sub), null, null);
                if (cursor == null) {
                    continue;
                }
                mapColumnIndex(cursor);
                while (cursor.moveToNext()) {
                    IEntity entity = getSMSEntity(cursor);
                    if (entity != null) {
                        entities.add(entity);
                    }
                }
            } catch (Exception e) {
                FileLogger.e(TAG, "queryBatch(): " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return entities;
    }

    /** "_id IN(1,2,3)" of the numeric ids in ids (others are left out). */
    private static String idSelection(List ids) {
        StringBuilder where = new StringBuilder(ids.size() * 8 + 8);
        where.append(DB_COLUMN_ID).append(" IN(");
        boolean first = true;
        for (Object id : ids) {
            if (id == null) {
                continue;
            }
            String s = id.toString().trim();
            if (!s.matches("\\d+")) {
                continue;
            }
            if (!first) {
                where.append(',');
            }
            where.append(s);
            first = false;
        }
        return where.append(')').toString();
    }

    /** How many rows the provider holds; 0 when it cannot be read. */
    @Override
    public int queryNumber() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(SMS_URI), new String[] { "_id" }, null, null, null);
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

    /** The messages of entityIds, index by index (null where one is gone). */
    @Override
    public IEntity[] queryBatch(String[] entityIds) {
        IEntity[] result = new IEntity[entityIds == null ? 0 : entityIds.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = entityIds[i] == null ? null : query(entityIds[i]);
        }
        return result;
    }
}
