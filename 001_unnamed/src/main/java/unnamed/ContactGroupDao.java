/*
 * Reads and edits contact groups in the system contacts provider through static calls, each of
 * which builds a SafeContentResolver on the application context. Groups are created, renamed and
 * deleted by id, and memberships are removed by deleting GroupMembership data rows. loadLocalTeams
 * fills a caller's SparseArray, keyed by group id, with the groups that pass its filter. Known
 * English group titles and two prefixes are mapped to string resources by getGroupDisplayName; all
 * other titles pass through unchanged.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.SQLException;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.SparseArray;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.LocalTeamAbstract;

import java.util.List;

public class ContactGroupDao {

    // 系统群组的标题
    private static String[] SYSTEM_GROUP_NAMES = {
            "System Group: Coworkers",
            "System Group: Family",
            "System Group: Friends",
            "System Group: My Contacts",
            "Starred in Android"
    };

    /**
     * Matched after SYSTEM_GROUP_NAMES; its seven entries share indexes with GROUP_NAME_RES, and
     * the five system names reuse the first five resources, so all three arrays must keep the same
     * order.
     */
    private static String[] GROUP_TITLES = {
            "Coworkers",
            "Family",
            "Friends",
            "My Contacts",
            "Starred in Android",
            "Colleagues",
            "Frequent Contacts"
    };

    // 与上面两个标题数组按下标对应的字符串资源
    private static int[] GROUP_NAME_RES = {
        2131625657,
        2131625659,
        2131625662,
        2131625663,
        2131625655,
        2131625656,
        2131625661
    };
    
    /**
     * 添加群组
     *
     * @param title 群组名
     * @return 新群组ID，失败返回-1
     */
    public static long addGroup2(String title) {
        SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
        ContentValues cv = new ContentValues();
        cv.put(ContactsContract.Groups.TITLE, title);
        cv.put(ContactsContract.Groups.GROUP_VISIBLE, 1);
        Uri uri = null;
        try {
            // A SQLException from the insert is logged and leaves uri null, which makes the method
            // return -1.
            uri = resolver.insert(ContactsContract.Groups.CONTENT_URI, cv);
        } catch (SQLException e) {
            Log.e("ContactGroupDao", "addGroup(), " + e.toString());
        }

        if (uri == null) {

            return -1;
        } else {
            // Stays -1 if parseId throws because the returned uri does not end in a numeric id.
            long groupId = -1;
            try {
                groupId = ContentUris.parseId(uri);
            } catch (final Exception e) {
                Log.e("ContactGroupDao", "addGroup(), " + e.toString());
            }
            return groupId;
        }
    }

    /**
     * True only if the provider reports at least one deleted row; an unknown id gives false.
     */
    public static boolean deleteGroup(int gid) {
        // 删除群组
        Uri uri = ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, gid);
        SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
        int result = resolver.delete(uri, null, null);
        return result > 0;
    }

    /**
     * 删除指定ID的群组
     *
     * @param idArr
     *            群组ID列表
     */
    public static boolean deleteGroups(List<Integer> idArr) {
        // A null or empty list returns false without contacting the provider.
        if(idArr != null && idArr.size() > 0){
            StringBuilder selection = new StringBuilder();
            selection.append(ContactsContract.Groups._ID);
            selection.append(" IN(");

            // Joins the ids into one IN clause, so [4, 7] gives "_id IN(4,7)" and a single delete
            // call removes both groups.
            for (int i = 0; i < idArr.size(); i++) {
                if(i != 0){
                    selection.append(",");
                }

                selection.append(idArr.get(i));
            }
            selection.append(")");
    
            SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
            int result = resolver.delete(ContactsContract.Groups.CONTENT_URI, selection.toString(), null);
            
            return result > 0;
        }
        
        return false;
    }

    /**
     * Deletes only the group's GroupMembership data rows for the given raw contact ids; the raw
     * contacts and their other data stay.
     */
    public static boolean removeContactsFromGroup(
            List<Integer> contacts, int groupId) {
        // A null or empty list returns false, and so does a SQLException, which is logged.
        if(contacts != null && contacts.size() > 0){
            SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
            try{
                StringBuilder selection = new StringBuilder();
                // For group 5 and contacts [10, 11], the clause reads MIMETYPE='GroupMembership
                // item type' and GROUP_ROW_ID=5 and RAW_CONTACT_ID IN(10,11).
                selection.append(ContactsContract.Data.MIMETYPE)
                        .append("='")
                        .append(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)
                        .append("' and ")
                        .append(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID)
                        .append("=").append(groupId)
                        .append(" and ")
                        .append(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID);
    
                selection.append(" IN(");

                for (int i = 0; i < contacts.size(); i++) {
                    if(i != 0){
                        selection.append(",");
                    }
                    selection.append(contacts.get(i));
                }

                selection.append(")");

                int row = resolver.delete(ContactsContract.Data.CONTENT_URI, selection.toString(), null);
                return row > 0;
            }catch (SQLException e) {
                Log.e("ContactGroupDao", "removeContactFromGroup(), " + e.toString());
            }
        }
            
        return false;
    }

    /**
     * Changes only the TITLE column; returns true if the provider reports an updated row.
     */
    public static boolean reGroupName(int gid, String newName){
        Uri uri = ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, gid);
        ContentValues cv = new ContentValues();
        cv.put(ContactsContract.Groups.TITLE, newName);
        SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
        int result = resolver.update(uri, cv, null, null);
        return result > 0;
    }
    
    
    /**
     * Adds to the caller's array: put replaces an entry already stored under the same group id and
     * leaves all other entries in place.
     */
    public static void loadLocalTeams(
            SparseArray<ContactAbstract> localTeams) {
        
        SafeContentResolver resolver = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT);
        SafeCursor cursor = null;
        String[] projection = new String[] {
                ContactsContract.Groups._ID, // 0
                ContactsContract.Groups.TITLE // 1
        };

        String selection;
        // API 11 and later drop auto-add groups, older releases drop groups whose SYSTEM_ID is
        // 'Contacts', and both skip rows flagged deleted.
        if (PhoneBookUtils.getSDKVersion() >= 11) {
            selection = ContactsContract.Groups.AUTO_ADD + " = '0' and " + ContactsContract.Groups.DELETED + " = '0'";
        } else {
            selection = "(" + ContactsContract.Groups.SYSTEM_ID + " is null or " + ContactsContract.Groups.SYSTEM_ID + " != 'Contacts')" + " and " + ContactsContract.Groups.DELETED + " = '0'";
        }
        
        try {
            cursor = resolver.query(ContactsContract.Groups.CONTENT_URI, projection, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(1);
                    // Inside a do-while, continue still evaluates moveToNext, so a skipped row
                    // does not end the loop.
                    if(name != null && name.contains("My Contacts")) continue;
                    
                    name = getGroupDisplayName(name);
                    LocalTeamAbstract abs = new LocalTeamAbstract();
                    // The group id is narrowed to int so it can serve as the SparseArray key.
                    int id = (int) cursor.getLong(0);
                    abs.mContactId = -400000 + id;
                    abs.mContactId = id;
                    abs.mName = StringUtils.isTrimmedEmpty(name) ? "" : name;
                    abs.mask = 2;
                    localTeams.put(abs.mContactId, abs);
                } while (cursor.moveToNext());
            } else {
                Log.w("gray", "loadLocalTeamContact cursor == null || cursor.moveToFirst() == false");
            }
        } catch (Exception e) {
            // Any exception stops loading, entries already put into localTeams remain, and finally
            // closes the cursor.
            Log.w("activeli", "contactDao getAllSystemGrps error" + e.getMessage());
        } finally {
            if(cursor != null)cursor.close();
        }
    }
    
    // 根据title来显示固定的名字
    public static String getGroupDisplayName(String title){
        // A null title skips all matching and is returned as null.
        if(null != title){
            // Exact matches are tried first, system names before plain titles: "System Group:
            // Family" and "Family" both resolve to GROUP_NAME_RES[1].
            for (int i = 0; i < SYSTEM_GROUP_NAMES.length; i++) {
                // 根据title匹配国际化名字
                if(SYSTEM_GROUP_NAMES[i].equals(title)){
                    return PhoneBookUtils.APPLICATION_CONTEXT.getString(GROUP_NAME_RES[i]);
                }
            }
            
            for (int i = 0; i < GROUP_TITLES.length; i++) {
                // 根据title匹配国际化名字
                if(GROUP_TITLES[i].equals(title)){
                    return PhoneBookUtils.APPLICATION_CONTEXT.getString(GROUP_NAME_RES[i]);
                }
            }
                
                // 用来替换Favorite xxx的收藏联系人
            if(title.startsWith("Favorite")){
                return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625660);
            }else if(title.startsWith("ICE")){
                return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625658);
            }
        }
            
        return title;
    }
}
