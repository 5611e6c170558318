/*
 * Keeps an in-memory view of call-log rows in three collections: every row grouped by normalized
 * number (newest first), rows indexed by their raw text, and a newest-first display list with one
 * entry per number. The constructor fills all three through buildDisplayList, which sorts rows by
 * date and resolves each display entry's name from contacts, talk rooms, special numbers or the
 * number's location. addCallLog then pushes single new rows to the front, and the refresh methods
 * walk a snapshot of the display list, rewriting names, contact ids, flags and talk-room state.
 * Most of them report whether anything changed, so callers know when to redraw.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.calllog.config.CallLogDefine;
import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.calllog.model.MissedCallItem;
import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.setting.config.VoipCallConfigMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通话记录消息缓存
 *
 */
public class CallLogCache2 {

    // 号码和通话记录的关联表
    // key:     归一化后的号码
    // value:   List<CallLogItem> 属于同一个用户的通话记录
    private HashMap<String, List<CallLogItem>> callLogsByPhone = new HashMap<String, List<CallLogItem>>();

    // 原始文本和通话记录的关联表
    // key:     原始文本
    // value:   CallLogItem 通话记录Item
    private HashMap<String, CallLogItem> callLogsByKey = new HashMap<String, CallLogItem>();

    // 需要按时间顺序返回一个通话记录列表的有序集
    private ArrayList<CallLogItem> recentCallLogs = new ArrayList<CallLogItem>();

    /**
     * Monitor taken when buildDisplayList swaps in the three collections, and by addCallLog,
     * resetOneRingCount, updateCarrier, removeByPhones and the per-number lookups.
     */
    private Object lock = new Object();

    /**
     * 通话记录消息缓存的构造函数
     *
     * <p>初始化内部数据结构，方便快速的查找、删除和刷新
     *
     */
    public CallLogCache2(List<CallLogItem> callLogRowList, List<CallLogItem> oldRecentCallLog) {
        // On construction the cache is empty, so an empty or null old list leaves buildDisplayList
        // with no previous display items. A null or empty row list returns before the swap, and
        // all three collections stay empty.
        buildDisplayList(callLogRowList, oldRecentCallLog);
    }

    /**
     * 返回最近记录的全拷贝(local)
     */
    public List<CallLogItem> getRecentCallLogs() {
        // Only the list is new; the CallLogItem objects are shared with the cache, so setting
        // fields on them changes the cached rows too.
        return new ArrayList<CallLogItem>(recentCallLogs);
    }

