package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which of a contact's numbers was called last, from the call log; and the invitations waiting
 * behind the "invite friends" entry of the contact list.
 */
public class RecentSelectedManager {
    private static final RecentSelectedManager INSTANCE = new RecentSelectedManager();

    public static RecentSelectedManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fills numbers with the time of the latest call of every number in the call log.
     */
    public static void loadLatestCallTimes(Map<String, Long> numbers) {
        List<CallLogItem> calls = CallLogEngine.getInstance().getCallLogs();
        if (calls == null) {
            return;
        }
        for (CallLogItem call : calls) {
            String phone = call.getPhone();
            if (phone == null) {
                continue;
            }
            Long seen = numbers.get(phone);
            if (seen == null || seen < call.getDate()) {
                numbers.put(phone, call.getDate());
            }
        }
    }

    /**
     * The one of the phones called last (its own string, as given), null when none was called.
     */
    public static String findMostRecentNumber(String[] phones, Map<String, Long> callTimes) {
        String recent = null;
        long latest = -1;
        if (phones == null) {
            return null;
        }
        for (String phone : phones) {
            Long time = phone != null ? callTimes.get(phone) : null;
            if (time != null && time > latest) {
                latest = time;
                recent = phone;
            }
        }
        return recent;
    }

    /**
     * The friend invitations not handled yet.
     */
    public List<?> getVoipInvitations() {
        return InviteFriendEngine.getInstance().getItems();
    }

    /** One often-called number: its latest call and how many calls the log holds for it. */
    public static class FrequentContact {
        public CallLogItem callLog;
        public int count;
    }

    /** How many of the often-called numbers the lock-screen dial pad is offered. */
    private static final int HIGH_RATE_LIMIT = 10;

    private volatile ArrayList<FrequentContact> highRate = null;

    /**
     * Counts the calls of every number in the call log (by its normalized form) and keeps the
     * numbers called most, highest count first (latest call first on equal counts).
     */
    public synchronized void reportHighRateContacts() {
        List<CallLogItem> calls = CallLogEngine.getInstance().getCallLogs();
        HashMap<String, FrequentContact> byPhone = new HashMap<String, FrequentContact>();
        if (calls != null) {
            for (CallLogItem call : calls) {
                String key = call.getNormalizedPhone();
                if (key == null || key.length() == 0) {
                    continue;
                }
                FrequentContact entry = byPhone.get(key);
                if (entry == null) {
                    entry = new FrequentContact();
                    entry.callLog = call;
                    byPhone.put(key, entry);
                } else if (call.getDate() > entry.callLog.getDate()) {
                    entry.callLog = call;
                }
                entry.count++;
            }
        }
        ArrayList<FrequentContact> list = new ArrayList<FrequentContact>(byPhone.values());
        Collections.sort(list, new Comparator<FrequentContact>() {
            @Override
            public int compare(FrequentContact a, FrequentContact b) {
                if (a.count != b.count) {
                    return b.count - a.count;
                }
                return Long.compare(b.callLog.getDate(), a.callLog.getDate());
            }
        });
        while (list.size() > HIGH_RATE_LIMIT) {
            list.remove(list.size() - 1);
        }
        highRate = list;
        Log.d("RecentSelectedManager", "reportHighRateContacts ", list.size());
    }

    /** The often-called numbers (computed on first use), highest count first. */
    public ArrayList<FrequentContact> getDefaultLockScreenItems() {
        if (highRate == null) {
            reportHighRateContacts();
        }
        return new ArrayList<FrequentContact>(highRate);
    }

    /**
     * The calls of phone in the log (numbers compared in normalized form). connectedOnly leaves
     * missed calls (type 3) out; exactMatch compares the numbers as given instead.
     */
    public int getCallCount(String phone, boolean connectedOnly, boolean normalized) {
        if (phone == null || phone.length() == 0) {
            return 0;
        }
        List<CallLogItem> calls = CallLogEngine.getInstance().getCallLogs();
        if (calls == null) {
            return 0;
        }
        String key = normalized ? PhoneNumberNormalizer.normalize(phone) : phone;
        int count = 0;
        for (CallLogItem call : calls) {
            if (connectedOnly && call.getType() == 3) {
                continue;
            }
            String other = normalized ? call.getNormalizedPhone() : call.getPhone();
            if (key.equals(other)) {
                count++;
            }
        }
        return count;
    }

    /** Reloads the friend invitations behind the contact list's invite entry. */
    public void schedulePrepareInvite() {
        InviteFriendEngine.getInstance().reload();
    }
}
