/*
 * A contact-sync screen that shows the signed-in account, an automatic-sync switch, the cloud
 * contact count and the last sync time, and runs login, identity checks and a contact sync through
 * the SDK sync processor. Slow work runs in runnables on ThreadPool or AppRuntime. These reach
 * this activity's private state through the static setters and invoke* bridges at the end of the
 * class. Results come back as Messages posted to handler, which calls the handle* methods.
 * syncTrigger, set just before a login dialog opens, tells onSyncFinished whether to only refresh
 * the page or to go on with startSyncOrLogin. operationType, accountName and bindPhone carry
 * values from one dialog to the next.
 */
package com.tencent.pb.belnonor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.qqpim.push.AutoSync;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoForOutsideLoginSDKFactory;
import com.tencent.belnonor.sdk.accesslayer.SecurityProtectForOutsideLoginSDKFactory;
import com.tencent.qqpim.sdk.accesslayer.StatisticsFactory;
import com.tencent.qqpim.sdk.accesslayer.SyncLogMgrFactory;
import com.tencent.qqpim.sdk.accesslayer.SyncProcessorFactory;
import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.def.SyncLogEntity;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfoForOutsideSDK;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IGetRecordNumObserver;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ISecurityProtectForOutsideLoginSDKProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ESDKPRODUCT;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.apps.GetRecordNumProcessor;
import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.defines.TaskFilterContact;
import com.tencent.belnonor.sdk.object.AccSecurityQueryRespObject;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ConfigFactory;
import unnamed.DialogUtil;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.ThreadPool;
import unnamed.ToastUtil;
import unnamed.AppRuntime;
import unnamed.SyncActivityHandler;
import unnamed.LoginCallback;
import unnamed.SyncDialogClickListener;
import unnamed.LoginTask;
import unnamed.LoginResultCallback;
import unnamed.VerifyCodeClickListener;
import unnamed.VerifyCodeTask;
import unnamed.VerifyPimPasswordTask;
import unnamed.ShowVerifyDialogTask;
import unnamed.InitVerifyRunnable;
import unnamed.ActivityClickListener;
import unnamed.ToolbarClickListener2;
import unnamed.LocalContactCountRunnable;
import unnamed.ContactRecordNumRunnable;
import unnamed.SyncOptionClickListener;
import unnamed.UserIdentityCheckRunnable;
import unnamed.ResetLocalCountRunnable;
import unnamed.ActivityRefreshRunnable;
import unnamed.LogoutDialogClickListener;
import unnamed.SyncResultCallback;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.EventListener2;

/**
 * The three observer roles only forward callbacks into handler as Messages, so all view updates
 * happen on the handler's thread and not on the SDK's calling thread.
 */
public class BelnoNorSyncActivity extends SuperActivity implements IGetRecordNumObserver, ISyncProcessorObsv, EventListener2 {
    private static final String LTAG = "BelnoNorSyncActivity";
    private static int lastResultCode = -1;
    /**
     * Static, so it is shared by every instance in the process. It holds the last progress value
     * from state 8195 or 8210.
     */
    private static int syncProgress = 0;
    private IAccountInfoForOutsideSDK accountInfoForOutside;
    private View loadingView;
    private ILoginMgr loginMgr;
    /**
     * Set from outside through setOperationType. The value 202 selects server-side counts and
     * messages in the sync-result and thumbnail steps, and turns on the local-deletion guard in
     * doSync.
     */
    private int operationType;
    /**
     * Read and written only through getSyncStatus and setSyncStatus.
     */
    private int syncStatus;
    private String vCodeText;
    private String dialogText;
    private DetaillistItem accountItem;
    private DetaillistItem frequencyItem;
    private final int modeLocal = 1;
    private final int modeCloud = 2;
    private View contentView;
    private TextView contactCountText;
    private ISyncProcessor syncProcessor = null;
    private SyncTask syncTask = null;
    private TextView lastSyncTimeText;
    /**
     * -1 means no count is known yet. updateContactCount copies serverContactNum here, or the
     * cached config value when that is not positive.
     */
    private int cloudContactCount = -1;
    /**
     * Stays -1 until handleRecordNum stores a value read from GetRecordNumProcessor.
     */
    private int serverContactNum = -1;
    private View cloudBackupView;
    /**
     * -1 means no action is waiting on login. Otherwise it holds one of the SYNC_TRIGGER_*
     * constants, set just before showLoginDialog, so onSyncFinished can pick the follow-up.
     */
    private int syncTrigger = -1;
    /**
     * When true, doSync skips the local-deletion guard. doSync clears it again before building
     * each sync task, so one setSkipCountCheck(true) bypasses the guard for at most one sync.
     */
    private boolean skipCountCheck = false;

