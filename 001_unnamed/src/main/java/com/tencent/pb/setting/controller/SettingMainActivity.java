/*
 * Builds the main settings screen: a header showing the bound account or a login prompt, and rows
 * that open the call, contact, SMS, system, VOIP, sync and about screens. Row clicks are handed to
 * one shared SettingMainItemClickListener, and onItemSelected maps integer codes to actions.
 * onResume rebuilds the account views, badges and dividers each time, and the EventCenter
 * subscription made in onCreate is dropped in onDestroy. The static helpers at the bottom compare
 * version numbers in the common config with values in the data config to decide which red dots and
 * score hints to show, and some of them write those settings back.
 */
package com.tencent.pb.setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.DetaillistSectionTitle;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.controller.AccountRegisterStep1Activity;
import com.tencent.pb.contact.view.PhotoImageView;
import com.tencent.pb.belnonor.BelnoNorSyncActivity;
import com.tencent.pb.wxapi.WXTokenEngine;

import unnamed.WxAccountManager;
import unnamed.AccountExpiredRunnable;
import unnamed.CallStateManager;
import unnamed.ConfigKeys;
import unnamed.ConfigFactory;
import unnamed.ContactEngine2;
import unnamed.ThreadPool;
import unnamed.DialogUtil;
import unnamed.StatReporter;
import unnamed.EventCenter;
import unnamed.ForeStageProxy;
import unnamed.SettingMainItemClickListener;
import unnamed.LogoutConfirmListener;
import unnamed.BackListener;
import unnamed.ProfileInfo;
import unnamed.ServiceLocator;
import unnamed.StringUtils;
import unnamed.TestActivityClickListener;
import unnamed.EventListener2;
import unnamed.UpdateEngine;

/**
 * 设置列表页面Activity
 * 
 */
public class SettingMainActivity extends SuperActivity implements View.OnClickListener, EventListener2 {
    private static final String TAG = SettingMainActivity.class.getSimpleName();

    private ViewGroup itemContainer = null;

    private PhotoImageView avatarView;
    private TextView nameText;
    private TextView loginText;
    private TextView tipText;

    private String contactKey = null;

    private DetaillistItem callItem;
    private DetaillistItem smsItem;
    private DetaillistItem sysItem;
    private DetaillistItem contactItem;
    private DetaillistItem voipItem;
    private DetaillistItem belnonorItem;
    private DetaillistItem accountItem;
    private DetaillistItem helpItem;
    private DetaillistItem aboutItem;
    private DetaillistItem netTestItem;

    private DetaillistItem firstVisibleItem;
    private Button loginButton;

    private EventCenter eventCenter;
    /**
     * Registration and removal pass this same array, so both cover the same two topics. Only the
     * expired-account topic is handled in onTPFEvent; the other goes to the superclass.
     */
    private String[] eventNames = { "update_event", "topic_wxacctount_expired_dealed" };

    /**
     * Read and written only through the static setAuthInProgressOf and isAuthInProgressOf bridges.
     */
    private boolean authInProgress = false;

    /**
     * One listener instance serves the login button, the name and login texts, and every list row
     * except the hidden network-test row.
     */
    private View.OnClickListener itemClickListener = new SettingMainItemClickListener(this);
    /**
     * Bound to the main looper, so posted work runs on the UI thread; exposed through
     * getHandlerOf.
     */
    private Handler handler = new Handler(android.os.Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903266);

        // Its only work is marking the update red point as shown through UpdateEngine.
        loadSettings();
        initViews();

        registerEventListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in child screens such as login or account info
        // appear when the user comes back.
        refreshAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop asks WxAccountManager for a login check.
        releaseResources();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerEventListener in onCreate, so the listener is removed when the
        // activity is destroyed.
        unregisterEventListener();
    }

    private void loadSettings() {
        requestVersionCheck();
    }

    private void releaseResources() {
        WxAccountManager.getInstance().requestLoginCheck();
    }

    private void requestVersionCheck() {
        UpdateEngine.getInstance().markRedPointShown();
    }

    private void initViews() {
        initTopBar();

        // 微信账号可以点击
        accountItem = (DetaillistItem) findViewById(R.id.setting_icon_account_item);
        accountItem.setOnClickListener(itemClickListener);

        // 呼叫设置
        callItem = (DetaillistItem) findViewById(R.id.setting_call_item);
        callItem.setOnClickListener(itemClickListener);

        // 联系人管理
        contactItem = (DetaillistItem) findViewById(R.id.setting_contact_item);
        contactItem.setOnClickListener(itemClickListener);

        // 短信设置
        smsItem = (DetaillistItem) findViewById(R.id.setting_sms_item);
        smsItem.setOnClickListener(itemClickListener);

        // 系统设置
        sysItem = (DetaillistItem) findViewById(R.id.setting_sys_item);
        sysItem.setOnClickListener(itemClickListener);

        // VOIP 通话
        voipItem = (DetaillistItem) findViewById(R.id.setting_voip_call_item);
        voipItem.setOnClickListener(itemClickListener);

        // QQ通讯录同步
        belnonorItem = (DetaillistItem) findViewById(R.id.setting_qq_contact_item);
        belnonorItem.setOnClickListener(itemClickListener);

        // 帮助与反馈
        helpItem = (DetaillistItem) findViewById(R.id.setting_help_item);
        helpItem.setOnClickListener(itemClickListener);
        // The help row gets the shared listener but stays hidden.
        helpItem.setVisibility(View.GONE);

        // 关于
        aboutItem = (DetaillistItem) findViewById(R.id.setting_about_item);
        aboutItem.setOnClickListener(itemClickListener);

        // Sets up itemContainer, loginButton and the header views, which refreshAll needs when
        // onResume runs.
        initHeaderViews();

        // 测试网络
        netTestItem = (DetaillistItem) findViewById(R.id.setting_net_test_item);
        // Hidden, though it still gets its own click listener.
        netTestItem.setVisibility(View.GONE);
        netTestItem.setOnClickListener(new TestActivityClickListener(this));
    }

    private void initTopBar() {
        TopBarView topBarView = (TopBarView) findViewById(2131296812);
        topBarView.setTopBarToStatus(1, 2130838818, -1,
                -1, -1, null, null, getString(2131427488), null, new BackListener(this));
    }

    private void updateLoginButton() {
        // The button shows only while an account is bound.
        if (!WxAccountManager.isAccountBound()) {
            loginButton.setVisibility(View.GONE);
        }
        else {
            loginButton.setVisibility(View.VISIBLE);
        }
        // firstVisibleItem comes from findAndMarkFirstItem, which already set this divider. It is
        // null when no item is visible.
        if (firstVisibleItem != null) {
            firstVisibleItem.setShowDivider(true);
        }
    }

    private void refreshAll() {
        updateAccountViews();
        updateAboutItemIcon();
        updateAccountItemVisibility();
        // Order matters. Account-row visibility must be final before the container is scanned, and
        // updateLoginButton reads the item this returns.
        firstVisibleItem = findAndMarkFirstItem(itemContainer);
        updateLoginButton();
        updateAccountLabel();
    }

    private void updateAccountLabel() {
        // Uses the same flag that onItemSelected sets with markAsClicked for code 1.
        updateEssentialLabelItem(accountItem, "ACCOUNT_INFO_CLICKED");
    }

    private void updateAccountItemVisibility() {
        accountItem.setVisibility(WxAccountManager.isAccountBound() ? View.VISIBLE : View.GONE);
    }

    private void initHeaderViews() {
        itemContainer = (ViewGroup) findViewById(R.id.setting_list_container);

        loginButton = (Button) findViewById(R.id.account_login_btn);
        loginButton.setOnClickListener(itemClickListener);

        avatarView = (PhotoImageView) findViewById(R.id.listitem_wx_account_photo);
        avatarView.setDefaultPhoto();
        avatarView.setOnClickListener(new AvatarClickListener(this));

        nameText = (TextView) findViewById(R.id.listitem_wx_account_name);
        loginText = (TextView) findViewById(R.id.listitem_wx_account_login);
        nameText.setOnClickListener(itemClickListener);
        loginText.setOnClickListener(itemClickListener);
        tipText = (TextView) findViewById(R.id.listitem_wx_account_register_hint);

        findViewById(R.id.listitem_wx_account_photo_hint).setVisibility(View.GONE);
    }

    private void updateAccountViews() {
        // Bound: show the name and hide the login prompt and tip. Unbound: show the login text and
        // tip and make the name clickable.
        if (WxAccountManager.isAccountBound()) {
            tipText.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
            nameText.setClickable(false);

            ProfileInfo myProfile = ContactEngine2.getInstance().getMyProfile();
            // A null profile leaves the name text and contactKey as they were.
            if (myProfile != null) {
                // An empty or null subtitle falls back to a fixed string resource.
                if (myProfile.subtitle != null && myProfile.subtitle.length() > 0) {
                    nameText.setText(myProfile.subtitle);
                }
                else {
                    nameText.setText(getResources().getString(2131427987));
                }

                // The remark becomes contactKey and selects the avatar. Without a remark,
                // contactKey is cleared but the avatar view is not reset here.
                if (myProfile.remark != null && myProfile.remark.length() > 0) {
                    contactKey = myProfile.remark;
                    avatarView.setContact(contactKey);
                }
                else {// 显示默认头像
                    contactKey = null;
                }
            }
        }
        else {
            nameText.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
            nameText.setClickable(true);
            loginText.setText(getString(2131428233));
            tipText.setText(getString(2131428234));
            tipText.setVisibility(View.VISIBLE);
        }
    }

    private void updateAboutItemIcon() {
        if (aboutItem != null) {
            // Any one of unread about content, an active score hint or a new app version puts the
            // badge on the about row; if none holds, the badge is cleared.
            if (hasUnreadAbout() || hasUnreadScoreHint() || hasNewAboutVersion()) {
                aboutItem.setInfoDrawable(getResources().getDrawable(2130837808));
            }
            else {
                aboutItem.setInfoDrawable(null);
            }
        }
    }

    protected void requestPhoneBookSetup() {
        PhoneBookUtils.startWxAuth(this, true, false);
    }

    public void onItemSelected(int button) {
        // Zero and negative codes return early. Unknown positive codes reach default and do
        // nothing.
        if (button <= 0) {
            return;
        }
        switch (button) {
        // 账号信息
            case 1:
                markAsClicked("ACCOUNT_INFO_CLICKED", true);
                startAccountInfo();
                break;
            // 注册
            case 12:
                startRegister();
                break;
            // 登录微信账号
            case 2:
                requestPhoneBookSetup();
                break;
            // 呼叫设置
            case 5:
                markAsClicked("CALL_ICON_CLICKED", true);
                startCall();
                break;
            // 联系人
            case 6:
                // The contact flag is marked only for bound accounts, but the screen opens either
                // way.
                if (WxAccountManager.isAccountBound()) {
                    markAsClicked("CONTACT_ICON_CLICKED1", true);
                }
                startContactSettings();
                break;
            // 短信
            case 7:
                startSmsSettings();
                break;
            // 系统
            case 8:
                startSysSettings();
                break;
            // voip 呼叫
            case 13:
                markAsClicked("VOIP_CALL_ICON_CLICKED1", true);
                startVoipCall();
                break;
            // QQ通讯录同步
            case 15:
                markAsClicked("BELNONOR_CONTACTS_CLICKED", true);
                startBelnoNorSync();
                break;
            // 关于
            case 10:
                startAbout();
                break;
            // 注销
            case 11:
                // The request is sent before the dialog shows, so it goes out whether or not the
                // user confirms.
                ForeStageProxy.sendRequest(5, 3, null, null);
                showLogoutConfirm();
                break;
            // 网络测试
            case 16:
                startNetTest();
                break;
            default:
                break;
        }
    }

    private void showLogoutConfirm() {
        String title = getString(2131428002);
        String msg = getString(2131428001);
        String okTxt = getString(2131427579);
        String cancelTxt = getString(2131428003);

        DialogUtil.showCommonDialog(this, title, msg, okTxt, cancelTxt, true, new LogoutConfirmListener(this));
    }

    @Override
    public void onClick(View v) {
        // Both view ids trigger the same token re-request.
        switch (v.getId()) {
            case 2131297318:
            case 2131297319:
                WXTokenEngine.getSingleInstance().reqAuthTokenAgain();
                break;
            default:
                break;
        }
    }

    protected void startAccountInfo() {
        startActivity(AccountInfoActivity.createIntent());
    }

    protected void startRegister() {
        Intent intent = new Intent();
        intent.setClass(this, AccountRegisterStep1Activity.class);
        startActivity(intent);
    }

    private void startCall() {
        startActivity(new Intent(this, SettingCallActivity.class));
    }

    private void startContactSettings() {
        startActivity(new Intent(this, SettingContactActivity.class));
    }

    private void startSmsSettings() {
        startActivity(new Intent(this, SettingSmsActivity.class));
    }

    private void startSysSettings() {
        startActivity(new Intent(this, SettingSysActivity.class));
    }

    private void startVoipCall() {
        startActivity(new Intent(this, SettingVoipCallActivity.class));
    }

    private void startAbout() {
        // Marking about as read before the screen starts clears the badge inputs, so the next
        // onResume drops the dot.
        markAboutRead();
        startActivity(new Intent(this, SettingAboutActivity.class));
    }

    private void startBelnoNorSync() {
        startActivity(new Intent(this, BelnoNorSyncActivity.class));
    }

    @Override
    public void onTPFEvent(String name, int errorCode, int scene, int subscene, Object arg) {
        // The expired-account event is handled by posting an AccountExpiredRunnable to ThreadPool.
        // Every other event, update_event included, goes to the superclass.
        if ("topic_wxacctount_expired_dealed".equals(name)) {
            ThreadPool.post(new AccountExpiredRunnable(this));
        }
        else {
            super.onTPFEvent(name, errorCode, scene, subscene, arg);
        }
    }

    // ------------------------------- util methods ------------------------------

    private void registerEventListener() {
        // Looked up from ServiceLocator on first registration.
        if (eventCenter == null) {
            eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        }
        eventCenter.addEventListener(this, eventNames);
    }

    private void unregisterEventListener() {
        // Skips removal when the EventCenter was never fetched.
        if (eventCenter != null) {
            eventCenter.removeEventListener(eventNames, this);
        }
    }

    /**
     * btnTag is a format string; null or empty is returned unchanged. The arguments are, in order:
     * language, a fixed notices name, platform, mainTag as text, firstOpenTag, and the app version
     * with dots replaced. Version 2.3.1 becomes 2_3_1, and a null version gives 1_0.
     */
    public static String buildNoticeUrl(String btnTag) {
        if (btnTag == null || btnTag.length() == 0) {
            return btnTag;
        }
        try {
            // mainTag comes from data-config key 20, but it is forced to 0 unless
            // hasNewWztxlVersion reports a newer cloud version.
            int mainTag = ConfigFactory.getInstance().getDataConfig().get("20", 0);
            if (!SettingMainActivity.hasNewWztxlVersion()) {
                mainTag = 0;
            }
            String appVer = PhoneBookUtils.getVersionName();
            if (appVer != null) {
                appVer = appVer.replace(".", "_");
            }
            else {
                appVer = "1_0";// 默认版本号
            }
            // Consumes the first-open flag, so only the first call passes 1.
            int firstOpenTag = consumeFirstOpenFlag();
            String platform = "android";
            String lang = "zh_CN";

            String url = String.format(btnTag, lang, "weixin_notices", platform, String.valueOf(mainTag).toString(),
                    firstOpenTag, appVer);
            return url;
        }
        catch (Throwable t) {
            // Any failure, such as a format string that does not match these arguments, is logged
            // and the unformatted tag is returned.
            Log.w("jdoe", "SettingRecordActivity url ", btnTag, t);
        }
        return btnTag;
    }

    /**
     * Returns the value it stores, so a caller can assign and test in one expression.
     */
    public static boolean setAuthInProgressOf(SettingMainActivity settingMainActivity, boolean b) {
        settingMainActivity.authInProgress = b;
        return b;
    }

    public static boolean isAuthInProgressOf(SettingMainActivity settingMainActivity) {
        return settingMainActivity.authInProgress;
    }

    public static Handler getHandlerOf(SettingMainActivity settingMainActivity) {
        return settingMainActivity.handler;
    }

    public static void refreshOf(SettingMainActivity settingMainActivity) {
        settingMainActivity.refreshAll();
    }

    public static String getContactKeyOf(SettingMainActivity settingMainActivity) {
        return settingMainActivity.contactKey;
    }

    /**
     * Builds a JSON status for the test screen from three probes. Each probe falls back to 0 or
     * false if it throws.
     */
    private void startNetTest() {
        Intent intent = new Intent();
        intent.setClass(this, SettingNetTestActivity.class);
        int score = 0;
        try {
            int zone[] = CallStateManager.getNetworkScore();
            score = zone[0];
        }
        catch (Exception e) {
        }

        boolean checkpoint = false;
        try {
            boolean isNetworkConnect = NetworkUtil.isNetworkConnected();
            checkpoint = isNetworkConnect;
        }
        catch (Exception e) {
        }

        boolean access = false;
        try {
            boolean isForeReady = ForeStageProxy.isRemoteReady();
            access = isForeReady;
        }
        catch (Exception e) {
        }

        // The score counts only when the network is connected and the remote side is ready;
        // otherwise it is reset to 0.
        if (!checkpoint || !access) {
            score = 0;
        }
        // transfer is set for scores above 2, and the score is sent multiplied by ten. With score
        // 3 and both checks true the JSON carries score 30, checkpoint 1, access 1 and transfer 1.
        // If the network is down it carries score 0 and transfer 0.
        boolean transfer = score > 2;

        String param = String.format(
                "{\"uuid\": %d, \"state\": 1, \"data\":{\"score\":%d, \"checkpoint\":%d, \"access\":%d, \"transfer\":%d},\"platform\":\"2\"}",
                WxAccountManager.getAccountId(), score * 10, checkpoint ? 1 : 0, access ? 1 : 0, transfer ? 1 : 0);
        intent.putExtra("intent_extra_jsstring", param);
        StatReporter.addCount(485, 3, 1);
        startActivity(intent);
    }

    /**
     * Walks the container's children once. At each section title it scans backwards: the nearest
     * visible item gets a divider, and if an earlier title comes first, that earlier title is
     * hidden. It returns the last visible DetaillistItem, which also gets a divider, or null if
     * there is none or the container is null. Class checks use exact equality, so subclasses are
     * skipped.
     */
    public static DetaillistItem findAndMarkFirstItem(ViewGroup container) {
        DetaillistItem retval = null;
        if (container != null) {
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = container.getChildAt(i);
                if (child.getClass().equals(DetaillistSectionTitle.class)) {
                    // k stops at 1, so the child at index 0 is never examined. For example,
                    // children [X, TitleA, Item1 gone, TitleB, Item2] hide TitleA when TitleB is
                    // reached, and the method returns Item2.
                    for (int k = i - 1; k > 0; k--) {
                        View prev = container.getChildAt(k);
                        boolean isItem = prev.getVisibility() == View.VISIBLE
                                && prev.getClass().equals(DetaillistItem.class);
                        if (isItem) {
                            DetaillistItem item = (DetaillistItem) prev;
                            item.setShowDivider(true);
                            break;
                        }
                        else if (prev.getClass().equals(DetaillistSectionTitle.class)) {
                            prev.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
                else if (child.getClass().equals(DetaillistItem.class) && child.getVisibility() == View.VISIBLE) {
                    // last visible item so far
                    retval = (DetaillistItem) child;
                }
            }
            if (retval != null) {
                retval.setShowDivider(true);
            }
        }
        return retval;
    }

    public static boolean hasUnreadAbout() {
        // Both default to 0. For example, local 3 with cloud 4 means unread.
        int localVersion = ConfigFactory.getInstance().getCommonConfig().get("setting_about_local", 0);
        int cloudVersion = ConfigFactory.getInstance().getDataConfig().get("17", 0);
        return localVersion < cloudVersion;
    }

    /**
     * Clears each input that can badge the about row. It raises the local about version to the
     * cloud value, and clears the main score hint when one is showing. When an update type is set
     * it stores the current version code, so hasNewAboutVersion turns false.
     */
    public static void markAboutRead() {
        int localVersion = ConfigFactory.getInstance().getCommonConfig().get("setting_about_local", 0);
        int cloudVersion = ConfigFactory.getInstance().getDataConfig().get("17", 0);
        if (localVersion < cloudVersion) {
            ConfigFactory.getInstance().getCommonConfig().put("setting_about_local", cloudVersion);
        }
        if (checkScoreAbility()) {
            if (hasUnreadScoreHint()) {
                ConfigFactory.getInstance().getCommonConfig().put("GOTO_SCORE_SETTING_MAIN_ABOUT_LOCAL_NEW", false);
            }
        }
        if (UpdateEngine.getInstance().getUpdateType() != -1) {
            ConfigFactory.getInstance().getCommonConfig().put("UPDATE_SETTING_MAIN_ABOUT_NEW_VERSION",
                    PhoneBookUtils.getVersionCode());
        }
    }

    public static boolean hasNewWztxlVersion() {
        int localVersion = ConfigFactory.getInstance().getCommonConfig().get("wztxl_version_local", 0);
        // Uses the same data-config key 17 as hasUnreadAbout but its own local key, so reading
        // about does not clear this.
        int cloudVersion = ConfigFactory.getInstance().getDataConfig().get("17", 0);
        return localVersion < cloudVersion;
    }

    /** 主设置页面游到应用是否显示红点 */
    public static boolean hasUnreadScoreHint() {
        // The flag defaults to true, so the hint shows until markAboutRead writes false;
        // checkScoreAbility sets it back to true when the cloud flag arrives for a new version.
        boolean isLocalMainNew = ConfigFactory.getInstance().getCommonConfig()
                .get("GOTO_SCORE_SETTING_MAIN_ABOUT_LOCAL_NEW", true);
        return checkScoreAbility() && isLocalMainNew;
    }

    /** 关于页面是否显示新红点 */
    public static boolean hasUnreadScoreAbout() {
        // Same as hasUnreadScoreHint, but uses the about page's own flag.
        return checkScoreAbility()
                && ConfigFactory.getInstance().getCommonConfig().get("GOTO_SCORE_SETTING_ABOUT_LOCAL_NEW", true);
    }

    /**
     * Can write config as well as read it. When the cloud flag is set and the stored version
     * differs from the current version code, it stores the current code, sets local ability,
     * clears the cloud flag and resets both hint flags to true. If the code is already stored, it
     * only clears the cloud flag. It returns true only when local ability is set, the stored
     * version equals the current code and a score package name exists. For example, stored 100,
     * current 101 and the cloud flag set make the stored value 101 and reset the hints.
     */
    public static boolean checkScoreAbility() {
        boolean rr = false;
        boolean localAbility = ConfigFactory.getInstance().getCommonConfig()
                .get("GOTO_SCORE_SETTING_ABOUT_LOCAL_ABILITY", false);
        boolean cloudAbilisty = ConfigFactory.getInstance().getDataConfig().get(ConfigKeys.CLOUDCONFIG_SCORE_ABILITY, false);
        int localVersion = ConfigFactory.getInstance().getCommonConfig().get("GOTO_SCORE_LOCAL_VERSION", 0);
        Log.d(TAG, "localAbility", localAbility, "cloudAbilisty", cloudAbilisty, "scoreVersion", localVersion);
        if (cloudAbilisty && localVersion != PhoneBookUtils.getVersionCode()) {// 版本覆盖升级
            ConfigFactory.getInstance().getCommonConfig().put("GOTO_SCORE_LOCAL_VERSION", PhoneBookUtils.getVersionCode());
            localVersion = PhoneBookUtils.getVersionCode();
            localAbility = true;
            ConfigFactory.getInstance().getCommonConfig().put("GOTO_SCORE_SETTING_ABOUT_LOCAL_ABILITY", localAbility);
            ConfigFactory.getInstance().getDataConfig().put(ConfigKeys.CLOUDCONFIG_SCORE_ABILITY, false);
            // 主设置页面和关于页面的显示标志都重置
            ConfigFactory.getInstance().getCommonConfig().put("GOTO_SCORE_SETTING_MAIN_ABOUT_LOCAL_NEW", true);
            ConfigFactory.getInstance().getCommonConfig().put("GOTO_SCORE_SETTING_ABOUT_LOCAL_NEW", true);
        }
        else if (PhoneBookUtils.getVersionCode() == localVersion && cloudAbilisty) {// 清理云端标记
            Log.d(TAG, "clear cloud goto score ability");
            ConfigFactory.getInstance().getDataConfig().put(ConfigKeys.CLOUDCONFIG_SCORE_ABILITY, false);
        }
        if (localAbility && localVersion == PhoneBookUtils.getVersionCode()
                && !StringUtils.isEmpty(PhoneBookUtils.getScorePackageName())) {
            rr = true;
        }
        return rr;
    }

    /** 主设置页面，显示是否有新版本 */
    public static boolean hasNewAboutVersion() {
        // True while the stored version is below the current version code and UpdateEngine reports
        // an update type other than -1. markAboutRead stores the code to clear it.
        return ConfigFactory.getInstance().getCommonConfig().get("UPDATE_SETTING_MAIN_ABOUT_NEW_VERSION", 0) < PhoneBookUtils
                .getVersionCode() && UpdateEngine.getInstance().getUpdateType() != -1;
    }

    public static int consumeFirstOpenFlag() {
        // Reads and clears in one call: it returns 1 the first time and 0 afterwards, since false
        // is written on every call.
        int flag = 0;
        ConfigFactory configMgr = ConfigFactory.getInstance();
        ConfigKeys confStore = configMgr.getCommonConfig();
        boolean isFirstOpenHelpPage = confStore.get("is_first_open_help_page", true);
        confStore.put("is_first_open_help_page", false);
        if (isFirstOpenHelpPage) {
            flag = 1;
        }

        return flag;
    }

    public static void markWztxlRead() {
        // Raises the local marker to the cloud value, which makes hasNewWztxlVersion return false
        // until the cloud value grows again.
        int cloudVersion = ConfigFactory.getInstance().getDataConfig().get("17", 0);
        int localVersion = ConfigFactory.getInstance().getCommonConfig().get("wztxl_version_local", 0);
        if (localVersion < cloudVersion) {
            ConfigFactory.getInstance().getCommonConfig().put("wztxl_version_local", cloudVersion);
        }
    }

    /** The account photo: account info while an account is bound, else the WeChat login (as the name row). */
    static class AvatarClickListener implements View.OnClickListener {
        private final SettingMainActivity activity;

        AvatarClickListener(SettingMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The bound state is read at click time, not when the listener is built.
            activity.onItemSelected(WxAccountManager.isAccountBound() ? 1 : 2);
        }
    }
}
