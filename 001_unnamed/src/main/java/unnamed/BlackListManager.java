package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.qqpimsecure.dao.ContactCache;
import com.tencent.pb.qqpimsecure.model.Contact;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The interception number lists (TmsDataStore's contactlist table): the black list (calls and
 * SMS of its numbers are blocked), the white list (never intercepted) and the private list;
 * and, as the "normal" list, the private numbers that need the password (PrivateListCache).
 * Numbers are compared with their dial characters only, without a country prefix.
 */
public class BlackListManager {

    /** One list of the store, by type (Contact.TYPE_*). */
    public static class NumberList {
        private final int type;

        NumberList(int type) {
            this.type = type;
        }

        public boolean contains(String number) {
            return find(number) >= 0;
        }

        /** 0 when added, 1 when it was there already, -1 for no number. */
        public int add(String number) {
            String key = normalize(number);
            if (TextUtils.isEmpty(key)) {
                return -1;
            }
            if (find(number) >= 0) {
                return 1;
            }
            ContentValues values = new ContentValues();
            values.put(Contact.COLUMN_NAME, "");
            values.put(Contact.COLUMN_NUMBER, key);
            values.put(Contact.COLUMN_TYPE, type);
            values.put(Contact.COLUMN_RING_STATUS, 0);
            values.put(Contact.COLUMN_SMS_STATUS, 0);
            TmsDataStore.getInstance(PhoneBookUtils.APPLICATION_CONTEXT).insert(TABLE, values);
            changed();
            return 0;
        }

        public void addNumber(String number) {
            add(number);
        }

        public void addNumbers(List<String> numbers) {
            if (numbers != null) {
                for (String number : numbers) {
                    add(number);
                }
            }
        }

        public boolean remove(String number) {
            long id = find(number);
            if (id < 0) {
                return false;
            }
            TmsDataStore.getInstance(PhoneBookUtils.APPLICATION_CONTEXT).delete(TABLE, Contact.COLUMN_ID + "=?",
                    new String[]{String.valueOf(id)});
            changed();
            return true;
        }

        public void removeNumber(String number) {
            remove(number);
        }

        public List<String> getNumbers() {
            List<String> numbers = new ArrayList<String>();
            for (Contact contact : ContactDao.getContactsByType(type)) {
                numbers.add(contact.phonenum);
            }
            return numbers;
        }

        private long find(String number) {
            String key = normalize(number);
            if (TextUtils.isEmpty(key)) {
                return -1;
            }
            for (Contact contact : ContactDao.getContactsByType(type)) {
                if (key.equals(normalize(contact.phonenum))) {
                    return contact.id;
                }
            }
            return -1;
        }

        private void changed() {
            if (type == Contact.TYPE_BLACK) {
                ContactCache.getInstance().loadBlackMap();
            } else if (type == Contact.TYPE_WHITE) {
                ContactCache.getInstance().loadWhiteMap();
            }
        }
    }

    /** The private numbers behind the password, as a NumberList. */
    static final class PasswordList extends NumberList {
        PasswordList() {
            super(-1);
        }

        @Override
        public boolean contains(String number) {
            return PrivateListCache.getInstance().containsNumber(number);
        }

        @Override
        public int add(String number) {
            if (TextUtils.isEmpty(normalize(number))) {
                return -1;
            }
            return PrivateListCache.getInstance().addNumber(number) ? 0 : 1;
        }

        @Override
        public boolean remove(String number) {
            boolean had = contains(number);
            PrivateListCache.getInstance().removeNumber(number);
            return had;
        }

        @Override
        public List<String> getNumbers() {
            return PrivateListCache.getInstance().getNumbers();
        }
    }

    static final String TABLE = "contactlist";
    private static final NumberList BLACK = new NumberList(Contact.TYPE_BLACK);
    private static final NumberList WHITE = new NumberList(Contact.TYPE_WHITE);
    private static final NumberList PRIVATE = new NumberList(Contact.TYPE_PRIVATE);
    private static final NumberList PASSWORD = new PasswordList();
    private static final BlackListManager INSTANCE = new BlackListManager();

    static String normalize(String number) {
        return number == null ? null : CallNumberHelper.stripCountryPrefix(CallNumberHelper.keepDialChars(number));
    }

    public static BlackListManager getInstance() {
        return INSTANCE;
    }

    public static NumberList getBlackList() {
        return BLACK;
    }

    public static NumberList getBlockList() {
        return BLACK;
    }

    public static NumberList getBlockedPhones() {
        return BLACK;
    }

    public static NumberList getPrivateList() {
        return PRIVATE;
    }

    public static NumberList getPrivateCache() {
        return PRIVATE;
    }

    /** The private numbers that need the password. */
    public static NumberList getNormalList() {
        return PASSWORD;
    }

    public static NumberList getSecondaryCache() {
        return PASSWORD;
    }

    /**
     * The numbers whose conversations the user keeps out of the archive, and those the user puts
     * in it (MergePatternMgr.isMergeable reads them before its rules). Nothing in the app fills
     * them, so both stay empty.
     */
    private static final Set<String> UNMERGEABLE = new HashSet<String>();
    private static final Set<String> MERGEABLE = new HashSet<String>();

    public static Set<String> getUnmergeableNumbers() {
        return UNMERGEABLE;
    }

    public static Set<String> getMergeableNumbers() {
        return MERGEABLE;
    }

    public boolean isInBlackList(String number) {
        return BLACK.contains(number);
    }

    public int addToBlackList(String number) {
        return BLACK.add(number);
    }

    public void addToBlackList(List<String> numbers) {
        BLACK.addNumbers(numbers);
    }

    public void addNumber(String number) {
        BLACK.add(number);
    }

    public void removeNumber(String number) {
        BLACK.remove(number);
    }

    public void unblock(String number) {
        BLACK.remove(number);
    }

    /** True when at least one of the numbers was on the black list. */
    public boolean removeBlackNumbers(List<String> numbers) {
        boolean removed = false;
        if (numbers != null) {
            for (String number : numbers) {
                removed |= BLACK.remove(number);
            }
        }
        return removed;
    }

    /** Numbers reported as spam: their calls and SMS are blocked from now on. */
    public void removeContacts(List<String> numbers) {
        BLACK.addNumbers(numbers);
    }

    public List<String> getDataList() {
        return BLACK.getNumbers();
    }

    public int addWhiteListNumber(String number) {
        return WHITE.add(number);
    }

    public void removeWhiteListNumber(String number) {
        WHITE.remove(number);
    }

    public List<String> getWhiteList() {
        return WHITE.getNumbers();
    }
}