    /**
     * 添加一条记录
     *
     * @param item
     */
    public void addCallLog(CallLogItem item) {
        // A null item or a row without a phone is ignored entirely.
        if (null != item && !TextUtils.isEmpty(item.getPhone())) {
            synchronized (lock) {

                ECallLogItemType type = item.getCallType();
                long time = item.getDate();
                // A dialed or answered row dated after the last counted VoIP end time adds to the
                // VoIP stats, and incrVoipStatTime moves that mark to date + duration so the same
                // call is not counted twice. Example: mark 1000, row date 1500, duration 60 →
                // counted, mark becomes 1560, and a second row dated 1500 no longer passes this
                // test.
                if ((ECallLogItemType.Dialed == type || ECallLogItemType.Answered == type)
                        && VoipCallConfigMgr.getLastVoipMillis() < time) {
                    incrVoipStatTime(item, false);
                }

                // This locally normalized number is used only for the no-trace check below; the
                // maps are keyed by item.getNormalizedPhone().
                String phone = CallNumberHelper.keepDialChars(item.getPhone());
                phone = CallNumberHelper.getNormalizedNumber(phone);
                // 无痕模式下的电话号码不保留
                if (item.getUuid() > 0) {
                    // A row with a positive uuid whose number is in the no-trace list is handed to
                    // NoTraceContactManager and stored in none of the three collections.
                    if (NoTraceContactManager.getInstance().containsContact(phone)) {
                        NoTraceContactManager.getInstance().addCallLog(item);
                        return;
                    }
                }

                // The raw-text index is how updateVoiceDuration and updateVoipCall find this row
                // later; a later row with the same raw text replaces the earlier entry.
                if (!TextUtils.isEmpty(item.getRawText())) {
                    callLogsByKey.put(item.getRawText(), item);
                }

                // Known number: the row goes to the head of that number's list, keeping it newest
                // first, and it replaces the number's current display entry.
                if (callLogsByPhone.containsKey(item.getNormalizedPhone())) {
                    List<CallLogItem> rows = callLogsByPhone.get(item.getNormalizedPhone());
                    rows.add(0, item);
                    // Finds the first display entry with the same normalized number. The new row
                    // takes over its display fields so the name, location and talk-room state
                    // carry over without new lookups. If no entry matches, the row is still
                    // inserted at the top, without those fields.
                    for (int i = 0; i < recentCallLogs.size(); i++) {

                        CallLogItem callLogItem = recentCallLogs.get(i);
                        if (callLogItem == null) {
                            continue;
                        }

                        if (callLogItem.getNormalizedPhone() == null) {
                            continue;
                        }

                        if (!callLogItem.getNormalizedPhone().equals(item.getNormalizedPhone())) {
                            continue;
                        }

                        // 沿用已有记录的显示信息
                        item.setContactId(callLogItem.getContactId());
                        item.setName(callLogItem.getName());
                        item.setSubtitle(callLogItem.getSubtitle());
                        item.setLocation(callLogItem.getLocation());
                        item.setFlagged(callLogItem.isFlagged());
                        item.setSimSlot(callLogItem.getSimSlot());
                        item.setTalkRoomMuted(callLogItem.isTalkRoomMember());
                        item.setTalkRoomClosed(callLogItem.isTalkRoomClosed());
                        item.setRecordSource(callLogItem.getRecordSource());
                        // Removing at i is followed at once by break, so the shifted indices are
                        // never read.
                        recentCallLogs.remove(i);
                        break;

                    }
                    // Moving the number's entry to index 0 keeps the display list ordered newest
                    // first.
                    recentCallLogs.add(0, item);
                } else {
                    // New number: the row starts its own list and is placed at the top before its
                    // name is resolved, so it is shown even when one of the early returns below is
                    // taken.
                    List<CallLogItem> newRows = new ArrayList<CallLogItem>();
                    newRows.add(item);
                    callLogsByPhone.put(item.getNormalizedPhone(), newRows);

                    recentCallLogs.add(0, item);

                    // 如果是微信群通话记录，还需要去TalkroomMange中进行取值
                    if (item.isTalkRoomRecord()) {
                        // Talk-room state and name come from TalkRoomManager. Any Throwable is
                        // logged and the item keeps whatever it already had. Talk-room rows never
                        // reach the contact lookup.
                        try {
                            item.setTalkRoomMuted(TalkRoomManager.getInstance().isTalkRoomMuted(item.getTalkRoomId()));
                            item.setTalkRoomClosed(TalkRoomManager.getInstance().isTalkRoomClosed(item.getTalkRoomId()));
                            item.setName(TalkRoomManager.getInstance().getTalkRoom(item.getTalkRoomId()).getName());
                        } catch (Throwable e) {
                            Log.w("yhh_calls", "addCalllogItemToCache", e);
                        }
                        return;
                    }

                    List<ContactAbstract> contacts = null;

                    // The lookup tries the phone as stored first and retries with
                    // PhoneNumberNormalizer's form only when that finds nothing.
                    contacts = ContactEngine2.getInstance().getContactsByPhone(item.getPhone());
                    if (contacts == null || contacts.size() <= 0) {
                        contacts = ContactEngine2.getInstance().getContactsByPhone(PhoneNumberNormalizer.normalize(item.getPhone()));
                    }

                    if (contacts == null || contacts.size() <= 0) {
                        // Contact id -1 marks a number with no contact. The name is a fixed
                        // "nonexistent number" string for negative codes and the phone otherwise.
                        // The subtitle comes from CallLogEngine's extra name, and the location is
                        // looked up only when that subtitle is empty.
                        item.setContactId(-1);

                        if (item.getPhone() != null && CallNumberHelper.isNegativeCode(item.getPhone())) {
                            item.setName(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.nonexistent_number));
                        } else {
                            item.setName(item.getPhone());
                        }

                        item.setSubtitle(CallLogEngine.getInstance().getPhoneExtraNameByPhone(item.getPhone()));
                        // 把归属地信息更新到显示模型
                        if (TextUtils.isEmpty(item.getSubtitle())) {
                            item.setLocation(TelLocationFinder.getInstance().getFullLocation(item.getPhone()));
                        }

                        return;
                    }

                    String displayName = null;

                    // Starts from the first contact's id and favorite flag, then switches to the
                    // first contact whose display name is not blank. Example: [A with name " ", B
                    // with name "Li"] → id and flag of B, name "Li".
                    item.setContactId(contacts.get(0).getId());
                    item.setFlagged(contacts.get(0).isFavorite());

                    for (ContactAbstract cur : contacts) {
                        if (cur != null) {
                            displayName = cur.getDisplayName();
                        }
                        if (!StringUtils.isTrimmedEmpty(displayName)) {
                            item.setContactId(cur.getId());
                            item.setFlagged(cur.isFavorite());
                            break;
                        }
                    }

                    // If no contact had a non-blank name, an existing item name is kept, and the
                    // phone is used only when that name is empty.
                    if (!StringUtils.isTrimmedEmpty(displayName)) {
                        item.setName(displayName);
                    } else {
                        if (TextUtils.isEmpty(item.getName())) {
                            item.setName(item.getPhone());
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits a VoIP row's duration into a Wi‑Fi part (getExtraCount) and the remainder counted as
     * mobile, adds both to VoipCallConfigMgr's stats, then records date + duration as the last
     * VoIP end. Example: duration 100, extra count 30 → WIFI +30, MOBLIE +70. Rows with uuid 0 are
     * skipped, and any Throwable is only logged.
     */
    void incrVoipStatTime(CallLogItem item, boolean checkCallType) {
        try {
            if (0 == item.getUuid()) {
                return;
            }
            // 统计voip通话时间
            long beginTime = item.getDate();
            long duration = item.getDuration();
            long wifiDuration = item.getExtraCount();
            // Needs a positive duration that is at least the Wi‑Fi part, so the mobile share
            // duration - wifiDuration is never negative. Example: duration 20 with Wi‑Fi 30 is
            // rejected.
            if (0 >= duration || wifiDuration > duration) {
                return;
            }
            if (ECallLogItemType.Missed == item.getCallType()) {
                return;
            }
            Log.d("VoipCallConfigMgr", "incrStatTimeMillis VOIP phone: ", item.getPhone(), " duration: ", duration,
                    "wifiDuration", wifiDuration, item.getCallType());
            VoipCallConfigMgr.addStatTime(VoipCallConfigMgr.EmStatTimeType.WIFI, wifiDuration);
            VoipCallConfigMgr.addStatTime(VoipCallConfigMgr.EmStatTimeType.MOBLIE, duration - wifiDuration);
            VoipCallConfigMgr.setLastVoipMillis(beginTime + duration);
        } catch (Throwable e) {
            Log.w("VoipCallConfigMgr", "incrVoipStatTimeMillis err: ", e);
        }
    }

    /**
     * For each pending missed call that rang for at most 1, looks at the newest cached row of its
     * number. If that row has the same id, its duration is set to -1, the value buildDisplayList
     * gives rows CallLogEngine reports as short rings. Returns true when at least one row changed.
     * Empty input or an empty cache returns false.
     */
    public boolean resetOneRingCount(List<MissedCallItem> pendingMissedItems) {
        boolean result = false;
        synchronized (lock) {
            if (pendingMissedItems == null || pendingMissedItems.size() <= 0) {
                return false;
            }

            if (callLogsByPhone == null || callLogsByPhone.size() <= 0) {
                return false;
            }

            for (MissedCallItem item : pendingMissedItems) {

                String phone = item.mPhoneNumber;

                // The key is built the same way as in getCallLogsByPhone: talk-room numbers are
                // used as they are, other numbers lose the country code and keep only dial
                // characters.
                if (!CallLogItem.isTalkRoomPhone(phone)) {
                    phone = PhoneBookUtils.stripCountryCode(phone);
                    phone = CallNumberHelper.keepDialChars(phone);
                }

                if (item.mDuration <= 1) {

                    if (callLogsByPhone.containsKey(phone)) {

                        List<CallLogItem> callLogs = callLogsByPhone.get(phone);
                        if (callLogs != null && callLogs.size() > 0) {
                            CallLogItem firstItem = callLogs.get(0);
                            // Only the number's newest row is compared; an older row with the same
                            // id is left unchanged.
                            if (firstItem.getId() == item.mId) {
                                firstItem.setDuration(-1);
                                result = true;
                            }
                        }
                    }
                }
            }

        }
        return result;
    }

    /**
     * Writes carrier as the subtitle of the newest row in every per-number list whose key
     * normalizes to the same number as phone. Nothing is written unless the country-code-stripped
     * number is itself a key. Because normalizing can map several keys to one number, more than
     * one list may be updated.
     */
    public void updateCarrier(String phone, String carrier) {
        synchronized (lock) {
            if (phone == null) {
                return;
            }
            String rightNumber = PhoneBookUtils.stripCountryCode(phone);
            String normalNumber = CallNumberHelper.getNormalizedNumber(rightNumber);

            if (callLogsByPhone == null || callLogsByPhone.size() <= 0) {
                return;
            }

            if (!callLogsByPhone.containsKey(rightNumber)) {
                return;
            }

            for (Map.Entry<String, List<CallLogItem>> entry : callLogsByPhone.entrySet()) {
                String key = entry.getKey();
                List<CallLogItem> rows = entry.getValue();
                String newKey = CallNumberHelper.getNormalizedNumber(key);
                if (newKey != null && newKey.equals(normalNumber)) {
                    if (rows != null && rows.size() > 0) {
                        CallLogItem item = rows.get(0);
                        item.setSubtitle(carrier);
                    }
                }

            }
        }
    }

    /**
     * 获取陌生人数据
     */
    public void collectStrangerItems(List<SimpleCallLogInfoItem> items) {

        // Appends to the caller's list without clearing it. An empty per-number map or display
        // list adds nothing.
        if (callLogsByPhone == null || callLogsByPhone.size() <= 0 || this.recentCallLogs == null
                || recentCallLogs.size() <= 0) {
            Log.d("activeli", "getStrangerHasNoMarkInfoList null return");
            return;

        }
        // Iterates a snapshot, so rows added to or removed from the live display list during the
        // loop do not change what is visited.
        List<CallLogItem> tmpRecentCallLogs = new ArrayList<CallLogItem>(recentCallLogs);

        for (CallLogItem info : tmpRecentCallLogs) {

            if (info.getPhone() == null || info.getPhone().length() <= 0) {
                continue;
            }

            // 只保留陌生人，过滤掉微信群
            if (!info.isContactRecord() || info.isTalkRoomRecord()) {
                continue;
            }

            SimpleCallLogInfoItem msItem = new SimpleCallLogInfoItem();
            msItem.mPhone = info.getPhone();
            msItem.mType = info.getType();
            msItem.mDate = info.getDate();
            items.add(msItem);

        }

        Log.d("activeli", "getStrangerHasNoMarkInfoList count:" + items.size());
        return;
    }

    /**
     @return 更新了联系人信息返回true,制式没更新或者没发生变化,返回false
     */
    public boolean refreshContactInfo() {

        // Re-resolves the display of every entry in the display list. Returns true if any name,
        // contact id, flag, subtitle or location changed. Talk-room and special-number entries are
        // rewritten but never set the result.
        boolean result = false;

        if (callLogsByPhone == null || callLogsByPhone.size() <= 0 || this.recentCallLogs == null
                || recentCallLogs.size() <= 0) {
            return result;
        }

        List<CallLogItem> tmpRecentCallLogs = new ArrayList<CallLogItem>(recentCallLogs);

        for (CallLogItem info : tmpRecentCallLogs) {

            if (info == null || info.getPhone() == null) {
                continue;
            }

            // 更新微信通讯录变动信息
            if (info.isTalkRoomRecord()) {
                try {
                    info.setTalkRoomMuted(TalkRoomManager.getInstance().isTalkRoomMuted(info.getTalkRoomId()));
                    info.setTalkRoomClosed(TalkRoomManager.getInstance().isTalkRoomClosed(info.getTalkRoomId()));
                    info.setName(TalkRoomManager.getInstance().getTalkRoom(info.getTalkRoomId()).getName());
                } catch (Throwable e) {
                    Log.w("yhh_calls", "addCalllogItemToCache", e);
                }
                continue;
            }

            /** 特殊效果的特殊处理 */
            if (info.isSpecialNumber()) {
                // Special numbers show SpecialVoipEngine's main text for the formatted number, or
                // the formatted number itself when that text is empty.
                String number = info.getFormattedPhone();

                String text = SpecialVoipEngine.getMainInfo(number);
                if (TextUtils.isEmpty(text)) {
                    info.setName(number);
                } else {
                    info.setName(text);
                }

                continue;

            }

            // Same lookup and contact choice as in addCallLog; here each field is compared with
            // its old value so that only real changes set result.
            List<ContactAbstract> contacts = null;
            contacts = ContactEngine2.getInstance().getContactsByPhone(info.getPhone());
            if (contacts == null || contacts.size() <= 0) {
                contacts = ContactEngine2.getInstance().getContactsByPhone(PhoneNumberNormalizer.normalize(info.getPhone()));
            }
            if (contacts != null && contacts.size() > 0) {

                int contactId = contacts.get(0).getId();
                boolean isFlagged = contacts.get(0).isFavorite();
                String displayName = null;
                for (ContactAbstract contact : contacts) {

                    if (contact != null)
                        displayName = contact.getDisplayName();
                    if (!StringUtils.isTrimmedEmpty(displayName)) {
                        contactId = contact.getId();
                        isFlagged = contact.isFavorite();
                        /** 只需要取得第一个不为空的值 */
                        break;
                    }

                }
                String nameBefore = info.getName();
                // The chosen name is written even when blank, and the phone replaces it only when
                // it is null or empty.
                info.setName(displayName);
                if (TextUtils.isEmpty(info.getName())) {
                    info.setName(info.getPhone());
                }
                if (!result && !TextUtils.equals(nameBefore, info.getName())) {
                    result = true;
                }

                if (contactId != info.getContactId()) {
                    info.setContactId(contactId);
                    result = true;
                }

                if (isFlagged != info.isFlagged()) {
                    info.setFlagged(isFlagged);
                    result = true;
                }

                continue;
            }

            // From here the number has no contact. The name is reset to the phone, or to the
            // nonexistent-number string for negative codes, whenever it differs from the phone.
            if (!info.getPhone().equals(info.getName())) {

                if (info.getPhone() != null && CallNumberHelper.isNegativeCode(info.getPhone())) {
                    info.setName(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.nonexistent_number));
                } else {
                    info.setName(info.getPhone());
                }
                result = true;
            }

            // An empty subtitle is filled from CallLogEngine's extra name, and finding one counts
            // as a change. Only when there is still none is the location looked up, and it counts
            // as a change only if it differs from the stored one.
            if (TextUtils.isEmpty(info.getSubtitle())) {
                info.setSubtitle(CallLogEngine.getInstance().getPhoneExtraNameByPhone(info.getPhone()));

                // 把归属地信息更新到显示模型
                if (TextUtils.isEmpty(info.getSubtitle())) {
                    String location = TelLocationFinder.getInstance().getFullLocation(info.getPhone());
                    if (!location.equals(info.getLocation())) {
                        info.setLocation(location);
                        result = true;
                    }
                } else {
                    result = true;
                }
            }

            // An entry without a contact must have contact id -1 and no favorite flag; any other
            // value is reset and reported.
            if ((-1) != info.getContactId()) {
                info.setContactId(-1);
                result = true;
            }

            if (info.isFlagged()) {
                info.setFlagged(false);
                result = true;
            }
        }

        return result;
    }

    /**
     * 更新个性名称
     * 联系人变化时更新个性名称
     * @return
     */
    public boolean syncContactChanges() {

        // Updates only talk-room entries, copying muted, closed, name and record source from
        // TalkRoomManager wherever they differ. It returns true whenever both the per-number map
        // and the display list are non-empty, whether or not anything changed, and false when
        // either is empty.
        if (callLogsByPhone == null || callLogsByPhone.size() <= 0 || this.recentCallLogs == null
                || recentCallLogs.size() <= 0) {
            return false;
        }

        List<CallLogItem> tmpRecentCallLogs = new ArrayList<CallLogItem>(recentCallLogs);

        for (CallLogItem item : tmpRecentCallLogs) {

            if (item == null || item.getPhone() == null) {
                continue;
            }

            if (item.isTalkRoomRecord()) {

                try {
                    boolean isTalkRoomMember = TalkRoomManager.getInstance().isTalkRoomMuted(item.getTalkRoomId());
                    if (item.isTalkRoomMember() != isTalkRoomMember) {
                        item.setTalkRoomMuted(isTalkRoomMember);
                    }
                    boolean curTalkRoomClosed = TalkRoomManager.getInstance().isTalkRoomClosed(item.getTalkRoomId());
                    if (curTalkRoomClosed != item.isTalkRoomClosed()) {
                        item.setTalkRoomClosed(curTalkRoomClosed);
                    }

                    if (!StringUtils.isStringsEqual(TalkRoomManager.getInstance().getTalkRoom(item.getTalkRoomId()).getName(), item
                            .getName())) {
                        item.setName(TalkRoomManager.getInstance().getTalkRoom(item.getTalkRoomId()).getName());
                    }
                    if (item.getRecordSource() != TalkRoomManager.getInstance().getTalkRoom(item.getTalkRoomId()).getRecordSource()) {
                        item.setRecordSource(TalkRoomManager.getInstance().getTalkRoom(item.getTalkRoomId()).getRecordSource());
                    }
                } catch (Throwable e) {
                    // Any Throwable, for example from reading a missing room, is logged, and the
                    // loop goes on with the next entry.
                    Log.w("yhh_calls", "handleContactsChange", e);
                }

            }

        }

        return true;
    }

    /**
     * 将原始记录列表按时间为基础构建显示模型
     */
    private void buildDisplayList(List<CallLogItem> callLogRowList, List<CallLogItem> oldRecentCallLogs) {

        // When no old list is passed, the current display list, if not empty, serves as the
        // previous display items.
        if (oldRecentCallLogs == null || oldRecentCallLogs.size() <= 0) {
            oldRecentCallLogs = (recentCallLogs == null || recentCallLogs.size() <= 0) ? null : new ArrayList<CallLogItem>(
                    recentCallLogs);
        }

        // 最终生成的号码和通话记录的关联表
        HashMap<String, List<CallLogItem>> tmpCallLogsByPhone = new HashMap<String, List<CallLogItem>>();

        // 最终生成的通话记录列表
        ArrayList<CallLogItem> tmpRecentCallList = new ArrayList<CallLogItem>();

        HashMap<String, CallLogItem> tmpCallLogsByKey = new HashMap<String, CallLogItem>();

        // An empty or null row list returns before the swap below, so the collections from an
        // earlier build stay unchanged.
        if (null == callLogRowList || callLogRowList.size() <= 0) {
            Log.d("activeli", "CallLogGeneDisplayListStart calllogRowList null");
            return;
        }

        HashMap<String, CallLogItem> oldCallLogItemMap = null;
        if (oldRecentCallLogs != null && oldRecentCallLogs.size() > 0) {
            oldCallLogItemMap = new HashMap<String, CallLogItem>();
            for (CallLogItem callLog : oldRecentCallLogs) {
                oldCallLogItemMap.put(callLog.getNormalizedPhone(), callLog);
            }
        }

        // 首先按时间排序
        Collections.sort(callLogRowList, new CallTimeComparator());

        // 将通话记录的关联表按号码分表后，将每个列表归并后存在表中

        // 最新一条为非未接的号码保存在这张表中
        HashMap<String, Boolean> isLastStillMissed = new HashMap<String, Boolean>();

        for (CallLogItem item : callLogRowList) {
            // cache row
            if (!TextUtils.isEmpty(item.getRawText())) {
                tmpCallLogsByKey.put(item.getRawText(), item);
            }

            if (tmpCallLogsByPhone.containsKey(item.getNormalizedPhone())) {
                List<CallLogItem> rows = tmpCallLogsByPhone.get(item.getNormalizedPhone());
                rows.add(item);
                CallLogItem top = rows.get(0);
                // The hidden flag is ORed into the number's top row, so the top shows unread if
                // any of its rows is hidden.
                top.setHidden(top.isHidden() || item.isHidden()); // 含有未读语音，top显示未读标志
                if (!isLastStillMissed.containsKey(item.getNormalizedPhone())) {
                    if (item.getCallType() == ECallLogItemType.Missed) {
                        CallLogItem top2 = tmpCallLogsByPhone.get(item.getNormalizedPhone()).get(0);
                        int oldMissedCount = top2.getMissedCount();
                        top2.setMissedCount(oldMissedCount + 1);
                    } else {
                        isLastStillMissed.put(item.getNormalizedPhone(), true);
                    }
                }

            } else {

                // A talk-room number's first row takes its state from TalkRoomManager. If it still
                // has no name, it is skipped: it is not stored under its number and not shown. The
                // number's next row then goes through this branch again and may become the display
                // entry.
                if (item.isTalkRoomRecord()) {
                    try {
                        if (TalkRoomManager.getInstance().getTalkRoom(item.getTalkRoomId()) != null) {
                            item.setTalkRoomMuted(TalkRoomManager.getInstance().isTalkRoomMuted(item.getTalkRoomId()));
                        }
                        item.setTalkRoomClosed(TalkRoomManager.getInstance().isTalkRoomClosed(item.getTalkRoomId()));
                        item.setName(TalkRoomManager.getInstance().getTalkRoom(item.getTalkRoomId()).getName());
                        item.setRecordSource(TalkRoomManager.getInstance().getTalkRoom(item.getTalkRoomId()).getRecordSource());
                    } catch (Throwable e) {
                        Log.v("yhh_calls", "GenerateDisplayList", e);
                    }
                    if (TextUtils.isEmpty(item.getName())) {
                        continue;
                    }
                }

                List<CallLogItem> newRows = new ArrayList<CallLogItem>();
                newRows.add(item);
                tmpCallLogsByPhone.put(item.getNormalizedPhone(), newRows);
                tmpRecentCallList.add(item);

                // The newest row of a number, if missed, starts the missed count at 1 and gets
                // duration -1 when CallLogEngine reports a short ring. A newest row that is not
                // missed stops the count at once.
                if (item.getCallType() == ECallLogItemType.Missed) {
                    if (CallLogEngine.getInstance().isShortRing(item.getId())) {
                        Log.v("activeli", "calllogitem oneRing set -1");
                        item.setDuration(-1);
                    }
                    item.setMissedCount(1);
                } else {
                    isLastStillMissed.put(item.getNormalizedPhone(), true);
                }

                // 微信群通话记录不再查询联系人，也不设置卡槽
                if (item.isTalkRoomRecord()) {
                    // The continue also skips the SIM-slot step at the end of the loop body.
                    continue;
                }

                CallLogItem oldItem = null;
                if (oldCallLogItemMap != null) {
                    oldItem = oldCallLogItemMap.get(item.getNormalizedPhone());
                }

                List<ContactAbstract> contacts = null;

                // Contact lookup and choice follow the same rules as in addCallLog.
                contacts = ContactEngine2.getInstance().getContactsByPhone(item.getPhone());

                if (contacts == null || contacts.size() <= 0) {
                    contacts = ContactEngine2.getInstance().getContactsByPhone(PhoneNumberNormalizer.normalize(item.getPhone()));
                }

                if (contacts != null && contacts.size() > 0) {

                    item.setContactId(contacts.get(0).getId());

                    item.setFlagged(contacts.get(0).isFavorite());

                    String displayName = null;

                    for (ContactAbstract cur : contacts) {

                        if (cur != null)
                            displayName = cur.getDisplayName();
                        if (!StringUtils.isTrimmedEmpty(displayName)) {
                            item.setContactId(cur.getId());
                            item.setFlagged(cur.isFavorite());
                            break;

                        }
                    }

                    if (!StringUtils.isTrimmedEmpty(displayName)) {
                        item.setName(displayName);
                    } else {
                        if (TextUtils.isEmpty(item.getName())) {
                            item.setName(item.getPhone());
                        }
                    }

                } else {

                    // No contact: contact id -1. The name comes from the nonexistent-number
                    // string, or for special numbers from the label or SpecialVoipEngine text (or
                    // the formatted number), and otherwise from getTitle().
                    item.setContactId(-1);

                    if (item.getPhone() != null && CallNumberHelper.isNegativeCode(item.getPhone())) {
                        item.setName(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.nonexistent_number));
                    } else if (item.isSpecialNumber()) {
                        String number = item.getFormattedPhone();

                        String text;
                        if (TextUtils.isEmpty(item.getLabel())) {
                            text = SpecialVoipEngine.getMainInfo(number);
                        } else {
                            text = item.getLabel();
                        }
                        if (TextUtils.isEmpty(text)) {
                            item.setName(number);
                        } else {
                            item.setName(text);
                        }
                    } else {
                        item.setName(item.getPhone());
                        item.setName(item.getTitle());
                    }

                    // The location is set only when the row carries no subtitle.
                    if (TextUtils.isEmpty(item.getSubtitle())) {

                        // 把归属地信息更新到显示模型
                        item.setLocation(TelLocationFinder.getInstance().getFullLocation(item.getPhone()));
                    }

                }
            }
            // Runs for every row that reaches this point, not only display entries, so each stored
            // row gets its SIM slot from its alias.
            if (item.isDualSimCall()) {
                item.setSimSlot(DualSimManager.getInstance().getSimPosByCallAddedFiledValue(item.getAlias()));
            }
        }

        // The three new collections replace the old ones together under the lock, so readers that
        // take the lock see one consistent set.
        synchronized (lock) {

            callLogsByPhone = tmpCallLogsByPhone;
            recentCallLogs = tmpRecentCallList;
            callLogsByKey = tmpCallLogsByKey;
        }
    }

    /**
     * The key is built like in resetOneRingCount: talk-room numbers as they are, others with the
     * country code removed and only dial characters kept. Returns the cache's own list, not a
     * copy, or null for an unknown number.
     */
    public List<CallLogItem> getCallLogsByPhone(String phone) {
        if (!CallLogItem.isTalkRoomPhone(phone)) {
            phone = PhoneBookUtils.stripCountryCode(phone);
            phone = CallNumberHelper.keepDialChars(phone);
        }

        synchronized (lock) {
            if (callLogsByPhone.containsKey(phone)) {
                return callLogsByPhone.get(phone);
            }
        }
        return null;
    }

    public List<CallLogItem> getCallLogsWithUuid(String phone) {
        if (!CallLogItem.isTalkRoomPhone(phone)) {
            phone = PhoneBookUtils.stripCountryCode(phone);
            phone = CallNumberHelper.keepDialChars(phone);
        }

        // Returns a new list holding the number's rows with a positive uuid, newest first. The
        // per-number list is fetched under the lock and filtered after it is released.
        List<CallLogItem> ret = new ArrayList<CallLogItem>();
        List<CallLogItem> callLogs = null;
        synchronized (lock) {
            callLogs = callLogsByPhone.get(phone);
        }

        if (callLogs != null) {
            for (int i = 0; i < callLogs.size(); ++i) {
                if (callLogs.get(i) != null
                        && callLogs.get(i).getUuid() > 0) {
                    ret.add(callLogs.get(i));
                }
            }
        }
        return ret;
    }

    public List<CallLogItem> getCallLogsByType(String phone, ECallLogItemType type) {
        if (!CallLogItem.isTalkRoomPhone(phone)) {
            phone = PhoneBookUtils.stripCountryCode(phone);
            phone = CallNumberHelper.keepDialChars(phone);
        }
        List<CallLogItem> ret = new ArrayList<CallLogItem>();

        List<CallLogItem> callLogs = null;
        synchronized (lock) {
            callLogs = callLogsByPhone.get(phone);
        }

        if (callLogs != null) {
            // Only the first 30 rows of the number are scanned unless CallLogDefine.adEnabled is
            // set. The cap counts scanned rows, not matches: with 50 rows, at most the missed
            // calls among the newest 30 come back. ECallLogItemType.Unknown matches every type.
            int requestNum = 30;
            if (CallLogDefine.adEnabled)
                requestNum = Integer.MAX_VALUE;
            for (int i = 0; i < callLogs.size() && i < requestNum; ++i) {
                if (callLogs.get(i) == null)
                    continue;

                if (type == ECallLogItemType.Unknown) {
                    ret.add(callLogs.get(i));
                } else if (callLogs.get(i).getCallType() == type) {
                    ret.add(callLogs.get(i));
                }

            }
        }
        return ret;
    }

    /**
     * Empties only the display list and the raw-text index; the per-number lists stay as they are.
     */
    public void clearAll() {
        recentCallLogs.clear();
        callLogsByKey.clear();
    }

    public void removeByPhones(List<String> phones) {
        synchronized (lock) {
            // A list as long as the display list is treated as removing everything.
            if (phones.size() == recentCallLogs.size()) {
                clearAll();
            } else {

                // For each phone, removes the first display entry whose stored phone equals it
                // exactly (not the normalized form), together with that entry's raw-text index
                // key.
                for (String phone : phones) {
                    for (int i = 0; i < recentCallLogs.size(); i++) {
                        if (recentCallLogs.get(i) != null && recentCallLogs.get(i).getPhone() != null
                                && recentCallLogs.get(i).getPhone().equals(phone)) {

                            callLogsByKey.remove(recentCallLogs.get(i).getRawText());
                            recentCallLogs.remove(i);
                            break;

                        }
                    }
                }

            }
        }

    }

    /**
     * Finds the row by file as its raw-text key, sets phone as its tag, and refreshes name,
     * contact id (-1 for a stranger) and sort key from the first contact for the row's phone and
     * uuid. Then it stores the duration. Returns false for an empty file or phone, or an unknown
     * key.
     */
    public boolean updateVoiceDuration(String file, String phone, int duration) {
        Log.d("yhh_calls", "updateVoiceDuration", file, phone, duration);

        if (TextUtils.isEmpty(file) || TextUtils.isEmpty(phone)) {
            return false;
        }

        CallLogItem item = callLogsByKey.get(file);
        if (item == null)
            return false;

        // 更新item
        item.setPhoneTag(phone);

        ContactAbstract contact = ContactEngine2.getInstance().getFirstContactByPhone(item.getPhone(),
                (int) item.getUuid());
        if (contact != null) {
            item.setName(contact.getShowName());
            item.setContactId(contact.isStranger() ? -1 : contact.getId());
            item.setSortKey(contact.getSortKey());
        }
        item.setDuration(duration);

        return true;
    }

    /**
     * 对通话记录进行更新
     *
     * @param newItem
     */
    public boolean updateVoipCall(CallLogItem newItem) {
        // Looks up the cached row with newItem's raw text; without one, false is returned. Either
        // branch may return true early, leaving the cached row unchanged. Otherwise the missed,
        // new, type and duration fields are copied at the end.
        Log.d("yhh_calls", "updateVoipCall", newItem);

        if (newItem == null || TextUtils.isEmpty(newItem.getRawText()))
            return false;

        CallLogItem item = callLogsByKey.get(newItem.getRawText());

        if (item == null)
            return false;

        if (newItem.isTalkRoomRecord()) {
            // Talk-room update: a non-positive new duration changes nothing. The stats are counted
            // only when the cached row had no positive duration yet, so a later update with a
            // duration does not count the call again.
            if (newItem.getDuration() <= 0) {
                return true;
            }
            if (item.getDuration() <= 0) {
                incrVoipStatTime(newItem, true);
            }

        } else {
            // Other rows: without a phone tag nothing changes. Otherwise tag and hidden flag are
            // copied, and both items get the same contact data.
            if (TextUtils.isEmpty(newItem.getPhoneTag())) {
                return true;
            }
            item.setPhoneTag(newItem.getPhoneTag());
            item.setHidden(newItem.isHidden());

            ContactAbstract contact = ContactEngine2.getInstance().getFirstContactByPhone(item.getPhone(),
                    (int) item.getUuid());
            if (contact != null) {
                item.setName(contact.getShowName());
                item.setContactId(contact.isStranger() ? -1 : contact.getId());
                item.setSortKey(contact.getSortKey());
                newItem.setName(contact.getShowName());
                newItem.setContactId(contact.isStranger() ? -1 : contact.getId());
                newItem.setSortKey(contact.getSortKey());
            }

            if (newItem.isHidden()) {
                // A hidden update also marks the number's newest row hidden, the same row
                // buildDisplayList uses to show the unread mark.
                List<CallLogItem> items = getCallLogsByPhone(newItem.getNormalizedPhone());
                if (items != null && 0 < items.size()) {
                    items.get(0).setHidden(true);
                }
            }
        }

        // The voice new count is only raised here, never cleared; the new count is set to 1 or 0
        // every time.
        if (newItem.hasMissed()) {
            item.setVoiceNewCount(1);
        }
        item.setNewCount(newItem.hasNewItems() ? 1 : 0);

        item.setType(newItem.getType());
        item.setDuration(newItem.getDuration());

        return true;
    }

    public void setVoiceDuration(CallLogItem item, int duration) {
        Log.d("yhh_calls", "updateVoice", item, duration);
        // The value passed as duration is stored as the item's voice new count.
        item.setVoiceNewCount(duration);
    }

    /**
     * Clears the hidden flag on every row of the item's number and returns true if at least one
     * was set. An unknown number returns false.
     */
    public boolean clearNewFlag(CallLogItem item) {
        boolean result = false;
        List<CallLogItem> items = callLogsByPhone.get(item.getNormalizedPhone());
        if (items != null && items.size() > 0) {

            for (CallLogItem i : items) {
                if (i.isHidden()) {
                    result = true;
                    i.setHidden(false);
                }
            }
        }
        return result;
    }

    /**
     * True when at least one row of the number both hasMissed() and isHidden().
     */
    public boolean hasUnreadVoiceMissed(String normalizedPhone) {
        if (callLogsByPhone == null) {
            return false;
        }
        List<CallLogItem> items = callLogsByPhone.get(normalizedPhone);
        if (items == null) {
            return false;
        }
        for (CallLogItem i : items) {

            if (i.hasMissed() && i.isHidden()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shallow copy: the map is new, but the per-number lists are the cache's own.
     */
    public HashMap<String, List<CallLogItem>> getCallLogMap() {
        if (callLogsByPhone == null) {
            return new HashMap<String, List<CallLogItem>>();
        }
        return new HashMap<String, List<CallLogItem>>(callLogsByPhone);
    }

    /**
     * 用于对通话记录进行时间上的归并排序
     *
     *
     */
    static class CallTimeComparator implements Comparator {
        /**
         * The private constructor still lets CallLogCache2 create it, since an outer class can
         * reach private members of its nested class.
         */
        private CallTimeComparator() {
        }

        @Override
        public int compare(Object a, Object b) {
            CallLogItem r0 = (CallLogItem) a;
            CallLogItem r1 = (CallLogItem) b;
            return compareByTime(r0, r1);
        }

        /**
         * 将两条通话记录按日期比较，日期越新，排序越靠前
         *
         * @param r0 比较对象0
         * @param r1 比较对象1
         * @return 两条通话记录谁排列更靠前——r0或者r1
         */
        public int compareByTime(CallLogItem r0, CallLogItem r1) {
            // Newer dates sort first. Example: dates 200 and 100 → -1, so 200 goes ahead. Equal
            // dates give 0, and because Collections.sort is stable such rows keep their input
            // order.
            final long a = r0.getDate();
            final long b = r1.getDate();
            if (a < b) {
                return 1;
            } else if (a == b) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
