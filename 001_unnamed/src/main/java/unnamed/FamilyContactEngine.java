/*
 * Keeps the family-contact list and the user's flow balance, and serves the operation entries
 * shown on the family-contact page. The singleton loads the cached member list and the cached flow
 * record when it is built, then registers itself with NetSceneQueue for scene types 801, 802 and
 * 803. onResult sends each successful response to its handler, which copies the new ScoreRecord
 * into fields, saves it on a worker thread and posts a contact_event through EventCenter. Member
 * edits rewrite the serialized list under FAMILY_LIST_KEY. The operation lists are parsed on
 * demand from ResourceList bytes in the data config, and their icons are cached in a shared map of
 * weak references.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Base64;

import com.tencent.mm.sdk.modelbiz.AddCardToWXCardPackage;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.NewContactDetailActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.wecall.dao.WecallContactInfo;
import com.tencent.pb.wxapi.WXTokenEngine;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfigKeys;

/**
 * Receives scene results through ResultCallback. Its state is shared by every caller of
 * getInstance, and no method here holds a lock.
 */
public class FamilyContactEngine implements ResultCallback {
    private static FamilyContactEngine instance;
    final public int defaultFamilyNum = 3;
    public final int defaultFamilyLimit = 3;
    /**
     * 2,592,000,000 ms is 30 days (30 × 86,400,000).
     */
    public final long flowInfoMaxAgeMs = 2_592_000_000L;
    /**
     * 7,200,000 ms is 2 hours. refreshFamilyContactsIfDue waits at least this long between flow
     * requests.
     */
    public final long refreshIntervalMs = 7_200_000L;
    /**
     * Returned by getHighFlowLevel and getLowFlowLevel when the stored level is 0.
     */
    public final int defaultHighFlowLevel = 70;
    public final int defaultLowFlowLevel = 20;
    public final int kindOne = 1;
    public final int kindTwo = 2;
    public final int kindThree = 3;
    /**
     * Stays null until initFamilyContacts or getFamilyPhoneList loads it. While it is null,
     * addFamilyContactPhone does nothing and removeFamilyContact returns null.
     */
    private ArrayList<CsProto.Member> familyContacts = null;
    private int familyNumLimit = -1;
    private int curFamilyNum = -1;

    /**
     * Comma-separated levels that getFlowLevels splits; it is replaced by the label of each
     * ScoreRecord that is received.
     */
    private String flowLevels = "10,30,70";
    private int highFlowLevel = defaultHighFlowLevel;
    private int lowFlowLevel = defaultLowFlowLevel;
    private int freeFlow = 0;
    /**
     * This field and the ones next to it stay at -1 until a ScoreRecord is loaded from the cache
     * file or received from the server.
     */
    private int flowRefreshTime = -1;
    /**
     * Expiry time in seconds; getFlowExpireText multiplies it by 1000 to get milliseconds.
     */
    private int flowExpireTime = -1;
    private int flowTotal = -1;
    /**
     * Cards from the last exchange response; notifyRequestResult passes them on when it reports a
     * type-2 result.
     */
    private CsProto.CardEntry[] wxCards = null;
    private String wxCardTip = "";
    /**
     * Set by submitWxCards when at least one card has state 1, and cleared again when a deduct
     * response arrives.
     */
    private boolean hasValidCard = false;
    /**
     * Account version at the time familyContacts was loaded. A different version makes
     * getFamilyPhoneList reload the list.
     */
    private int lastFamilyVersion = -1;

    private float flowUsedRatio = 0f;

    /**
     * Static, so every instance shares it. Entries whose drawable has been collected stay in the
     * map, and loadOperationIcon decodes those icons again.
     */
    private static Map<String, WeakReference<BitmapDrawable>> drawableCache = new HashMap<>();

    /**
     * Posts contact_event code 20 with no arguments, telling listeners that the contact data
     * changed.
     */
    final void notifyContactChanged() {
        EventCenter eventCenter = (EventCenter) ServiceLocator.get("EventCenter");
        eventCenter.post("contact_event", 20, 0, 0, null);
    }

    /**
     * 获取单例
     */
    public static FamilyContactEngine getInstance() {
        // First check without the lock, so calls after creation skip synchronization. The second
        // check inside the lock stops two threads that both saw null from each building an
        // instance.
        if (instance == null) {

            synchronized (FamilyContactEngine.class) {
                if (instance == null) {
                    instance = new FamilyContactEngine();
                }
            }
        }
        return instance;
    }

    private ChangeObserverBase redPointObserver = null;

    /**
     * Creates the RedPointChangeListener once and reuses it. Every call sets its data id to 10050
     * and registers it again.
     */
    private void registerRedPointObserver() {
        if (redPointObserver == null) {
            redPointObserver = new RedPointChangeListener(this);
        }

        if (redPointObserver != null) {
            redPointObserver.mDataId = 10050;
            ChangeObserverBase.registerContentObserver(redPointObserver);
            Log.d("redpoint", "redpoint onChange registered");
        }
    }

    /**
     * Package-private, so other code is expected to use getInstance. The cached flow record is
     * loaded before the scene listeners are registered, so a server response handled by onResult
     * always replaces the cached values and can never be overwritten by them.
     */
    FamilyContactEngine() {
        initFamilyContacts();
        loadCachedFlowInfo();
        registerNetSceneListeners();
    }

    private void registerNetSceneListeners() {
        NetSceneQueue.getInstance().register(801, this);
        NetSceneQueue.getInstance().register(802, this);
        NetSceneQueue.getInstance().register(803, this);
    }

