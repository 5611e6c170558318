/*
 * Caches the signed-in account in static fields and reacts to network events about it.
 * loadAccountInfo copies the uuid and the type 3 (Wx), type 1 (phone) and type 5 (third) accounts
 * from LocalStore once, guarded by sInfoLoaded; the invalidate, refresh and clear methods reset
 * that guard so the next load rereads the store. The singleton, built on the first getInstance,
 * registers with EventCenter for two topics, and onTPFEvent routes replies by message type to
 * handlers that reload the cache, send follow-up ForeStageProxy requests and dispatch notify
 * events. A main-looper Handler runs the delayed active check and the 30-second auth timeout,
 * which replies remove.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.PhoneBookApp;

public class WxAccountManager implements EventListener2 {
    public static int sFlag = 0;
    /**
     * Current bind-check version; setWxBindMobileChecked stores it, and isWxBindMobileChecked
     * reports false while the stored value is lower.
     */
    private static int sBindCheckVersion;
    private static WxAccountManager sInstance;
    /**
     * Static and shared by every caller; 0 means no account, and isLoggedIn counts only values
     * above 0 as signed in.
     */
    private static int mUuid;
    /**
     * Filled from the stored type 3 item; getPrimaryAccount falls back to it.
     */
    private static String sWxAccount;
    /**
     * Filled from the type 5 item; getPrimaryAccount prefers it whenever it is non-null.
     */
    private static String sThirdAccount;
    /**
     * Phone and country code come from the type 1 item; both stay null when the store has no such
     * item.
     */
    private static String sPhoneNumber;
    private static String sCountryCode;
    private static String sAccountExtra;
    /**
     * Set only through setLocalPhone and setCallingCode, never from the store; getFullPhone joins
     * the two.
     */
    private static String sLocalPhone;
    private static String sCallingCode;
    private static boolean sWxBindMobile;
    /**
     * Guard for loadAccountInfo: while it is true, loads are skipped.
     */
    private static boolean sInfoLoaded;
    private static boolean sUnusedFlag;
    /**
     * Read from the "speed_test" config in the constructor; setSpeedTest changes only this field,
     * not the config.
     */
    private static boolean sSpeedTest;
    /**
     * The topics the constructor registers for; onTPFEvent has a branch for each.
     */
    private static final String[] sTopics;
    /**
     * Response code kept when the server reports no bound mobile while one was cached;
     * takePendingRespCode hands it out once.
     */
    private static int sPendingRespCode;
    /**
     * msgId of the last notify record from topic_new_notify_msg, narrowed to int.
     */
    private static int sNotifyMsgId;
    /**
     * The phone that was cached when the server reported none bound.
     */
    private static String sPendingPhone;
    /**
     * Bound to the main looper, so the delayed active check, the auth retry and the auth timeout
     * all run on the main thread.
     */
    private Handler mHandler;
    /**
     * Each task is kept as one instance so removeCallbacks can cancel a pending post before a new
     * one is made.
     */
    private Runnable mActiveCheckTask;
    private Runnable mAuthTimeoutTask;

    static {
        sBindCheckVersion = 2;
        sInstance = null;
        mUuid = 0;
        sWxAccount = null;
        sThirdAccount = null;
        sPhoneNumber = null;
        sCountryCode = null;
        sAccountExtra = null;
        sLocalPhone = null;
        sCallingCode = null;
        sWxBindMobile = false;
        sInfoLoaded = false;
        sUnusedFlag = false;
        sSpeedTest = false;
        sTopics = new String[]{"topic_network_event", "topic_new_notify_msg"};
        sPendingRespCode = 0;
        sNotifyMsgId = 0;
        sPendingPhone = null;
    }

    /**
     * The handler and both tasks are built, and the cache loaded, before the listener is added,
     * because onTPFEvent uses mHandler and the cached account.
     */
    public WxAccountManager() {
        super();
        mHandler = new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
        mActiveCheckTask = new ActiveCheckTask(this);
        mAuthTimeoutTask = new AuthTimeoutTask(this);
        WxAccountManager.loadAccountInfo();
        ((EventCenter) ServiceLocator.getService("EventCenter")).addListener(this, WxAccountManager.sTopics);
        sSpeedTest = ConfigFactory.getInstance().getCommonConfig().getBoolean("speed_test", false);
    }

    /**
     * Builds the single manager on first use; the null check is repeated inside the class lock so
     * two threads passing the first check create only one instance. The first call therefore also
     * loads the account and registers the listener.
     */
    public static WxAccountManager getInstance() {
        if (WxAccountManager.sInstance == null) {
            Class<WxAccountManager> lock = WxAccountManager.class;
            synchronized (lock) {
                if (WxAccountManager.sInstance == null) {
                    WxAccountManager.sInstance = new WxAccountManager();
                }
            }
        }

        return WxAccountManager.sInstance;
    }

    /**
     * Runs only while sInfoLoaded is false. It first resets the cached accounts, so a type missing
     * from the store ends up null, and items of the same type overwrite each other, so the last
     * one wins. Example: items {1, "A", "44"} and {3, "w", "86"} give phone "A", code "44", Wx
     * account "w" and sWxBindMobile true.
     */
    private static void loadAccountInfo() {
        if (!WxAccountManager.sInfoLoaded) {
            WxAccountManager.sWxAccount = null;
            WxAccountManager.sThirdAccount = null;
            WxAccountManager.sPhoneNumber = null;
            WxAccountManager.sCountryCode = null;
            WxAccountManager.sWxBindMobile = false;
            AccountData accountData = LocalStore.getAccountData();
            WxAccountManager.mUuid = accountData.mUuid;
            if ((accountData != null) && (accountData.mAccountList != null)) {
                for (AccountItem item : accountData.mAccountList) {
                    if (item.mType == 3) {
                        WxAccountManager.sWxAccount = item.mAccount;
                        if ((item.mCountryCode != null) && (item.mCountryCode.length() > 0)) {
                            WxAccountManager.sWxBindMobile = true;
                        }
                    }
                    if (item.mType == 1) {
                        WxAccountManager.sPhoneNumber = item.mAccount;
                        WxAccountManager.sCountryCode = item.mCountryCode;
                    }
                    if (item.mType == 5) {
                        WxAccountManager.sThirdAccount = item.mAccount;
                    }
                }
            }

            // The guard is set even when the store holds no items, so an empty result is not
            // reread until something resets sInfoLoaded.
            WxAccountManager.sInfoLoaded = true;
            Log.d("Account", "account info", WxAccountManager.sPhoneNumber, WxAccountManager.sCountryCode, WxAccountManager.mUuid);
        }
    }

    public void reportAccountEvents() {
        ForeStageProxy.sendRequest(5, 3, null, null);
        ForeStageProxy.sendRequest(17, 1, null, null);
    }

    /**
     * Adds the country code only when it is set and not "86": code "44" with phone "700" gives
     * "+44 700", while a null or "86" code returns the bare phone, which may itself be null. It
     * reads the cache without loading it.
     */
    public static String getFormattedPhone() {
        String strphone = WxAccountManager.sCountryCode != null && !WxAccountManager.sCountryCode.equals("86") ? new StringBuilder(15).append("+").append(WxAccountManager.sCountryCode).append(" ").append(WxAccountManager.sPhoneNumber).toString() : WxAccountManager.sPhoneNumber;
        return strphone;
    }

    public static String getMobileAccount() {
        return WxAccountManager.sPhoneNumber;
    }

    public static String getWxAccount() {
        return WxAccountManager.sWxAccount;
    }

    /**
     * Null and empty accounts both count as absent; the phone account is not considered.
     */
    public static boolean hasAnyAccount() {
        return (!TextUtils.isEmpty(WxAccountManager.sThirdAccount)) || (!TextUtils.isEmpty(WxAccountManager.sWxAccount));
    }

    /**
     * Returns the third account whenever it is non-null, even if it is empty, and otherwise the Wx
     * account, which may also be null.
     */
    public static String getPrimaryAccount() {
        return WxAccountManager.sThirdAccount == null ? WxAccountManager.sWxAccount : WxAccountManager.sThirdAccount;
    }

    public static String getThirdAccount() {
        return WxAccountManager.sThirdAccount;
    }

    public static boolean isWxBoundMobile() {
        return WxAccountManager.sWxBindMobile;
    }

    public static int getPlatformId() {
        return 11;
    }

    /**
     * Falls back to "86" when no code is cached; isDefaultCountry is true in exactly the same
     * null-or-"86" cases.
     */
    public static String getCountryCode() {
        return WxAccountManager.sCountryCode != null ? WxAccountManager.sCountryCode : "86";
    }

    public static boolean isDefaultCountry() {
        return (WxAccountManager.sCountryCode == null)
                || (WxAccountManager.sCountryCode.equals("86"));
    }

    /**
     * Loads only when no positive uuid is cached and the guard is false, as after clearAccount; a
     * zero uuid with the guard set is returned as is, without rereading the store.
     */
    public static int getUuid() {
        if ((WxAccountManager.mUuid <= 0) && (!WxAccountManager.sInfoLoaded)) {
            WxAccountManager.loadAccountInfo();
        }

        return WxAccountManager.mUuid;
    }

    /**
     * A uuid of zero or below counts as invalid.
     */
    public static boolean isUuidInvalid() {
        return WxAccountManager.getUuid() <= 0;
    }

    /**
     * Removing first means repeated failures leave a single pending check, due 10 seconds after
     * the latest one.
     */
    private void scheduleActiveCheck() {
        this.mHandler.removeCallbacks(this.mActiveCheckTask);
        this.mHandler.postDelayed(this.mActiveCheckTask, 10000L);
    }

    /**
     * Marks auth as checked before sending. If sendRequest returns false, an AuthTask resends once
     * after 5 seconds; that task is not kept in a field, so cancelWxAuth and replies do not remove
     * it. Each call restarts the 30-second timeout, which a type 95 or 99 reply removes.
     */
    public void authWxAccount(String paramString1, String paramString2) {
        Log.d("Account", "authActiveWeiXionAccount");
        setWxAuthChecked(true);
        boolean b = ForeStageProxy.sendRequest(95, 0, paramString1, paramString2);
        if (!b) {
            // retry once if the request could not be sent
            this.mHandler.postDelayed(new AuthTask(this, paramString1, paramString2), 5000);
        }
        this.mHandler.removeCallbacks(this.mAuthTimeoutTask);
        this.mHandler.postDelayed(this.mAuthTimeoutTask, 30000);
    }

    /**
     * Removes the pending timeout before sending request 99, whose reply onTPFEvent handles under
     * type 99.
     */
    public void cancelWxAuth(String paramString1, String paramString2) {
        this.mHandler.removeCallbacks(this.mAuthTimeoutTask);
        setWxAuthChecked(true);
        ForeStageProxy.sendRequest(99, 0, paramString1, paramString2);
    }

    /**
     * loadAccountInfo does nothing once the guard is set, so this normally reflects the cached
     * uuid.
     */
    public static boolean isLoggedIn() {
        WxAccountManager.loadAccountInfo();
        return WxAccountManager.mUuid > 0;
    }

    /**
     * Any non-null phone counts, including an empty string.
     */
    public static boolean isBindMobile() {
        WxAccountManager.loadAccountInfo();
        return WxAccountManager.sPhoneNumber != null;
    }

    public static void setWxBindAuthSkiped(boolean flag) {
        ConfigFactory.getInstance().getCommonConfig().setBoolean("wx_bind_auth_active_skiped", flag);
    }

    public static boolean isWxBindAuthSkiped() {
        return ConfigFactory.getInstance().getCommonConfig().getBoolean("wx_bind_auth_active_skiped", false);
    }

    /**
     * A true value also sets "wx_bind_mobile_checked", while false clears only "wx_auth_checked".
     * Every call sends the "bind_system_icon_intent" broadcast, whatever the value.
     */
    public static void setWxAuthChecked(boolean checked) {
        ConfigFactory.getInstance().getCommonConfig().setBoolean("wx_auth_checked", checked);
        if (true == checked) {
            ConfigFactory.getInstance().getCommonConfig().setBoolean("wx_bind_mobile_checked", checked);
        }
        Intent intent = new Intent("bind_system_icon_intent");
        PhoneBookUtils.APPLICATION_CONTEXT.sendBroadcast(intent);
    }

    /**
     * A stored false falls back to isLoggedIn, so a signed-in account counts as checked even if
     * the flag was never written.
     */
    public static boolean isWxAuthChecked() {
        boolean authChecked = ConfigFactory.getInstance().getCommonConfig().getBoolean("wx_auth_checked", false);
        return authChecked == false ? isLoggedIn() : authChecked;
    }

    /**
     * Each call stores sBindCheckVersion, currently 2, under the version key.
     */
    public static void setWxBindMobileChecked(boolean checked) {
        ConfigFactory.getInstance().getCommonConfig().setInt("wx_bind_mobile_checked_version2", sBindCheckVersion);
    }

    /**
     * By stored version: 0 with a cached phone writes 2 and returns true; 0 without a phone
     * returns false; 1 returns false; 2 or more returns true. The phone is read from the cache
     * without loading it.
     */
    public static boolean isWxBindMobileChecked() {
        boolean result = true;
        int version = ConfigFactory.getInstance().getCommonConfig().getInt("wx_bind_mobile_checked_version2", 0);
        if (version < 1 && sPhoneNumber != null) {
            setWxBindMobileChecked(true);
        } else if (version < sBindCheckVersion) {
            result = false;
        }
        return result;
    }

    /**
     * Defaults to 0 when unset; onRegisterSuccess compares the value with 2.
     */
    public static int getSavedIntConfig() {
        return ConfigFactory.getInstance().getCommonConfig().getInt(ConfigKeys.INT_CONFIG_KEY, 0);
    }

    /**
     * Defaults to an empty string when unset.
     */
    public static String getSavedStringConfig() {
        return ConfigFactory.getInstance().getCommonConfig().getString(ConfigKeys.STRING_CONFIG_KEY, "");
    }

    /**
     * True whenever the file read returns data, even an empty array.
     */
    public static boolean hasContactSyncKey() {
        byte[] data = FileUtil.readPhoneFile("ContactSSyncKey.dat");
        return data != null;
    }

    public static boolean isWxAuthDone() {
        return isWxAuthChecked();
    }

    /**
     * Clears the guard and reloads, so the store is reread even when it was already loaded;
     * forceReload and invalidateAccountInfo do the same.
     */
    public static void refreshAccountInfo() {
        sInfoLoaded = false;
        loadAccountInfo();
    }

    private static void forceReload() {
        sInfoLoaded = false;
        loadAccountInfo();
    }

    /**
     * Stores the app version name under "guide_version"; both registration and logout call this.
     */
    private void saveGuideVersion() {
        String s = PhoneBookUtils.getVersionName();
        ConfigFactory.getInstance().getCommonConfig().setString("guide_version", s);
    }

    public void saveAbility() {
        // Reads the current mask so that the OR below only adds bits: a stored 0x100 becomes
        // 0x16F.
        long ability = ConfigFactory.getInstance().getCommonConfig().getAbility();
        Log.d("alger", "ability", ability);
        // add the ability bits 1, 2, 4, 8, 0x20 and 0x40
        long newAbility = ability | 1L | 2L | 4L | 8L | 0x20L | 0x40L;
        Log.d("alger", "abilityafter", newAbility);
        ConfigFactory.getInstance().getCommonConfig().setAbility(newAbility);
    }

    /**
     * forceReload runs first so that getUuid below yields the new account's uuid for the
     * per-account file paths.
     */
    public void onRegisterSuccess() {
        forceReload();
        MsgEngineImpl.getInstance().setEnabled(true);
        this.saveGuideVersion();
        this.saveAbility();
        ForeStageProxy.sendRequest(5, 3, null, null);
        ForeStageProxy.sendRequest(5, 2, null, null);
        // Request 5 with subtype 1 is sent only when the saved int is not 2 and the per-uuid phone
        // file holds 0 or less.
        if(getSavedIntConfig() != 2) {
            int value = FileUtil.readIntPhoneFile(BannerPaths.phoneFilePath(getUuid()));
            if(value <= 0) {
                ForeStageProxy.sendRequest(5, 1, null, null);
            }
        }

        ForeStageProxy.sendRequest(5, 8, "AccountEngine-->setRegisterSuccess()", null);
        // A negative value in the per-uuid file stops the remote task.
        if(FileUtil.readIntFromFile(BannerPaths.filePath(getUuid())) < 0) {
            ForeStageProxy.stopRemoteTask();
        }

        CloudGroupManager.getInstance().refresh();
    }

    public void reqLogout(boolean flag) {
        // The guide version is saved even when no logout request follows.
        this.saveGuideVersion();
        Log.d("Account", "Logout failed forestage AccountEngine reqAccountLogOut", mUuid);
        // Reads mUuid directly, so after clearAccount no logout request is sent.
        if(mUuid > 0) {
            ForeStageProxy.requestLogout(flag);

        }
    }

    /**
     * Clears the cached accounts, the uuid and the guard, but leaves sCountryCode, so
     * getCountryCode keeps the last code until a reload.
     */
    public static void clearAccount() {
        WxAccountManager.sPhoneNumber = null;
        WxAccountManager.sWxAccount = null;
        WxAccountManager.sThirdAccount = null;
        WxAccountManager.mUuid = 0;
        WxAccountManager.sInfoLoaded = false;
        WxAccountManager.sWxBindMobile = false;
    }

    public static void invalidateAccountInfo() {
        WxAccountManager.sInfoLoaded = false;
        WxAccountManager.loadAccountInfo();
    }

    public static int getNotifyMsgId() {
        return WxAccountManager.sNotifyMsgId;
    }

    public static String getPendingPhone() {
        return WxAccountManager.sPendingPhone;
    }

    /** The number bound before the last change, and its country code. */
    public static String getOldMobile() { return getPendingPhone(); }
    /**
     * Returns the current cached code through getCountryCode, or "86" when there is none.
     */
    public static String getOldCountryCode() { return getCountryCode(); }

    /**
     * Read-and-reset: a second call returns 0 until onGetIdListResp stores a new code.
     */
    public static int takePendingRespCode() {
        int code = WxAccountManager.sPendingRespCode;
        WxAccountManager.sPendingRespCode = 0;
        return code;
    }

    /**
     * Called only with subType 0. A parse failure is logged and nothing else happens, so the cache
     * and listeners stay as they were.
     */
    private void onGetIdListResp(int paramInt, byte[] paramArrayOfByte) {
        IdListResp resp = null;
        String str = null;

        try {
            resp = IdListResp.parseFrom(paramArrayOfByte);
        } catch (Exception e) {
            Log.d("Account", "Exception onRespGetIdListReq");
            resp = null;
        }

        if(resp != null) {
            AccountInfo2[] items = resp.result.items;
            int count = items.length;
            int index = 0;
            // the last id of type 1 wins
            while(true) {
                if(index >= count) {
                    break;
                }

                AccountInfo2 item = items[index];
                if(item.type == 1) {
                    str = item.id;
                }

                ++index;
            }

            // Compares the server's last type 1 id with the cached phone. If the server has none
            // while a phone was cached, the response code and old phone are kept and
            // bind-mobile-other fires; any mismatch then fires bind-mobile-change with 65535.
            // Example: cached "A" with none on the server gives both events, while cached null
            // with "B" on the server gives only the change event.
            if(!StringUtils.isStringsEqual(str, WxAccountManager.sPhoneNumber)) {
                if(str == null && WxAccountManager.sPhoneNumber != null) {
                    WxAccountManager.sPendingRespCode = resp.respCode;
                    WxAccountManager.sPendingPhone = WxAccountManager.sPhoneNumber;
                    this.notifyBindMobileOther();
                }

                this.notifyBindMobileChange(paramInt, 65535);
            }

            // Runs whenever parsing succeeded, whether or not the ids matched, so the cache is
            // reread and the expired-dealed event always follows.
            WxAccountManager.invalidateAccountInfo();
            this.notifyWxExpiredDealed();
        }
    }

    /**
     * Sends request 133 with the given subtype; onTPFEvent passes type 133 events to
     * onContactEventResp.
     */
    public void reportCommand(int paramInt) {
        ForeStageProxy.sendRequest(133, paramInt, null, null);
    }

    /**
     * Parse errors are swallowed. Only the first event is dispatched, with its cmdId and netType
     * as the two int arguments and the event itself as data.
     */
    private void onContactEventResp(int paramInt, byte[] paramArrayOfByte) {
        ContactEventResp resp = null;
        try {
            resp = ContactEventResp.parseFrom(paramArrayOfByte);
        } catch (Exception localException) {
        }

        if ((resp != null) && (resp.events != null) && (resp.events.length > 0)) {
            EventCenter savedcenter = (EventCenter) ServiceLocator.getService("EventCenter");
            savedcenter.dispatchEvent("contact_event", 10, resp.events[0].cmdId, resp.events[0].netType, resp.events[0]);
        }
    }

    /**
     * The cache is reloaded first so that listeners of the events below see the new account; the
     * bind-mobile check is also marked done.
     */
    public void onAuthSuccess() {
        WxAccountManager.invalidateAccountInfo();
        ForeStageProxy.sendRequest(5, 3, null, null);
        ForeStageProxy.sendRequest(5, 8, "AccountEngine-->NetTaskEvent.MsgCmdId.CMD_REQ_AUTH", null);
        WxAccountManager.setWxBindMobileChecked(true);
        this.notifyBindWechatSuccess();
        this.notifyContactChanged();
        this.notifyBindMobileSuccess();
    }

    /**
     * Same steps as onAuthSuccess, without request 5 subtype 3 and without the bind-wechat event.
     */
    public void onCheckDownActSuccess() {
        WxAccountManager.invalidateAccountInfo();
        ForeStageProxy.sendRequest(5, 8, "AccountEngine-->CMD_REQ_CHECKDOWNACT", null);
        WxAccountManager.setWxBindMobileChecked(true);
        this.notifyContactChanged();
        this.notifyBindMobileSuccess();
    }

    public static String getLocalPhone() {
        return WxAccountManager.sLocalPhone;
    }

    public static String getCallingCode() {
        return WxAccountManager.sCallingCode;
    }

    /**
     * Unlike getFormattedPhone, this joins without a space and for any code: "44" with "700" gives
     * "+44700". If either part is null it returns sLocalPhone, which may be null.
     */
    public static String getFullPhone() {
        String strphone = WxAccountManager.sCallingCode == null || WxAccountManager.sLocalPhone == null ? WxAccountManager.sLocalPhone : new StringBuilder(15).append("+").append(WxAccountManager.sCallingCode).append(WxAccountManager.sLocalPhone).toString();
        return strphone;
    }

    public static void setLocalPhone(String localPhone) {
        WxAccountManager.sLocalPhone = localPhone;
    }

    public static void setCallingCode(String callingCode) {
        WxAccountManager.sCallingCode = callingCode;
    }

    @Override
    public void onTPFEvent(String eventName, int msgType, int subType, int arg, Object dataObj) {
        // Events are dropped entirely until PhoneBookApp.initialized is set.
        if (PhoneBookApp.initialized) {
            if (eventName.equals("topic_network_event")) {
                // Only a successful id-list reply is parsed, and dataObj must then be a byte
                // array.
                if (msgType == 17) {
                    if (subType == 0) {
                        onGetIdListResp(subType, (byte[]) dataObj);
                    }
                } else if (msgType == 159) {
                    if (subType == 0) {
                        // The cache is reloaded before listeners hear of the change; the second
                        // argument is 0 here but 65535 from onGetIdListResp.
                        WxAccountManager.invalidateAccountInfo();
                        notifyBindMobileChange(subType, 0);
                    }
                } else if (msgType == 95) {
                    // Any auth reply, success or failure, cancels the 30-second timeout.
                    this.mHandler.removeCallbacks(this.mAuthTimeoutTask);
                    // On success the network code is set before the registration steps run; on
                    // failure the cache is reloaded and a toast is shown only when no phone is
                    // bound.
                    if (subType == 0) {
                        ConfigFactory.getInstance().getCommonConfig().setNetworkCode("10010");
                        onRegisterSuccess();
                        notifyContactChanged();
                    } else {
                        WxAccountManager.invalidateAccountInfo();
                        if (!isBindMobile()) {
                            ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427618), 0);
                        }
                    }
                    // These three run for both outcomes; the success event carries subType, so
                    // listeners can tell the outcomes apart.
                    notifyWxExpiredDealed();
                    this.notifyWxAccountSuccess(subType);
                    OwnMsgDbHelperProxy.getInstance().onAccountChanged();
                } else if (msgType == 99) {
                    // dataObj is parsed as a numeric String: "0" fires the account-changed event
                    // and "1" sends request 17 subtype 0. A bad value or cast is caught and
                    // logged. A failure subtype shows a toast.
                    this.mHandler.removeCallbacks(this.mAuthTimeoutTask);
                    try {
                        if (subType == 0) {
                            if (dataObj != null && Integer.parseInt((String) dataObj) == 0) {
                                this.notifyWxAccountChanged();
                            }
                            if (dataObj != null && Integer.parseInt((String) dataObj) == 1) {
                                ForeStageProxy.sendRequest(17, 0, null, null);
                            }
                        } else {
                            ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427618), 0);
                        }
                    } catch (Exception e) {
                        Log.w("Account", "wx account timeout, and change wx account notify error");
                    }
                } else if (msgType == 55 || msgType == 3) {
                    if (subType == 0) {
                        onCheckDownActSuccess();
                    }
                } else if (msgType == 15) {
                    if (subType == 0) {
                        onAuthSuccess();
                    }
                } else if (msgType == 133) {
                    onContactEventResp(subType, (byte[]) dataObj);
                } else if (msgType == 5 && dataObj != null && Integer.parseInt((String) dataObj) == 8 && subType != 0) {
                    scheduleActiveCheck();
                }
            } else if (eventName.equals("topic_new_notify_msg")) {
                if (msgType == 10) {
                    // The record's msgId is narrowed to int and kept for getNotifyMsgId before
                    // request 17 subtype 2 is sent; type 11 does the same with subtype 3.
                    WxAccountManager.sNotifyMsgId = (int) ((CsProto.RecordEntry) dataObj).msgId;
                    ForeStageProxy.sendRequest(17, 2, null, null);
                } else if (msgType == 11) {
                    WxAccountManager.sNotifyMsgId = (int) ((CsProto.RecordEntry) dataObj).msgId;
                    ForeStageProxy.sendRequest(17, 3, null, null);
                }
            }
        }
    }

    public void notifyContactChanged() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent("contact_event", 9, 0, 0, null);
    }

    private void notifyWxAccountChanged() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent("topic_wxaccount_changed", 0, 0, 0, null);
    }

    private void notifyWxExpiredDealed() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent("topic_wxacctount_expired_dealed", 0, 0, 0, null);
    }

    private void notifyWxAccountSuccess(int value) {
        ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent("topic_wxacctount_account_success", 0, value, 0, null);
    }

    /**
     * Fires three events in order: bind-mobile success, then contact events 18 and 20.
     */
    public void notifyBindMobileSuccess() {
        EventCenter center = ((EventCenter) ServiceLocator.getService("EventCenter"));
        center.dispatchEvent("topic_bind_mobile_success", 0, 0, 0, null);
        center.dispatchEvent("contact_event", 18, 0, 0, null);
        center.dispatchEvent("contact_event", 20, 0, 0, null);
    }

    private void notifyBindMobileChange(int paramInt1, int paramInt2) {
        ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent("topic_bind_mobile_change", 0, paramInt1, paramInt2, null);
    }

    private void notifyBindMobileOther() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent("topic_bind_mobile_other", 26, 0, 0, null);
    }

    private void notifyBindWechatSuccess() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent("topic_bind_wechat_success", 26, 0, 0, null);
    }

    public static boolean isSpeedTest() {
        return WxAccountManager.sSpeedTest;
    }

    public static void setSpeedTest(boolean paramBoolean) {
        WxAccountManager.sSpeedTest = paramBoolean;
    }

    // Other names the callers use for the members above.

    public static int getUin() { return getUuid(); }
    /**
     * Each of these returns getUuid, so they share its lazy-load rule.
     */
    public static int getCurrentUin() { return getUuid(); }
    public static int getSelfUin() { return getUuid(); }
    public static int getAccountId() { return getUuid(); }
    public static int getSelfUuid() { return getUuid(); }
    public static int getUserId() { return getUuid(); }
    public static int getCurrentUserId() { return getUuid(); }
    public static int getSelfId() { return getUuid(); }
    public static int getMyUid() { return getUuid(); }
    public static int getWecallId() { return getUuid(); }
    public static int getWecallUid() { return getUuid(); }

    /**
     * These all return isLoggedIn, so each may load the store first.
     */
    public static boolean isAccountBound() { return isLoggedIn(); }
    public static boolean isAuthenticated() { return isLoggedIn(); }
    public static boolean isRegistered() { return isLoggedIn(); }
    public static boolean isAccountRegistered() { return isLoggedIn(); }
    public static boolean isAccountVerified() { return isLoggedIn(); }
    /**
     * Needs both a positive uuid and a non-empty Wx account.
     */
    public static boolean isWxLoggedIn() { return isLoggedIn() && hasWxAccount(); }
    public static boolean isLoggedOut() { return !isLoggedIn(); }
    /**
     * True for a uuid of zero or below.
     */
    public static boolean isNoAccount() { return isUuidInvalid(); }
    public static boolean isAuthed() { return isWxAuthChecked(); }
    public static boolean isWxAuthorized() { return isWxAuthChecked(); }
    public static boolean isAuthSkipped() { return isWxBindAuthSkiped(); }
    public static boolean isWxAuthSkipped() { return isWxBindAuthSkiped(); }
    public static void setWxBindAuthSkipped(boolean flag) { setWxBindAuthSkiped(flag); }

    /**
     * Loads the cache first if needed; an empty string counts as no account.
     */
    public static boolean hasWxAccount() {
        loadAccountInfo();
        return !TextUtils.isEmpty(sWxAccount);
    }

    public static boolean hasWechatBinding() { return hasWxAccount(); }
    public static String getWxId() { return getWxAccount(); }
    public static String getSelfAccount() { return getPrimaryAccount(); }
    public static String getCurrentAccount() { return getPrimaryAccount(); }
    public static String getAccountName() { return getPrimaryAccount(); }
    /**
     * Returns the formatted phone, not a Wx account.
     */
    public static String getFormattedWxAccount() { return getFormattedPhone(); }
    public static String getPhone() { return getMobileAccount(); }
    public static String getPhoneNumber() { return getMobileAccount(); }
    public static String getBindMobile() { return getMobileAccount(); }
    public static String getSelfPhone() { return getMobileAccount(); }
    public static String getLocalPhoneNumber() { return getLocalPhone(); }
    public static String getLocalCountryCode() { return getCallingCode(); }
    public static void setLocalPhoneNumber(String phone) { setLocalPhone(phone); }
    public static void setLocalCountryCode(String code) { setCallingCode(code); }
    public static String getFullLocalNumber() { return getFullPhone(); }
    public static boolean isSpeedTestEnabled() { return isSpeedTest(); }
    public static boolean isSpeedTestLogEnabled() { return isSpeedTest(); }
    public static void refreshAccount() { refreshAccountInfo(); }
    public static void clearLoginState() { clearAccount(); }
    /**
     * getInstance builds the manager if needed, which also loads the account and registers the
     * listener.
     */
    public static void notifyAccountChanged() { getInstance().notifyContactChanged(); }
    public static void onRegisterInfoSaved() { getInstance().onRegisterSuccess(); }
    public void logoutAccount(boolean flag) { reqLogout(flag); }
    public void authWxActive(String code1, String code2) { authWxAccount(code1, code2); }
    public void authWxActiveAgain(String code1, String code2) { authWxAccount(code1, code2); }

    /**
     * Loads the stored account once at start, so the first screens see it.
     */
    public void initAccount() {
        // refreshAccountInfo clears the guard, so each call rereads the store even when it was
        // already loaded.
        refreshAccountInfo();
    }

    /**
     * Asks the server for the bound ids (request 17); its reply updates the bound mobile.
     */
    public void requestLoginCheck() {
        // isLoggedIn may load the store first; nothing is sent without a positive uuid.
        if (isLoggedIn()) {
            ForeStageProxy.sendRequest(17, 0, null, null);
        }
    }

    // Account-scoped switches and values, kept in the main preferences under their own names.

    private static boolean flag(String key, boolean def) {
        // Reads a boolean from the common config, with the given default.
        return ConfigFactory.getInstance().getCommonConfig().getBoolean(key, def);
    }

    private static void setFlag(String key, boolean value) {
        ConfigFactory.getInstance().getCommonConfig().setBoolean(key, value);
    }

    public static boolean isEnabled() { return isLoggedIn(); }
    /**
     * True only for a Wx account with no cached phone.
     */
    public static boolean isFromWx() { return hasWxAccount() && !isBindMobile(); }
    /**
     * The Wx account wins over the phone: 3 with a Wx account, else 1 with a phone, else 0, the
     * same numbers as the item types loadAccountInfo reads.
     */
    public static int getLoginType() { return hasWxAccount() ? 3 : (isBindMobile() ? 1 : 0); }
    public static String getWxNickname() { return ConfigFactory.getInstance().getCommonConfig().getString("wx_nickname", ""); }
    /**
     * The WeChat account's id (the sign-in's type 3 account; member ids are compared with it too);
     * empty without one, so that no member without an id counts as the own.
     */
    public static String getSelfOpenId() { return getWxId() == null ? "" : getWxId(); }
    public static int getAccountVersion() { return ConfigFactory.getInstance().getCommonConfig().getInt("account_version", 0); }
    public static int getMergeState() { return ConfigFactory.getInstance().getCommonConfig().getInt("merge_state", 0); }
    /**
     * Defaults to 3 when unset.
     */
    public static int getMinNumberLength() { return ConfigFactory.getInstance().getCommonConfig().getInt("min_number_length", 3); }
    public static String getLineno() { return ConfigFactory.getInstance().getCommonConfig().getString("lineno", ""); }
    public static int getLinenoPayMode() { return ConfigFactory.getInstance().getCommonConfig().getInt("lineno_pay_mode", 0); }
    /**
     * Stored as an int and widened to long.
     */
    public static long getLinenoSafeTime() { return ConfigFactory.getInstance().getCommonConfig().getInt("lineno_safe_time", 0); }
    public static boolean isTimingEnabled() { return flag("timing_enabled", false); }
    public static boolean isSimpleLayout() { return flag("simple_layout", false); }
    public static boolean isLocationQueryEnabled() { return flag("location_query", true); }
    public static boolean hasLocalContacts() { return flag("has_local_contacts", true); }
    public static boolean isVideoCallEnabled() { return flag("video_call", true); }
    public static boolean is3DTalkEnabled() { return flag("talk_3d", false); }
    public static boolean isVoiceEnabled() { return flag("voice_search", true); }
    public static boolean isSyncEnabled() { return flag("sync_enabled", true); }
    public static boolean isSkipEnabled() { return flag("skip_enabled", true); }
    public static boolean isSettingsMenuEnabled() { return flag("settings_menu", true); }
    public static boolean isMobileVoipEnabled() { return flag("mobile_voip", true); }
    public static boolean isFavoriteEnabled() { return flag("favorite_enabled", true); }
    public static boolean isMailCallEnabled() { return flag("mail_call", false); }
    /** IP dialing is on for a card (SettingIpCallActivity's switch); convertNumber applies that card's own setting. */
    public static boolean isAutoIpDialing() {
        // True when either card 0 or card 1 has IP dialing on.
        return IpDialingManager.getInstance().isIpDialingEnabled(0) || IpDialingManager.getInstance().isIpDialingEnabled(1);
    }
    public static boolean isAdSyncEnabled() { return flag("ad_sync", true); }
    public static boolean isWxTokenExpired() { return flag("wx_token_expired", false); }
    public static boolean needsAutoMerge() { return flag("auto_merge", true); }
    public static boolean needHandleFirstBoot() { return flag("first_boot", true); }
    /**
     * True when a Wx account exists and isWxBindMobileChecked returns false; that check may itself
     * write the version.
     */
    public static boolean needsWxMobileUpgrade() { return hasWxAccount() && !isWxBindMobileChecked(); }
    /**
     * True only when logged out and "wx_register" is set.
     */
    public static boolean needWxRegister() { return !isLoggedIn() && flag("wx_register", false); }
    public static boolean shouldRegisterWx() { return needWxRegister(); }
    public static void setLoginFlag(boolean value) { setFlag("wx_register", value); }
    /**
     * Stores the inverse: true writes first_boot false, after which needHandleFirstBoot returns
     * false.
     */
    public static void setEnterMain(boolean value) { setFlag("first_boot", !value); }
    public static void setBindMobileOtherShown(boolean value) { setFlag("bind_mobile_other_shown", value); }
    public static void setAuthActivityShown(boolean value) { setFlag("auth_activity_shown", value); }

    /**
     * Saved under "last_call_uuid" in the common config.
     */
    public void setLastCallUuid(int uuid) {
        ConfigFactory.getInstance().getCommonConfig().setInt("last_call_uuid", uuid);
    }
}
