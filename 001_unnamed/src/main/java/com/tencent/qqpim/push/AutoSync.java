/*
 * Keeps a push connection running and, each time a push arrives, runs a contact sync on a
 * background thread while relaying sync state to one registered listener. start builds login
 * details from the account source and device identifiers. It then starts a PushService2, created
 * as PushServiceImpl on first use, with an AutoSyncPushListener attached. That listener forwards
 * connection events to mIAutoSyncListener and calls sync on every push, which queues SyncRunnable
 * on a lazily created handler thread. The runnable calls doSync when the user identity is 0, and
 * sync progress returns through onSyncStateChanged, which logs begin and finish states before
 * handing each message on.
 */
package com.tencent.qqpim.push;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.tencent.qqpim.push.accesslayer.interfaces.IAutoSync;
import com.tencent.qqpim.push.accesslayer.interfaces.IAutoSyncListener;
import com.tencent.qqpim.push.login.AccountType;
import com.tencent.qqpim.push.login.LoginInfo;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoForOutsideLoginSDKFactory;
import com.tencent.qqpim.sdk.accesslayer.SyncProcessorFactory;
import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfoForOutsideSDK;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ESDKPRODUCT;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.defines.TaskFilterContact;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自动相互同步
 *
 */
public class AutoSync implements IAutoSync, ISyncProcessorObsv {

    /**
     * Monitor for the lazy creation in getInstance; it is static so every caller locks the same
     * object.
     */
    private static Object lock = new Object();
    private static final String TAG = "AutoSync";

    /**
     * The single shared instance, created by the first getInstance call and never cleared
     * afterwards.
     */
    private static AutoSync singleton;
    /**
     * Created by start and kept across stop, so isStart reports false only until the first start.
     */
    private PushService2 mISyncPush;
    private ISyncProcessor mSyncProcessor = null;
    private Context mContext;
    /**
     * Package-private so AutoSyncPushListener can read it directly; it may be null, and every use
     * checks it first.
     */
    IAutoSyncListener mIAutoSyncListener;
    /**
     * Created once in start and reused, so repeated starts register the same listener object.
     */
    private AutoSyncPushListener mSyncPushListener;
    private SyncTask mSyncTask = null;
    /**
     * Handler on a dedicated thread created by the first sync call; later calls reuse it, so
     * queued syncs run one after another on that single thread.
     */
    private Handler mHandler;

    /**
     * A single runnable instance lets sync remove a pending copy before posting it again.
     */
    private Runnable mSyncRunnable = new SyncRunnable(this);

    /**
     * 构造方法
     */
    private AutoSync() {
        super();
    }

    /**
     * Runs on the sync handler thread through SyncRunnable. The processor is created with this
     * object as its observer, so progress comes back through onSyncStateChanged. If no processor
     * is available it returns without syncing. Otherwise it adds one task with a TaskFilterContact
     * filter that includes contact images, then starts syncData.
     */
    final void doSync() {
        Plog.i(TAG, "doSync() begin");

        mSyncProcessor = SyncProcessorFactory
                .getSyncProcessor(mContext, this, 2);
        if (mSyncProcessor == null) {
            Log.i(TAG, "mSyncProcessor IS NULL");
            return;
        }

        mSyncProcessor.initSyncSettingsForSDK(ESDKPRODUCT.WEIXIN_PHONEBOOK);

        // A new task replaces mSyncTask on each call, so the field holds only the latest task.
        mSyncTask = new SyncTask();
        mSyncTask.setOperationType(200);
        TaskFilterContact taskFilterContact = new TaskFilterContact();
        taskFilterContact.setEnableFilter(true);
        taskFilterContact.setNeedContactImage(true);
        mSyncTask.setDatatype(1);// 指明要同步的数据类型
        mSyncTask.setFilter(taskFilterContact);
        mSyncProcessor.addSyncTask(mSyncTask);

        mSyncProcessor.syncData();
        Plog.i(TAG, "doSync() end");
    }

    /**
     * 单例模式
     * @return 单例
     */
    public static AutoSync getInstance() {
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both saw null from creating two instances.
        if (singleton == null) {
            synchronized (lock) {
                if (singleton == null) {
                    singleton = new AutoSync();
                }
            }
        }
        return singleton;
    }

    @Override
    public boolean isStart() {
        // False until start has created the push service; after that it reflects the service's own
        // state, including after stop.
        return null == mISyncPush ? false : mISyncPush.isRunning();
    }

    @Override
    public byte[] onPostSyncData(String arg0, byte[] arg1, AtomicInteger arg2) {
        // Returns null on every call; all three arguments are ignored.
        return null;
    }