    /**
     * Reads FAMILY_ENABLED_KEY from the data config and treats a missing key as disabled. It gates
     * initFamilyContacts, refreshFamilyContactsIfDue and isFamilyContact.
     */
    public boolean isFamilyContactEnabled() {
        ConfigKeys config = ConfigFactory.getInstance().getDataConfig();
        boolean enable = config.getBoolean(ConfigKeys.FAMILY_ENABLED_KEY, false);
        return enable;
    }

    public void refreshRedPoint() {
        registerRedPointObserver();
    }


    /**
     * Requests fresh flow info at most once per refreshIntervalMs, using a timestamp kept in the
     * contact config.
     */
    public void refreshFamilyContactsIfDue() {
        if (!isFamilyContactEnabled()) {
            return;
        }

        Long currentTs = System.currentTimeMillis();
        Long lastRefreshTs = ConfigFactory.getInstance().getContactConfig().getLong("FAMILY_CONTACT_REFRESH_TS", 0L);
        // Example: last refresh at 1,000,000 and now at 8,300,000 gives a difference of 7,300,000,
        // which is more than 7,200,000, so a refresh is sent. A missing key counts as 0, so the
        // first call always refreshes.
        if (currentTs - lastRefreshTs > refreshIntervalMs) {
            // The timestamp is stored before the request goes out, so a failed request is not
            // retried until the interval has passed again.
            ConfigFactory.getInstance().getContactConfig().setLong("FAMILY_CONTACT_REFRESH_TS", currentTs);

            requestFlowInfo();
        }
    }


    /**
     * Opens the contact detail screen for a phone number, and does nothing for a blank number.
     */
    public void openContactDetail(Context context, String phone) {
        if (StringUtils.isTrimmedEmpty(phone)) {
            return;
        }

        ContactAbstract contactInfo = ContactEngine2.getInstance().getOrCreateContactByPhone("", phone);
        Intent intent = new Intent();
        intent.setClass(context, NewContactDetailActivity.class);
        ContactDetail contactDetail = ContactEngine2.getInstance().getContactDetailById(contactInfo.mContactId);
        // When the number has no saved contact (id -1) or no detail record, the screen gets a
        // serialized CallLogItem holding only the phone. Otherwise it gets the contact id as a
        // long.
        if (contactInfo.mContactId == -1 || contactDetail == null) {
            CallLogItem item = new CallLogItem();
            item.setPhone(phone);
            intent.putExtra("extra_call_log_item", item.toByteArray());
        } else {
            intent.putExtra("action_contact_id", (long) contactInfo.mContactId);
        }
        context.startActivity(intent);
    }

    /**
     * Opens contact selection with the current family numbers passed in, so they can be left out
     * of the choices.
     */
    public void openFamilyPicker(Activity activity) {
        ContactEngine2.startSelectExcludingWecall(activity,
                FamilyContactEngine.getInstance().getFamilyPhoneList(),
                1);
    }

    /**
     * Parses the MemberList stored under FAMILY_LIST_KEY. Any parse failure is logged and gives an
     * empty list, so the result is never null.
     */
    private ArrayList<CsProto.Member> loadFamilyContactsFromCache() {
        ArrayList<CsProto.Member> list = new ArrayList<CsProto.Member>();
        ConfigKeys config = ConfigFactory.getInstance().getDataConfig();
        byte[] data = config.getBytes(ConfigKeys.FAMILY_LIST_KEY);

        try {
            // An empty list is only logged; the loop below then adds nothing.
            CsProto.MemberList memberList = CsProto.MemberList.parseFrom(data);
            if (memberList == null || memberList.items.length <= 0) {
                Log.d("FamilyContactsEngine", "init familyNum empty");
            }

            for (CsProto.Member member : memberList.items) {
                list.add(member);
            }
        } catch (Exception e) {
            Log.w("FamilyContactsEngine", "init familyNum err", e);
        }

        return list;
    }

    /**
     * Loads the member list only when the feature is enabled and the list is not loaded yet, and
     * records the account version that goes with it.
     */
    private void initFamilyContacts() {
        if (!isFamilyContactEnabled()) {
            return;
        }

        if (familyContacts == null) {
            familyContacts = loadFamilyContactsFromCache();
            lastFamilyVersion = WxAccountManager.getAccountVersion();
        }
    }

    public void setFamilyEnterFirst(boolean enterFirst) {
        ConfigFactory.getInstance().getContactConfig().setBoolean("FAMILY_CONTACT_ENTER_FIRST", enterFirst);
    }

    public boolean isFamilyEnterFirst() {
        return ConfigFactory.getInstance().getContactConfig().getBoolean("FAMILY_CONTACT_ENTER_FIRST", true);
    }

    /**
     * Returns the display strings for the family members, using the label when it is not blank and
     * the value otherwise.
     */
    public ArrayList<String> getFamilyPhoneList() {
        ArrayList<String> list = new ArrayList<String>();
        int accoutVersion = WxAccountManager.getAccountVersion();
        // Reloads from the cache when the list is missing or empty, or when the account version
        // has changed since the last load. This keeps the list matched to the current account.
        if (familyContacts == null || familyContacts.size() <= 0 || accoutVersion != lastFamilyVersion) {
            familyContacts = loadFamilyContactsFromCache();
            lastFamilyVersion = accoutVersion;
        }

        if (familyContacts == null || familyContacts.size() <= 0) {
            return list;
        }

        for (CsProto.Member member : familyContacts) {
            if (!StringUtils.isTrimmedEmpty(member.label)) {
                list.add(member.label);
            } else {
                list.add(member.value);
            }
        }

        return list;
    }

