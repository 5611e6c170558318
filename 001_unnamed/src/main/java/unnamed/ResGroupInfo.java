/*
 * Adds display logic to the group message by reading its member attachments: an entry whose kind
 * equals sequence supplies the name for that id, and entries with scope 1 count as members. The
 * title and name methods return null when sequence equals the current user id, and most also
 * return null when no matching entry has a name or MultiPlayEngine has no CallRecordItem for kind
 * and type. Type 3 picks one set of string resources, other types another. The member lists and
 * arrays are rebuilt on each call.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源组视图
 */
public class ResGroupInfo extends ResGroupProto.MsgItemProto {
    public int index = 0;

    public boolean isPending() {
        // Statuses 2 and 4 count as pending; any other value, including 0, does not.
        return status == 2 || status == 4;
    }

    public boolean isFull() {
        // Full on status 1 or 5, or once six or more scope-1 members exist. The member list is
        // rebuilt on every call.
        return status == 1 || status == 5 || getMemberIds().size() >= 6;
    }

    /**
     * Takes the name from the first attachment whose kind equals sequence. Names over seven
     * characters keep their first five plus an ellipsis, e.g. a nine-character name becomes five
     * characters and "...". The creator name comes from the CallRecordItem only when
     * currMustMember is true; otherwise it is empty.
     */
    public String buildTitle(boolean currMustMember) {
        if (sequence == WxAccountManager.getCurrentUserId()) {
            return null;
        }
        String currName = "";
        for (CsCmdProto.ItemInfo itemInfo : members) {
            if (itemInfo.kind == sequence) {
                currName = itemInfo.subtitle;
                break;
            }
        }
        if (!TextUtils.isEmpty(currName)) {
            // A missing call record drops the title even though a name was found.
            CallRecordItem callRecordItem = (CallRecordItem) MultiPlayEngine.getInstance().getPlayItem(kind, type);
            if (callRecordItem == null) {
                return null;
            }
            if (currName.length() > 7) {
                currName = currName.substring(0, 5) + "...";
            }
            String createName = currMustMember ? callRecordItem.getName() : "";
            if (createName.length() > 7) {
                createName = createName.substring(0, 5) + "...";
            }
            String title;
            if (type == 3) {
                title = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624354, currName, createName);
            } else {
                title = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625805, currName, createName);
            }
            return title;
        }
        return null;
    }

    /**
     * Reads the name straight from the CallRecordItem, without checking the attachments as the
     * title builders do.
     */
    public String getCurrentName() {
        if (sequence == WxAccountManager.getCurrentUserId()) {
            return null;
        }
        CallRecordItem callRecordItem = (CallRecordItem) MultiPlayEngine.getInstance().getPlayItem(kind, type);
        if (callRecordItem == null) {
            return null;
        }
        return callRecordItem.getName();
    }

    /**
     * memberCount counts scope-1 members. The name comes from the last attachment whose kind
     * equals sequence.
     */
    public String buildMemberSummary() {
        if (sequence == WxAccountManager.getCurrentUserId()) {
            return null;
        }
        int memberCount = 0;
        String currName = "";
        for (CsCmdProto.ItemInfo itemInfo : members) {
            if (itemInfo.scope == 1) {
                memberCount++;
            }
            if (itemInfo.kind == sequence) {
                currName = itemInfo.subtitle;
            }
        }
        if (!TextUtils.isEmpty(currName)) {
            CallRecordItem callRecordItem = (CallRecordItem) MultiPlayEngine.getInstance().getPlayItem(kind, type);
            if (callRecordItem == null) {
                return null;
            }
            String createName;
            // A creator name over six characters keeps four plus an ellipsis; a member name is cut
            // to four only past eight, so a seven- or eight-character name stays whole.
            if (callRecordItem.getName().length() > 6) {
                createName = callRecordItem.getName().substring(0, 4) + "...";
            } else {
                createName = callRecordItem.getName();
            }
            if (currName.length() > 8) {
                currName = currName.substring(0, 4) + "...";
            }
            String title;
            // With one or no members the two-argument resource is used; otherwise the count sits
            // between the names, e.g. three members give (name, 3, creator).
            if (memberCount <= 1) {
                if (type == 3) {
                    title = String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624354), currName, createName);
                } else {
                    title = String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625805), currName, createName);
                }
            } else {
                if (type == 3) {
                    title = String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624353), currName, memberCount, createName);
                } else {
                    title = String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625804), currName, memberCount, createName);
                }
            }
            return title;
        }
        return null;
    }

    /**
     * Works like buildMemberSummary, but trims the member name by display width and leaves the
     * creator name untrimmed. Only the non-type-3 multi-member case passes the creator name; type
     * 3 passes an empty string there.
     */
    public String buildShortSummary() {
        if (sequence == WxAccountManager.getCurrentUserId()) {
            return null;
        }
        int memberCount = 0;
        String currName = "";
        for (CsCmdProto.ItemInfo itemInfo : members) {
            if (itemInfo.scope == 1) {
                memberCount++;
            }
            if (itemInfo.kind == sequence) {
                currName = itemInfo.subtitle;
            }
        }
        if (!TextUtils.isEmpty(currName)) {
            CallRecordItem callRecordItem = (CallRecordItem) MultiPlayEngine.getInstance().getPlayItem(kind, type);
            if (callRecordItem == null) {
                return null;
            }
            // wide characters count as two when measuring the display length
            int length = 0;
            // Each CJK character adds 2, others 1. With five CJK characters the width reaches 8 at
            // index 3 and 10 at index 4, so four are kept plus "..."; nine ASCII characters keep
            // eight.
            for (int i = 0; i < currName.length(); i++) {
                length += StringUtils.isCjkChar(currName.charAt(i)) ? 2 : 1;
                if (length > 8) {
                    currName = currName.substring(0, i) + "...";
                    break;
                }
            }
            String createName = callRecordItem.getName();
            String title;
            if (memberCount <= 1) {
                if (type == 3) {
                    title = String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624355), currName);
                } else {
                    title = String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625806), currName);
                }
            } else {
                if (type == 3) {
                    title = String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624353), currName, memberCount, "");
                } else {
                    title = String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625804), currName, memberCount, createName);
                }
            }
            return title;
        }
        return null;
    }

    /**
     * Unlike buildTitle, this loop keeps the last matching attachment. The name only decides
     * whether a result is returned; the result is the CallRecordItem title as a string.
     */
    public String getGroupTitle() {
        if (sequence == WxAccountManager.getCurrentUserId()) {
            return null;
        }
        String currName = "";
        for (CsCmdProto.ItemInfo itemInfo : members) {
            if (itemInfo.kind == sequence) {
                currName = itemInfo.subtitle;
            }
        }
        if (!TextUtils.isEmpty(currName)) {
            CallRecordItem callRecordItem = (CallRecordItem) MultiPlayEngine.getInstance().getPlayItem(kind, type);
            if (callRecordItem == null) {
                return null;
            }
            return callRecordItem.getTitle().toString();
        }
        return null;
    }

    /**
     * Formats the first matching attachment's subtitle into a label that depends on type, even
     * when that subtitle is empty; no call record is needed.
     */
    public String getNameLabel() {
        if (sequence == WxAccountManager.getCurrentUserId()) {
            return null;
        }
        for (CsCmdProto.ItemInfo itemInfo : members) {
            if (itemInfo.kind == sequence) {
                if (type == 3) {
                    return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624349, itemInfo.subtitle);
                } else {
                    return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625792, itemInfo.subtitle);
                }
            }
        }
        return null;
    }

    /**
     * Titles of scope-1 members in attachment order, as a new list each call. An empty list
     * means no members.
     */
    public List<String> getMemberIds() {
        List<String> ids = new ArrayList<String>();
        for (CsCmdProto.ItemInfo itemInfo : members) {
            if (itemInfo.scope == 1) {
                ids.add(itemInfo.title);
            }
        }
        return ids;
    }

    public List<String> getMemberNames() {
        // Subtitles of scope-1 members, filtered and ordered as in getMemberIds, so the two lists
        // line up by index.
        List<String> names = new ArrayList<String>();
        for (CsCmdProto.ItemInfo itemInfo : members) {
            if (itemInfo.scope == 1) {
                names.add(itemInfo.subtitle);
            }
        }
        return names;
    }

    /**
     * Title of the first attachment whose kind equals sequence, or null when none matches.
     */
    public String getCurrentMemberId() {
        if (sequence == WxAccountManager.getCurrentUserId()) {
            return null;
        }
        for (CsCmdProto.ItemInfo itemInfo : members) {
            if (itemInfo.kind == sequence) {
                return itemInfo.title;
            }
        }
        return null;
    }

    /**
     * Returns updatedAt from the scope-1 entry whose kind is the current user, or 0 when the
     * current user is not among the members.
     */
    public long getJoinTime() {
        for (CsCmdProto.ItemInfo itemInfo : members) {
            if (itemInfo.scope == 1 && itemInfo.kind == WxAccountManager.getCurrentUserId()) {
                return itemInfo.updatedAt;
            }
        }
        return 0;
    }

    /**
     * Kinds of scope-1 entries, skipping kinds of zero or below. They are gathered in a list first
     * because the array size is only known after the filter.
     */
    public int[] getMemberIntIds() {
        int[] intIds;
        List<Integer> ids = new ArrayList<Integer>();
        for (CsCmdProto.ItemInfo itemInfo : members) {
            if (itemInfo.scope == 1 && itemInfo.kind > 0) {
                ids.add(itemInfo.kind);
            }
        }
        intIds = new int[ids.size()];
        int i = 0;
        for (int id : ids) {
            intIds[i++] = id;
        }
        return intIds;
    }

    /**
     * The key is what TvGroupEngine.appendInviteUser returns for source; no other field takes
     * part.
     */
    public String getGroupKey() {
        return TvGroupEngine.appendInviteUser(source);
    }
}
