/*
 * Process-wide singleton that keeps the family-contact list and the data-flow state shown with it.
 * The family list is a serialized message in common config. It is loaded lazily and reloaded when
 * the account id changes, and add and remove edit the in-memory list and write it back. Flow info
 * arrives through three network scene types registered in the constructor. Their results pass
 * through onNetSceneEnd into cached fields, are written to a file by FlowInfoSaveTask, and are
 * announced as "contact_event" dispatches. Operation and background entries are parsed from config
 * bytes, with screen-sized image URLs and a weak-reference bitmap cache.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.tencent.pb.wxapi.WXTokenEngine;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FamilyContactsEngine implements ResultCallback {
    private static FamilyContactsEngine sInstance = null;
    public final int maxRetry = 3;
    public final int maxShowCount = 3;
    /**
     * Thirty days in milliseconds: 30 × 86,400,000 = 2,592,000,000.
     */
    public final long flowRefreshIntervalDays = 2592000000L;
    /**
     * Two hours in milliseconds (2 × 3,600,000); refreshFlowIfNeeded asks the server again only
     * once more than this has passed since the stored timestamp.
     */
    public final long flowRefreshIntervalMs = 7200000;
    public final int defaultFlowLevelHigh = 70;
    public final int defaultFlowLevelMid = 20;
    public final int mStateOne = 1;
    public final int mStateTwo = 2;
    public final int mStateThree = 3;
    /**
     * Stays null until loaded; addFamilyContactPhone does nothing while it is null, and
     * removeFamilyContactPhone returns null while it is null or empty.
     */
    private ArrayList<FamilyContact> mFamilyContacts = null;
    private int mFamilyLimit = -1;
    private int mCachedCount = -1;
    /**
     * Comma-separated levels used until cached or server flow info replaces them; getFlowLevels
     * splits this text.
     */
    private String mFlowLevelsText = "10,30,70";
    private int mFlowLevelHigh = 70;
    private int mFlowLevelMid = 20;
    private int mFreeFlow = 0;
    private int mFlowUsed = -1;
    private int mFlowEndTime = -1;
    private int mFlowRemainDays = -1;
    private CardRef[] mCardItems = null;
    private String mExchangeMessage = "";
    /**
     * Set by insertWxCards when at least one card came back with state 1, and cleared when a
     * deduction reply is handled.
     */
    private boolean mHasCardState = false;
    /**
     * Holds the account id from WxAccountManager.getUuid() at the last list load;
     * getFamilyPhoneList compares it with the current id to spot an account switch.
     */
    private int mLastCount = -1;
    private float mFlowPercent = 0.0F;
    private ContentObserverBase mContactObserver = null;

    /**
     * Static and shared by all callers, keyed by image URL; weak references let the collector
     * reclaim drawables, after which loadCachedBitmap decodes the file again.
     */
    private static Map<String, WeakReference<BitmapDrawable>> sBitmapCache = new HashMap<String, WeakReference<BitmapDrawable>>();

    /**
     * The order matters for startup: the family list loads first (only if the feature is enabled),
     * cached flow info then fills the flow fields from disk, and only after that do network
     * results start arriving through the registered listeners.
     */
    FamilyContactsEngine() {
        initFamilyContacts();
        loadCachedFlowInfo();
        registerNetSceneListeners();
    }

    /**
     * Sends event 20 on "contact_event" with no payload; ContactObserver calls this after each
     * content change.
     */
    final void notifyContactChanged() {
        ((EventCenter) ServiceLocator
                .getService("EventCenter")).dispatchEvent(
                "contact_event", 20, 0,
                0, null);
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock keeps two racing threads from each building an engine.
     */
    public static FamilyContactsEngine getInstance() {
        if(sInstance == null) {
            synchronized(FamilyContactsEngine.class) {
                if(sInstance == null) {
                    sInstance = new FamilyContactsEngine();
                }
            }
        }
        return sInstance;
    }

    /**
     * The observer is created once and reused. Each call still sets its data id and registers it
     * again, so startObserving is the single entry point for this.
     */
    private void registerContactObserver() {
        if (mContactObserver == null) {
            mContactObserver = new ContactObserver(this);
        }
        if (mContactObserver != null) {
            mContactObserver.mDataId = 10050;
            ContentObserverBase.registerContentObserver(mContactObserver);
            Log.d("redpoint", "redpoint onChange registered");
        }
    }

    /**
     * These three types are the ones onNetSceneEnd routes to its handlers; a type added there must
     * also be registered here, or its results never arrive.
     */
    private void registerNetSceneListeners() {
        NetSceneQueue.getInstance().addSceneEndListener(801, this);
        NetSceneQueue.getInstance().addSceneEndListener(802, this);
        NetSceneQueue.getInstance().addSceneEndListener(803, this);
    }

    public boolean isFamilyContactEnabled() {
        return ConfigFactory.getInstance().getCommonConfig().getBoolean(ConfigKeys.FAMILY_ENABLED_KEY, false);
    }

    public void startObserving() {
        registerContactObserver();
    }

    /**
     * Throttles flow-info requests to one per interval. Example: with the last request at T, a
     * call at T+1h does nothing and a call at T+3h sends a request. It also returns at once while
     * the feature is disabled.
     */
    public void refreshFlowIfNeeded() {
        boolean needRefresh = false;
        if (!isFamilyContactEnabled()) {
            return;
        }
        long now = System.currentTimeMillis();
        String tsKey = "FAMILY_CONTACT_REFRESH_TS";
        long lastTs = ConfigFactory.getInstance().getContactConfig().getLong(tsKey, 0L);
        needRefresh = now - lastTs > flowRefreshIntervalMs;
        if (needRefresh) {
            // The timestamp is saved before the request is sent, so a request that fails still
            // counts against the two-hour window.
            ConfigFactory.getInstance().getContactConfig().setLong(tsKey, now);
            requestFlowInfo();
        }
    }

    /**
     * Opens the contact detail screen for a number. A blank number does nothing. A known contact
     * whose detail loads is passed by id; any other number is passed as a serialized call-log item
     * holding just the phone.
     */
    public void openContactDetail(Context context, String number) {
        if (!StringUtils.isWhitespaceOnly(number)) {
            ContactAbstract contactAbs = ContactEngine2.getInstance().getContactByPhone("", number);

            Intent intent = new Intent();
            intent.setClass(context, NewContactDetailActivity.class);

            ContactDetail contactDetail = ContactEngine2.getInstance().getContactDetailById(contactAbs.mContactId);
            if (contactAbs.mContactId != -1 && contactDetail != null) {
                intent.putExtra("action_contact_id", (long) contactAbs.mContactId);
            } else {
                PbCallLogItem callLogItem = new PbCallLogItem();
                callLogItem.setPhone(number);
                byte[] callLogItemData = callLogItem.toByteArray();
                intent.putExtra("extra_call_log_item", callLogItemData);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Fetches the current family numbers through the singleton and passes them with code 1 to the
     * contact selector.
     */
    public void showFamilyContactPicker(Activity activity) {
        ArrayList<String> selectedNums = FamilyContactsEngine.getInstance().getFamilyPhoneList();
        ContactEngine2.startSelectContactExcept(activity, selectedNums, 1);
    }

    /**
     * Parses the stored list into a new ArrayList. A null parse result or missing entries throws
     * inside the try and is logged, so callers always get a list, possibly empty, never null.
     */
    private ArrayList<FamilyContact> loadFamilyContacts() {
        ArrayList<FamilyContact> result = new ArrayList();
        byte[] data = ConfigFactory.getInstance().getCommonConfig().getBytes(ConfigKeys.FAMILY_LIST_KEY);
        try {
            FamilyNumList numList = FamilyNumList.parseFrom(data);
            if ((numList == null) || (numList.entries.length <= 0)) {
                Log.d("FamilyContactsEngine", "init familyNum empty");
            }
            FamilyContact[] arrayOfFamilyContact;
            int j = (arrayOfFamilyContact = numList.entries).length;
            for (int i = 0; i < j; i++) {
                FamilyContact familyContact = arrayOfFamilyContact[i];

                result.add(familyContact);
            }
        } catch (Exception e) {
            Log.w("FamilyContactsEngine", "init familyNum err", e);
        }
        return result;
    }

    /**
     * Runs only when the feature is enabled and nothing is loaded yet, so a second call keeps the
     * in-memory list, and a disabled feature leaves it null until getFamilyPhoneList loads it.
     */
    private void initFamilyContacts() {
        if ((!isFamilyContactEnabled()) || (mFamilyContacts != null)) {
            return;
        }
        mFamilyContacts = loadFamilyContacts();
        mLastCount = WxAccountManager.getUuid();
    }

    public void setEnterFirst(boolean enterFirst) {
        ConfigFactory.getInstance().getContactConfig().setBoolean("FAMILY_CONTACT_ENTER_FIRST", enterFirst);
    }

    /**
     * Defaults to true when nothing has been stored; ContactObserver overwrites it with the
     * feature-enabled state on each change.
     */
    public boolean isEnterFirst() {
        return ConfigFactory.getInstance().getContactConfig().getBoolean("FAMILY_CONTACT_ENTER_FIRST", true);
    }

    /**
     * Returns one string per family contact. A reload also happens when the stored list is empty,
     * so an empty list is read from config again on every call.
     */
    public ArrayList<String> getFamilyPhoneList() {
        ArrayList<String> result = new ArrayList();
        int uid = WxAccountManager.getUuid();
        // Reload the stored list when it is empty or the account changed
        if (((mFamilyContacts != null) && (mFamilyContacts.size() > 0)) && (uid == mLastCount)) {

        } else {
            mFamilyContacts = loadFamilyContacts();
            mLastCount = uid;
        }
        // The display number wins whenever it is non-blank; the saved phone is only the fallback.
        if ((mFamilyContacts != null) && (mFamilyContacts.size() > 0)) {
            Iterator localIterator = mFamilyContacts.iterator();
            while (localIterator.hasNext()) {
                FamilyContact familyContact = (FamilyContact) localIterator.next();
                if (!StringUtils.isWhitespaceOnly(familyContact.displayNumber)) {
                    result.add(familyContact.displayNumber);
                } else {
                    result.add(familyContact.phone);
                }
            }
        }
        return result;
    }

    /**
     * Removes at most one contact: the first whose phone or display number ends with the
     * normalized search string. It then saves the list, rebuilds the display list and clears a
     * type-1 theme for that number.
     */
    public ArrayList<String> removeFamilyContactPhone(String phoneNum) {
        if ((mFamilyContacts == null) || (mFamilyContacts.size() <= 0)) {
            return null;
        }
        // The input is normalized by CallNumberHelper before matching, and the suffix test lets a
        // stored number with extra leading digits still match.
        String searchStr = CallNumberHelper.keepDialChars(phoneNum);
        searchStr = CallNumberHelper.stripCountryCode(searchStr);
        int i = 0;
        while (i < mFamilyContacts.size()) {
            FamilyContact familyContact = mFamilyContacts.get(i);
            if ((((StringUtils.isWhitespaceOnly(familyContact.phone)) || (!familyContact.phone.endsWith(searchStr))) && (
                    (StringUtils.isWhitespaceOnly(familyContact.displayNumber)) || (!familyContact.displayNumber
                            .endsWith(searchStr))))) {
                i++;
            } else {
                // The loop stops after the first removal, so a duplicate matching entry stays in
                // the list.
                mFamilyContacts.remove(i);
                break;
            }
        }
        // The list is saved, and the foreground request sent, even when no entry matched.
        saveFamilyContacts(mFamilyContacts);
        ArrayList<String> result = new ArrayList();
        Iterator localIterator = mFamilyContacts.iterator();
        while (localIterator.hasNext()) {
            FamilyContact familyContact = (FamilyContact) localIterator.next();
            if (!StringUtils.isWhitespaceOnly(familyContact.displayNumber)) {
                result.add(familyContact.displayNumber);
            } else {
                result.add(familyContact.phone);
            }
        }
        // Only a theme of type 1 is reset, to 0, and it is looked up by the normalized search
        // string rather than the raw input.
        ThemeItem theme = ThemeManager.getInstance().getThemeForPhoneNumber(searchStr);
        if ((theme != null) && (theme.type == 1)) {
            ThemeManager.getInstance().setThemeForPhoneNumber(searchStr, 0);
        }
        return result;
    }

    /**
     * Appends a contact built from the phone. The Wecall id and phone come from a matching Wecall
     * user when one exists and are empty strings otherwise; the display number is always the given
     * phone. No duplicate check is made here.
     */
    public void addFamilyContactPhone(String wecallId, String phone) {
        Log.d("dev_user", "FamilyContactsEngine addFamilyContactPhone :", wecallId, phone);
        if ((!StringUtils.isWhitespaceOnly(phone)) && (mFamilyContacts != null)) {
            int uuid = ContactEngine2.getInstance().getWecallIdByPhone(phone);

            WecallContactInfo wu = ContactEngine2.getInstance().getWecallUser(uuid);

            FamilyContact familyContact = new FamilyContact();
            if (wu == null) {
                familyContact.wecallId = "";
                familyContact.phone = "";
                familyContact.displayNumber = phone;
            } else {
                familyContact.wecallId = wu.getWecallId();
                familyContact.phone = wu.getPhone();
                familyContact.displayNumber = phone;
            }
            // A persistent counter is bumped once per add, before the list is saved.
            int changeTurns = ConfigFactory.getInstance().getContactConfig().getInt("FAMILY_CONTACT_CHANGE_TURNS", 0);
            ConfigFactory.getInstance().getContactConfig().setInt("FAMILY_CONTACT_CHANGE_TURNS", changeTurns + 1);
            mFamilyContacts.add(familyContact);
            Log.d("dev_user", "FamilyContactsEngine addFamilyContactPhone familyCotnact :",
                    familyContact.wecallId, familyContact.phone, familyContact.displayNumber);

            saveFamilyContacts(mFamilyContacts);
        }
    }

    /**
     * Serializes the list under the family-list key, then issues the same ForeStageProxy request
     * that markOperationSeen sends after it persists.
     */
    private void saveFamilyContacts(ArrayList<FamilyContact> arrayContacts) {
        if (arrayContacts == null) {
            return;
        }
        FamilyNumList numList = new FamilyNumList();
        // The total field is always written as 1, whatever the number of entries.
        numList.total = 1;

        FamilyContact[] arrayOfFamilyContact;
        if (arrayContacts.size() > 0) {
            arrayOfFamilyContact = new FamilyContact[arrayContacts.size()];
            for (int i = 0; i < arrayContacts.size(); i++) {
                arrayOfFamilyContact[i] = arrayContacts.get(i);
                Log.d("dev_user", "FamilyContactsEngine asyncSaveNums :", Integer.valueOf(i),
                        arrayOfFamilyContact[i].wecallId, arrayOfFamilyContact[i].phone, arrayOfFamilyContact[i].displayNumber);
            }
        } else {
            // An empty list is stored with null entries, which loadFamilyContacts reads back as an
            // empty list.
            arrayOfFamilyContact = null;
        }
        numList.entries = arrayOfFamilyContact;

        byte[] data = NanoMessage.toByteArray(numList);
        ConfigFactory.getInstance().getCommonConfig().putBytes(ConfigKeys.FAMILY_LIST_KEY, data);

        ForeStageProxy.sendRequest(5, 3, null, null);
    }

    /**
     * Reads the limit again from config on each call, defaulting to 3, and caches it in
     * mFamilyLimit.
     */
    public int getFamilyLimit() {
        mFamilyLimit = ConfigFactory.getInstance().getCommonConfig().getInt(ConfigKeys.FAMILY_NUM_LIMIT_KEY, 3);
        return mFamilyLimit;
    }

    public void requestFlowInfo() {
        NetSceneGetFlowInfo netScene = new NetSceneGetFlowInfo();
        NetSceneQueue.getInstance().doScene(netScene);
    }

    /**
     * Returns whatever doScene reports for queuing the exchange scene; the reply comes back
     * through onNetSceneEnd.
     */
    public boolean requestFamilyCards() {
        NetSceneExchangeFlow netScene = new NetSceneExchangeFlow();
        return NetSceneQueue.getInstance().doScene(netScene);
    }

    /**
     * On success, routes by request type to its handler, and each handler casts the response to
     * its own type. On failure, it logs the error and, when a request is present, broadcasts event
     * 22 carrying that request's type.
     */
    @Override
    public void onNetSceneEnd(int taskID, int errCode, String errMsg, NetSceneRequest netRequest) {
        Log.d("onNetSceneEnd", "onNetSceneEnd refreshFlowInfo", errMsg);
        if (errCode == 0) {
            if (netRequest.getType() == 801) {
                handleGetFlowInfo(netRequest);
            }
            if (netRequest.getType() == 802) {
                handleExchangeFlow(netRequest);
            }
            if (netRequest.getType() == 803) {
                handleDeductFlow(netRequest);
            }
            return;
        }
        Log.w("FamilyContactsEngine", "onNetSceneEnd", Integer.valueOf(taskID), Integer.valueOf(errCode),
                netRequest == null ? "" : Integer.valueOf(netRequest.getType()));
        if (netRequest != null) {
            notifyFlowError(netRequest.getType());
        }
    }

    private void notifyFlowError(final int requestType) {
        ((EventCenter) ServiceLocator
                .getService("EventCenter")).dispatchEvent(
                "contact_event", 22, requestType,
                0, null);
    }

    /**
     * Clears the card flag. It takes the flow info from the reply when present and otherwise asks
     * the server for it again, so the flow fields are refreshed after a deduction either way.
     */
    private void handleDeductFlow(NetSceneRequest netRequest) {
        DeductFlowResponse resp = (DeductFlowResponse) netRequest.getResponse();
        if (resp != null) {
            mHasCardState = false;
            if (resp.flowInfo == null) {
                requestFlowInfo();
            } else {
                refreshFlowInfo(resp.flowInfo);
            }
            Log.d("dev_user", "handleCSDeductFlow respinfo:",
                    resp.flowInfo == null ? null : Integer.valueOf(resp.flowInfo.freeFlow),
                    resp.flowInfo == null ? null : Integer.valueOf(resp.flowInfo.endTime));
        }
    }

    /**
     * Keeps the returned card items and text, applies the flow info (refreshFlowInfo ignores
     * null), then notifies reason 2, which also forwards any card items to WXTokenEngine.
     */
    private void handleExchangeFlow(NetSceneRequest netRequest) {
        Log.d("dev_user", "csexchangecard handleCSExchangeFlow");

        ExchangeFlowResponse resp = (ExchangeFlowResponse) netRequest.getResponse();
        if (resp != null) {
            Log.d("dev_user", "handleCSExchangeFlow ");

            mCardItems = resp.cardItems;
            mExchangeMessage = resp.text;

            refreshFlowInfo(resp.flowInfo);

            notifyRequestResult(2, "", false);
        }
    }

    /**
     * Listeners are told only when the reply carries flow info; a reply without it changes nothing
     * and sends no event.
     */
    private void handleGetFlowInfo(NetSceneRequest netRequest) {
        GetFlowInfoResponse resp = (GetFlowInfoResponse) netRequest.getResponse();
        if (resp != null) {
            if (resp.flowInfo != null) {
                refreshFlowInfo(resp.flowInfo);
                Log.d("onNetSceneEnd", "refreshFlowInfo onNetSceneEnd handleCSGetFlowInfo", resp.flowInfo.percent);
                notifyRequestResult(1, "", false);
            }
        }
    }

    /**
     * Restores the flow fields from the file FlowInfoSaveTask writes. A missing or empty file, or
     * any parse failure, leaves the defaults set by the field initializers.
     */
    private void loadCachedFlowInfo() {
        try {
            byte[] data = FileUtil.readFile(BannerPaths.getFlowInfoPath());
            if ((data != null) && (data.length > 0)) {
                FlowInfo fi = FlowInfo.parseFrom(data);
                if (fi != null) {
                    mFlowLevelsText = fi.flowLevels;
                    mFreeFlow = fi.freeFlow;
                    mFlowEndTime = fi.endTime;
                    mFlowRemainDays = fi.remainDays;
                    mFlowUsed = fi.flowUsed;
                    mFlowLevelHigh = fi.levelHigh;
                    mFlowLevelMid = fi.levelMid;
                    mFlowPercent = fi.percent;
                }
            }
        } catch (Throwable th) {
            Log.w("FamilyContactsEngine", "initCacheFlowInfo Exception... ", th);
        }
    }

    /**
     * Copies each flow field from the message, then writes it to disk on the thread pool so the
     * next start can restore it through loadCachedFlowInfo. A null message changes nothing.
     */
    private void refreshFlowInfo(FlowInfo flowInfo) {
        if (flowInfo != null) {
            Log.d("familycontact", "refreshCurFlowInfo freeflow:", flowInfo.freeFlow);
            mFlowLevelsText = flowInfo.flowLevels;
            mFreeFlow = flowInfo.freeFlow;
            mFlowEndTime = flowInfo.endTime;
            mFlowRemainDays = flowInfo.remainDays;
            mFlowUsed = flowInfo.flowUsed;
            mFlowLevelHigh = flowInfo.levelHigh;
            mFlowLevelMid = flowInfo.levelMid;
            mFlowPercent = flowInfo.percent;

            saveFlowInfoAsync(flowInfo);
            Log.d("FamilyContactsActivity", "engine refreshCurFlowInfo", mFlowPercent);
        }
    }

    private void saveFlowInfoAsync(final FlowInfo flowInfo) {
        ThreadPool.EXECUTOR.execute(new FlowInfoSaveTask(this, flowInfo));
    }

    /**
     * Reason 2 dispatches event 23 with the text and then hands any stored card items to
     * WXTokenEngine. Reason 1 dispatches event 19 with 1 or 0 for the card flag plus the text. Any
     * other reason does nothing.
     */
    private void notifyRequestResult(int reason, String text, boolean hasCardState) {
        if (reason == 2) {
            ((EventCenter) ServiceLocator
                    .getService("EventCenter")).dispatchEvent(
                    "contact_event", 23,
                    0, 0, text);
            if (mCardItems != null) {
                WXTokenEngine.getSingleInstance().reqInsertWXCard(mCardItems);
            }
        } else if (reason == 1) {
            Log.d("notifyFamilyContactRequestResult", "refreshFlowInfo notifyFamilyContactRequestResult ");
            ((EventCenter) ServiceLocator
                    .getService("EventCenter")).dispatchEvent(
                    "contact_event", 19,
                            hasCardState ? 1 : 0, 0,
                    text);
        }
    }

    public int getFreeFlow() {
        return mFreeFlow;
    }

    public float getFlowPercent() {
        return mFlowPercent;
    }

    /**
     * Returns an empty string while no end time is known (zero or negative). Otherwise it formats
     * the end time with one of two resource patterns, picked by whether it falls in the current
     * year.
     */
    public String getFlowEndTimeText() {
        String date = "";
        if (mFlowEndTime <= 0) {
            return date;
        }
        Time time = new Time();
        // The end time is in seconds; multiplying by 1000L makes the product a long, so a value
        // such as 1,700,000,000 does not overflow int.
        time.set(mFlowEndTime * 1000L);

        Time currentTime = new Time();
        currentTime.setToNow();
        if (currentTime.year != time.year) {
            return DateFormat.format(PhoneBookUtils.APPLICATION_CONTEXT
                    .getString(2131427488), mFlowEndTime *
                    1000L).toString();
        }
        return DateFormat.format(PhoneBookUtils.APPLICATION_CONTEXT
                .getString(2131427487), mFlowEndTime *
                1000L).toString();
    }

    public int getFlowRemainDays() {
        return mFlowRemainDays;
    }

    /**
     * A zero from the server or the cache falls back to 20, the same as defaultFlowLevelMid.
     */
    public int getFlowLevelMid() {
        return mFlowLevelMid == 0 ? 20 : mFlowLevelMid;
    }

    /**
     * A zero falls back to 70, the same as defaultFlowLevelHigh.
     */
    public int getFlowLevelHigh() {
        return mFlowLevelHigh == 0 ? 70 : mFlowLevelHigh;
    }

    /**
     * With the default text "10,30,70" this returns {"10","30","70"}; blank text returns null
     * rather than an empty array.
     */
    public String[] getFlowLevels() {
        String[] levels = null;
        if (!StringUtils.isWhitespaceOnly(mFlowLevelsText)) {
            try {
                levels = mFlowLevelsText.split(",");
            } catch (Exception e) {
                Log.w("FamilyContactsEngine", "getFlowLevels parse flowlevel err", e);
            }
        }
        return levels;
    }

    public boolean requestFamilyCardList() {
        return requestFamilyCards();
    }

    /**
     * Converts the WeChat card results for the server. Only items with cardState 1 are kept, and
     * seeing one switches the notice text to the second resource string. A deduction request goes
     * out only if at least one was kept; the result notice is sent either way. Null or empty input
     * returns at once, with no notice.
     */
    public void insertWxCards(List<AddCardToWXCardPackage.WXCardItem> wxCardItems) {
        int checkCounter = 0;
        if ((wxCardItems == null) || (wxCardItems.size() <= 0)) {
            return;
        }
        // The array matches the input size and is filled by index. For three items where only the
        // second has state 1, the scene receives {null, ref, null}.
        CardRef[] cardItem = new CardRef[wxCardItems.size()];
        mHasCardState = false;
        String notifyText = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428744);
        for (int i = checkCounter; i < wxCardItems.size(); i++) {
            AddCardToWXCardPackage.WXCardItem wxCardItem = (AddCardToWXCardPackage.WXCardItem) wxCardItems.get(i);
            if ((wxCardItem != null) && (wxCardItem.cardState == 1)) {
                cardItem[i] = new CardRef();
                cardItem[i].description = wxCardItem.cardExtMsg;
                cardItem[i].cardId = wxCardItem.cardId;
                mHasCardState = true;
                notifyText = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428743);
            }
        }
        if (mHasCardState) {
            NetSceneDeductFlow netScene = new NetSceneDeductFlow(cardItem);

            NetSceneQueue.getInstance().doScene(netScene);
        }
        notifyRequestResult(1, notifyText, mHasCardState);
    }

    /**
     * Reads the counted word stored under one of two keys, picked by the flag. It returns null
     * when nothing is stored, the count is zero or less, or the text is blank. A parse exception
     * is logged and also yields null.
     */
    public CountedName getFamilyFlowWillEnd(boolean forFamilyContact) {
        String key = forFamilyContact ? ConfigKeys.FLOW_END_WORD_KEY_ALT : ConfigKeys.FLOW_END_WORD_KEY;
        byte[] data = ConfigFactory.getInstance().getCommonConfig().getBytes(key);
        CountedName familyFlowWillEnd = null;
        if (data != null) {
            try {
                familyFlowWillEnd = CountedName.parseFrom(data);
                if (familyFlowWillEnd == null) {
                    familyFlowWillEnd = null;
                } else if (familyFlowWillEnd.count <= 0) {
                    familyFlowWillEnd = null;
                } else if (StringUtils.isWhitespaceOnly(familyFlowWillEnd.text)) {
                    familyFlowWillEnd = null;
                }
            } catch (Exception ex) {
                Log.w("FamilyContactsEngine", "getFamilyFlowWillEndWord err");
            }
        }
        return familyFlowWillEnd;
    }

    /**
     * Hands out the stored word once per remaining count. With count 2, the first two calls return
     * the text and store 1 and then 0; after that the entry reads as null and "" is returned.
     */
    public String consumeFlowWillEndWord(boolean forFamilyContact) {
        CountedName cn = getFamilyFlowWillEnd(forFamilyContact);
        if ((cn != null) && (!StringUtils.isWhitespaceOnly(cn.text)) && (cn.count > 0)) {
            String text = cn.text;
            cn.count -= 1;
            // The decremented count is written on the thread pool, not before this method returns.
            saveFlowWillEnd(cn, forFamilyContact);
            return text;
        }
        return "";
    }

    private void saveFlowWillEnd(CountedName cn, boolean forFamilyContact) {
        if (cn == null) {
            return;
        }
        String key = forFamilyContact ? ConfigKeys.FLOW_END_WORD_KEY_ALT : ConfigKeys.FLOW_END_WORD_KEY;
        ThreadPool.EXECUTOR.execute(new FlowWillEndSaveTask(this, cn, key));
    }

    /**
     * Returns true when the phone belongs to a family contact. This needs a non-blank phone, an
     * enabled feature and a number that CallNumberHelper does not flag as a negative code.
     */
    public boolean isFamilyContact(String phone, String wxId) {
        boolean isFamilyNum = false;
        if ((!StringUtils.isWhitespaceOnly(phone)) && (isFamilyContactEnabled()) &&
                (!CallNumberHelper.isNegativeCode(phone))) {
            // Called for its side effect of reloading mFamilyContacts when it is empty or the
            // account changed; the loop below reads mFamilyContacts directly.
            List<String> familyContactList = getFamilyPhoneList();
            if ((familyContactList != null) && (familyContactList.size() > 0)) {
                String normPhone = CallNumberHelper.stripCountryCode(CallNumberHelper.keepDialChars(phone));
                for (int i = 0; i < mFamilyContacts.size(); i++) {
                    FamilyContact contact = mFamilyContacts.get(i);
                    String savedPhone = CallNumberHelper.stripCountryCode(CallNumberHelper.keepDialChars(contact.phone));
                    String displayNumber = CallNumberHelper.stripCountryCode(CallNumberHelper.keepDialChars(contact
                            .displayNumber));
                    // A contact matches in one of two ways. Its normalized saved phone and its
                    // Wecall id both equal the inputs, or its normalized display number equals the
                    // phone alone. A contact with an empty Wecall id can therefore match only by
                    // display number.
                    if (((!StringUtils.isWhitespaceOnly(savedPhone)) && (!StringUtils.isWhitespaceOnly(contact
                            .wecallId)) && (savedPhone
                            .equals(normPhone)) &&
                            (contact.wecallId.equals(wxId))) ||
                            ((!StringUtils.isWhitespaceOnly(displayNumber)) && (displayNumber
                                    .equals(normPhone)))) {
                        return true;
                    }
                }
            }
        }
        return isFamilyNum;
    }

    /**
     * Builds the operation list from cache. When the cache yields nothing, a default background
     * entry linking to getBackgroundUri is used. Lists of at most two entries then get a trailing
     * entry flagged isMore. Example: empty cache gives [background, more], two cached give three,
     * three cached stay three.
     */
    public ArrayList<FamilyOperation> getFamilyOperationList() {
        ArrayList<FamilyOperation> familyOperationList = getCachedOperationList();
        if ((familyOperationList == null) || (familyOperationList.size() <= 0)) {
            FamilyOperation bgOperation = new FamilyOperation();

            bgOperation.mTitle = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428757);
            bgOperation.subtitle = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428757);
            bgOperation.uri = getBackgroundUri();
            bgOperation.iconRes = 2130838353;
            if (familyOperationList == null) {
                familyOperationList = new ArrayList<FamilyOperation>();
            }
            familyOperationList.add(bgOperation);
        }
        if ((familyOperationList != null) && (familyOperationList.size() <= 2)) {
            FamilyOperation moreOperation = new FamilyOperation();

            moreOperation.mTitle = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428765);

            moreOperation.subtitle = "";

            moreOperation.uri = "";

            moreOperation.iconRes = 2130838355;

            moreOperation.isMore = true;
            familyOperationList.add(moreOperation);
        }
        return familyOperationList;
    }

    private ArrayList<FamilyOperation> getCachedOperationList() {
        return loadOperationList(ConfigKeys.OPERATIONS_KEY);
    }

    /**
     * Android Base64 flags 10 are URL_SAFE | NO_WRAP, so the encoded part has no padding-breaking
     * line feeds and can sit in the URI after the scheme prefix.
     */
    public String getBackgroundUri() {
        byte[] arrayOfByte = Base64.encode(
                "pbactivity:-n com.tencent.pb/com.tencent.pb.contact.controller.FamilyBackgroundActivity".getBytes(), 10);
        return "qbsecurity://" + new String(arrayOfByte);
    }

    /**
     * Like getFamilyOperationList but with no "more" entry: an empty cache yields one default
     * entry with an empty uri and a different icon.
     */
    public ArrayList<FamilyOperation> getFamilyBackgroundList() {
        ArrayList<FamilyOperation> bgList = getCachedBackgroundList();
        if ((bgList == null) || (bgList.size() <= 0)) {
            FamilyOperation bgOperation = new FamilyOperation();

            bgOperation.mTitle = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428757);
            bgOperation.subtitle = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428757);
            bgOperation.uri = "";
            bgOperation.iconRes = 2130838110;
            if (bgList == null) {
                bgList = new ArrayList();
            }
            bgList.add(bgOperation);
        }
        return bgList;
    }

    public ArrayList<FamilyOperation> getCachedBackgroundList() {
        return loadOperationList(ConfigKeys.SECONDARY_OPERATIONS_KEY);
    }

    /**
     * Never returns null: missing bytes, a parse failure or no entries all give an empty list.
     * Entries that parseOperation rejects are dropped, and any Throwable is printed rather than
     * thrown.
     */
    private ArrayList<FamilyOperation> loadOperationList(String key) {
        ArrayList<FamilyOperation> result = new ArrayList();
        byte[] data = ConfigFactory.getInstance().getCommonConfig().getBytes(key);
        if (data != null) {
            try {
                OperationListResponse operationList = OperationListResponse.parseFrom(data);
                if ((operationList != null) && (operationList.operations != null) && (operationList.operations.length > 0)) {
                    OperationEntry[] arrayOfOperationEntry;

                    int j = (arrayOfOperationEntry = operationList.operations).length;
                    for (int i = 0; i < j; i++) {
                        OperationEntry oe = arrayOfOperationEntry[i];
                        if (oe != null) {
                            FamilyOperation familyOperation = parseOperation(oe, key);
                            if (familyOperation != null) {
                                result.add(familyOperation);
                            }
                        }
                    }
                }
            } catch (Throwable localThrowable) {
                localThrowable.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the cached drawable while its weak reference is alive. Otherwise it fetches the file
     * path from ThemeDownloader and decodes it, caching the result. It returns null when no path
     * comes back or decoding fails.
     */
    public BitmapDrawable loadCachedBitmap(String url) {
        Bitmap bm = null;
        BitmapDrawable result = null;
        WeakReference<BitmapDrawable> cached = sBitmapCache.get(url);
        if ((cached != null) && (cached.get() != null)) {
            result = cached.get();
        } else {
            String path = ThemeDownloader.getInstance().fetchThemeFile(url, null);
            if (!StringUtils.isNullOrZeroLength(path)) {
                bm = BitmapFactory.decodeFile(path);
                if (bm != null) {
                    result = new BitmapDrawable(bm);
                    sBitmapCache.put(url, new WeakReference<BitmapDrawable>(result));
                }
            }
        }
        return result;
    }

    /**
     * Builds an operation from a server entry, with the image URL resolved and its bitmap looked
     * up through the cache first.
     */
    private FamilyOperation parseOperation(OperationEntry oe, String cacheKey) {
        if (oe == null) {
            return null;
        }
        FamilyOperation familyOperation = new FamilyOperation();
        familyOperation.imageUrl = resolveImageUrl(oe.imageUrl, cacheKey);
        Drawable bm = loadCachedBitmap(familyOperation.imageUrl);
        // Background entries are only usable once their image is available locally
        if ((bm == null) && (cacheKey.equals(ConfigKeys.SECONDARY_OPERATIONS_KEY))) {
            return null;
        }

        familyOperation.id = oe.id;
        try {
            // "UTF8" is an accepted alias of UTF-8, and the fallback to an empty string keeps a
            // decode failure from dropping the whole entry.
            familyOperation.subtitle = new String(oe.subtitleBytes, "UTF8");
        } catch (UnsupportedEncodingException e) {
            familyOperation.subtitle = "";
        }
        familyOperation.uri = oe.uri;
        try {
            familyOperation.mTitle = new String(oe.titleBytes, "UTF8");
        } catch (UnsupportedEncodingException e) {
            familyOperation.mTitle = "";
        }
        familyOperation.state = oe.state;

        return familyOperation;
    }

    /**
     * Only background entries (the secondary key) get screen-sized image URLs; other lists use the
     * URL unchanged.
     */
    private String resolveImageUrl(String url, String mainTag) {
        if ((!StringUtils.isWhitespaceOnly(mainTag)) && (mainTag.equals(ConfigKeys.SECONDARY_OPERATIONS_KEY))) {
            url = adjustImageSize(url);
        }
        return url;
    }

    // Appends a resolution suffix matching the screen's shorter side before the extension
    private static String adjustImageSize(String url) {
        // Used as the extension when the URL does not end in a dot followed by three characters.
        String residual = ".png";
        if (url == null) {
            url = null;
        } else {
            // A dot fourth from the end marks a three-letter extension. Example: "bg.jpg" on a
            // 1080×1920 screen becomes "bg_1080.jpg", while "bg" on a 720×1280 screen becomes
            // "bg_720.png".
            if (url.length() > 4) {
                char k = url.charAt(url.length() - 4);
                if (k == '.') {
                    residual = url.substring(url.length() - 4);
                    url = url.substring(0, url.length() - 4);
                }
            }
            // The shorter screen side picks the size: 1080 and above, 720 to 1079, or anything
            // smaller, which gets 480.
            int mini = Math.min(PhoneBookUtils.getScreenHeight(), PhoneBookUtils.getScreenWidth());
            if (mini >= 1080) {
                url = url + "_1080" + residual;
            } else if (mini >= 720) {
                url = url + "_720" + residual;
            } else {
                url = url + "_480" + residual;
            }
        }
        return url;
    }

    /**
     * Counts entries with state 1 in the full operation list, so the default entries added by
     * getFamilyOperationList are counted too.
     */
    public int getNewOperationCount() {
        int newCnt = 0;
        ArrayList<FamilyOperation> operations = getFamilyOperationList();
        Iterator localIterator = operations.iterator();
        while (localIterator.hasNext()) {
            FamilyOperation fo = (FamilyOperation) localIterator.next();
            if (fo.state == 1) {
                newCnt++;
            }
        }
        Log.d("getFamilyOperationNewCount", "getFamilyOperationNewCount newCnt", newCnt);

        return newCnt;
    }

    /**
     * Compares the current new-operation count with the one stored in the general config. When
     * they differ it stores the new count and returns true, so a second call with no change
     * returns false.
     */
    public boolean checkNewCountChanged() {
        int lastNew = ConfigFactory.getInstance().getConfig().getInt("FAMILY_CONTACT_SAW_NEW_COUNT");
        int newCnt = getNewOperationCount();
        if (lastNew != newCnt) {
            ConfigFactory.getInstance().getConfig().setInt("FAMILY_CONTACT_SAW_NEW_COUNT", newCnt);
            return true;
        }
        return false;
    }

    /**
     * Marks as seen (state 0) every stored operation whose uri equals the given one. It returns
     * true only when at least one entry changed and was persisted; a missing list, no match or any
     * Throwable returns false.
     */
    public boolean markOperationSeen(FamilyOperation operation) {
        if (operation == null) {
            return false;
        }

        byte[] data = ConfigFactory.getInstance().getCommonConfig().getBytes(ConfigKeys.OPERATIONS_KEY);
        try {
            boolean changed = false;
            OperationListResponse operationList = OperationListResponse.parseFrom(data);
            if ((operationList == null) || (operationList.operations == null) || (operationList.operations.length <= 0)) {
                return false;
            }
            OperationEntry[] arrayOfOperationEntry;

            int j = (arrayOfOperationEntry = operationList.operations).length;
            for (int i = 0; i < j; i++) {
                OperationEntry oe = arrayOfOperationEntry[i];
                if (oe != null) {
                    try {
                        new String(oe.titleBytes, "UTF8");
                    } catch (UnsupportedEncodingException e) {

                    }
                    // Entries already at state 0 are skipped, so a repeated call finds nothing
                    // changed and writes nothing.
                    if ((!StringUtils.equals(operation.uri, oe.uri)) || (oe.state == 0)) {
                        continue;
                    }
                    changed = true;
                    oe.state = 0;
                }
            }
            if (changed) {
                // A null serialization returns false before anything is written, leaving the
                // stored list as it was.
                byte[] rawData = NanoMessage.toByteArray(operationList);
                if (rawData == null) {
                    return false;
                }
                ConfigFactory.getInstance().getCommonConfig().putBytes(ConfigKeys.OPERATIONS_KEY, rawData);

                ForeStageProxy.sendRequest(5, 3, null, null);
                return true;
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
            return false;
        }
        return false;
    }
}