    /**
     * Normalizes the number, removes the first member whose value or label ends with it, saves the
     * list and returns the new display strings. Returns null when no list is loaded or the list is
     * empty.
     */
    public ArrayList<String> removeFamilyContact(String number) {
        if (familyContacts == null || familyContacts.size() <= 0) {
            return null;
        }

        // Keeps only dialable characters and strips the country code, so numbers with and without
        // a prefix can be compared.
        number = CallNumberHelper.keepDialChars(number);
        number = CallNumberHelper.stripCountryCode(number);

        for (int i = 0; i < familyContacts.size(); i++) {
            CsProto.Member member = familyContacts.get(i);

            // Suffix match: a stored "8613800000000" ends with "13800000000" and is removed. Only
            // the first match is removed because of the break.
            if (!StringUtils.isTrimmedEmpty(member.value) && member.value.endsWith(number) ||
                    !StringUtils.isTrimmedEmpty(member.label) && member.label.endsWith(number)) {
                familyContacts.remove(i);
                break;
            }
        }

        // Saves even when nothing matched, so the stored bytes are rewritten every time.
        saveFamilyContacts(familyContacts);

        ArrayList<String> list = new ArrayList<String>();
        for (CsProto.Member member : familyContacts) {
            if (!StringUtils.isTrimmedEmpty(member.label)) {
                list.add(member.label);
            } else {
                list.add(member.value);
            }
        }

        // After removal, a theme of type 1 on the normalized number is reset to 0.
        ThemeManager.Theme theme = ThemeManager.getInstance().getThemeByPhone(number);
        if (theme != null && theme.type == 1) {
            ThemeManager.getInstance().setThemeByPhone(number, 0);
        }

        return list;
    }

    /**
     * Appends a member for the given phone and saves the list. There is no duplicate check, so
     * adding the same phone twice gives two members.
     */
    public void addFamilyContactPhone(String uid, String phone) {

        Log.d("devuser", "FamilyContactsEngine addFamilyContactPhone :",
                uid,
                phone
        );
        // Returns quietly while familyContacts is still null, for example when the feature was
        // disabled at construction and getFamilyPhoneList has not been called yet.
        if (StringUtils.isTrimmedEmpty(phone) || familyContacts == null) {
            return;
        }

        int wecallUid = ContactEngine2.getInstance().getWecallUidByPhone(phone);
        WecallContactInfo wecallInfo = ContactEngine2.getInstance().getWecallInfoById(wecallUid);

        // The label always holds the phone that was passed in. Key and value hold the matched uid
        // and its phone when a record is found, and are empty strings otherwise.
        CsProto.Member member = new CsProto.Member();
        if (wecallInfo == null) {
            member.key = "";
            member.value = "";
            member.label = phone;
        } else {
            member.key = String.valueOf(wecallInfo.getUid());
            member.value = wecallInfo.getPhone();
            member.label = phone;
        }

        // Counts every add in the contact config under FAMILY_CONTACT_CHANGE_TURNS.
        int number = ConfigFactory.getInstance().getContactConfig().getInt("FAMILY_CONTACT_CHANGE_TURNS", 0);
        ConfigFactory.getInstance().getContactConfig().setInt("FAMILY_CONTACT_CHANGE_TURNS", number + 1);
        familyContacts.add(member);
        Log.d("devuser", "FamilyContactsEngine addFamilyContactPhone familyCotnact :",
                member.key,
                member.value,
                member.label
        );
        saveFamilyContacts(familyContacts);
    }

    /**
     * Writes the list as MemberList bytes under FAMILY_LIST_KEY, then calls
     * ForeStageProxy.sendRequest(5, 3, null, null). A null list is ignored.
     */
    private void saveFamilyContacts(ArrayList<CsProto.Member> familyContacts) {
        if (familyContacts == null) {
            return;
        }

        CsProto.MemberList memberList = new CsProto.MemberList();
        memberList.count = 1;
        if (familyContacts.size() > 0) {
            memberList.items = new CsProto.Member[familyContacts.size()];

            for (int i = 0; i < familyContacts.size(); i++) {
                memberList.items[i] = familyContacts.get(i);

                Log.d("devuser", "FamilyContactsEngine asyncSaveNums :", i,
                        memberList.items[i].key,
                        memberList.items[i].value,
                        memberList.items[i].label
                );
            }
        } else {
            // An empty list is stored with null items; loadFamilyContactsFromCache then returns an
            // empty list.
            memberList.items = null;
        }

        byte[] data = ProtoMessage.toBytes(memberList);

        ConfigFactory.getInstance().getDataConfig().setBytes(ConfigKeys.FAMILY_LIST_KEY, data);
        ForeStageProxy.sendRequest(5, 3, null, null);
    }