    /**
     * The same array is passed to register and to unregister, so both calls cover the same event
     * names.
     */
    private String[] eventNames = {"contact_event"};

    private EventCenter eventCenter = null;

    public BelnoNorSyncActivity() {
        super();
    }

    private void showDialogText() {
        DialogUtil.showProgressDialogRes(this, null, dialogText, -1, -1, null, null, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Built during field initialization, before onCreate runs. Background tasks reach it through
     * getHandler, and the observer callbacks post to it as well.
     */
    private final Handler handler = new SyncActivityHandler(this);

    /**
     * One listener instance serves the account item and both linear layouts set up in initViews.
     */
    private final View.OnClickListener itemClickListener = new SyncOptionClickListener(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Counts a statistic once per creation when the page was opened from a notification.
        if (getIntent().getBooleanExtra("from_notification", false)) {
            StatReporter.addCount(487, 17, 1);
        }
        // The views must be looked up before initData, because updateContactCount writes to
        // contactCountText. accountInfoForOutside is fetched last, so it is still null during
        // initData; clearCloudData checks for that.
        setContentView(2130903164);
        initViews();
        initTopBar();
        registerEventCenter();
        initData();
        accountInfoForOutside = AccountInfoForOutsideLoginSDKFactory.getAccountInfo();
    }

    private void initViews() {
        accountItem = (DetaillistItem) findViewById(2131296824);
        accountItem.setOnClickListener(itemClickListener);
        frequencyItem = (DetaillistItem) findViewById(2131296825);
        // Only the switch's checked view gets this separate listener; a tap on it does not go
        // through itemClickListener.
        frequencyItem.getCheckedView().setOnClickListener(new ActivityClickListener(this));
        loadingView = findViewById(2131296827);
        contentView = findViewById(2131296826);
        cloudBackupView = findViewById(2131296830);
        lastSyncTimeText = (TextView) findViewById(2131296831);
        ((LinearLayout) findViewById(2131296828)).setOnClickListener(itemClickListener);
        ((LinearLayout) findViewById(2131296829)).setOnClickListener(itemClickListener);
        contactCountText = (TextView) findViewById(2131296835);
    }

    private void initData() {
        showContentViews();
    }

    /**
     * Shows the content and hides the loading view, then starts the background count task and at
     * once shows whatever count is known. A newer server count shows up later through
     * handleRecordNum.
     */
    private void showContentViews() {
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        fetchServerRecordNum();
        updateContactCount();
    }

    private void initTopBar() {
        TopBarView topBarView = (TopBarView) findViewById(2131296812);
        // The listener is a field declared further down, but field initializers run before
        // onCreate, so it is already set when this runs.
        topBarView.setTopBarToStatus(1, 2130838818, -1, 2131427329, topBarClickListener);
    }

    private final View.OnClickListener topBarClickListener = new ToolbarClickListener2(this);


    private void startSettingsActivity() {
        Intent intent = new Intent();
        intent.setClass(BelnoNorSyncActivity.this, SyncMainSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Only queues LocalContactCountRunnable on the thread pool and returns at once; any result
     * reaches the page later.
     */
    private void fetchServerRecordNum() {
        ThreadPool.execute(new LocalContactCountRunnable(this));
    }

    /**
     * Example: serverContactNum 250 shows 250. serverContactNum 0 or -1 while logged in shows the
     * cached last_cloud_contact_number, or 0 if none is stored. The text view is null-checked
     * because the view lookup may not have run.
     */
    private void updateContactCount() {
        cloudContactCount = serverContactNum;
        if (serverContactNum > 0) {
            cloudContactCount = serverContactNum;
        } else if (AccountInfoForOutsideLoginSDKFactory.getAccountInfo().isLogined()) {
            cloudContactCount = ConfigFactory.getInstance().getCommonConfig().getInt("last_cloud_contact_number", 0);
        }
        if (contactCountText != null) {
            contactCountText.setText(String.valueOf(cloudContactCount));
        }
    }

    private void updateCloudBackupView() {
        // The cloud backup section is visible only while an account is logged in.
        if (AccountInfoForOutsideLoginSDKFactory.getAccountInfo().isLogined()) {
            cloudBackupView.setVisibility(View.VISIBLE);
        } else {
            cloudBackupView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the account name or a fallback string. The auto-sync switch reflects the stored
     * sync_frequency only while logged in; logged out, it is shown unchecked whatever is stored.
     */
    private void updateAccountViews() {
        if (accountItem != null) {
            if (AccountInfoForOutsideLoginSDKFactory.getAccountInfo().isLogined()) {
                accountItem.setInfoText(AccountInfoForOutsideLoginSDKFactory.getAccountInfo().getAccount(), false);
            } else {
                accountItem.setInfoText(getString(2131427366), false);
            }
        }

        if (frequencyItem != null) {
            if (AccountInfoForOutsideLoginSDKFactory.getAccountInfo().isLogined()) {
                boolean bool = ConfigFactory.getInstance().getCommonConfig()
                        .getBoolean("sync_frequency", false);
                frequencyItem.setChecked(bool);
            } else {
                frequencyItem.setChecked(false);
            }
        }
    }

    private SyncLogEntity getLatestSyncLog() {
        // Asks the sync log manager for its newest entry with a null argument. The result may be
        // null when there is no log.
        return SyncLogMgrFactory.getSyncLogMgr().getNewestLog(null);
    }

    /**
     * Formats the entry's end time with the device's default time zone. With no log, the text
     * keeps its previous value.
     */
    private void updateLastSyncTime() {
        SyncLogEntity syncLogEntity = getLatestSyncLog();
        if (syncLogEntity != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String strDate = format.format(new Date(syncLogEntity.getEnd()));
            lastSyncTimeText.setText(strDate);
        }
    }

    /**
     * Logged out: the switch is not toggled. The trigger is recorded so that onSyncFinished
     * refreshes the page after login. Logged in: the new state is saved, the notify time is
     * stamped, and AutoSync is started or stopped to match.
     */
    public void toggleSyncFrequency() {
        if (!AccountInfoForOutsideLoginSDKFactory.getAccountInfo().isLogined()) {
            syncTrigger = SYNC_TRIGGER_FROM_FREQUENCY_SETTING;
            showLoginDialog();
        } else {
            frequencyItem.toggle();

            ConfigFactory.getInstance().getCommonConfig().putBoolean("sync_frequency", frequencyItem.isChecked());
            ConfigFactory.getInstance().getCommonConfig().putLong("sync_last_notify_time", System.currentTimeMillis());
            updateAutoSync(this);
        }
    }

    /**
     * Values for syncTrigger that tell onSyncFinished which action asked for the login.
     */
    private static final int SYNC_TRIGGER_FROM_FREQUENCY_SETTING = 1;
    private static final int SYNC_TRIGGER_FROM_BTN_OK_CLICK = 2;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventCenter in onCreate, so this listener is not left registered
        // after the activity is destroyed.
        unregisterEventCenter();
    }

    private void registerEventCenter() {
        // The EventCenter is looked up lazily, once per activity instance.
        if (eventCenter == null) {
            eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        }
        eventCenter.register(this, eventNames);
    }

    private void unregisterEventCenter() {
        if (eventCenter != null) {
            eventCenter.unregister(eventNames, this);
        }
    }

    @Override
    protected Set<View> getReturnInvalidAreaView() {
        // A new, empty set on every call, so no view is marked for the base class.
        Set<View> returnInvalidAreaViews = new HashSet<View>();
        return returnInvalidAreaViews;
    }

    /**
     * Only arg1 == 0 is handled. It shows the server count and caches it as
     * last_cloud_contact_number, which updateContactCount later falls back on. Any other arg1
     * leaves the display unchanged.
     */
    public void handleRecordNum(Message msg) {
        switch (msg.arg1) {
            case 0: {
                serverContactNum = GetRecordNumProcessor.getServerContactNum();
                contactCountText.setText(String.valueOf(serverContactNum));
                ConfigFactory.getInstance().getCommonConfig().putInt("last_cloud_contact_number", serverContactNum);
                break;
            }
            default:
                break;
        }
    }

    public void showClearCloudDialog() {
        // Strings come from the application context. The confirm action is handled by
        // LogoutDialogClickListener, which receives this activity.
        DialogUtil.showCommonDialog(
                BelnoNorSyncActivity.this,
                null,
                PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427375),
                PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427579),
                PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427376), true, new LogoutDialogClickListener(this));
    }

    /**
     * Does nothing until onCreate has set accountInfoForOutside. sync_frequency is written false
     * before updateAutoSync, so that call always takes the stop branch. The view updates then show
     * the logged-out state.
     */
    public void clearCloudData() {
        if (accountInfoForOutside != null) {
            accountInfoForOutside.clear();
            ConfigFactory.getInstance().getCommonConfig().putInt("last_cloud_contact_number", 0);
            ConfigFactory.getInstance().getCommonConfig().putBoolean("sync_frequency", false);
            updateAutoSync(this);
            updateAccountViews();
            updateLastSyncTime();
            updateCloudBackupView();
        }
    }

    /**
     * The automatic sync setting (sync_frequency) runs the SDK's push-driven AutoSync while an
     * account is logged in; PhoneBookApp applies it at start, this page when it changes.
     */
    public static void updateAutoSync(android.content.Context context) {
        if (ConfigFactory.getInstance().getCommonConfig().getBoolean("sync_frequency", false)
                && AccountInfoForOutsideLoginSDKFactory.getAccountInfo().isLogined()) {
            AutoSync.getInstance().start(context.getApplicationContext());
        } else {
            AutoSync.getInstance().stop();
        }
    }

    /**
     * Static bridge for helper classes; it opens the password input dialog of showErrorDialog with
     * name prefilled.
     */
    public static void showConfirmDialog(BelnoNorSyncActivity activity, String name) {
        activity.showErrorDialog(name);
    }

    /**
     * Dismisses the current dialog first, so the message dialog replaces whatever was open.
     */
    private void showLoadingDialog(int res) {
        DialogUtil.dismissDialog();
        DialogUtil.showCommonDialog(this, null, PhoneBookUtils.APPLICATION_CONTEXT.getString(res), null, null, false, null);
    }

    private void showVCodeImage(Bitmap bm) {
        DialogUtil.setDialogBitmap(bm);
    }

    /**
     * Dispatches SDK sync states on message.msgId. Most states only log. The progress states move
     * the progress bar, 8192 opens the progress dialog, 8209 restarts the bar for the thumbnail
     * phase, and 8216 handles the final results.
     */
    private void handleSyncMessage(PMessage message) {
        switch (message.msgId) {

            case 8195: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_PROGRESS_CHANGED... progress=" + message.arg1);
                syncProgress = message.arg1;
                DialogUtil.setProgressValue(syncProgress);
                syncProgress = message.arg1;
            }
            break;

            case 8193: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_MAP_SHARE_CHECK_BEGIN");
            }
            break;

            case 8194: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_MAP_SHARE_CHECK_END");
            }
            break;

            case 8192: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_ALL_BEGIN");
                showDialogText();
            }
            break;

