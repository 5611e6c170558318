/*
 * Stores phone-to-headurl pairs in CallDatabase's wxprofile_msg_stranger table. queryAllWxProfiles
 * reads every row into a map keyed by phone. saveAllWxProfiles upserts a list of items inside one
 * transaction, taking each headurl from the item's profile.region.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WxProfileDao
{
    /**
     * A query failure or a null cursor yields an empty map, and a failure while reading rows keeps
     * the rows read so far. Duplicate phones keep the last row read.
     */
    public static HashMap<String, String> queryAllWxProfiles()
    {
        HashMap<String, String> localhashMap = new HashMap<String, String>();
        CallDatabase db = CallDatabase.getInstance();
        SafeCursor cursor = null;
        try
        {
            cursor = db.query("wxprofile_msg_stranger", new String[]{"phone", "headurl"}, null, null, null, null, null);
        } catch (Throwable t) {
            Log.w("activeli", "queryAllWXProfile exception1");
            return localhashMap;
        }

        if (cursor == null) {
            Log.d("activeli", "queryAllWXProfile cursor null");
        }
        else{
            try {
                if (cursor.moveToFirst())
                {
                    do{
                        localhashMap.put(cursor.getString(0), cursor.getString(1));
                    }while(cursor.moveToNext());
                }
            } catch (Throwable t) {
                Log.w("activeli", "getRingDurationByIdList exception2");
            }finally {
                // The cursor is closed whether or not reading failed.
                cursor.close();
            }
        }
        return localhashMap;
    }

    /**
     * Returns false without touching the database for a null or empty list, or when the writable
     * database cannot be opened or the transaction cannot start.
     */
    public static boolean saveAllWxProfiles(List<NetProto.Item2> paramList){
        boolean bool1 = false;
        if ((paramList == null) || (paramList.size() <= 0))
            return bool1;

        SQLiteDatabase dbh;
        boolean bool2;
        CallDatabase instance = CallDatabase.getInstance();
        try{
            dbh = instance.getWritableDatabase();
            if (dbh == null)
                return bool1;
            dbh.beginTransaction();

        } catch (Exception e) {
            return bool1;
        }
        bool2 = false;
        try{
            // Starts as true, so a list whose items are all skipped still commits and returns
            // true.
            bool2 = true;
            ContentValues values = new ContentValues();
            Iterator<NetProto.Item2> iterator = paramList.iterator();
            while(iterator.hasNext()){
                NetProto.Item2 item = iterator.next();
                values.clear();
                String phone = item.phone;
                String headurl = "";
                if(item.profile != null){
                    headurl = item.profile.region;
                }

                // Items that isWhitespaceOnly flags are skipped; an item without a profile is
                // checked with headurl "".
                if(StringUtils.isWhitespaceOnly(phone) || StringUtils.isWhitespaceOnly(headurl)){
                    continue;
                }

                values.put("phone", phone);
                values.put("headurl", headurl);
                // update an existing row first, insert only when none matched
                int n = dbh.update("wxprofile_msg_stranger", values, "phone=?", new String[]{phone});
                if(n > 0){
                    continue;
                }

                // The first failed insert stops the loop with a false result.
                long insertrow_id = dbh.insert("wxprofile_msg_stranger", null, values);
                boolean ok = true;
                if (insertrow_id < 0L)
                    ok = false;

                if (ok == false){
                    bool2 = ok;
                    break;
                }
                bool2 = ok;
            }
       } catch (Exception e) {
           bool2 = false;
           Log.w("activeli", "saveAllWXProfile exception " + e.getMessage());
       }finally {
           // Only a fully successful run is committed; otherwise endTransaction rolls back every
           // update and insert of this call. Example: with two items, where the first is updated
           // and the second's insert returns -1, the table is left unchanged and the method
           // returns false.
           if (true == bool2) {
               dbh.setTransactionSuccessful();
           }
           dbh.endTransaction();
       }
       return bool2;
    }
}
