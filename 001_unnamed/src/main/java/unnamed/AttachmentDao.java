/*
 * Reads, creates, updates and deletes rows of the pb_own_attachment table and turns rows into
 * Attachment objects. The query, update, create and delete methods get their database from
 * OwnMsgDbHelperProxy and return null, 0, false or -1 when no helper is available;
 * insertAttachment instead works on a SQLiteDatabase the caller passes in. Methods taking an id
 * list split it into chunks of at most 999, run one IN query or delete per chunk and merge the
 * results. Row conversion goes through cursorToAttachments or cursorToAttachment, which look up
 * column indexes once and hand them to readAttachment.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttachmentDao {

    private static final String TAG = "pbOwnMsgData";

    /**
     * Returns the row whose id matches, or null when no row matches, the helper or cursor is null,
     * or reading throws; the cursor is closed in every case once it has been obtained.
     */
    public static Attachment getAttachmentById(long id) {
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (null == dbHelper) {
            Log.w(TAG, "getAttachmentById fail: getDbHelper null, attachId=" + id);
            return null;
        }

        String where = buildIdWhereClause(id);
        SafeCursor cursor = dbHelper.query("pb_own_attachment", null, where, null, null, null, null);
        if (null == cursor) {
            Log.w(TAG, "getAttachmentById fail: cursor null, attachId=" + id);
            return null;
        }

        Attachment atta = null;
        try {
            if (cursor.moveToFirst()) {
                atta = cursorToAttachment(cursor);
            }
        } catch (Exception ex) {
            Log.w(TAG, ex);
        } finally {
            cursor.close();
        }
        return atta;
    }

    public static Attachment getAttachmentByStringId(String id) {
        // The check guarantees the parse below cannot throw and that the id is positive, so "abc",
        // "0" or "-5" return null without touching the database.
        if (!isValidId(id)) {
            return null;
        }

        long idLong = Long.parseLong(id);

        return getAttachmentById(idLong);
    }

    /**
     * Returns an empty list for an empty input and null only for a null input or missing helper.
     * Rows come back in the order the database returns them per chunk, ids with no row are simply
     * absent, and a chunk whose cursor is null is skipped rather than failing the whole call.
     */
    public static List<Attachment> getAttachmentsByIds(List<String> idList) {
        if (null == idList) {
            return null;
        }

        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (null == dbHelper) {
            Log.w(TAG, "getAttachmentByIds fail: getDbHelper null, attachIdList=" + idList);
            return null;
        }

        List<Attachment> result = new ArrayList<>(idList.size());

        // 每次最多查询999个id
        final int max = 999;
        int size = idList.size();
        int start = 0;
        int length = 0;

        // With 2100 ids the chunks are 0–998, 999–1997 and 1998–2099 (102 ids); adding max instead
        // of length is enough because only the last chunk is shorter, after which start is already
        // past size.
        while (start < size) {
            length = Math.min(max, size - start);
            List<String> subIdList = idList.subList(start, start + length);
            start += max;

            String where = buildIdListWhereClause(subIdList);
            SafeCursor cursor = dbHelper.query("pb_own_attachment", null, where, null, null, null, null);
            if (null == cursor) {
                continue;
            }

            List<Attachment> subList = null;
            try {
                subList = cursorToAttachments(cursor);
            } catch (Exception ex) {
                Log.w(TAG, ex);
            } finally {
                cursor.close();
            }

            if (null != subList) {
                result.addAll(subList);
            }
        }

        return result;
    }

    /**
     * Returns the total number of rows deleted across all chunks; ids with no row add nothing, so
     * the result can be smaller than the list size.
     */
    public static int deleteAttachmentsByIds(List<String> idList) {
        if (null == idList) {
            return 0;
        }

        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (null == dbHelper) {
            Log.w(TAG, "deleteAttachmentByIds fail: getDbHelper null, attachIdList=" + idList);
            return 0;
        }

        final int max = 999;
        int size = idList.size();
        int start = 0;
        int length = 0;

        int result = 0;

        while (start < size) {
            length = Math.min(max, size - start);
            List<String> subIdList = idList.subList(start, start + length);
            start += max;

            String where = buildIdListWhereClause(subIdList);

            result += dbHelper.delete("pb_own_attachment", where, (String[]) null);
        }

        return result;
    }

    /**
     * Accepts only strings that parse as a positive long; a blank string, text with spaces or
     * non-digits, or a value that overflows long all fall into the false branches.
     */
    public static boolean isValidId(String id) {
        if (StringUtils.isTrimmedEmpty(id)) {
            return false;
        }
        try {
            long idLong = Long.valueOf(id).longValue();
            return idLong > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Inserts a row with only path, type, width and height; the other columns take the table
     * defaults (status, filesize and version 0, smallpath and downurl null). Returns the new row
     * id, or -1 when the helper is missing or the insert yields an id of 0 or less.
     */
    public static long createEmptyAttachment(String filePath, int attachmentType, int width, int height) {
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        Log.w(TAG, "createEmptyAttachmentIdByFilePath" + filePath + ",attachType=" + attachmentType, width, height);

        if (null == dbHelper) {
            Log.w(TAG, "createEmptyAttachmentIdByFilePath fail: getDbHelper null, path=" + filePath + ",attachType=" + attachmentType);
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("path", filePath);
        values.put("type", attachmentType);
        values.put("width", width);
        values.put("height", height);

        long id = dbHelper.insert("pb_own_attachment", null, values);
        if (id <= 0) {
            Log.w(TAG, "createEmptyAttachmentIdByFilePath fail: path=" + filePath + ",attachType=" + attachmentType);
            return -1;
        } else {
            return id;
        }
    }

    /**
     * Returns true only when at least one row was changed, so an id with no row gives false.
     */
    public static boolean updateDownloadUrl(long id, String url) {
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (null == dbHelper) {
            Log.w(TAG, "updateAttachment fail: getDbHelper null, attachId=" + id + ",downloadUrl=" + url);
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("downurl", url);

        String where = buildIdWhereClause(id);

        int n = dbHelper.update("pb_own_attachment", values, where, null);
        return n > 0;
    }

    /**
     * Same rule as updateDownloadUrl: false both for a missing helper and for an id that matches
     * no row.
     */
    public static boolean updateFilePath(long id, String filePath) {
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (null == dbHelper) {
            Log.w(TAG, "updateAttachment fail: getDbHelper null, attachId=" + id + ",filePath=" + filePath);
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("path", filePath);

        String where = buildIdWhereClause(id);

        int n = dbHelper.update("pb_own_attachment", values, where, null);
        return n > 0;
    }

    /**
     * 将附件插入到数据库中
     *
     * @param downloadUrl 附件下载地址
     * @param width       宽度
     * @param height      高度
     * @param db          SQLiteDatabase
     * @return 插入的行id，失败返回-1
     */
    public static long insertAttachment(String downloadUrl, int width,
                                        int height, SQLiteDatabase db) {
        if (db == null) {
            return -1;
        }

        ContentValues cv = new ContentValues();
        cv.put("width", width);
        cv.put("height", height);
        cv.put("downurl", downloadUrl);
        cv.put("type", 1);

        long id = -1;
        try {
            id = db.insert("pb_own_attachment", null, cv);
        } catch (Throwable e) {
            Log.w(TAG, e);
            return -1;
        }
        if (id <= 0) {
            Log.w(TAG, "insertAttachment fail: insert id<=0 ");
            return -1;
        } else {
            return id;
        }
    }

    /**
     * Unlike getAttachmentsByIds this returns null for an empty list. Keys are String.valueOf of
     * the id read back from the row, so an input "007" is found under "7", and a row read twice
     * keeps the last Attachment.
     */
    public static Map<String, Attachment> getAttachmentMapByIds(List<String> idList) {
        if (idList == null || idList.size() == 0) {
            return null;
        }
        PbOwnMsgDbHelper dbHelper = OwnMsgDbHelperProxy.getInstance().getDbHelper();
        if (null == dbHelper) {
            Log.w(TAG, "getAttachmentsByIds fail: getDbHelper null, idList=" + idList);
            return null;
        }
        int maxSize = 999;
        int listSize = idList.size();
        int startIndex = 0;
        int itemCount;

        Map<String, Attachment> resultMap = new HashMap<String, Attachment>();
        SafeCursor cursor = null;
        while (startIndex < listSize) {
            itemCount = Math.min(maxSize, listSize - startIndex);
            StringBuilder whereBuilder = new StringBuilder();
            // Builds the same "id IN (a,b,c)" text as buildIdListWhereClause but straight from the
            // list indexes, putting each id into the SQL as given.
            whereBuilder.append("id").append(" IN (");
            for (int i = 0; i < itemCount; i++) {
                if (i != 0) {
                    whereBuilder.append(",");
                }
                whereBuilder.append(idList.get(startIndex + i));
            }
            whereBuilder.append(")");

            String where = whereBuilder.toString();

            cursor = dbHelper.query("pb_own_attachment", null, where, null, null, null, null);

            List<Attachment> tempResult = null;
            try {
                tempResult = cursorToAttachments(cursor);
            } catch (Exception ex) {
                Log.w(TAG, ex);
            } finally {
                // A null cursor makes cursorToAttachments return null, so this chunk adds nothing
                // and the loop moves on.
                if (cursor != null)
                    cursor.close();
            }
            if (tempResult != null) {
                for (Attachment attachment : tempResult) {
                    // Skips objects whose id was not read or is not positive, so such rows never
                    // appear in the map.
                    if (attachment != null && attachment.getId() > 0) {
                        resultMap.put(String.valueOf(attachment.getId()), attachment);
                    }

                }
            }
            startIndex += maxSize;
        }
        return resultMap;
    }

    /**
     * For id 42 this yields "id=42"; the number is inlined, so no selection arguments are passed
     * to the query.
     */
    private static String buildIdWhereClause(long id) {
        StringBuilder where = new StringBuilder()
                .append("id")
                .append('=')
                .append(id);
        return where.toString();
    }

    /**
     * For ["3","7"] this yields "id IN (3,7)", with each string placed in the SQL as is.
     */
    private static String buildIdListWhereClause(List<String> idList) {
        StringBuilder where = new StringBuilder()
                .append("id")
                .append(" IN (")
                .append(joinIds(idList))
                .append(")");
        return where.toString();
    }

    /**
     * Returns an empty list for a cursor with no rows and null only for a null cursor; column
     * indexes are looked up once and reused for every row.
     */
    private static List<Attachment> cursorToAttachments(SafeCursor cursor) {
        if (null == cursor) {
            return null;
        }

        List<Attachment> rtList = new ArrayList<Attachment>();

        if (cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex("id");
            int smallPathIndex = cursor.getColumnIndex("smallpath");
            int filePathIndex = cursor.getColumnIndex("path");
            int typeIndex = cursor.getColumnIndex("type");
            int statusIndex = cursor.getColumnIndex("status");
            int refCountIndex = cursor.getColumnIndex("refcount");
            int fileSizeIndex = cursor.getColumnIndex("filesize");
            int downUrlIndex = cursor.getColumnIndex("downurl");
            int widthIndex = cursor.getColumnIndex("width");
            int heightIndex = cursor.getColumnIndex("height");
            int versionIndex = cursor.getColumnIndex("version");

            do {
                rtList
                        .add(readAttachment
                                (cursor, idIndex, smallPathIndex, filePathIndex, typeIndex, statusIndex, refCountIndex, fileSizeIndex, downUrlIndex, widthIndex, heightIndex, versionIndex));
            } while (cursor.moveToNext());
        }

        return rtList;
    }

    /**
     * Reads only the row the cursor is on, so the caller must already have moved it to a row, as
     * getAttachmentById does with moveToFirst.
     */
    private static Attachment cursorToAttachment(SafeCursor cursor) {
        if (null == cursor) {
            return null;
        }

        int idIndex = cursor.getColumnIndex("id");
        int smallPathIndex = cursor.getColumnIndex("smallpath");
        int filePathIndex = cursor.getColumnIndex("path");
        int typeIndex = cursor.getColumnIndex("type");
        int statusIndex = cursor.getColumnIndex("status");
        int refCountIndex = cursor.getColumnIndex("refcount");
        int fileSizeIndex = cursor.getColumnIndex("filesize");
        int downUrlIndex = cursor.getColumnIndex("downurl");
        int widthIndex = cursor.getColumnIndex("width");
        int heightIndex = cursor.getColumnIndex("height");
        int versionIndex = cursor.getColumnIndex("version");

        return readAttachment(cursor, idIndex, smallPathIndex, filePathIndex,
                typeIndex, statusIndex, refCountIndex, fileSizeIndex, downUrlIndex, widthIndex, heightIndex, versionIndex);
    }

    /**
     * A column index of -1 means the column is absent, and that field keeps the Attachment
     * default. An exception partway through is logged and the partly filled object is still
     * returned, never null unless the cursor is null.
     */
    private static Attachment readAttachment(SafeCursor cursor, int idIndex,
                                             int smallPathIndex, int filePathIndex, int typeIndex, int statusIndex, int refCountIndex, int fileSizeIndex, int fileDownUrlIndex, int widthIndex, int heightIndex, int versionIndex) {
        if (cursor == null) {
            return null;
        }

        Attachment atta = new Attachment();
        try {
            if (idIndex != -1) {
                atta.setId(cursor.getLong(idIndex));
            }
            if (smallPathIndex != -1) {
                atta.setSmallPath(cursor.getString(smallPathIndex));
            }
            if (filePathIndex != -1) {
                atta.setFilePath(cursor.getString(filePathIndex));
            }
            if (typeIndex != -1) {
                atta.setType(cursor.getInt(typeIndex));
            }
            if (statusIndex != -1) {
                atta.setStatus(cursor.getInt(statusIndex));
            }
            if (refCountIndex != -1) {
                atta.setRefCount(cursor.getInt(refCountIndex));
            }
            if (fileSizeIndex != -1) {
                atta.setSize(cursor.getInt(fileSizeIndex));
            }
            if (fileDownUrlIndex != -1) {
                atta.setDownUrl(cursor.getString(fileDownUrlIndex));
            }
            if (widthIndex != -1) {
                atta.setWidth(cursor.getInt(widthIndex));
            }
            if (heightIndex != -1) {
                atta.setHeight(cursor.getInt(heightIndex));
            }
            if (versionIndex != -1) {
                atta.setVersion(cursor.getInt(versionIndex));
            }
        } catch (Exception ex) {
            Log.w(TAG, ex);
        }

        return atta;
    }

    /**
     * Joins the ids with commas and no spaces, e.g. ["3","7","9"] becomes "3,7,9"; a null list
     * gives an empty string.
     */
    private static String joinIds(List<String> idList) {
        if (null == idList) {
            return "";
        }

        StringBuffer sb = new StringBuffer();

        boolean isFirst = true;
        for (String id : idList) {
            if (isFirst == true) {
                isFirst = false;
            } else {
                sb.append(",");
            }

            sb.append(id);
        }

        return sb.toString();
    }
}
