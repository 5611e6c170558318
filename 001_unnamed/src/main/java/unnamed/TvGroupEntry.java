/*
 * Adds state checks and display text to an SmsMessageProto record whose parts array lists group
 * members. Most text methods first require that direction differs from the uuid returned by
 * WxAccountManager.getUuid(), then find the member whose uuid equals direction to get a name, then
 * look up a CallRecordItem through MultiPlayEngine by kind and type, returning null if any step
 * fails. Only members in state 1 are counted or listed, and type 3 selects a different string
 * resource from all other types. getKey derives an identifier from address through TvGroupEngine.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;
import java.util.List;

public class TvGroupEntry extends SmsMessageProto {
    public int sortIndex = 0;

    /**
     * Status 2 or 4 counts as active; every other status value does not.
     */
    public boolean isActiveState() {
        return this.status == 2 || this.status == 4;
    }

    /**
     * Full when status is 1 or 5, or when getMemberNames finds at least six members in state 1;
     * for example six such members make the entry full whatever its status.
     */
    public boolean isFull() {
        return this.status == 1 || this.status == 5 || getMemberNames().size() >= 6;
    }

    public String getShortTitle(boolean withTitle) {
        if (this.direction != WxAccountManager.getUuid()) {
            String name = "";
            for (GroupMember groupMember : this.parts) {
                // The break keeps the first member matching direction, whereas getSummaryText and
                // getTitle keep the last match when several members share that uuid.
                if (groupMember.uuid == this.direction) {
                    name = groupMember.displayName;
                    break;
                }
            }
            // An empty or missing name returns null before the play item is looked up.
            if (!TextUtils.isEmpty(name)) {
                CallRecordItem callRecordItem = (CallRecordItem) MultiPlayEngine.getInstance().getPlayItem(this.kind, this.type);
                if (callRecordItem == null) {
                    return null;
                }
                // Names over 7 characters keep only their first 5 plus "...", so an 8-character
                // name becomes 5 characters and the ellipsis while names of up to 7 are kept
                // whole; the title gets the same treatment below.
                if (name.length() > 7) {
                    name = name.substring(0, 5) + "...";
                }
                String title;
                // With withTitle false the title is an empty string, so only the name gives
                // content to the formatted resource.
                if (withTitle) {
                    title = callRecordItem.getDisplayTitle();
                } else {
                    title = "";
                }
                if (title.length() > 7) {
                    title = title.substring(0, 5) + "...";
                }
                // Both resources receive the name then the title as format arguments; only the
                // resource id depends on whether type is 3.
                if (this.type == 3) {
                    return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428677, new Object[]{name, title});
                }
                return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428676, new Object[]{name, title});
            }
        }
        return null;
    }

    public String getDisplayNumber() {
        if (this.direction != WxAccountManager.getUuid()) {
            CallRecordItem callRecordItem = (CallRecordItem) MultiPlayEngine.getInstance().getPlayItem(this.kind, this.type);
            if (callRecordItem != null) {
                return callRecordItem.getDisplayTitle();
            }
            return null;
        }
        return null;
    }

    public String getSummaryText() {
        if (this.direction != WxAccountManager.getUuid()) {
            String name = "";
            int count = 0;
            for (GroupMember groupMember : this.parts) {
                if (groupMember.state == 1) {
                    count++;
                }
                // Reassigned on every pass, so when several members share the direction uuid the
                // last one wins.
                name = groupMember.uuid == this.direction ? groupMember.displayName : name;
            }
            String title;
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            CallRecordItem callRecordItem = (CallRecordItem) MultiPlayEngine.getInstance().getPlayItem(this.kind, this.type);
            if (callRecordItem != null) {
                // Titles longer than 6 keep 4 characters plus "...", and names longer than 8 keep
                // 4 plus "...", so a 9-character name becomes 4 characters and the ellipsis.
                if (callRecordItem.getDisplayTitle().length() > 6) {
                    title = callRecordItem.getDisplayTitle().substring(0, 4) + "...";
                } else {
                    title = callRecordItem.getDisplayTitle();
                }
                String shortName;
                if (name.length() > 8) {
                    shortName = name.substring(0, 4) + "...";
                } else {
                    shortName = name;
                }
                String result;
                // With at most one member in state 1 the two-argument resource gets name and
                // title; with more, the resource also takes the count, e.g. 3 active members give
                // arguments name, 3, title.
                if (count <= 1) {
                    result = this.type == 3 ? String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428677), new Object[]{shortName, title}) : String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428676), new Object[]{shortName, title});
                } else if (this.type == 3) {
                    result = String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428679), new Object[]{shortName, Integer.valueOf(count), title});
                } else {
                    result = String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428678), new Object[]{shortName, Integer.valueOf(count), title});
                }
                return result;
            }
            return null;
        }
        return null;
    }

    public String getSummaryWithCount() {
        if (this.direction != WxAccountManager.getUuid()) {
            String name = "";
            int count = 0;
            for (GroupMember groupMember : this.parts) {
                if (groupMember.state == 1) {
                    count++;
                }
                name = groupMember.uuid == this.direction ? groupMember.displayName : name;
            }
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            CallRecordItem callRecordItem = (CallRecordItem) MultiPlayEngine.getInstance().getPlayItem(this.kind, this.type);
            if (callRecordItem == null) {
                return null;
            }
            // Chinese characters take two columns; cut the name after 8 columns
            int length = name.length();
            int width = 0;
            int index = 0;
            while (index < length) {
                int charWidth;
                if (StringUtils.isChineseChar(name.charAt(index))) {
                    charWidth = 2;
                } else {
                    charWidth = 1;
                }
                // Cuts before the character that would pass 8 columns: five Chinese characters
                // reach width 8 after index 3, so index 4 would make 10 and the name becomes four
                // characters plus "..."; a name that fits exactly in 8 columns gets no ellipsis.
                if (width + charWidth > 8) {
                    name = name.substring(0, index) + "...";
                    break;
                }
                width += charWidth;
                index++;
            }
            String title = callRecordItem.getDisplayTitle();
            // Unlike getSummaryText, the single-member case passes only the name, and with several
            // members type 3 fills the title slot with an empty string while other types pass the
            // play item's title.
            if (count <= 1) {
                if (this.type == 3) {
                    return String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428681), new Object[]{name});
                }
                return String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428680), new Object[]{name});
            } else if (this.type == 3) {
                return String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428679), new Object[]{name, Integer.valueOf(count), ""});
            } else {
                return String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428678), new Object[]{name, Integer.valueOf(count), title});
            }
        }
        return null;
    }

    public String getTitle() {
        int i = 0;
        if (this.direction != WxAccountManager.getUuid()) {
            String name = "";
            GroupMember[] members = this.parts;
            int length = members.length;
            int count = 0;
            while (i < length) {
                GroupMember groupMember = members[i];
                if (groupMember.state == 1) {
                    count++;
                }
                if (groupMember.uuid == this.direction) {
                    name = groupMember.displayName;
                }
                i++;
            }
            // Needs a non-empty matching name like the other methods, but then returns the play
            // item's own getTitle text instead of a formatted resource.
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            CallRecordItem callRecordItem = (CallRecordItem) MultiPlayEngine.getInstance().getPlayItem(this.kind, this.type);
            if (callRecordItem != null) {
                return callRecordItem.getTitle().toString();
            }
            return null;
        }
        return null;
    }

    public String getDescription() {
        if (this.direction != WxAccountManager.getUuid()) {
            // Uses the first matching member's display name untruncated and skips the play item
            // lookup, so an empty display name still yields a formatted string here.
            for (GroupMember groupMember : this.parts) {
                if (groupMember.uuid == this.direction) {
                    if (this.type == 3) {
                        return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428667, new Object[]{groupMember.displayName});
                    }
                    return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428666, new Object[]{groupMember.displayName});
                }
            }
        }
        return null;
    }

    /**
     * Collects the number field, not the display name, of each state-1 member in array order;
     * isFull relies on the size of this list.
     */
    public List<String> getMemberNames() {
        List<String> names = new ArrayList();
        GroupMember[] members = this.parts;
        int length = members.length;
        int i = 0;
        while (i < length) {
            GroupMember groupMember = members[i];
            if (groupMember.state == 1) {
                names.add(groupMember.number);
            }
            i++;
        }
        return names;
    }

    /**
     * Same filter and order as getMemberNames, but collects display names.
     */
    public List<String> getMemberDisplayNames() {
        List<String> names = new ArrayList();
        GroupMember[] members = this.parts;
        int length = members.length;
        int i = 0;
        while (i < length) {
            GroupMember groupMember = members[i];
            if (groupMember.state == 1) {
                names.add(groupMember.displayName);
            }
            i++;
        }
        return names;
    }

    /**
     * Returns the number of the first member whose uuid equals direction, or null when direction
     * equals the getUuid() value or no member matches.
     */
    public String getMemberNumber() {
        if (this.direction != WxAccountManager.getUuid()) {
            for (GroupMember groupMember : this.parts) {
                if (groupMember.uuid == this.direction) {
                    return groupMember.number;
                }
            }
        }
        return null;
    }

    /**
     * Matches the getUuid() value rather than direction, and returns 0 when that member is absent
     * or not in state 1.
     */
    public long getMemberTimestamp() {
        for (GroupMember groupMember : this.parts) {
            if (groupMember.state == 1 && groupMember.uuid == WxAccountManager.getUuid()) {
                return groupMember.timestamp;
            }
        }
        return 0;
    }

    /**
     * Skips members not in state 1 and uuids of 0 or below, then copies into an exactly sized
     * array; uuids 5 (state 1), 0 (state 1) and 7 (state 2) give [5].
     */
    public int[] getMemberIds() {
        List<Integer> ids = new ArrayList<>();
        for (GroupMember groupMember : this.parts) {
            if (groupMember.state == 1 && groupMember.uuid > 0) {
                ids.add(Integer.valueOf(groupMember.uuid));
            }
        }
        int[] result = new int[ids.size()];
        int i = 0;
        for (Integer id : ids) {
            result[i] = id.intValue();
            i++;
        }
        return result;
    }

    /**
     * Delegates entirely to TvGroupEngine.appendInviteUser with this entry's address.
     */
    public String getKey() {
        return TvGroupEngine.appendInviteUser(this.address);
    }
}