    /**
     * Reads the limit from FAMILY_NUM_LIMIT_KEY on every call, falls back to defaultFamilyLimit
     * (3), and stores the value in familyNumLimit.
     */
    public int getFamilyNumLimit() {
        familyNumLimit = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.FAMILY_NUM_LIMIT_KEY, defaultFamilyLimit);
        return familyNumLimit;
    }

    /**
     * Queues a NetSceneCSGetFlowInfo; its response reaches onResult as scene type 801.
     */
    public void requestFlowInfo() {
        NetSceneCSGetFlowInfo action = new NetSceneCSGetFlowInfo();
        NetSceneQueue.getInstance().enqueue(action);
    }

    /**
     * Queues a NetSceneCSExchangeFlow and returns whether the queue accepted it; the response is
     * handled as type 802.
     */
    public boolean sendFlowQuery() {
        NetSceneCSExchangeFlow netSceneCSExchangeFlow = new NetSceneCSExchangeFlow();
        return NetSceneQueue.getInstance().enqueue(netSceneCSExchangeFlow);
    }


    /**
     * On error, posts code 22 with the request type, but only when a request object is present. On
     * success, it dispatches on the request type to the matching handler.
     */
    @Override
    public void onResult(int sceneType, int errorType, String rsp, NetSceneRequest request) {
        Log.d("onNetSceneEnd", "onNetSceneEnd refreshFlowInfo", rsp);
        if (errorType != 0) {
            Log.w("FamilyContactsEngine", "onNetSceneEnd", sceneType, errorType, (request != null ? request.getType() : ""));
            if (request != null) {
                notifyRequestError(request.getType());
            }
            return;
        }

        if (request.getType() == 801) {
            handleGetFlowInfo(request);
        }

        if (request.getType() == 802) {
            handleExchangeFlow(request);
        }

        if (request.getType() == 803) {
            handleDeductFlow(request);
        }
    }


    /**
     * Posts contact_event code 22 with the failed request type as the first argument.
     */
    private void notifyRequestError(int type) {
        EventCenter eventCenter = (EventCenter) ServiceLocator.get("EventCenter");
        eventCenter.post("contact_event", 22,
                type, 0, null);
    }


    /**
     * Handles the deduct response (type 803): clears hasValidCard, then either applies the
     * returned record or asks for fresh flow info when the response has no record.
     */
    private void handleDeductFlow(NetSceneRequest request) {
        CsProto.MetricsEnvelope responseDeductFlow = (CsProto.MetricsEnvelope) request.getResponse();
        if (responseDeductFlow != null) {
            hasValidCard = false;

            if (responseDeductFlow.record == null) {
                requestFlowInfo();
            } else {
                refreshFlowInfo(responseDeductFlow.record);
            }

            Log.d("devuser", "handleCSDeductFlow respinfo:",
                    responseDeductFlow.record == null ? null : responseDeductFlow.record.code,
                    responseDeductFlow.record == null ? null : responseDeductFlow.record.minValue
            );
        }
    }

    /**
     * Handles the exchange response (type 802): keeps the cards and title, applies the record,
     * then reports result type 2.
     */
    private void handleExchangeFlow(NetSceneRequest request) {

        Log.d("devuser", "csexchangecard handleCSExchangeFlow");
        CsProto.CardResponse cardResponse = (CsProto.CardResponse) request.getResponse();
        if (cardResponse != null) {

            Log.d("devuser", "handleCSExchangeFlow ");
            // These cards are used by notifyRequestResult right after this, in the same call.
            wxCards = cardResponse.cards;
            wxCardTip = cardResponse.title;
            refreshFlowInfo(cardResponse.record);

            notifyRequestResult(2,
                    "", false);
        }
    }


    /**
     * Handles type 801. Nothing is applied or posted unless both the response and its record are
     * present.
     */
    private void handleGetFlowInfo(NetSceneRequest request) {
        CsProto.MetricsBox responseFlowInfo = (CsProto.MetricsBox) request.getResponse();
        if (responseFlowInfo != null && responseFlowInfo.record != null) {
            refreshFlowInfo(responseFlowInfo.record);
            Log.d("onNetSceneEnd", "refreshFlowInfo onNetSceneEnd handleCSGetFlowInfo", responseFlowInfo.record.ratio);

            notifyRequestResult(1,
                    "", false);
        }
    }

    /**
     * Restores the last saved ScoreRecord from the cache file. An empty or missing file leaves the
     * defaults, and any read or parse error is logged and ignored.
     */
    private void loadCachedFlowInfo() {
        try {
            byte[] scoreRecordInfo = FileUtil.readFile(CacheFilePaths.getFamilyContactFlowInfoPath());
            if (scoreRecordInfo == null || scoreRecordInfo.length <= 0) {
                return;
            }

            // Uses the same field mapping as refreshFlowInfo, so the cached and live records fill
            // the fields the same way.
            CsProto.ScoreRecord flowInfo = CsProto.ScoreRecord.parseFrom(scoreRecordInfo);
            if (flowInfo != null) {
                flowLevels = flowInfo.label;
                freeFlow = flowInfo.code;
                flowExpireTime = flowInfo.minValue;
                flowTotal = flowInfo.maxValue;
                flowRefreshTime = flowInfo.level; // 流量刷新时间
                highFlowLevel = flowInfo.hits; // 高阶流量等级
                lowFlowLevel = flowInfo.rank; // 低阶流量等级
                flowUsedRatio = flowInfo.ratio;
            }
        } catch (Throwable T) {
            Log.w("FamilyContactsEngine", "initCacheFlowInfo Exception... ", T);
        }
    }

    /**
     * Copies a ScoreRecord into the flow fields and saves it in the background. A null record
     * changes nothing.
     */
    private void refreshFlowInfo(CsProto.ScoreRecord flowInfo) {
        if (flowInfo == null) {
            return;
        }

        Log.d("familycontact", "refreshCurFlowInfo freeflow:", flowInfo.code);
        flowLevels = flowInfo.label;
        freeFlow = flowInfo.code;
        flowExpireTime = flowInfo.minValue;
        flowTotal = flowInfo.maxValue;
        flowRefreshTime = flowInfo.level; // 流量刷新时间
        highFlowLevel = flowInfo.hits; // 高阶流量等级
        lowFlowLevel = flowInfo.rank; // 低阶流量等级
        flowUsedRatio = flowInfo.ratio;


        // Saved through FamilyFlowSaveTask on ThreadPool.executor, so the caller does not wait for
        // file I/O.
        saveFlowInfoAsync(flowInfo);

        Log.d("FamilyContactsActivity", "engine refreshCurFlowInfo", flowUsedRatio);
    }

    private void saveFlowInfoAsync(final CsProto.ScoreRecord flowInfo) {
        ThreadPool.executor.execute(new FamilyFlowSaveTask(this, flowInfo));
    }

    /**
     * Type 2 posts code 23 with the tip and passes any exchanged cards to WXTokenEngine. Type 1
     * posts code 19 with 1 as the first argument when needDeductMore is true and 0 when it is
     * false. Any other type posts nothing.
     */
    private void notifyRequestResult(int type, String tip, boolean needDeductMore) {
        if (type == 2) {
            EventCenter eventCenter = (EventCenter) ServiceLocator.get("EventCenter");
            eventCenter.post("contact_event", 23, 0, 0, tip);

            if (wxCards != null) {
                WXTokenEngine.getSingleInstance().reqInsertWXCard(wxCards);
            }
        } else if (type == 1) {
            Log.d("notifyFamilyContactRequestResult", "refreshFlowInfo notifyFamilyContactRequestResult ");

            EventCenter eventCenter = (EventCenter) ServiceLocator.get("EventCenter");
            eventCenter.post("contact_event", 19,
                    (needDeductMore == true ? 1 : 0), 0, tip);
        }
    }

    public int getFreeFlow() {
        return freeFlow;
    }

    public float getFlowUsedRatio() {
        return flowUsedRatio;
    }


    /**
     * Formats the expiry date, using the pattern with the year only when the expiry falls in a
     * different year from now. Returns an empty string while the time is unset (zero or less).
     */
    public String getFlowExpireText() {
        String text = "";
        if (flowExpireTime <= 0) {
            return text;
        }

        Time curExpireTime = new Time();
        // The cast to long comes before the multiplication. Otherwise an int number of seconds
        // times 1000 would overflow for any current time.
        curExpireTime.set((long) flowExpireTime * 1000);

        Time now = new Time();
        now.setToNow();

        if (now.year != curExpireTime.year) {
            text = DateFormat.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.operatorflow_expiredd_with_year), (long) flowExpireTime * 1000).toString();
        } else {
            text = DateFormat.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.operatorflow_expiredd), (long) flowExpireTime * 1000).toString();
        }

        return text;
    }

    public int getFlowTotal() {
        return flowTotal;
    }


    /**
     * A stored 0 is treated as unset and gives defaultLowFlowLevel (20).
     */
    public int getLowFlowLevel() {
        if (lowFlowLevel == 0) {
            return defaultLowFlowLevel;
        }

        return lowFlowLevel;
    }


    /**
     * A stored 0 gives defaultHighFlowLevel (70).
     */
    public int getHighFlowLevel() {
        if (highFlowLevel == 0) {
            return defaultHighFlowLevel;
        }

        return highFlowLevel;
    }


    /**
     * Splits the comma-separated levels: the default "10,30,70" gives ["10", "30", "70"]. A blank
     * value gives null.
     */
    public String[] getFlowLevels() {
        if (StringUtils.isTrimmedEmpty(flowLevels)) {
            return null;
        }
        String[] levels = null;
        try {
            levels = flowLevels.split(",");
        } catch (Exception e) {
            Log.w("FamilyContactsEngine", "getFlowLevels parse flowlevel err", e);
        }
        return levels;
    }


    public boolean requestFlowInfoNow() {
        return sendFlowQuery();
    }


    /**
     * Builds one CardEntry for each card with state 1, leaving the other slots null. If any card
     * is valid, it queues a deduct request. In every case it posts a type-1 result with a tip for
     * success or for invalid cards.
     */
    public void submitWxCards(List<AddCardToWXCardPackage.WXCardItem> cards) {
        if (cards == null || cards.size() <= 0) {
            return;
        }

        // The array keeps the length of the card list, so entries line up with the cards by index
        // even when some slots stay null.
        CsProto.CardEntry[] entries = new CsProto.CardEntry[cards.size()];
        hasValidCard = false;
        String tip = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.networkflow_invalid_card_msg);
        for (int i = 0; i < cards.size(); i++) {
            AddCardToWXCardPackage.WXCardItem wxCardItem = cards.get(i);
            if (wxCardItem != null && wxCardItem.cardState == 1) {
                entries[i] = new CsProto.CardEntry();
                entries[i].description = wxCardItem.cardExtMsg;
                entries[i].cardId = wxCardItem.cardId;
                hasValidCard = true;
                tip = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.networkflow_exchange_success);
            }
        }

        if (hasValidCard) {
            NetSceneCSDeductFlow deductFlow = new NetSceneCSDeductFlow(entries);
            NetSceneQueue.getInstance().enqueue(deductFlow);
        }

        // needDeductMore equals hasValidCard, so listeners see 1 only when a deduct request was
        // queued.
        notifyRequestResult(1, tip, hasValidCard);
    }

    /**
     * Reads the flow-end message from one of two config keys. It is returned only when its name is
     * not blank and its count is above 0; otherwise the result is null.
     */
    public CsProto.NamedCount getFlowEndWordInfo(boolean isTwo) {
        String key = ConfigKeys.FLOW_END_WORD_KEY;
        if (isTwo) {
            key = ConfigKeys.FLOW_END_WORD_KEY_ALT;
        }

        ConfigKeys config = ConfigFactory.getInstance().getDataConfig();
        byte[] data = config.getBytes(key);
        if (data != null) {
            try {
                CsProto.NamedCount item = CsProto.NamedCount.parseFrom(data);
                if (item != null && item.count > 0 && !StringUtils.isTrimmedEmpty(item.name)) {
                    return item;
                }
            } catch (Exception e) {
                Log.w("FamilyContactsEngine", "getFamilyFlowWillEndWord err");
            }
        }

        return null;
    }

    /**
     * Returns the message and lowers its remaining count. Example: count 2 gives the name and
     * saves 1, then the name and saves 0, and after that the method returns "".
     */
    public String consumeFlowEndWord(boolean isTwo) {
        CsProto.NamedCount item = getFlowEndWordInfo(isTwo);
        if (item != null && !StringUtils.isTrimmedEmpty(item.name) && item.count > 0) {
            item.count--;
            String tip = item.name;
            saveFlowEndWord(item, isTwo);
            return tip;
        }

        return "";
    }

    /**
     * Saves the changed NamedCount under the same key it was read from, through CacheSaveTask on
     * the thread pool.
     */
    private void saveFlowEndWord(final CsProto.NamedCount item, boolean isTwo) {
        if (item == null) {
            return;
        }

        String key = ConfigKeys.FLOW_END_WORD_KEY;
        if (isTwo) {
            key = ConfigKeys.FLOW_END_WORD_KEY_ALT;
        }

        ThreadPool.executor.execute(new CacheSaveTask(this, item, key));
    }

    /**
     * True when the normalized number matches a member: either its value together with its key
     * equal to wecallId, or its label alone. Unlike removeFamilyContact, this uses exact equality,
     * not a suffix match.
     */
    public boolean isFamilyContact(String number, String wecallId) {
        if (StringUtils.isTrimmedEmpty(number)) {
            return false;
        }

        if (!isFamilyContactEnabled()) {
            return false;
        }

        // Numbers that CallNumberHelper reports as negative codes are never family contacts.
        if (CallNumberHelper.isNegativeCode(number)) {
            return false;
        }

        // Called for its side effect: it reloads familyContacts when the list is empty or stale,
        // and the loop below reads that field directly.
        List<String> familyContact = getFamilyPhoneList();
        if (familyContact == null || familyContact.size() <= 0) {
            return false;
        }
        boolean isFamily = false;

        number = CallNumberHelper.keepDialChars(number);
        number = CallNumberHelper.stripCountryCode(number);

        for (int i = 0; i < familyContacts.size(); i++) {
            CsProto.Member member = familyContacts.get(i);
            String id = CallNumberHelper.keepDialChars(member.value);
            id = CallNumberHelper.stripCountryCode(id);

            String lable = CallNumberHelper.keepDialChars(member.label);
            lable = CallNumberHelper.stripCountryCode(lable);

            // A value match also needs key and wecallId to be equal and not blank, while a label
            // match needs only the number.
            if (!StringUtils.isTrimmedEmpty(id) && !StringUtils.isTrimmedEmpty(member.key) && id.equals(number) && member.key.equals(wecallId) ||
                    !StringUtils.isTrimmedEmpty(lable) && lable.equals(number)) {
                isFamily = true;
                break;
            }
        }

        return isFamily;
    }

    /**
     * Holds the three '|' separated parts parsed by getWorkSubInfo.
     */
    public static class WorkSubInfo {
        public String iconUrl;
        public String title;
        public String jumpUrl;
    }

    /**
     * Returns the cached operations, or one default family entry when the cache is empty. A "more"
     * entry with flagA set is appended when the list has two items or fewer. Example: an empty
     * cache gives the default entry plus "more"; three cached items get no "more" entry.
     */
    public ArrayList<SimpleContactInfo> getFamilyOperations() {
        ArrayList<SimpleContactInfo> list = getCachedOperations();
        if (list == null || list.size() <= 0) {
            SimpleContactInfo item = new SimpleContactInfo();
            item.mTitle = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.tmeprofile_title_family_contact);
            item.nameC = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.tmeprofile_title_family_contact);
            item.nameB = getFamilyBackgroundUrl();
            item.valueB = R.drawable.familycontact_numset;
            if (list == null) {
                list = new ArrayList<SimpleContactInfo>();
            }
            list.add(item);
        }

        if (list != null && list.size() <= 2) {
            SimpleContactInfo item = new SimpleContactInfo();
            item.mTitle = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.tmeprofile_title_more_family_ops);
            item.nameC = "";
            item.nameB = "";
            item.valueB = R.drawable.common_icon_more;
            item.flagA = true;
            list.add(item);
        }
        return list;
    }

    /**
     * Reads the primary list, stored under OPERATIONS_KEY.
     */
    private ArrayList<SimpleContactInfo> getCachedOperations() {
        return getCachedOperations(ConfigKeys.OPERATIONS_KEY);
    }

    /**
     * Builds the background-activity link: the scheme prefix plus the Base64 form of the command
     * string. Flags 10 are Base64.URL_SAFE | Base64.NO_WRAP, so the encoded text contains no '+',
     * '/' or line breaks.
     */
    public String getFamilyBackgroundUrl() {
        byte[] encodeBytes = Base64.encode(("pbactivity:-n com.tencent.pb/com.tencent.pb.contact.controller.FamilyBackgroundActivity").getBytes(), 10);
        return ("qbsecurity://" + new String(encodeBytes));
    }


    /**
     * Same fallback as getFamilyOperations, but it never appends a "more" entry.
     */
    public ArrayList<SimpleContactInfo> getSecondaryOperations() {
        ArrayList<SimpleContactInfo> secondaryList = getCachedSecondaryOperations();

        if (secondaryList == null || secondaryList.size() <= 0) {
            SimpleContactInfo secondaryItem = new SimpleContactInfo();
            secondaryItem.mTitle = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.tmeprofile_title_family_contact);
            secondaryItem.nameC = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.tmeprofile_title_family_contact);
            secondaryItem.nameB = "";
            secondaryItem.valueB = R.drawable.common_icon_more_new;
            if (secondaryList == null) {
                secondaryList = new ArrayList<SimpleContactInfo>();
            }
            secondaryList.add(secondaryItem);
        }

        return secondaryList;
    }

    public ArrayList<SimpleContactInfo> getCachedSecondaryOperations() {
        return getCachedOperations(ConfigKeys.SECONDARY_OPERATIONS_KEY);
    }

    /**
     * Turns the ResourceList stored under cacheKey into items. Missing or unreadable data gives an
     * empty list, never null, and entries that toOperationItem rejects are skipped.
     */
    private ArrayList<SimpleContactInfo> getCachedOperations(String cacheKey) {
        ArrayList<SimpleContactInfo> list = new ArrayList<SimpleContactInfo>();

        ConfigKeys config = ConfigFactory.getInstance().getDataConfig();
        byte[] data = config.getBytes(cacheKey);
        if (data != null) {
            try {
                CsProto.ResourceList resourceList = CsProto.ResourceList.parseFrom(data);
                if (resourceList != null && resourceList.items != null && resourceList.items.length > 0) {
                    CsProto.ResourceEntry item = null;
                    for (int i = 0; i < resourceList.items.length; i++) {
                        item = resourceList.items[i];
                        if (item != null) {
                            SimpleContactInfo op = toOperationItem(item, cacheKey);
                            if (op != null) {
                                list.add(op);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Looks in the weak memory cache first, then in the file that ThemeDownloader returns for the
     * URL. Returns null when neither has a decodable image.
     */
    public BitmapDrawable loadOperationIcon(String url) {
        // 内存缓存，下不下载一直用着
        WeakReference<BitmapDrawable> drawablePointerReference = drawableCache.get(url);
        if (drawablePointerReference != null && drawablePointerReference.get() != null) {
            return drawablePointerReference.get();
        }

        // 从本地缓存读取
        String localPath = ThemeDownloader.getInstance().fetchThemeFile(url, null);
        if (!StringUtils.isNullOrEmpty(localPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                // Only successfully decoded drawables are cached, so a miss is tried again on the
                // next call.
                drawableCache.put(url, new WeakReference<BitmapDrawable>(drawable));
                return drawable;
            }
        }

        return null;
    }

    /**
     * Maps a ResourceEntry to an item: icon URL into nameA, id into valueA, extraData (UTF-8) into
     * nameC, category into nameB, iconData (UTF-8) into mTitle and priority into valueC.
     */
    private SimpleContactInfo toOperationItem(CsProto.ResourceEntry item, String cacheKey) {

        if (item == null) {
            return null;
        }

        SimpleContactInfo familyContactOp = new SimpleContactInfo();
        // The icon URL is resolved first so that the secondary-list check below tests the
        // screen-size variant.
        familyContactOp.nameA = resolveIconUrl(item.summary, cacheKey);

        // 二级运营位的图标加载不成功时不显示
        if (null == loadOperationIcon(familyContactOp.nameA) &&
                cacheKey.equals(ConfigKeys.SECONDARY_OPERATIONS_KEY)) {
            // Secondary entries whose icon cannot be loaded yet are dropped; primary entries are
            // kept without an icon.
            return null;
        }

        familyContactOp.valueA = item.id;

        try {
            familyContactOp.nameC = new String(item.extraData, "UTF8");
        } catch (UnsupportedEncodingException e) {
            familyContactOp.nameC = "";
        }

        familyContactOp.nameB = item.category;
        try {
            familyContactOp.mTitle = new String(item.iconData, "UTF8"); // title
        } catch (UnsupportedEncodingException e) {
            familyContactOp.mTitle = "";
        }
        // countNewOperations counts items with valueC 1 as new, and markOperationSeen sets this
        // priority to 0.
        familyContactOp.valueC = item.priority;

        return familyContactOp;
    }

    /**
     * Only the secondary list gets the resolution suffix; a blank key or any other key returns the
     * URL unchanged.
     */
    private String resolveIconUrl(String url, String cacheKey) {

        if (StringUtils.isTrimmedEmpty(cacheKey)) {
            return url;
        }

        if (cacheKey.equals(ConfigKeys.SECONDARY_OPERATIONS_KEY)) {
            return appendResolutionSuffix(url);
        }

        return url;
    }

    /**
     * Inserts a suffix for the smaller screen side before a four-character extension. Example:
     * "a/b.png" on a 1080×1920 screen becomes "a/b_1080.png", while "icon" with no extension on a
     * 480-wide screen becomes "icon_480.png".
     */
    private static String appendResolutionSuffix(String url) {
        if (url == null) {
            return null;
        }

        String znd = ".png";
        // Only a dot exactly four characters from the end counts as an extension, so ".jpeg" is
        // not split and ".png" is added after it.
        if (url.length() > 4 && url.charAt(url.length() - 4) == '.') {
            znd = url.substring(url.length() - 4);
            url = url.substring(0, url.length() - 4);
        }

        int resolution = Math.min(PhoneBookUtils.getScreenHeight(), PhoneBookUtils.getScreenWidth());
        if (resolution >= 1080) {
            url = url + "_1080" + znd;
        } else if (resolution >= 720) {
            url = url + "_720" + znd;
        } else {
            url = url + "_480" + znd;
        }

        return url;
    }

    /**
     * Counts the operations whose valueC is 1, including the fallback entries that
     * getFamilyOperations adds.
     */
    public int countNewOperations() {
        ArrayList<SimpleContactInfo> allOps = getFamilyOperations();
        int newCnt = 0;

        for (SimpleContactInfo op : allOps) {
            if (op.valueC == 1) {
                newCnt++;
            }
        }

        Log.d("getFamilyOperationNewCount", "getFamilyOperationNewCount newCnt", newCnt);
        return newCnt;
    }

    /**
     * Whether an operation of the family contacts is still unseen (the entry shows "new").
     */
    public boolean hasNewUpdate() {
        return countNewOperations() > 0;
    }

    /**
     * Compares the current new count with the count saved under FAMILY_CONTACT_SAW_NEW_COUNT,
     * stores the current one and returns true only when they differ.
     */
    public boolean checkNewOperationsChanged() {
        int oldCnt = ConfigFactory.getInstance().getConfig().getInt("FAMILY_CONTACT_SAW_NEW_COUNT");
        int curCnt = countNewOperations();
        if (oldCnt != curCnt) {
            ConfigFactory.getInstance().getConfig().setInt("FAMILY_CONTACT_SAW_NEW_COUNT", curCnt);
            return true;
        }

        return false;
    }

    /**
     * Sets priority to 0 on every stored primary entry whose category equals item.nameB. When
     * anything changed, it saves the list and sends the same proxy request as saveFamilyContacts.
     * Returns true only when a change was saved.
     */
    public boolean markOperationSeen(SimpleContactInfo item) {
        if (item == null) {
            return false;
        }

        ConfigKeys config = ConfigFactory.getInstance().getDataConfig();
        byte[] data = config.getBytes(ConfigKeys.OPERATIONS_KEY);
        try {
            CsProto.ResourceList resourceList = CsProto.ResourceList.parseFrom(data);
            if (resourceList != null && resourceList.items != null && resourceList.items.length > 0) {
                boolean changed = false;
                CsProto.ResourceEntry[] entries = resourceList.items;

                int length = entries.length;
                for (int i = 0; i < length; ++i) {
                    CsProto.ResourceEntry entry = entries[i];
                    if (entry != null) {
                        String title = null;
                        try {
                            title = new String(entry.iconData, "UTF8");
                        } catch (UnsupportedEncodingException ignored) {
                        }

                        // Entries that are already 0 do not set changed, so marking an item twice
                        // does not write the data again.
                        if (StringUtils.equals(item.nameB, entry.category) && entry.priority != 0) {
                            changed = true;
                            entry.priority = 0;
                        }
                    }
                }

                if (changed) {
                    byte[] tmp = ProtoMessage.toBytes(resourceList);
                    if (tmp != null) {
                        ConfigFactory.getInstance().getDataConfig().setBytes(ConfigKeys.OPERATIONS_KEY, tmp);
                        ForeStageProxy.sendRequest(5, 3, null, null);
                        return true;
                    }
                }
            }

            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Parses WORK_SUB_INFO_KEY as "icon|title|jump". Example: "i|t|u" gives icon "i", title "t"
     * and jump "u&isinstall=true" or "u&isinstall=false", depending on whether the package is
     * installed.
     */
    public WorkSubInfo getWorkSubInfo() {
        ConfigKeys config = ConfigFactory.getInstance().getDataConfig();
        String subInfo = config.getString(ConfigKeys.WORK_SUB_INFO_KEY);
        Log.d("wxwork", "getSubInfo", subInfo);
        if (TextUtils.isEmpty(subInfo)) {
            return null;
        }

        // The separator must not be first or last: "|t|u" and "i|" both give null.
        int pos = subInfo.indexOf('|');
        if (pos <= 0 || (pos + 1) >= subInfo.length()) {
            return null;
        }
        String iconUrl = subInfo.substring(0, pos);
        WorkSubInfo result = new WorkSubInfo();
        result.iconUrl = iconUrl.trim();
        subInfo = subInfo.substring(pos + 1);

        // The same rule applies to the second separator, so a jump part must follow it.
        pos = subInfo.indexOf('|');
        if (pos <= 0 || (pos + 1) >= subInfo.length()) {
            return null;
        }
        result.title = subInfo.substring(0, pos).trim();

        String jumpUrl = subInfo.substring(pos + 1).trim();
        // The install flag is appended only when there is a jump URL.
        if (!TextUtils.isEmpty(jumpUrl)) {
            jumpUrl += "&isinstall=" + (PhoneBookUtils.isAppInstalled("com.tencent.wework") ? "true" : "false");
        }
        result.jumpUrl = jumpUrl;
        return result;
    }
}
