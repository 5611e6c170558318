package unnamed;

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
}
