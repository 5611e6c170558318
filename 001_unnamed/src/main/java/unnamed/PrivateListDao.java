/*
 * Singleton access to private-list rows of the intercept content provider, each holding an address
 * and a pb_type. Every query and delete is limited to pb_type equal to EPrivate's ordinal, and
 * inserts write that ordinal. Each method catches any exception, logs it under tag "dev" and
 * returns a neutral value: an empty map or list, -1, or 0.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrivateListDao extends AbstractProviderDao {

    private static PrivateListDao instance;

    public static PrivateListDao getInstance() {
        if(instance == null) {
            synchronized(PrivateListDao.class) {
                if(instance == null) {
                    instance = new PrivateListDao();
                }
            }
        }

        return instance;
    }

    private PrivateListDao() {
        // Points the inherited CONTENT_URI at the private-list provider URI and uses the
        // application context, so the singleton does not hold on to an activity.
        this.CONTENT_URI = InterceptProvider.privateListUri;
        this.mContext = PhoneBookUtils.APPLICATION_CONTEXT;
    }

    public HashMap<String, Long> getAllMap() {
        String tag = "dev";
        String funName = "PrivateListDao getAll";
        HashMap<String, Long> result = new HashMap<>();
        SafeCursor cursor = null;

        try {
            // The ordinal is stored and matched as a number, so reordering the PbType enum would
            // change which stored rows this selection matches.
            String selection = "pb_type=" + InterceptDefine.PbType.EPrivate.ordinal();
            cursor = this.query2(new String[]{"_id", "address"}, selection, (String[])null, (String)null);
            // Column 0 is _id and column 1 is address, following the projection order; when an
            // address appears in two rows, the later row's id overwrites the earlier one in the
            // map.
            if(cursor != null && cursor.moveToFirst()) {
                do {
                    result.put(cursor.getString(1), Long.valueOf(cursor.getLong(0)));
                } while(cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.w(tag, funName, e);
        } finally {
            // Closing in finally releases the cursor on both the normal path and the exception
            // path.
            if(cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    public List<String> getAllList() {
        String tag = "dev";
        String funName = "PrivateListDao getAllList";
        List<String> resultList = new ArrayList<>();
        HashMap check = new HashMap();
        SafeCursor cursor = null;
        try {
            String selection = "pb_type=" + InterceptDefine.PbType.EPrivate.ordinal();
            cursor = this.query2(new String[]{"_id", "address"}, selection, (String[])null, (String)null);
            if(cursor != null && cursor.moveToFirst()) {
                do {
                    String address = cursor.getString(1);
                    // check records the addresses already added, so the list keeps one entry per
                    // address in cursor order; for example, rows a, b, a yield [a, b].
                    if(!check.containsKey(address)) {
                        check.put(address, Integer.valueOf(0));
                        resultList.add(cursor.getString(1));
                    }
                } while(cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.w(tag, funName, e);
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return resultList;
    }

    public long add(String number) {
        String tag = "dev";
        String funName = "PrivateListDao add";
        long id = -1L;

        try {
            ContentValues values = new ContentValues();
            values.put("address", number);
            values.put("pb_type", Integer.valueOf(InterceptDefine.PbType.EPrivate.ordinal()));
            Uri newUri = this.insert2(values);
            // If insert2 or ContentUris.parseId throws, the catch leaves id at -1, so a negative
            // return means nothing usable was inserted.
            id = ContentUris.parseId(newUri);
        } catch (Exception e) {
            Log.w(tag, funName, e);
        }

        return id;
    }

    public int deleteByAddress(String address) {
        String tag = "dev";
        String funName = "PrivateListDao delete";
        int count = 0;

        try {
            // The address is bound as a selection argument while the type ordinal is concatenated;
            // the result is the deleted row count, or 0 on failure.
            String selection = "address=? AND pb_type=" + InterceptDefine.PbType.EPrivate.ordinal();
            String[] whereArgs = new String[]{address};
            count = count + this.delete2(selection, whereArgs);
        } catch (Exception e) {
            Log.w(tag, funName, e);
        }

        return count;
    }

    /**
     * Deletes every row of the private type behind CONTENT_URI.
     */
    public int deleteAll() {
        String tag = "dev";
        String funName = "PrivateListDao deleteAll";
        int count = 0;

        try {
            // Here the type ordinal is bound as a string argument instead of being concatenated
            // into the selection as the other methods do.
            count = this.delete2("pb_type=?", new String[]{String.valueOf(InterceptDefine.PbType.EPrivate.ordinal())});
        } catch (Exception e) {
            Log.w(tag, funName, e);
        }

        return count;
    }
}
