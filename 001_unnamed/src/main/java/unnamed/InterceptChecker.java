package unnamed;

import android.text.TextUtils;

import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.intercept.common.InterceptDefine;

/**
 * What is known about a number that is no contact: its yellow-page entry (name and head picture),
 * its mark (harassment, fraud, ...), its location, and whether calls from it are intercepted. The
 * data comes from PhoneExtraInfoEngine (local store and cloud lookups) and InterceptManager.
 */
public class InterceptChecker {

    private static PhoneExtraInfoDataItem info(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        return PhoneExtraInfoEngine.getInstance().getPhoneExtraInfo(phone);
    }

    /**
     * The mark label of the number ("harassment", a user mark ...), or null when it is unmarked.
     */
    private static String markLabel(PhoneExtraInfoDataItem item) {
        if (item == null) {
            return null;
        }
        if (!TextUtils.isEmpty(item.getExtraTag())) {
            return item.getExtraTag();
        }
        PhoneExtraInfoEngine.MarkType type = PhoneExtraInfoEngine.getInstance().getMarkType(item.getSlotId());
        return type != null ? type.label : null;
    }

    /**
     * Puts the head picture of the number's yellow-page entry into tag and returns the entry's
     * type; -1 (tag untouched) when the number has no such picture.
     */
    public static int queryInterceptInfo(String phone, StringBuffer tag) {
        PhoneExtraInfoDataItem item = info(phone);
        if (item == null || TextUtils.isEmpty(item.getYellowPageHead())) {
            return -1;
        }
        tag.append(item.getYellowPageHead());
        return item.getType();
    }

    /**
     * The head picture of the number's yellow-page entry, null when there is none.
     */
    public static String getPhoneHeadUrl(String phone) {
        StringBuffer head = new StringBuffer();
        return queryInterceptInfo(phone, head) == -1 ? null : head.toString();
    }

    /**
     * location gets where the number is from, tag its mark label; either stays empty when unknown.
     */
    public static void fillMarkInfo(String phone, StringBuilder location, StringBuilder tag) {
        PhoneExtraInfoDataItem item = info(phone);
        String where = item != null ? item.getLocationName() : null;
        if (TextUtils.isEmpty(where) && !TextUtils.isEmpty(phone)) {
            where = TelLocationFinder.getInstance().getFullLocation(phone);
        }
        if (!TextUtils.isEmpty(where)) {
            location.append(where);
        }
        String label = markLabel(item);
        if (!TextUtils.isEmpty(label)) {
            tag.append(label);
        }
    }

    /**
     * For a listed number without a contact name (the private-contact list): name gets the
     * number's yellow-page name or mark label, notes where the number is from; either stays empty
     * when unknown.
     */
    public static void lookupNameAndNotes(String phone, StringBuilder name, StringBuilder notes) {
        String label = getNumberLabel(phone);
        if (!TextUtils.isEmpty(label)) {
            name.append(label);
        }
        fillMarkInfo(phone, notes, new StringBuilder());
    }

    /** The private-contact list's name for fillMarkTag (mark label into tag; -1 when unmarked). */
    public static int lookupExtraInfo(String phone, StringBuffer tag) {
        return fillMarkTag(phone, tag);
    }

    /**
     * Puts the mark label into tag and returns the mark's type; -1 when the number is unmarked.
     */
    public static int fillMarkTag(String phone, StringBuffer tag) {
        PhoneExtraInfoDataItem item = info(phone);
        String label = markLabel(item);
        if (TextUtils.isEmpty(label)) {
            return -1;
        }
        tag.append(label);
        return item.getSlotId();
    }

    /**
     * The label a stranger's number is shown with: its yellow-page name, else its mark label; null
     * when neither is known.
     */
    public static String getNumberLabel(String phone) {
        PhoneExtraInfoDataItem item = info(phone);
        if (item == null) {
            return null;
        }
        if (!TextUtils.isEmpty(item.getDefaultName())) {
            return item.getDefaultName();
        }
        return markLabel(item);
    }

    /**
     * Whether calls from the number are intercepted by the current rules. The SIM slot does not
     * change the rules.
     */
    public static boolean isIntercepted(String phone, int simSlot) {
        return InterceptManager.checkCallType(phone) != InterceptDefine.PbType.ENone.ordinal();
    }

    /**
     * Queues the number for a lookup of its extra info (type 1: a call), so its mark and
     * yellow-page entry are known when its screen shows.
     */
    public static void check(String phone, int type) {
        if (!TextUtils.isEmpty(phone)) {
            PhoneExtraInfoEngine.getInstance().addPhone(phone, type);
        }
    }

    /**
     * The yellow-page entry of the number (name and head picture) with its description appended
     * to desc; null when the number has none. An unknown (hidden) number has none.
     */
    public static Protos.Header3 queryYellowPage(String phone, StringBuffer desc, boolean phoneIsUnknown) {
        if (phoneIsUnknown) {
            return null;
        }
        PhoneExtraInfoDataItem item = info(phone);
        if (item == null || TextUtils.isEmpty(item.getDefaultName())) {
            return null;
        }
        Protos.Header3 header = new Protos.Header3();
        header.name = item.getDefaultName();
        header.summary = item.getYellowPageHead();
        if (!TextUtils.isEmpty(item.getGroupName())) {
            desc.append(item.getGroupName());
        }
        return header;
    }

    /**
     * The mark of the number for the call window: intercepted calls and marked numbers; null when
     * the number is neither.
     */
    public static MarkInfo queryMarkInfo(String phone, boolean phoneIsUnknown) {
        if (phoneIsUnknown) {
            return null;
        }
        boolean intercepted = isIntercepted(phone, -1);
        PhoneExtraInfoDataItem item = info(phone);
        String label = markLabel(item);
        if (!intercepted && TextUtils.isEmpty(label)) {
            return null;
        }
        MarkInfo markInfo = new MarkInfo();
        markInfo.mType = intercepted ? MarkInfo.TYPE_INTERCEPT_CALL : MarkInfo.TYPE_MARKED_CALL;
        markInfo.mTitle2 = label;
        markInfo.mTitle3 = phone;
        if (item != null && item.getLocationName() != null) {
            markInfo.mTips = item.getLocationName();
        }
        return markInfo;
    }
}
