package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.qqpimsecure.model.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the interception number list (TmsDataStore's contactlist table): the entries of one type
 * (Contact.TYPE_BLACK 0, TYPE_WHITE 1, TYPE_PRIVATE 2, TYPE_SYSTEM 3) and how many there are.
 */
public class ContactDao {

    private static final String TABLE = "contactlist";

    private static TmsDataStore store() {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        return context == null ? null : TmsDataStore.getInstance(context);
    }

    /** The entries of type, oldest first; empty when there are none or the list can't be read. */
    public static List<Contact> getContactsByType(int type) {
        List<Contact> contacts = new ArrayList<Contact>();
        TmsDataStore store = store();
        if (store == null) {
            return contacts;
        }
        Cursor cursor = store.query(TABLE, new String[] { Contact.COLUMN_ID, Contact.COLUMN_NAME,
                Contact.COLUMN_NUMBER, Contact.COLUMN_RING_STATUS, Contact.COLUMN_SMS_STATUS },
                Contact.COLUMN_TYPE + "=?", new String[] { String.valueOf(type) }, null, null,
                Contact.COLUMN_ID + " ASC");
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                Contact c = new Contact(cursor.getString(1), cursor.getString(2), type);
                c.id = cursor.getInt(0);
                c.enableForCalling = cursor.getInt(3) != 0;
                c.enableForSMS = cursor.getInt(4) != 0;
                contacts.add(c);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /** How many entries of type the list holds; 0 when it can't be read. */
    public static int countByType(int type) {
        TmsDataStore store = store();
        if (store == null) {
            return 0;
        }
        Cursor cursor = store.query(TABLE, new String[] { "COUNT(*)" }, Contact.COLUMN_TYPE + "=?",
                new String[] { String.valueOf(type) }, null, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
