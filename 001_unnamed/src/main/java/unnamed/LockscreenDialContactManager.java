/*
 * Manages up to four lockscreen dial slots stored as one SEPARATOR-joined string in common config,
 * with DEFAULT_PHONE marking an empty slot. getPhoneNumbers returns an empty list while contacts
 * aren't ready. When the load-default flag is set, it builds defaults from frequent and then
 * favorite contacts; otherwise it reloads the saved string. Each save goes through saveContacts,
 * which writes exactly four entries and keeps a number only if a contact still matches it.
 * setContact, clearContact and setContacts edit slots and clear the load-default flag. setEnabled
 * stores the on/off switch and starts or stops LockscreenDialController.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LockscreenDialContactManager {
    private static String TAG = "LockscreenDialContactMgr";
    private static LockscreenDialContactManager instance;
    /**
     * Slot count. saveContacts always writes exactly this many entries, and indexes outside 0 to 3
     * are ignored by setContact and clearContact.
     */
    private static int MAX_CONTACTS = 4;
    /**
     * Used both to join entries and as the split pattern; ";" has no special meaning in a regular
     * expression.
     */
    private static String SEPARATOR = ";";
    /**
     * Written into a slot instead of a number to mark it empty; findEmptySlot and isAllEmpty look
     * for this exact string.
     */
    public static String DEFAULT_PHONE = "defualt";

    private LockscreenDialContactManager() {
    }

    /**
     * Synchronized so two threads calling this first at the same moment still get one shared
     * instance.
     */
    public static synchronized LockscreenDialContactManager getInstance() {
        if(instance == null) {
            instance = new LockscreenDialContactManager();
        }

        return instance;
    }

    /**
     * Requires SDK level 14 or higher and client ability 7 not disabled in the data config.
     */
    public static boolean isSupported() {
        // server-side switch that can turn the lockscreen dial off
        boolean serverClose = ConfigFactory.getInstance().getDataConfig().hasDisableClientAbility(7);
        Log.w(TAG,"the server is close the lockscreen dial ability..");
        return PhoneBookUtils.getSDKVersion() >= 14 && !serverClose;
    }

    public void clearContact(int index) {
        // An out-of-range index is ignored, and with an empty store there is nothing to clear. For
        // "A;B;C;D" and index 1, the slot becomes DEFAULT_PHONE. The save also drops any other
        // number whose contact no longer exists.
        if(index >= 0 && index < MAX_CONTACTS) {
            String numbers = ConfigFactory.getInstance().getCommonConfig().getString("lock_screen_dial_contact_key", "");
            if(StringUtils.isTrimmedEmpty(numbers)) {
                return;
            }

            String[] nums = numbers.split(SEPARATOR);
            nums[index] = DEFAULT_PHONE;
            this.saveContactList(this.toNonNullList(nums));
            this.setLoadDefaultFlag(false);
        }
    }

    /**
     * Goes through getPhoneNumbers, so this may first build and save defaults, and it returns -1
     * while contacts aren't ready (empty list). For [A, DEFAULT_PHONE, DEFAULT_PHONE,
     * DEFAULT_PHONE] it returns 1.
     */
    public int findEmptySlot() {
        List nums = this.getPhoneNumbers();
        for(int i = 0; i < nums.size(); ++i) {
            if(StringUtils.equals((String)nums.get(i), DEFAULT_PHONE)) {
                return i;
            }
        }

        return -1;
    }

    public void setContact(String num, int index) {
        // Blank numbers and out-of-range indexes are ignored. On an empty store, "".split gives
        // [""], which is padded to ["", DEFAULT_PHONE, DEFAULT_PHONE, DEFAULT_PHONE] before the
        // number is placed; saveContacts then turns "" into DEFAULT_PHONE.
        if(!StringUtils.isTrimmedEmpty(num) && index >= 0 && index < MAX_CONTACTS) {
            String numbers = ConfigFactory.getInstance().getCommonConfig().getString("lock_screen_dial_contact_key", "");
            String[] nums = numbers.split(SEPARATOR);
            // Padding is needed because split drops trailing empty entries and the store may hold
            // fewer than four, so nums[index] could be out of range.
            if(nums.length < MAX_CONTACTS) {
                String[] padded = new String[MAX_CONTACTS];
                Arrays.fill(padded, DEFAULT_PHONE);
                System.arraycopy(nums, 0, padded, 0, nums.length);
                nums = padded;
            }
            nums[index] = num;
            this.saveContactList(this.toNonNullList(nums));
            this.setLoadDefaultFlag(false);
        }
    }

    public List<String> getPhoneNumbers() {
        ArrayList nums = new ArrayList();
        if(ContactEngine2.getInstance().isContactsNotReady()) {
            Log.w(TAG, "getLockscreenPhoneNums",
                "isContactEmpty");
            return nums;
        } else if(this.isLoadDefault()) {
            nums = this.buildDefaultContacts();
            this.saveContactList(nums);
            return nums;
        } else {
            // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries from
            // it.
            return Arrays.asList(this.loadSavedContacts());
        }
    }

    public void setEnabled(boolean enabled, boolean forceReload) {
        // The switch is stored even when the feature is unsupported. In that case the controller
        // is stopped below.
        ConfigFactory.getInstance().getCommonConfig().setBoolean("lock_screen_dial_enable_key", enabled);
        LockscreenDialController controller = LockscreenDialController.getInstance();
        if(enabled && isSupported()) {
            // Only with forceReload and every slot empty is the default flag set, so the next
            // getPhoneNumbers rebuilds defaults from frequent and favorite contacts.
            if(forceReload && this.isAllEmpty()) {
                this.setLoadDefaultFlag(true);
            }

            controller.start();
        } else {
            controller.stop();
        }

    }

    public static boolean isEnabled() {
        return ConfigFactory.getInstance().getCommonConfig().getBoolean("lock_screen_dial_enable_key", false);
    }

    /**
     * One flag per stored entry: false when the entry is a number with a matching contact, true
     * for DEFAULT_PHONE or an unmatched number. An empty store gives an empty list. For
     * "A;DEFAULT_PHONE", where A has a contact, the result is [false, true].
     */
    public ArrayList<Boolean> getContactExistFlags() {
        ArrayList result = new ArrayList();
        String numbers = ConfigFactory.getInstance().getCommonConfig().getString("lock_screen_dial_contact_key", "");
        if(StringUtils.isTrimmedEmpty(numbers)) {
            return result;
        } else {
            String[] nums = numbers.split(SEPARATOR);

            for(int i = 0; i < nums.length; ++i) {
                if(!nums[i].equals(DEFAULT_PHONE) && this.isContactExist(nums[i])) {
                    result.add(Boolean.valueOf(false));
                } else {
                    result.add(Boolean.valueOf(true));
                }
            }

            return result;
        }
    }

    private void setLoadDefaultFlag(boolean isDefault) {
        ConfigFactory.getInstance().getCommonConfig().setBoolean("lock_screen_dial_is_load_default_key", isDefault);
    }

    /**
     * Writes exactly MAX_CONTACTS entries: input entries past four are dropped, missing ones
     * become DEFAULT_PHONE, and so do empty or unmatched numbers. Input ["A", "", "B"], where only
     * A has a contact, is saved as A followed by three DEFAULT_PHONE entries. Null input gives
     * four markers.
     */
    private void saveContacts(String[] numbers) {
        int len = numbers == null?0:numbers.length;
        StringBuffer sb = new StringBuffer();

        for(int i = 0; i < MAX_CONTACTS; ++i) {
            if(i > 0) {
                sb.append(SEPARATOR);
            }

            if(i < len) {
                if(!TextUtils.isEmpty(numbers[i]) && this.isContactExist(numbers[i])) {
                    sb.append(numbers[i]);
                } else {
                    sb.append(DEFAULT_PHONE);
                }
            } else {
                sb.append(DEFAULT_PHONE);
            }
        }

        ConfigFactory.getInstance().getCommonConfig().setString("lock_screen_dial_contact_key", sb.toString());
        Log.d(TAG, "refreshSavedLockScreenContacts",
            Arrays.toString(numbers),
            sb.toString());
    }

    /**
     * Re-saving the stored string replaces numbers whose contacts were deleted since the last save
     * with DEFAULT_PHONE.
     */
    private void reloadContacts() {
        String numbers = ConfigFactory.getInstance().getCommonConfig().getString("lock_screen_dial_contact_key", "");
        String[] nums = numbers.split(SEPARATOR);
        this.saveContacts(nums);
    }

    /**
     * The store is rewritten before being read, so the returned array holds the four cleaned
     * entries.
     */
    private String[] loadSavedContacts() {
        this.reloadContacts();
        String numbers = ConfigFactory.getInstance().getCommonConfig().getString("lock_screen_dial_contact_key", "");
        String[] nums = numbers.split(SEPARATOR);
        return nums;
    }

    /**
     * A missing key reads as true, so the first read on a fresh store builds defaults.
     */
    private boolean isLoadDefault() {
        return ConfigFactory.getInstance().getCommonConfig().getBoolean("lock_screen_dial_is_load_default_key", true);
    }

    /**
     * Also rewrites the store through loadSavedContacts. Returns true only when every entry equals
     * DEFAULT_PHONE.
     */
    private boolean isAllEmpty() {
        String[] nums = this.loadSavedContacts();

        for(int i = 0; i < nums.length; ++i) {
            if(!DEFAULT_PHONE.contentEquals(nums[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when ContactEngine2 finds at least one contact for the number; a null result counts as
     * no contact.
     */
    private boolean isContactExist(String phone) {
        List cts = ContactEngine2.getInstance().getContactsByPhone(phone);

        Log.d("isContactExist",
                new Object[]{"num",
                phone,
                Integer.valueOf(cts == null?0:cts.size())});
        return cts != null && cts.size() > 0;
    }

    private void saveContactList(List<String> list) {
        // The flag is cleared before saving, so any explicit save leaves the manager reading the
        // saved list next time. A null or empty list saves four DEFAULT_PHONE entries.
        this.setLoadDefaultFlag(false);
        if(list != null && list.size() >= 1) {
            String[] nums = new String[list.size()];
            list.toArray(nums);
            this.saveContacts(nums);
        } else {
            this.saveContacts((String[])null);
        }
    }

    /**
     * Frequent contacts fill first, and favorites fill whatever remains. With three frequent
     * candidates, remaining is 1, so at most one favorite is added. Numbers are capped at four and
     * padded with DEFAULT_PHONE to exactly four.
     */
    private ArrayList<String> buildDefaultContacts() {
        ArrayList candidates = this.fillFrequentContacts(null, MAX_CONTACTS);
        int remaining = MAX_CONTACTS;
        if(candidates != null) {
            remaining -= candidates.size();
        }

        // fillFrequentContacts creates the list when given null and a positive count, so
        // candidates is non-null here and the favorites are appended to it.
        candidates = this.fillFavoriteContacts(candidates, remaining);
        ArrayList numbers = new ArrayList();
        Iterator iterator = candidates.iterator();

        while(iterator.hasNext()) {
            PhoneCandidate candidate = (PhoneCandidate)iterator.next();
            if(candidate != null) {
                numbers.add(candidate.number);
                if(numbers.size() >= MAX_CONTACTS) {
                    break;
                }
            }
        }

        while(numbers.size() < MAX_CONTACTS) {
            numbers.add(DEFAULT_PHONE);
        }

        this.setLoadDefaultFlag(true);
        return numbers;
    }

    private ArrayList<PhoneCandidate> fillFavoriteContacts(
            ArrayList<PhoneCandidate> liste, int remainingCount) {
        if(remainingCount <= 0) {
            return liste;
        } else {
            ArrayList contacts = ContactEngine2.getInstance().getContactListByType(0);
            if(contacts == null) {
                return liste;
            } else {
                ArrayList temp = new ArrayList();
                Iterator iterator = contacts.iterator();

                while(iterator.hasNext()) {
                    ContactAbstract contact = (ContactAbstract)iterator.next();
                    if(contact != null && contact.isFavorite() &&
                            contact.phones.length > 0) {
                        PhoneCandidate phone = this.toCandidate(contact);
                        if(phone != null) {
                            String candidatePhone = CallLogItem
                                .normalizePhone(phone.number);
                            // skip the user's own number
                            if(!candidatePhone.contentEquals(CallLogItem
                                .normalizePhone(WxAccountManager.getSelfPhone()))
                                    && !temp.contains(phone)
                                    && (liste == null || !liste.contains(phone))) {
                                temp.add(phone);
                                if(temp.size() >= remainingCount) {
                                    break;
                                }
                            }
                        }
                    }
                }

                // When no list was passed in, the new candidates become the list; otherwise they
                // are added after the existing ones.
                if(liste == null) {
                    liste = temp;
                } else {
                    liste.addAll(temp);
                }

                return liste;
            }
        }
    }

    /**
     * Picks the phone with the highest call count, and ties keep the earlier phone because the
     * comparison is strict. Phones [A with 2, B with 5, C with 5] give B with count 5. The loop
     * starts at index 0, which cannot replace itself. A contact with no phones gives null.
     */
    private PhoneCandidate toCandidate(ContactAbstract contact) {
        if(contact != null && contact.phones.length > 0) {
            String max = contact.phones[0];
            int maxCount = this.getCallCount(max);
            if(contact.phones.length > 1) {
                for(int i = 0; i < contact.phones.length; ++i) {
                    String curNumber = contact.phones[i];
                    int curCount = this.getCallCount(curNumber);
                    if(curCount > maxCount) {
                        max = curNumber;
                        maxCount = curCount;
                    }
                }
            }

            return new PhoneCandidate(max, this.getCallCount(max), contact.isFavorite());
        } else {
            return null;
        }
    }

    private ArrayList<PhoneCandidate> fillFrequentContacts(
            ArrayList<PhoneCandidate> liste, int remainingCount) {
        if(remainingCount <= 0) {
            return liste;
        } else {
            if(liste == null) {
                liste = new ArrayList();
            }
            RecentSelectedManager manager = RecentSelectedManager.getInstance();
            ArrayList frequency = manager.getDefaultLockScreenItems();
            if(frequency != null && frequency.size() >= 1) {
                ArrayList temp = new ArrayList();

                RecentSelectedManager.FrequentContact entry;
                PhoneCandidate pc;
                Iterator iterator;
                // The update clause adds each candidate after the body builds it, so every
                // frequent item becomes a non-favorite candidate.
                for(iterator = frequency.iterator(); iterator.hasNext(); temp.add(pc)) {
                    entry = (RecentSelectedManager.FrequentContact)iterator.next();
                    pc = new PhoneCandidate(entry.callLog.getNormalizedPhone(), entry.count,
                        false);
                }

                // Sorting uses compareTo, which puts the highest count first.
                Collections.sort(temp);
                iterator = temp.iterator();

                while(iterator.hasNext()) {
                    PhoneCandidate c = (PhoneCandidate)iterator.next();
                    if(!liste.contains(c)) {
                        liste.add(c);
                        if(liste.size() >= remainingCount) {
                            return liste;
                        }
                    }
                }

                return liste;
            } else {
                return liste;
            }
        }
    }

    private int getCallCount(String phone) {
        return RecentSelectedManager.getInstance().getCallCount(phone, false, true);
    }

    /**
     * Returns null for a null array, and otherwise a new list without the null entries, in the
     * same order.
     */
    private ArrayList<String> toNonNullList(String[] nums) {
        if(nums == null) {
            return null;
        } else {
            ArrayList result = new ArrayList();

            for(int i = 0; i < nums.length; ++i) {
                if(nums[i] != null) {
                    result.add(nums[i]);
                }
            }

            return result;
        }
    }

    /**
     * Each number goes into the first empty slot. Once no slot is empty, the remaining numbers are
     * dropped. Every setContact saves before the next findEmptySlot, so placements build on each
     * other. A number with no matching contact is saved as DEFAULT_PHONE, leaving its slot free
     * for the next number.
     */
    public void setContacts(ArrayList<String> numbers) {
        if(numbers != null && numbers.size() > 0) {
            for(String phone : numbers) {
                int index = this.findEmptySlot();
                if(index >= 0) {
                    this.setContact(phone, index);
                }
            }

        }
    }

    /**
     * Candidate number with its call count and favorite flag. Equality is by number only, so
     * ArrayList.contains matches candidates by normalized number.
     */
    public class PhoneCandidate implements Comparable {

        public String number;
        public int count;
        public boolean favorite;

        public PhoneCandidate(String number, int count, boolean isFavorite) {
            this.number = number;
            // Null or empty numbers are stored as given. Other numbers first keep only dial
            // characters and are then normalized, so different spellings of one number compare
            // equal.
            if(!StringUtils.isNullOrEmpty(this.number)) {
                this.number = CallNumberHelper.keepDialChars(this.number);
                this.number = CallNumberHelper.getNormalizedNumber(this.number);
            }

            this.count = count;
            this.favorite = isFavorite;
        }

        public int compareCandidates(LockscreenDialContactManager.PhoneCandidate another) {
            // Higher count sorts first. On equal counts a favorite sorts before a non-favorite,
            // and otherwise the result is 0. For example, counts 5 and 3 give -1, and two count-3
            // candidates where only this one is a favorite also give -1.
            return this.count > another.count?-1:(this.count < another.count?1:(this.favorite &&
                    !another.favorite?-1:
                    (!this.favorite && another.favorite?1:0)));
        }

        public boolean equals(Object another) {
            return this.number.compareTo(((LockscreenDialContactManager.PhoneCandidate)another).number) ==
                    0;
        }

        public String toString() {
            return "phone: " + this.number + ", cnt = " + this.count;
        }

        public int compareTo(Object another) {
            return this.compareCandidates((LockscreenDialContactManager.PhoneCandidate)another);
        }
    }
}