            case 8216: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_ALL_FINISHED");
                DialogUtil.setProgressValue(100);
                handleSyncAllFinished(message);
            }
            break;

            case 8215: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_DATASYNC_ALL_FINISHED");
            }
            break;

            case 8213: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_DATA_REARRANGEMENT_BEGIN");
            }
            break;

            case 8214: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_DATA_REARRANGEMENT_FINISHED");
            }
            break;

            case 8212: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_SINGLE_FINISHED");
            }
            break;

            case 8211: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_THUMBNAIL_FINISHED");
            }
            break;

            case 8210: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_THUMBNAIL_PROGRESS_CHANGED... progress=" + message.arg1);
                syncProgress = message.arg1;
                DialogUtil.setProgressValue(syncProgress);
            }
            break;

            case 8209: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_THUMBNAIL_BEGIN");
                // The progress dialog is reopened only if none is showing, so an open one is not
                // stacked.
                if (!DialogUtil.isDialogShowing()) {
                    showDialogText();
                }
                // The bar is set full and then back to 0, with a message chosen by operationType,
                // so the thumbnail phase starts from an empty bar.
                DialogUtil.setProgressValue(100);
                if (operationType == 202) {
                    DialogUtil.setProgressMessage(getString(2131427387));
                } else {
                    DialogUtil.setProgressMessage(getString(2131427388));
                }
                DialogUtil.setProgressValue(0);
            }
            break;

            case 8201: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_SCAN_BEGIN");
            }
            break;

            case 8208: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_SCAN_FINISHED");
            }
            break;

            case 8197: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_SINGLE_BEGIN");
            }
            break;

            case 8196: {
                Plog.v(BelnoNorSyncActivity.LTAG, "ESTATE_SYNC_DATASYNC_ALL_BEGIN");
            }
            break;

            default:
                break;
        }


    }

    /**
     * Closes the dialog and clears bindPhone, so the next login dialog opens without it. It turns
     * automatic sync on and restarts AutoSync. Then it refreshes the page; for
     * SYNC_TRIGGER_FROM_BTN_OK_CLICK it also continues into startSyncOrLogin. With syncTrigger -1
     * or any other value, only the settings change is made.
     */
    public void onSyncFinished() {
        DialogUtil.dismissDialog();
        bindPhone = null;
        ConfigFactory.getInstance().getCommonConfig().putBoolean("sync_frequency", true);
        ConfigFactory.getInstance().getCommonConfig().putLong("sync_last_notify_time", System.currentTimeMillis());
        updateAutoSync(this);
        switch (syncTrigger) {
            case SYNC_TRIGGER_FROM_FREQUENCY_SETTING: {
                updateAccountViews();
                updateLastSyncTime();
                fetchServerRecordNum();
                refreshSyncState();
                updateContactCount();
                updateCloudBackupView();
            }
            break;
            case SYNC_TRIGGER_FROM_BTN_OK_CLICK: {
                updateAccountViews();
                updateLastSyncTime();
                fetchServerRecordNum();
                refreshSyncState();
                updateCloudBackupView();
                startSyncOrLogin();
            }
            break;
            default: {
            }
            break;
        }
    }

    private void showErrorDialog(String inputNum) {
        DialogUtil.dismissDialog();
        // Opens a password-type input dialog prefilled with inputNum. What the user enters is
        // handled by SyncResultCallback.
        DialogUtil.showInputDialogWithText(this, getString(2131427351), getString(2131427352), null, inputNum, 16, -1,
                2131427579, 2131427576,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true,
                new SyncResultCallback(this)
                , null);
    }

    /**
     * Checks the network before showing the loading dialog. LoginTask then runs the login on the
     * thread pool, not on the calling thread.
     */
    private void startLogin(String account, String password) {
        if (!NetworkUtil.isNetworkConnected()) {
            showNetworkError();
        } else {
            showLoadingDialog(2131427339);
            ThreadPool.execute(new LoginTask(this, account, password));
        }
    }

    private void handleSyncAllFinished(PMessage message) {
        // Drops the keep-screen-on flag and refreshes counts, state and last sync time before the
        // per-result dialogs are shown.
        BelnoNorSyncActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fetchServerRecordNum();
        updateContactCount();
        refreshSyncState();
        updateLastSyncTime();

        List<DataSyncResult> resultList = null;
        // obj1 is cast unchecked to a list of DataSyncResult. A wrong element type would only fail
        // when an element is read.
        if (message.obj1 != null) {
            resultList = (List<DataSyncResult>) message.obj1;
        }
        if (resultList != null) {
            int resultNum = resultList.size();
            for (int i = 0; i < resultNum; i++) {
                DataSyncResult rst = resultList.get(i);
                // A null element ends processing, and any results after it in the list are not
                // shown.
                if (rst == null) {
                    Plog.e(LTAG, "syncAllFinished():result == null");
                    return;
                } else {
                    Plog.v(LTAG, "syncAllFinished():" + rst.getResult());
                    switch (rst.getResult()) {
                        case 0: {
                            String resultStr = "";
                            String dlgTextRst = "";

                            DialogUtil.dismissDialog();
                            resultStr = getString(2131427371);
                            dlgTextRst = getString(2131427373, 0, 0, 0, "0");

                            // Both sizes are longs, so the division is integer division before the
                            // value is widened. Example: 2500 uploaded plus 1700 downloaded gives
                            // 4200 / 1000 = 4, shown as "4.0".
                            double traffic = (rst.getUploadSize() + rst.getDownloadSize()) / 1000L;
                            // Operation type 202 reports server-side add, modify and delete
                            // counts; any other type reports client-side counts, under a different
                            // title.
                            if (operationType == 202) {
                                dlgTextRst = getString(2131427373, rst.getServerAdd(), rst.getServerModify(), rst.getServerDel(),
                                        String.valueOf(traffic));
                                resultStr = getString(2131427371);
                            } else {
                                dlgTextRst = getString(2131427374, rst.getClientAdd(), rst.getClientModify(), rst.getClientDel(),
                                        String.valueOf(traffic));
                                resultStr = getString(2131427372);
                            }
                            DialogUtil.createDialogFull(BelnoNorSyncActivity.this, -1, resultStr, dlgTextRst, getString(2131427576), null, null, -1, true,
                                    null, null, null, true, null);
                        }
                        break;

                        // Any non-zero result closes the dialog and shows a failure toast chosen
                        // by operationType.
                        default: {
                            DialogUtil.dismissDialog();
                            if (operationType == 202) {
                                ToastUtil.showToast(2131427363);
                            } else {
                                ToastUtil.showToast(2131427364);
                            }

                        }
                        break;
                    }
                }
            }
        } else {
            Plog.a(LTAG, "syncAllFinished():resultList == null");
        }

    }

    @Override
    public void getRecordNumFinished(Message msg) {
        // Only what == 1 is forwarded. The same Message is re-tagged as 120 and sent to handler,
        // which moves the result onto the handler's thread.
        if (msg != null && msg.what == 1) {
            msg.what = 120;
            handler.sendMessage(msg);
        }
    }

    @Override
    public byte[] onPostSyncData(String arg0, byte[] arg1, AtomicInteger arg2) {
        return null;
    }

    @Override
    public void onSyncStateChanged(PMessage message) {
        Log.d(LTAG, "onSyncStateChanged():" + message.msgId);
        Message msg = handler.obtainMessage();
        msg.what = 100;
        msg.obj = message;
        handler.sendMessage(msg);

    }


    private void verifyAccount(String starCode) {
        // Verification runs in InitVerifyRunnable on the thread pool.
        ThreadPool.execute(new InitVerifyRunnable(BelnoNorSyncActivity.this, starCode));
    }

    private void showNetworkError() {
        Toast.makeText(BelnoNorSyncActivity.this, 2131427334, Toast.LENGTH_SHORT).show();
    }

    private String accountName = null;
    private String bindPhone = null;

    /**
     * Order of checks: network first, then login, which records the trigger so onSyncFinished
     * resumes here, and only then the identity check that leads to doSync.
     */
    private void startSyncOrLogin() {
        if (!NetworkUtil.isNetworkConnected()) {
            showNetworkError();
        } else if (needLogin()) {
            syncTrigger = SYNC_TRIGGER_FROM_BTN_OK_CLICK;
            showLoginDialog();
        } else {
            checkUserIdentity();
        }
    }

    private boolean needLogin() {
        return !AccountInfoForOutsideLoginSDKFactory.getAccountInfo().isLogined();
    }

    private void checkUserIdentity() {
        // Submitted to AppRuntime, not ThreadPool.
        AppRuntime.getInstance().submit(new UserIdentityCheckRunnable(this));
    }

    /**
     * Device limit goes to verify-code entry. A required PIM check posts ResetLocalCountRunnable
     * to the UI thread. Otherwise a contact sync is started. UI steps use runOnUiThread, so the
     * method can be called from a background runnable.
     */
    private void doSync() {
        Log.d(LTAG, "doSync().. isDeivceLimit: ", GetUserIdentityProcessor.getSingleInstance().isDeivceLimit());
        if (GetUserIdentityProcessor.getSingleInstance().isDeivceLimit()) {
            showVerifyCode();
        } else {
            Log.d(LTAG, "doSync().. isNeedCheckPim: ", GetUserIdentityProcessor.getSingleInstance().isNeedCheckPim());
            if (GetUserIdentityProcessor.getSingleInstance().isNeedCheckPim()) {
                Log.d(LTAG, "doSync().. isNeedCheckPim");
                runOnUiThread(new ResetLocalCountRunnable(this));
            } else {
                // Guard for operation type 202: if the local statistics report 10 or more
                // deletions, ActivityRefreshRunnable is posted and no sync starts. Example: del 12
                // stops here, del 9 goes on. skipCountCheck set to true bypasses the guard.
                if (operationType == 202 && !skipCountCheck) {
                    AtomicInteger add = new AtomicInteger();
                    AtomicInteger del = new AtomicInteger();
                    // Fills add and del for data type 1 and the current account.
                    StatisticsFactory.getStatisticsUtil().syncGetLocalAddAndDel(1, AccountInfoForOutsideLoginSDKFactory.getAccountInfo().getAccount(), add, del);
                    if (del.get() >= 10) {
                        runOnUiThread(new ActivityRefreshRunnable(this));
                        return;
                    }
                }
                skipCountCheck = false;
                // A new task per sync: the operation type from operationType, data type 1, and a
                // contact filter that also asks for contact images.
                syncTask = new SyncTask();
                syncTask.setOperationType(operationType);
                TaskFilterContact filter = new TaskFilterContact();
                filter.setEnableFilter(true);
                filter.setNeedContactImage(true);
                syncTask.setDatatype(1);
                syncTask.setFilter(filter);
                // A new processor per sync, with this activity as its observer. If none is
                // returned, the null is logged and no sync starts.
                syncProcessor = SyncProcessorFactory.getSyncProcessor(BelnoNorSyncActivity.this, this, 2);
                if (syncProcessor == null) {
                    Log.d(LTAG, "mSyncProcessor IS NULL");
                } else {
                    syncProcessor.initSyncSettingsForSDK(ESDKPRODUCT.WEIXIN_PHONEBOOK);
                    syncProcessor.addSyncTask(syncTask);
                    syncProcessor.syncData();
                }
            }
        }
    }

    private void showLoginDialog() {
        // Offline, a toast is shown and no dialog opens. Otherwise the two fields are prefilled
        // with accountName and bindPhone from an earlier attempt, and LoginCallback handles the
        // entries.
        if (!NetworkUtil.isNetworkConnected()) {
            showNetworkError();
        } else {
            DialogUtil.dismissDialog();
            DialogUtil.showDualEditDialog(this,
                    2131427338, 2131427331, accountName,
                    2131427332, bindPhone, 2131427579, 2131427576, new LoginCallback(this), null, false);
        }
    }

    private void showLogoutConfirm() {
        DialogUtil.dismissDialog();
        // SyncDialogClickListener handles the buttons of this confirm dialog.
        DialogUtil.createDialogFull(this, -1, null,
                getString(2131427337), getString(2131427579), getString(2131427336),
                null, -1, true, new SyncDialogClickListener(this), null, null, true, null);
    }

    /**
     * Static bridge so helper classes can reach the private overload.
     */
    public static void showCaptchaImage(BelnoNorSyncActivity activity, Bitmap bmp) {
        activity.showCaptchaImage(bmp);
    }

    private void showCaptchaImage(Bitmap bmp) {
        // The open dialog is always dismissed. A null bitmap leaves no dialog showing.
        DialogUtil.dismissDialog();
        if (bmp != null) {
            DialogUtil.showBitmapDialog(this, getString(2131427357), getString(2131427358), getString(2131427359), null,
                    bmp, 2131427579, 2131427576, -1, false, false,
                    new LoginResultCallback(this), new VerifyCodeClickListener(this), null);
        }
    }

    /**
     * Maps login result codes to handler message codes. Any unlisted code falls to 8194. Code 101
     * reads the captcha URL from loginMgr, so setLoginMgr must have run before that code arrives,
     * and the bitmap is loaded on the calling thread before it is posted.
     */
    private void handleLoginCode(int loginCode) {
        Log.d(LTAG, "handleMessage()... loginCode=", loginCode);
        switch (loginCode) {
            case -999: {
                handler.sendEmptyMessage(4100);
            }
            break;

            case 0: {
                handler.sendEmptyMessage(8203);
            }
            break;

            case 101: {
                Bitmap bitMap = BelnoNorUtils.getBitMap(loginMgr.getVCodeBitmapUrl());
                handler.sendMessage(handler.obtainMessage(8200, bitMap));
            }
            break;

            case 203: {
                handler.sendEmptyMessage(8205);
            }
            break;

            case 205: {
                handler.sendEmptyMessage(8204);
            }
            break;

            case 209: {
                handler.sendEmptyMessage(8206);
            }
            break;

            case 1003: {
                handler.sendEmptyMessage(8201);
            }
            break;

            case 1004: {
                handler.sendEmptyMessage(8207);
            }
            break;

            default: {
                handler.sendEmptyMessage(8194);
            }
            break;
        }

    }


    private void startLoginTask(String starCode) {
        // VerifyCodeTask runs on the thread pool with the entered code.
        ThreadPool.execute(new VerifyCodeTask(this, starCode));
    }

    private void startVerifyLoginTask(String userInputVCode) {
        // Shows the waiting dialog before VerifyPimPasswordTask runs on the thread pool with the
        // entered code.
        showLoadingDialog(2131427343);
        ThreadPool.execute(new VerifyPimPasswordTask(this, userInputVCode));
    }


    /**
     * Requests a verify code, then queries account security to get the bound phone. It builds a
     * masked copy, formats the prompt with it and posts the dialog to the UI thread. If there is
     * no phone, or it is shorter than 3 characters, the prompt gets an empty string.
     */
    private void showVerifyCode() {
        ISecurityProtectForOutsideLoginSDKProcessor securityProtectProcessor = SecurityProtectForOutsideLoginSDKFactory.getSecurityProtectProcessor(ESDKPRODUCT.WEIXIN_PHONEBOOK);
        int requestRes = securityProtectProcessor.requestAuthorizationVerifyCode();
        AccSecurityQueryRespObject accountSecurityQuery = securityProtectProcessor.accountSecurityQuery();
        StringBuilder bindPhone = new StringBuilder();
        if (accountSecurityQuery != null && !StringUtils.isEmpty(accountSecurityQuery.getBindPhone())) {
            String str = accountSecurityQuery.getBindPhone();
            // Example: an 11-character number gives len 3, so indices 4 to 6 become '*' and
            // indices 0-3 and 7-10 are kept.
            int len = str.length() / 3;
            // mask the middle third of the bound phone number
            if (!StringUtils.isEmpty(str) && len > 0) {
                for (int i = 0; i < str.length(); i++) {
                    if (i > len && i <= len * 2) {
                        bindPhone.append("*");
                    } else {
                        bindPhone.append(str.charAt(i));
                    }
                }
            }
        }
        Plog.i(LTAG, "requestAuthorizationVerifyCode requestRes=" + requestRes);
        String content = getString(2131427359, bindPhone.toString());
        runOnUiThread(new ShowVerifyDialogTask(this, content));
    }

    private void refreshSyncState() {
        // Counting runs in ContactRecordNumRunnable on the thread pool.
        ThreadPool.execute(new ContactRecordNumRunnable(this));
    }

    @Override
    protected void onResume() {
        // Refreshes every part of the page each time it returns to the foreground, so changes made
        // on the settings page or by a background sync show up.
        super.onResume();
        updateAccountViews();
        updateLastSyncTime();
        fetchServerRecordNum();
        refreshSyncState();
        updateContactCount();
        updateCloudBackupView();
    }

    @Override
    public void onTPFEvent(String key, final int param1, int param2, int param3,
                           Object event) {
        // Events from the registered names are only passed to the superclass; this class adds no
        // handling.
        super.onTPFEvent(key, param1, param2, param3, event);

    }

    /**
     * From here on, static accessors give helper classes outside this class access to private
     * state and methods. Each setter returns the value it stored.
     */
    public static int setOperationType(BelnoNorSyncActivity activity, int operationType) {
        activity.operationType = operationType;
        return operationType;
    }

    public static ILoginMgr setLoginMgr(BelnoNorSyncActivity activity, ILoginMgr loginMgr) {
        activity.loginMgr = loginMgr;
        return loginMgr;
    }

    public static String setVCodeText(BelnoNorSyncActivity activity, String vCodeText) {
        activity.vCodeText = vCodeText;
        return vCodeText;
    }

    public static void invokeShowVerifyCode(BelnoNorSyncActivity activity) {
        activity.showVerifyCode();
    }

    public static void invokeShowVCodeImage(BelnoNorSyncActivity activity, Bitmap bitmap) {
        activity.showVCodeImage(bitmap);
    }

    public static void invokeHandleSyncMessage(BelnoNorSyncActivity activity, PMessage message) {
        activity.handleSyncMessage(message);
    }

    public static void invokeStartLogin(BelnoNorSyncActivity activity, String account, String password) {
        activity.startLogin(account, password);
    }

    /**
     * The stored value is read by doSync and cleared there before the next task is built.
     */
    public static boolean setSkipCountCheck(BelnoNorSyncActivity activity, boolean skipCountCheck) {
        activity.skipCountCheck = skipCountCheck;
        return skipCountCheck;
    }

    /**
     * Lets listeners record which action should resume after login.
     */
    public static int setSyncTrigger(BelnoNorSyncActivity activity, int syncTrigger) {
        activity.syncTrigger = syncTrigger;
        return syncTrigger;
    }

    public static String setDialogText(BelnoNorSyncActivity activity, String dialogText) {
        activity.dialogText = dialogText;
        return dialogText;
    }

    public static void invokeShowLoginDialog(BelnoNorSyncActivity activity) {
        activity.showLoginDialog();
    }

    public static int getSyncStatus(BelnoNorSyncActivity activity) {
        return activity.syncStatus;
    }

    public static void invokeHandleLoginCode(BelnoNorSyncActivity activity, int loginCode) {
        activity.handleLoginCode(loginCode);
    }

    public static int setSyncStatus(BelnoNorSyncActivity activity, int syncStatus) {
        activity.syncStatus = syncStatus;
        return syncStatus;
    }

    public static void invokeStartSyncOrLogin(BelnoNorSyncActivity activity) {
        activity.startSyncOrLogin();
    }

    public static void invokeStartVerifyLoginTask(BelnoNorSyncActivity activity, String userInputVCode) {
        activity.startVerifyLoginTask(userInputVCode);
    }

    public static String setAccountName(BelnoNorSyncActivity activity, String accountName) {
        activity.accountName = accountName;
        return accountName;
    }

    public static void invokeShowLogoutConfirm(BelnoNorSyncActivity activity) {
        activity.showLogoutConfirm();
    }

    /**
     * onSyncFinished resets this to null.
     */
    public static String setBindPhone(BelnoNorSyncActivity activity, String bindPhone) {
        activity.bindPhone = bindPhone;
        return bindPhone;
    }

    public static void invokeDoSync(BelnoNorSyncActivity activity) {
        activity.doSync();
    }

    public static ILoginMgr getLoginMgr(BelnoNorSyncActivity activity) {
        return activity.loginMgr;
    }

    public static void invokeStartLoginTask(BelnoNorSyncActivity activity, String starCode) {
        activity.startLoginTask(starCode);
    }

    public static String getAccountName(BelnoNorSyncActivity activity) {
        return activity.accountName;
    }

    public static void invokeVerifyAccount(BelnoNorSyncActivity activity, String pwd) {
        activity.verifyAccount(pwd);
    }

    public static String getBindPhone(BelnoNorSyncActivity activity) {
        return activity.bindPhone;
    }

    /**
     * Background tasks post their results through this handler.
     */
    public static Handler getHandler(BelnoNorSyncActivity activity) {
        return activity.handler;
    }

    public static void invokeStartSettingsActivity(BelnoNorSyncActivity activity) {
        activity.startSettingsActivity();
    }

}
