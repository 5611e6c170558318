/*
 * Keeps per-number extra information, such as names, user and cloud marks and yellow-page hits,
 * and decides after a call log update whether to pop a marking or save-contact window for a number
 * with no contact. onCallLogUpdated debounces through the main-looper PopWindowHandler, which
 * calls back into tryShowMarkWindow. That method reports statistics, drops old, known, blank,
 * negative-code and blacklisted numbers, then posts a MarkPopTask that tries the disturb,
 * blacklist and save-contact popups in turn. Lookups read ContactsCacheLoader and YellowPageDao2,
 * and marks are labelled through a lazily built, synchronized mark type cache. Timestamps held on
 * the singleton keep a call from being handled or reported twice.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mm.sdk.platformtools.NetStatusUtils;
import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.launch.PhoneBookApp;
import com.tencent.pb.remote.PushService;

import java.util.ArrayList;
import java.util.List;

public class PhoneExtraInfoEngine {
    /**
     * Lazily created by getInstance; popups and mark lookups go through this shared instance even
     * from inside the class.
     */
    private static PhoneExtraInfoEngine instance = null;
    /**
     * Last time a full stranger query ran; -1 means not yet read, so shouldQueryAllStrangers loads
     * the persisted value on first use.
     */
    private long lastStrangerQueryTime = -1;
    /**
     * Date of the newest call tryShowMarkWindow accepted; calls dated at or before it are dropped
     * as already handled.
     */
    private long lastHandledCallTime = 0;
    /**
     * Bound to the main looper, so the mark checks and popups requested through scheduleMarkWindow
     * are processed on the main thread.
     */
    private Handler popWindowHandler = new PopWindowHandler(this, android.os.Looper.getMainLooper());
    /**
     * Kept apart from lastHandledCallTime so statistics are reported once per call even when the
     * popup path returns early.
     */
    private long lastReportedCallTime = 0;
    /**
     * Built on the first getMarkTypes call and dropped by clearMarkTypeCache; both methods hold
     * this object's monitor.
     */
    private List<MarkType> markTypeCache = null;

    /**
     * A mark a user can put on a number: its type id, label, popup flag (shown in the mark popup,
     * 1) and sub type. Callers read the same values under other names: markType/type = id,
     * text = label, showPopup/index/markIndex = enabled, subType = priority.
     */
    public class MarkType {
        public int id;
        public String label;
        public int enabled;
        public int priority;
        public int markType;
        public int type;
        public String text;
        public int showPopup;
        public int index;
        public int markIndex;
        public int subType;

        public MarkType(int id, String label, int enabled, int priority) {
            this.id = id;
            this.label = label;
            this.enabled = enabled;
            this.priority = priority;
            this.markType = id;
            this.type = id;
            this.text = label;
            this.showPopup = enabled;
            this.index = enabled;
            this.markIndex = enabled;
            this.subType = priority;
        }
    }

    /** The mark type with this id (see getMarkType). */
    public MarkType findMarkType(int id) {
        return getMarkType(id);
    }

    public PhoneExtraInfoEngine() {

    }

    /**
     * Creates the instance on first use, checking again under the class lock before constructing
     * it.
     */
    public static PhoneExtraInfoEngine getInstance() {
        if (instance == null) {
            synchronized (PhoneExtraInfoEngine.class) {
                if (instance == null) {
                    instance = new PhoneExtraInfoEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Appends one synthetic call log entry per marked extra-info item to the caller's list, dated
     * 0 and typed 1000 for special items or -10 otherwise, so syncStrangerExtraInfo also covers
     * numbers that were marked without a call. A null list does nothing.
     */
    private void addExtraInfoItems(List<SimpleCallLogInfoItem> callItemInfo) {
        List<PhoneExtraInfoDataItem> phoneExtrainfo = new ArrayList<PhoneExtraInfoDataItem>();
        if (callItemInfo == null) {
            return;
        }
        ContactsCacheLoader.collectMarkedItems(phoneExtrainfo);
        for (PhoneExtraInfoDataItem item : phoneExtrainfo) {
            SimpleCallLogInfoItem infoItem = new SimpleCallLogInfoItem();
            infoItem.mPhone = item.getPhone();
            infoItem.mDate = 0;
            if (item.isSpecialType()) {
                infoItem.mType = 1000;
            } else {
                infoItem.mType = -10;
            }
            callItemInfo.add(infoItem);
        }

    }

    /**
     * Single-number form of addPhones; an empty or null number is ignored.
     */
    public void addPhone(String phone, int type) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        List<String> result = new ArrayList<String>();
        result.add(phone);
        addPhones(result, type);
    }

    /**
     * For each non-empty number that has no extra info yet, or whose info is not
     * incoming/outgoing, builds an entry stamped with the current time and the given type, then
     * sends all of them in one batch to ContactsCacheLoader.queryCloudMatch. Null or empty input
     * sends nothing.
     */
    public void addPhones(List<String> phones, int type) {
        if (phones != null && phones.size() > 0) {
            List<SimpleCallLogInfoItem> calllogs = new ArrayList<SimpleCallLogInfoItem>();

            for (String phone : phones) {
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                PhoneExtraInfoDataItem extraitem = PhoneExtraInfoEngine.getInstance().getPhoneExtraInfo(
                        phone);
                if (extraitem != null && extraitem.isIncomingOrOutgoing()) {
                    continue;
                }

                SimpleCallLogInfoItem infoItem = new SimpleCallLogInfoItem();
                infoItem.mPhone = phone;
                infoItem.mDate = System.currentTimeMillis();
                infoItem.mType = type;
                calllogs.add(infoItem);
            }

            ContactsCacheLoader.queryCloudMatch(calllogs);
        }
    }

    /**
     * Gathers recent call logs, conversation items and marked numbers into one list and, at most
     * once per configured interval, queries the cloud for those without incoming/outgoing info and
     * reloads the cache. Returns true only when that query pass ran.
     */
    public boolean syncStrangerExtraInfo() {
        boolean hasItems = false;
        List<SimpleCallLogInfoItem> calllogs = new ArrayList<SimpleCallLogInfoItem>();
        CallLogEngine.getInstance().updateCallLogInfos(calllogs);
        // hasItems is taken before the other two sources are appended, so the method returns false
        // whenever the call log itself yields nothing, even if the other sources add entries.
        if (calllogs.size() > 0) {
            hasItems = true;
        }
        ConversationMsgEngine.getInstance().appendCallLogItems(calllogs, -1);
        addExtraInfoItems(calllogs);
        if (!hasItems) {
            return false;
        }
        // The yellow page check comes first so shouldQueryAllStrangers, which uses up the interval
        // by saving the time, is only evaluated when a query can actually proceed.
        if (YellowPageEngine.getInstance().isLoaded() && shouldQueryAllStrangers()) {
            for (int i = 0; i < calllogs.size(); i++) {
                PhoneExtraInfoDataItem extraitem = PhoneExtraInfoEngine.getInstance()
                        .getPhoneExtraInfo(calllogs.get(i).mPhone);
                if (extraitem != null && extraitem.isIncomingOrOutgoing()) {
                    // Decrementing i after the removal keeps the next element, which has shifted
                    // into slot i, from being skipped.
                    calllogs.remove(i);
                    i--;
                }
            }
            if (calllogs.size() > 0) {
                ContactsCacheLoader.queryCloudMatch(calllogs);
            }
            // The cache is reloaded even when every entry was filtered out.
            ContactsCacheLoader.reloadCache();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when at least interval ms have passed since the last run and the network is
     * connected, and then stores the current time both in memory and in config. Example: with the
     * default 86,400,000 ms interval and a stored time of 0, the first online call returns true;
     * offline calls leave the time unchanged, so a later call can retry.
     */
    private boolean shouldQueryAllStrangers() {
        long interval = ConfigFactory.getInstance().getDataConfig()
                .getLong("24", 24 * 60 * 60 * 1000);
        ConfigKeys config = ConfigFactory.getInstance().getConfig();
        if (lastStrangerQueryTime <= 0) {
            lastStrangerQueryTime = config.getLong("query_all_stranger_extra_info_time_back", 0);
        }
        if (System.currentTimeMillis() - lastStrangerQueryTime >= interval) {
            Context context = PhoneBookUtils.APPLICATION_CONTEXT;
            if (NetStatusUtils.isNetworkConnected(context)) {
                lastStrangerQueryTime = System.currentTimeMillis();
                config.setLong("query_all_stranger_extra_info_time_back", lastStrangerQueryTime);
                return true;
            }
        }
        return false;
    }

    /**
     * Looks the id up in the cached list. A negative id or an empty list gives null. An unknown id
     * other than 1000 gives a fresh id 1001 entry with the yellow-page label, so getMarkType(7) is
     * non-null while getMarkType(1000) is null.
     */
    public MarkType getMarkType(int sourceType) {
        List<MarkType> types = this.getMarkTypes();
        if (types == null || types.size() <= 0 || sourceType < 0) {
            return null;
        }

        for (MarkType type : types) {
            if (type != null && type.id == sourceType) {
                return type;
            }
        }

        if (sourceType == 1000) {
            return null;
        } else {
            return new MarkType(1001, PhoneBookUtils.APPLICATION_CONTEXT
                    .getResources().getString(R.string.self_mark_type_hit_yellow_page), 1, 1);
        }
    }

    /**
     * Returns the contact name from the cached extra info, or "" for a blank number or a number
     * with no entry.
     */
    public String getPhoneExtraName(String num) {
        if (StringUtils.isTrimmedEmpty(num)) {
            return "";
        }
        PhoneExtraInfoDataItem item = ContactsCacheLoader.getExtraInfo(num);
        if (item != null) {
            return item.getContactName();
        }
        return "";
    }

    /**
     * Stores the name as a type 1 record with -1 for the remaining three arguments. Returns -1 for
     * a blank number, otherwise the result of ContactsCacheLoader.saveExtraInfo.
     */
    public int setPhoneName(String phoneNumber, String name) {
        if (StringUtils.isTrimmedEmpty(phoneNumber)) {
            return -1;
        }

        return ContactsCacheLoader.saveExtraInfo(phoneNumber, 1,
                name,
                -1,
                -1,
                -1);
    }

    /**
     * Saves the mark as a type 2 record keyed by the number without its country code, after
     * telling CallLogEngine to invalidate the number as given; returns -1 for a blank number.
     */
    public int updateMarkType(String phoneNumber, int type, int simId) {
        if (StringUtils.isTrimmedEmpty(phoneNumber)) {
            return -1;
        }
        String numberWithoutCountryCode = PhoneBookUtils.stripCountryCode(phoneNumber);
        CallLogEngine.getInstance().invalidatePhone(phoneNumber);

        return ContactsCacheLoader.saveExtraInfo(numberWithoutCountryCode, 2,
                null,
                type,
                -1,
                simId);
    }

    /**
     * Drops both the extra-info cache and the yellow page data so later lookups load them again.
     */
    public void clearCache() {
        ContactsCacheLoader.reloadCache();
        YellowPageDao2.reset();
    }

    /**
     * Second stage of the popup flow, reached from PopWindowHandler. Statistics are reported
     * before any filter runs, so even old or known calls are counted, once each through
     * reportStrangerCallLog's own check.
     */
    private void tryShowMarkWindow(final CallLogItem localItem, boolean immediate) {
        if (localItem == null) {
            return;
        }
        reportStrangerCallLog(localItem);

        // Config key "26" gives the duration threshold; zero or a negative value falls back to 30,
        // which every tryPop method compares with call durations.
        long minDurationSec = ConfigFactory.getInstance().getDataConfig()
                .getLong("26", 0);
        if (minDurationSec <= 0) {
            minDurationSec = 30;
        }
        final long minDuration = minDurationSec;
		/*
		 * 判断是否是新通话记录
		 */
        if (localItem.getDate() <= lastHandledCallTime) {
            Log.d("markpop", "openSelfMarkWindowExcute old calllog");
            return;
        }
        // Set before the contact and number filters, so a call rejected by them is still treated
        // as handled.
        lastHandledCallTime = localItem.getDate();

        // 陌生人员判断
        List<ContactAbstract> contactAbs = ContactEngine2.getInstance().getContactsByPhone(
                localItem.getPhone());
        if (contactAbs != null && contactAbs.size() > 0) {
            Log.d("markpop", "openSelfMarkWindowExcute not Stranger");
            return;
        }
        // 基本过滤
        if (StringUtils.isTrimmedEmpty(localItem.getPhone())) {
            Log.d("markpop", "openSelfMarkWindowExcute isNullOrEmpty");
            return;
        }
        if (CallNumberHelper.isNegativeCode(localItem.getPhone())) {
            Log.d("markpop", "openSelfMarkWindowExcute isInUnknowNumberScope");
            return;
        }

        if (BlackListManager.getBlackList().contains(localItem.getPhone())) {
            Log.d("markpop", "openSelfMarkWindowExcute already in blackList");
            return;
        }
        // Posted rather than run inline, so the popup checks run on the main looper after this
        // method returns.
        Handler handler = new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
        handler.post(new MarkPopTask(this, localItem, minDuration, immediate));
    }

    /**
     * First stage of the popup flow. A user who is not logged in, or a number whose normalized
     * dial-char form is on the no-trace list, stops here. Otherwise any pending request is removed
     * before a new one is queued 500 ms later, so a burst of updates leads to one check, for the
     * latest call.
     */
    private void scheduleMarkWindow(CallLogItem callItem, boolean immediate) {
        Log.d("markpop", "openSelfMarkWindowExcute openSelfMarkWindow.",
                callItem == null ? "" : callItem.getPhone());
        // 登录过滤
        if (!WxAccountManager.isLoggedIn()) {
            return;
        }
        String number = CallNumberHelper.getNormalizedNumber(CallNumberHelper
                .keepDialChars(callItem.getPhone()));
        if (NoTraceContactManager.getInstance().containsContact(number)) {
            return;
        }
        popWindowHandler.removeMessages(PopWindowHandler.MSG_SHOW_CALL_LOG_WINDOW);
        Message msg = new Message();
        msg.what = PopWindowHandler.MSG_SHOW_CALL_LOG_WINDOW;
        msg.obj = callItem;
        msg.arg1 = immediate ? 1 : 0;
        popWindowHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * Third popup choice, tried only when disturb and blacklist did not show. It passes when the
     * number is not special, has no yellow-page name and at least two call log entries, has some
     * call longer than minDuration or a current call of at least minDuration, has no type 1, 2 or
     * 3 extra info, and has not had this popup yet.
     */
    boolean tryPopSaveContact(CallLogItem localItem, long minDuration, boolean immediate) {
        if (localItem.isSpecialNumber()) {
            Log.d("PhoneExtraInfoEngine", "isSpecialVoip");
            return false;
        }

        // An immediate request must itself last minDuration. With minDuration 30, a 10-unit call
        // stops here when immediate; when not immediate, it can still pass below if an earlier
        // call lasted 45.
        if (immediate && localItem.getDuration() < minDuration) {
            return false;
        }

        // hmt过滤
        Protos.Header3 hmtItem = YellowPageDao2.findYellowPage(localItem
                        .getNormalizedPhone());
        if (hmtItem != null && hmtItem.name != null && hmtItem.name.length() > 0) {
            Log.d("markpop", "markPopWindow saveContact pop phone is hmtItem");
            return false;
        }

        List<CallLogItem> callLogItems = CallLogEngine.getInstance().getCalllogListByPhone(
                localItem.getPhone());
        if (callLogItems == null || callLogItems.size() < 2) {
            Log.d("markpop", "markPopWindow saveContact history call less than 3 times");
            return false;
        }

        boolean exceed30Sec = false;
        if (callLogItems != null) {
            for (CallLogItem callLogItem : callLogItems) {
                if (callLogItem.getDuration() > minDuration) {
                    exceed30Sec = true;
                    break;
                }
            }
        }
        if (!exceed30Sec && localItem.getDuration() < minDuration) {
            Log.d("markpop", "markPopWindow saveContact call duration no exceed 30s");
            return false;
        }

        PhoneExtraInfoDataItem extraItem = ContactsCacheLoader.getExtraInfo(localItem.getPhone());
        if (extraItem != null && (extraItem.getType() == 3
                        || extraItem.getType() == 2 || extraItem.getType() == 1)) {
            Log.w("markpop", "markPopWindow saveContact type : has cloud or self mark info");
            return false;
        }

        // 已显示次数过滤
        MarkPopProtos.MarkPopInfo popInfo = PopupRecordStore
                .getMarkPopInfo(localItem.getNormalizedPhone());
        // popTimes3 limits this popup to one showing per number; a missing record means none yet.
        if (popInfo != null && popInfo.popTimes3 >= 1) {
            Log.w("markpop", "markPopWindow saveContact pop window more than 1");
            return false;
        }
        showPopWindow(localItem, 2, immediate);
        // The count is recorded after the window is shown; popInfo is passed even when it is null
        // because no record existed.
        PopupRecordStore.incrementPopCount(popInfo, 2);
        return true;
    }

    /**
     * popType 0 opens the full mark window with every cached mark type; 1 and 2 open the in-call
     * window in mode 2 and mode 3 respectively. An empty or null number shows nothing.
     */
    private void showPopWindow(final CallLogItem localItem, int popType, boolean immediate) {
        String phoneNumber = localItem.getPhone();
        if (phoneNumber == null || phoneNumber.length() <= 0) {
            return;
        }
        if (popType == 0) {
            PhoneNumberMarkWindow phoneMarkWindow = new PhoneNumberMarkWindow(
                    PhoneBookUtils.APPLICATION_CONTEXT,
                    PhoneExtraInfoEngine.getInstance().getMarkTypes());
            phoneMarkWindow.setPhoneNumber(localItem.getPhone());
            phoneMarkWindow.show();
        } else {
            CallingMarkPopWindow callingWindow = new CallingMarkPopWindow(
                    PhoneBookUtils.APPLICATION_CONTEXT, immediate);
            if (2 == popType) {
                Log.d("markpop", "markPopWindow openCallingPopMarkWindow : " + "phone : "
                        + phoneNumber);
                callingWindow.show(3, phoneNumber);
            } else if (1 == popType) {
                callingWindow.show(2, phoneNumber);
            }
        }
    }

    /**
     * Second popup choice, for a missed call from a number carrying a type 2 or 3 mark whose mark
     * type exists and is not id 3 or 4. It needs at least three missed calls, the current call at
     * least one day after the last item of the missed call list, and no earlier blacklist popup.
     */
    final boolean tryPopBlackList(final CallLogItem localItem, long minDuration) {
        if (localItem == null || localItem.getCallType() != ECallLogItemType.Missed) {
            Log.d("markpop", "markPopWindow BlackList call type : not missed or null");
            return false;
        }

        PhoneExtraInfoDataItem extraitem = ContactsCacheLoader.getExtraInfo(localItem.getPhone());
        if (extraitem == null) {
            Log.d("markpop", "markPopWindow BlackList type : not cloud extra info");
            return false;
        }
        if (extraitem.getType() != 3 && extraitem.getType() != 2) {
            Log.d("markpop", "markPopWindow BlackList type : not cloud or self mark type");
            return false;
        }
        // Through getMarkType, an unknown slot id still yields the 1001 entry and passes, while
        // slot 1000 or a negative slot returns false.
        MarkType pimtype = getMarkType(extraitem.getSlotId());
        if (pimtype == null) {
            return false;
        }
        if (pimtype.id == 3 || pimtype.id == 4) {
            Log.d("markpop", "markPopWindow BlackList type : not cloud mark too disturb man");
            return false;
        }

        List<CallLogItem> callitems = CallLogEngine.getInstance().getCallLogListByType(
                localItem.getPhone(), ECallLogItemType.Missed);
        if (callitems != null && callitems.size() >= 3) {
            CallLogItem item = callitems.get(callitems.size() - 1);
            if (item == null) {
                return false;
            }
            // Example: a last listed missed call 8 hours before the current one gives a subValue
            // of 28,800,000, under 86,400,000, so no popup.
            long subValue = localItem.getDate() - item.getDate();
            if (subValue < 24 * 60 * 60 * 1000) {
                Log.d("markpop", "markPopWindow BlackList history call all one day subvalue:"
                        + subValue);
                return false;
            }

            MarkPopProtos.MarkPopInfo popInfo = PopupRecordStore
                    .getMarkPopInfo(localItem.getNormalizedPhone());
            // popTimes2 allows this window once per number.
            if (popInfo != null && popInfo.popTimes2 >= 1) {
                Log.d("markpop", "markPopWindow BlackList pop mark window more than 1 time");
                return false;
            }
            showPopWindow(localItem, 1, false);
            PopupRecordStore.incrementPopCount(popInfo, 1);
            return true;
        }
        Log.d("markpop", "markPopWindow BlackList history missed call less than 3 times");
        return false;
    }

    /**
     * First popup choice: an answered call lasting more than 0 and at most minDuration, from a
     * number whose logged calls never exceeded minDuration and that has no type 2 mark or special
     * extra info. Example: with minDuration 30, an answered 5-unit call with every past call at 30
     * or less pops the window, while any past call of 31 blocks it.
     */
    boolean tryPopDisturb(final CallLogItem localItem, long minDuration) {
        if (localItem.getDuration() > minDuration) {
            Log.d("markpop", "markPopWindow Disturb type : duration over  : "
                    + localItem.getDuration());
            return false;
        }
        if (localItem.getCallType() != ECallLogItemType.Answered || localItem.getDuration() <= 0) {
            Log.d("markpop", "markPopWindow Disturb type : calltype : " + localItem.getCallType());
            return false;
        }
        List<CallLogItem> callItems = CallLogEngine.getInstance().getCalllogListByPhone(
                localItem.getPhone());
        if (callItems != null && callItems.size() > 0) {
            for (CallLogItem callItem : callItems) {
                if (callItem.getDuration() > minDuration) {
                    Log.d("markpop", "markPopWindow Disturb type : history duration over : "
                            + callItem.getDuration());
                    return false;
                }
            }
        }

        PhoneExtraInfoDataItem extraitem = ContactsCacheLoader.getExtraInfo(localItem.getPhone());
        if (extraitem != null && (extraitem.getType() == 2 || extraitem.isSpecialType())) {
            Log.d("markpop", "markPopWindow Disturb type : self mark type or local yellowpage");
            return false;
        }

        MarkPopProtos.MarkPopInfo popInfo = PopupRecordStore
                .getMarkPopInfo(localItem.getNormalizedPhone());
        // Unlike the other popups, this one allows two showings, so the limit is reached when
        // popTimes1 is 2.
        if (popInfo != null && popInfo.popTimes1 >= 2) {
            Log.d("markpop", "markPopWindow Disturb type :  window pop times over : "
                    + popInfo.popTimes1);
            return false;
        }
        showPopWindow(localItem, 0, false);
        PopupRecordStore.incrementPopCount(popInfo, 0);
        return true;
    }

    /**
     * Public entry for a new or changed call log item; scheduleMarkWindow delays the work and
     * moves it to the main looper.
     */
    public void onCallLogUpdated(CallLogItem callItem, boolean immediate) {
        scheduleMarkWindow(callItem, immediate);
    }

    /**
     * Called by PopWindowHandler when the delayed message arrives.
     */
    void handleMarkWindowMessage(CallLogItem callItem, boolean immediate) {
        tryShowMarkWindow(callItem, immediate);
    }

    /**
     * Reports counters once per call, skipping any call not newer than lastReportedCallTime. Known
     * contacts count under 273 and others under 275; others with no yellow-page entry also send
     * their number, start, duration and type joined by "=", and any yellow-page hit counts under
     * 274.
     */
    private void reportStrangerCallLog(CallLogItem localItem) {
        if (localItem == null) {
            return;
        }
        String number = localItem.getPhone();
        long startTime = localItem.getDate();
        int duration = localItem.getDuration();
        int callType = localItem.getType();

        if (lastReportedCallTime < startTime) {
            lastReportedCallTime = startTime;
        } else {
            return;
        }

        Protos.Header3 hmtItem = YellowPageDao2.findYellowPage(number);
        List<ContactAbstract> contactAbs = ContactEngine2.getInstance().getContactsByPhone(number);
        if (contactAbs != null && contactAbs.size() > 0) {
            StatReporter.reportCount(273, 3, 1);
        } else {
            StatReporter.reportCount(275, 3, 1);
            if (hmtItem == null) {
                StatReporter.report(272,
                        3, number + "=" + startTime + "=" + duration + "="
                                + callType);

                Log.d("markpop", "reportStrangerLastCallLogItem item : " + "phone :"
                        + localItem.getPhone() + " duration : " + localItem.getDuration()
                        + " type: " + localItem.getCallType() + " start: " + startTime);
            }
        }
        if (hmtItem != null) {
            StatReporter.reportCount(274,
                    3, 1);
        }
    }

    /**
     * Tries the normalized dial-char number first and falls back to the plain dial-char number
     * when there is no entry or its default name is empty. Returns that item's default name, or
     * null when neither lookup finds an entry.
     */
    public String getCloudMarkName(String number) {
        number = CallNumberHelper.keepDialChars(number);
        PhoneExtraInfoDataItem item = ContactsCacheLoader.getExtraInfo(CallNumberHelper
                .getNormalizedNumber(number));
        if (item == null || TextUtils.isEmpty(item.getDefaultName())) {
            item = ContactsCacheLoader.getExtraInfo(number);
        }
        if (item != null) {
            return item.getDefaultName();
        }
        return null;
    }

    /**
     * Resolves a display name from either process: in the push process through
     * PushService.notifier, which yields nothing while it is null, and elsewhere through
     * queryPhoneExtraInfo with the yellow page. The number as given is tried before the normalized
     * one.
     */
    public static String queryMarkName(String normalizedNumber, String number) {
        PhoneExtraInfoDataItem item = null;
        if (PhoneBookApp.pushProcess) {
            if (PushService.notifier != null) {
                item = PushService.notifier.getExtraPhoneInfo(number, true);
            }
        } else {
            item = PhoneExtraInfoEngine.getInstance().queryPhoneExtraInfo(
                    number, true);
        }
        if (item == null) {
            if (PhoneBookApp.pushProcess) {
                if (PushService.notifier != null) {
                    item = PushService.notifier.getExtraPhoneInfo(normalizedNumber, true);
                }
            } else {
                item = PhoneExtraInfoEngine.getInstance().queryPhoneExtraInfo(normalizedNumber,
                        true);
            }
        }

        if (item != null) {
            return item.getDefaultName();
        }
        return null;
    }

    /**
     * Builds a fresh list on each call with ids 0 to 3 only, bypassing markTypeCache.
     */
    public List<MarkType> getUsefulMarkTypeList() {
        Log.d("markpop", "getUsefulMarkTypeList enter");
        return buildUsefulMarkTypes();
    }

    /**
     * After clearing, the next getMarkTypes call rebuilds the list and reads the labels from
     * resources again.
     */
    public synchronized void clearMarkTypeCache() {
        if (markTypeCache == null) {
            return;
        }
        markTypeCache.clear();
        markTypeCache = null;
    }

    /**
     * Rebuilds when the cache is missing or empty; callers receive the cached list itself.
     */
    public synchronized List<MarkType> getMarkTypes() {
        if (markTypeCache == null || markTypeCache.size() <= 0) {
            markTypeCache = buildAllMarkTypes();
            return markTypeCache;
        }
        return markTypeCache;
    }

    private List<MarkType> buildUsefulMarkTypes() {
        List<MarkType> result = new ArrayList<MarkType>();
        result.add(new MarkType(0, PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                .getString(R.string.self_mark_type_disturb), 1, 1));
        result.add(new MarkType(1, PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                .getString(R.string.self_mark_type_other), 1, 1));
        result.add(new MarkType(2, PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(
                R.string.self_mark_type_temporary_input), 0, 1));
        result.add(new MarkType(3, PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(
                R.string.self_mark_type_leakage), 1, 1));
        return result;
    }

    /**
     * Full set used by getMarkType: ids 0 to 4 plus 1001, the same id the getMarkType fallback
     * creates. Id 2 is the only one built with popup flag 0.
     */
    private List<MarkType> buildAllMarkTypes() {
        List<MarkType> result = new ArrayList<MarkType>();
        result.add(new MarkType(0, PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                .getString(R.string.self_mark_type_disturb), 1, 1));
        result.add(new MarkType(1, PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                .getString(R.string.self_mark_type_other), 1, 1));
        result.add(new MarkType(2, PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(
                R.string.self_mark_type_temporary_input), 0, 1));
        result.add(new MarkType(3, PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(
                R.string.self_mark_type_leakage), 1, 1));
        result.add(new MarkType(4, PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(
                R.string.self_mark_type_leakage), 1, 1));
        result.add(new MarkType(1001, PhoneBookUtils.APPLICATION_CONTEXT
                .getResources().getString(R.string.self_mark_type_hit_yellow_page), 1, 1));
        return result;
    }

    public PhoneExtraInfoDataItem getPhoneExtraInfo(String phoneNumber) {
        return queryPhoneExtraInfo(phoneNumber, true);
    }

    /**
     * With useYellowPage, a yellow-page hit wins and is returned as a new type 256 item carrying
     * that entry's summary and name. Otherwise the cached extra info is returned, with its group
     * or location text filled in unless it is already type 256; the result is null when nothing is
     * cached.
     */
    public PhoneExtraInfoDataItem queryPhoneExtraInfo(String phoneNumber, boolean useYellowPage) {
        if (useYellowPage) {
            Protos.Header3 item = YellowPageDao2.findYellowPage(phoneNumber);
            if (item != null) {
                PhoneExtraInfoDataItem infoDataItem = new PhoneExtraInfoDataItem();
                infoDataItem.setPhone(phoneNumber);
                infoDataItem.setYellowPageHead(item.summary);
                infoDataItem.setDefaultName(item.name);
                infoDataItem.setType(256);
                return infoDataItem;
            }
        }

        PhoneExtraInfoDataItem exts = ContactsCacheLoader.getExtraInfo(phoneNumber);
        if (exts != null && exts.getType() == 256) {
            return exts;
        }
        // fillExtraInfoText changes the item returned by getExtraInfo in place, and does nothing
        // for null.
        fillExtraInfoText(exts);
        return exts;
    }

    /**
     * Like queryPhoneExtraInfo without the yellow page, but returns null for type 256 entries and
     * sets the bare mark label, without the prefix text that fillExtraInfoText adds.
     */
    public PhoneExtraInfoDataItem getDisplayExtraInfo(String phoneNumber) {
        PhoneExtraInfoDataItem exts = ContactsCacheLoader.getExtraInfo(phoneNumber);
        if (exts == null) {
            return null;
        }

        if (exts != null && exts.getType() == 256) {
            return null; // no yellow page here
        }

        switch (exts.getType()) {
            case 2:
                MarkType pimtype = PhoneExtraInfoEngine.getInstance().getMarkType(exts.getSlotId());
                if (pimtype != null) {
                    if (!TextUtils.isEmpty(pimtype.label)) {
                        exts.setGroupName(pimtype.label);
                    }
                }
                break;
            case 3:
                pimtype = PhoneExtraInfoEngine.getInstance().getMarkType(exts.getSlotId());
                if (pimtype != null) {
                    if (!TextUtils.isEmpty(pimtype.label)) {
                        exts.setLocationName(pimtype.label);
                    }
                }
                break;
        }

        return exts;
    }

    /**
     * For type 2, the group name becomes the group prefix string followed by the mark label. For
     * type 3, the location name becomes the location format string filled with getSimId(), then a
     * space and the label. Other types, or an empty or missing label, leave the item unchanged.
     */
    public static void fillExtraInfoText(PhoneExtraInfoDataItem exts) {
        if (exts == null) {
            return;
        }

        MarkType pimtype = null;
        StringBuilder buffer = new StringBuilder();

        switch (exts.getType()) {
            case 2:
                pimtype = PhoneExtraInfoEngine.getInstance().getMarkType(exts.getSlotId());
                if (pimtype != null) {
                    if (!TextUtils.isEmpty(pimtype.label)) {
                        buffer.append(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(
                                R.string.pop_window_button_extra_text_group)
                                + pimtype.label);
                        buffer.toString();
                        exts.setGroupName(buffer.toString());
                    }
                }
                break;
            case 3:
                pimtype = PhoneExtraInfoEngine.getInstance().getMarkType(exts.getSlotId());
                if (pimtype != null) {
                    if (!TextUtils.isEmpty(pimtype.label)) {
                        String temp = String.format(
                                PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(
                                        R.string.pop_window_button_extra_text_location),
                                exts.getSimId());
                        buffer.append(temp).append(" ").append(pimtype.label);
                        exts.setLocationName(buffer.toString());
                    }
                }
                break;
        }
    }

    /**
     * Reloads the cache, queues the number for a cloud match as type 1 through addPhone, then
     * posts "self_extra_info_refresh" so listeners can update. A blank number does nothing.
     */
    public void refreshExtraInfo(String normalizedNumber) {
        if (StringUtils.isTrimmedEmpty(normalizedNumber)) {
            return;
        }
        ContactsCacheLoader.reloadCache();
        addPhone(normalizedNumber, 1);
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.postEvent("self_extra_info_refresh", -1, -1, -1, null);
    }
}