    @Override
    public void onSyncStateChanged(PMessage message) {
        // message must not be null, because msgId is read before any check.
        Plog.i(TAG, "onSyncStateChanged():" + message.msgId);
        uiProgressChanged(message);
    }

    @Override
    public void registerListener(IAutoSyncListener listener) {
        // Replaces any earlier listener; passing null stops the forwarding of both push and sync
        // events.
        this.mIAutoSyncListener = listener;
    }

    @Override
    public void start(Context context) {
        Plog.i(TAG, "start()");

        // Stored for doSync, which needs it later when a push triggers a sync.
        mContext = context;

        LoginInfo config = new LoginInfo();
        config.lc = BelnoNorUtils.getLCString();
        // The GUID is the device IMEI behind a fixed prefix; for example, IMEI 123 gives
        // "PUSH:123".
        config.guid = "PUSH:" + BelnoNorUtils.getImei();

        IAccountInfoForOutsideSDK accountInfo = AccountInfoForOutsideLoginSDKFactory.getAccountInfo();

        config.account = accountInfo.getAccount();
        // Types 1 and 2 map to the two AccountType values; any other value leaves accountType
        // unassigned here.
        if (accountInfo.getAccountType() == 1) {
            config.accountType = AccountType.QQ;
        } else if (accountInfo.getAccountType() == 2) {
            config.accountType = AccountType.PHONE;
        }

        if (mSyncPushListener == null) {
            mSyncPushListener = new AutoSyncPushListener(this);
        }

        if (mISyncPush == null) {
            mISyncPush = new PushServiceImpl();
        }
        // Registering before start means pushListener is already set when PushServiceImpl begins
        // forwarding events.
        mISyncPush.registerListener(mSyncPushListener);
        mISyncPush.start(mContext, config);
    }

    @Override
    public void stop() {
        Plog.i(TAG, "stop()");
        // Does nothing if start never ran; mISyncPush is kept, so a later start reuses the same
        // service.
        if (null != mISyncPush) {
            mISyncPush.stop();
        }
    }


    /**
     * Called by AutoSyncPushListener on every push received.
     */
    final void sync() {
        Plog.i(TAG, "sync()");
        if (mHandler == null) {
            HandlerThread handlerThread = new HandlerThread("sync");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }
        // Removing a pending run first collapses bursts of pushes: a sync still waiting in the
        // queue is replaced rather than duplicated, so at most one waits behind the running one.
        mHandler.removeCallbacks(mSyncRunnable);
        mHandler.post(mSyncRunnable);
    }

    @SuppressWarnings("unchecked")
    private void syncAllFinished(PMessage message) {

        // obj1 is cast to a List with no check of its element type.
        List<DataSyncResult> resultList = null;
        if (message.obj1 != null) {
            resultList = (List<DataSyncResult>) message.obj1;
        }

        if (resultList != null) {
            final int size = resultList.size();
            for (int i = 0; i < size; i++) {
                DataSyncResult dataSyncResult = resultList
                        .get(i);
                // A null entry ends the loop, so later results in the list are not logged.
                if (dataSyncResult == null) {
                    Plog.e(TAG, "syncAllFinished():result == null");
                    return;
                }
                Plog.v(TAG, "syncAllFinished():" + dataSyncResult.getResult());
                // Only result 0 logs the upload and download sizes; any other result logs just the
                // code above.
                switch (dataSyncResult.getResult()) {
                    case 0:
                        Plog.i(TAG, "Upload  = " + dataSyncResult.getUploadSize());
                        Plog.i(TAG, "download  = " + dataSyncResult.getDownloadSize());
                        break;
                    default:
                        break;
                }
            }
        } else {
            Plog.a(TAG, "syncAllFinished():resultList == null");
        }
    }

    /**
     * UI中对同步状态的显示
     */
    private void uiProgressChanged(PMessage message) {
        // 8192 and 8216 are logged as sync-all begin and finished; only the finished message
        // triggers result handling.
        switch (message.msgId) {
            case 8192:
                Plog.v(TAG, "ESTATE_SYNC_ALL_BEGIN");
                break;
            case 8216:
                Plog.v(TAG, "ESTATE_SYNC_ALL_FINISHED");
                syncAllFinished(message);
                break;
            default:
                break;
        }
        // Every message, including ids not handled above, reaches the listener after the local
        // handling.
        if (mIAutoSyncListener != null) {
            mIAutoSyncListener.onSyncStateChanged(message);
        }
    }
}
