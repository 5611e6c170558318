/*
 * Runs a blocking data sync between local databases and a remote server through a RemoteSync
 * engine. Callers register database adapters with addAdapter, supply account, password, key data
 * and option bits with initSyncSettings, then call doSync on the thread that should block. work
 * registers each adapter with its source name, starts the engine, and loops: it takes a post
 * buffer from the engine, optionally encrypts it, hands it to the observer to post, optionally
 * decrypts the reply, writes the reply back, and advances the engine. Engine events arrive in the
 * handle* methods, which accumulate counts and progress and forward progress to the observer.
 * stop, called from another thread, interrupts the sync thread and sets a flag that the loop
 * checks between steps.
 */
package com.tencent.qqpim.sdk.sync.datasync.tcc;

import com.tencent.belnonor.sdk.sync.datasync.tcc.ITccSyncModel;
import com.tencent.belnonor.sdk.sync.datasync.tcc.ITccSyncModelObsrv;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.stat.report.NetworkLock;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.tccsync.source.SourceKeys;
import com.tencent.qqpim.sdk.tccsync.AdapterFactory;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.tccsync.ITccSyncDbAdapter;
import com.tencent.tccsync.ITccSyncDbAdapter.DbAdapterType;
import com.tencent.tccsync.RemoteSync;
import com.tencent.tccsync.RemoteSync.SyncType;
import com.tencent.tccsync.RemoteSyncObserver;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.EncryptTool;
import unnamed.FileLogger;

/**
 * TCC同步模块，对外提供执行TCC同步业务的主接口
 */
public class TccSyncModel extends RemoteSyncObserver implements ITccSyncModel {

    /**
     * work reads both vectors at the same index i and registers adapters.get(i) under the name
     * adapterNames.get(i), so the two are appended together in doAddAdapter.
     */
    private final Vector adapters = new Vector();
    private final Vector adapterNames = new Vector();

    /**
     * Totals, indices and per-side counts are written by the engine callbacks below.
     * prepareSyncWork resets only the byte counts, so these values carry over if work runs again
     * on the same instance.
     */
    private int totalBackupNum = 0;
    private int currentBackupIndex = 0;
    private int serverAddedNum = 0;
    private int serverModifiedNum = 0;
    private int serverDeletedNum = 0;
    private int totalRestoreNum = 0;
    private int currentRestoreIndex = 0;
    private int clientAddedNum = 0;
    private int clientModifiedNum = 0;
    private int clientDeletedNum = 0;

    /**
     * These are zeroed at the start of each run. A post adds its buffer length only after a 200
     * status, and a reply adds its length only when it is non-null.
     */
    private long uploadBytes = 0;
    private long downloadBytes = 0;

    /**
     * The loop checks this before each round trip and again after a post. When it is set, work
     * returns 4.
     */
    private boolean stopRequested = false;
    /**
     * This holds the thread running work so that stop can interrupt it. It is null before the
     * first run and again after remoteSync.end().
     */
    private Thread syncThread = null;
    /**
     * Reset to 0 at the start of each run. It takes the engine's getLastError only when the run
     * was not stopped.
     */
    private int lastSyncErr = 0;

    private ITccSyncModelObsrv observer = null;

    private String mAccount = null; // login account for sync
    private String password = null;
    private byte[] keyData = null;
    /**
     * Only bit values 1 and 2 are read. convertSyncOption maps them to engine rule bits, and bit
     * value 2 also enables body encryption when the dynamic key is in use. The default 3 sets both
     * bits.
     */
    private int syncOption = 3;
    private boolean dynamicKeyEnabled = false;

    /**
     * Only the observer is kept. It receives state messages and performs every HTTP post of the
     * sync loop.
     */
    public TccSyncModel(Context context, ITccSyncModelObsrv observer) {
        this.observer = observer;
    }

    /**
     * Dynamic key use requires both non-empty key data from initSyncSettings and a non-empty T3
     * from DynamicKey. If either is missing, this returns false.
     */
    private boolean canUseDynamicKey() {
        String t3 = DynamicKey.getT3();
        if (keyData == null || keyData.length <= 0 || TextUtils.isEmpty(t3)) {
            FileLogger.info("TccSyncModel",
                    "canUseDynamicKey no!");
            return false;
        }
        FileLogger.info("TccSyncModel",
                "canUseDynamicKey yes!");
        return true;
    }

    /**
     * 转换同步选项
     *
     * @param option 同步选项
     * @return TCC同步规则
     */
    private int convertSyncOption(int option) {
        // Bit value 2 maps to 1<<4 (16), bit value 1 maps to 1<<8 (256), and all other bits are
        // dropped. For example, option 3 gives 16|256 = 272, option 1 gives 256, and option 0
        // gives 0.
        int result = 0;
        if ((option & 2) > 0) {
            result |= (1 << 4);
        }

        if ((option & 1) > 0) {
            result |= (1 << 8);
        }
        return result;
    }

    /**
     * 为原生数据库添加Adapter<BR>
     * addAdapter
     *
     * @param type   数据类型
     * @param opType 操作类型
     * @param dao    dao
     */
    private void doAddAdapter(Context context, DbAdapterType type, SyncType opType, IDao dao, List list, boolean isRestore) {
        FileLogger.info("TccSyncModel",
                "addAdapter(), DbAdapterType=" + type.toInt() + " opType="
                        + opType.toInt());
        String tname = null;
        // SMS and SECSMS adapters are built with the record list and the restore flag. CONTACT,
        // CALLLOG and BWLIST adapters ignore both.
        switch (type) {
            case CONTACT: {
                adapters.add(AdapterFactory.createAdapter(context, type, opType, dao));
                tname = SourceKeys.getContactSourceName(mAccount);
                break;
            }
            case SMS: {
                adapters.add(AdapterFactory.createAdapterWithList(context, type, opType, dao, list, isRestore));
                tname = SourceKeys.getSmsSourceName(mAccount);
                break;
            }
            case CALLLOG: {
                adapters.add(AdapterFactory.createAdapter(context, type, opType, dao));
                tname = SourceKeys.getCallLogSourceName(mAccount);
                break;
            }
            case SECSMS: {
                adapters.add(AdapterFactory.createAdapterWithList(context, type, opType, dao, list, isRestore));
                tname = SourceKeys.getSecSmsSourceName(mAccount);
                break;
            }
            case BWLIST: {
                adapters.add(AdapterFactory.createAdapter(context, type, opType, dao));
                tname = SourceKeys.getBwListSourceName(mAccount);
                break;
            }
            default:
                break;
        }
        // A name is appended on every call, including a null one. work replaces a null name with
        // an empty string when registering the source.
        adapterNames.add(tname);
    }

    /**
     * 当前，是做备份
     *
     * @return 是否备份
     */
    private boolean isBackup(int syncType) {
        // Only the codes 202 and 203 count as backup. Any other value, including the -1 that
        // handleESyncProgressNotify uses when no adapter is registered, is treated as restore.
        return 202 == syncType
                || 203 == syncType;
    }

    /**
     * notifyObsrvStateChanged<br>
     * 通知观察者
     *
     * @param msgid 通知消息ID
     */
    private void notifyObsrvStateChanged(int msgid, int cur, int last, int total, Object obj) {
        // Packs the three ints and the object into a PMessage and passes it to the observer
        // synchronously on the calling thread.
        PMessage msg = new PMessage();
        msg.msgId = msgid;
        msg.arg1 = cur;
        msg.arg2 = last;
        msg.arg3 = total;
        msg.obj1 = obj;
        observer.onSyncStateChanged(msg);
    }

    /**
     * Must run first in work. It clears both the instance stop flag and the shared userStoppedSync
     * flag, so a stop left over from an earlier run does not end this one. It also records the
     * current thread for stop to interrupt.
     */
    private void prepareSyncWork() {
        setUserStoppedSync(false);
        stopRequested = false;
        setLastSyncError(0);
        syncThread = Thread.currentThread();
        downloadBytes = 0;
        uploadBytes = 0;
    }

    /**
     * @param err 设置此次同步的错误码
     */
    private void setLastSyncError(int err) {
        lastSyncErr = err;
    }

    /**
     * 设置是否停止同步
     */
    private void setUserStoppedSync(boolean on) {
        // This writes a static field, so every reader of BelnoNorUtils.userStoppedSync sees the
        // change, not just this instance.
        BelnoNorUtils.userStoppedSync = on;
    }

    /**
     * 为原生数据库添加Adapter<BR>
     * addAdapter
     *
     * @param type   数据类型
     * @param opType 操作类型
     * @param dao    dao
     */
    @Override
    public void addAdapter(Context context, DbAdapterType type, SyncType opType, IDao dao) {
        // Passes a null list and isRestore false, which only matter for the list-based adapter
        // types.
        doAddAdapter(context, type, opType, dao, null, false);
    }

    /**
     * 为原生数据库添加Adapter<BR>
     * addAdapter
     *
     * @param type   数据类型
     * @param opType 操作类型
     * @param dao    dao
     */
    @Override
    public void addAdapter(Context context, DbAdapterType type, SyncType opType, IDao dao, List list, boolean isRestore) {
        doAddAdapter(context, type, opType, dao, list, isRestore);
    }

    @Override
    public int doSync() {
        // Blocks the calling thread until the sync ends. It returns 1 for empty credentials or a
        // first-round -32215, 3 for a failed post, 4 after stop, and 2 for other errors. It
        // returns 0 when the loop ended without a post failure and the engine reports no error.
        return safeWork();
    }

    @Override
    public int getClientAddedNum() {
        return clientAddedNum;
    }

    @Override
    public int getClientDeletedNum() {
        return clientDeletedNum;
    }

    @Override
    public int getClientModifiededNum() {
        return clientModifiedNum;
    }

    /**
     * currentBackupIndex grows by one for each handleESyncShDbScanOkNotify call.
     * currentRestoreIndex grows by param2 for each handleESyncShDbServerActionNotify call.
     */
    @Override
    public int getCurrentBackupIndex() {
        return currentBackupIndex;
    }

    @Override
    public int getCurrentRestoreIndex() {
        return currentRestoreIndex;
    }

    @Override
    public long getDownloadBytes() {
        return downloadBytes;
    }

    @Override
    public int getLastSyncErr() {
        return lastSyncErr;
    }

    @Override
    public int getServerAdddedNum() {
        return serverAddedNum;
    }

    @Override
    public int getServerDeletedNum() {
        return serverDeletedNum;
    }

    @Override
    public int getServerModifiededNum() {
        return serverModifiedNum;
    }

    @Override
    public int getTotalBackupNum() {
        return totalBackupNum;
    }

    @Override
    public int getTotalRestoreNum() {
        return totalRestoreNum;
    }

    @Override
    public long getUploadBytes() {
        return uploadBytes;
    }

    /**
     * handleESyncProgressNotify<br>
     * 同步进度通知，按备份或恢复取当前序号和总数
     */
    @Override
    public void handleESyncProgressNotify(int p1, int p2) {
        // The first adapter's sync type decides whether the backup or restore index and total are
        // reported. For example, with a first adapter of type 202, total 50 and index 10, the
        // observer gets 8195 with arguments (p1, 10, 50). With no adapters it gets the restore
        // values.
        int eSyncType = -1;
        int total = totalBackupNum;
        int cur = getCurrentBackupIndex();
        if (null != adapters && adapters.size() > 0) {
            eSyncType = ((ITccSyncDbAdapter) adapters.get(0)).getSyncType()
                    .toInt();
        }
        if (!isBackup(eSyncType)) {
            cur = getCurrentRestoreIndex();
            total = totalRestoreNum;
        }
        notifyObsrvStateChanged(8195, p1, cur, total, null);
    }

    @Override
    public void handleESyncShDbBeginScan(int p1, int p2) {
        // The backup total is replaced, not accumulated. p1 and p2 are forwarded unchanged as
        // message 8201 with arg3 set to 0.
        totalBackupNum = p2;
        FileLogger.verbose("TccSyncModel",
                "handleESyncShDbBeginScan() param1=" + p1 + " param2(total)="
                        + p2);
        notifyObsrvStateChanged(8201, p1, p2, 0, null);
    }

    @Override
    public void handleESyncShDbClientAdd(int p1, int p2) {
        // Client-side counts add param2 on each callback, so one callback can report several
        // records.
        clientAddedNum += p2;
        FileLogger.info("TccSyncModel",
                "handleESyncShDbClientAdd(), clientAddedNum="
                        + this.clientAddedNum + " param1=" + p1 + " param2=" + p2);
    }

    @Override
    public void handleESyncShDbClientDel(int p1, int p2) {
        clientDeletedNum += p2;
        FileLogger.info("TccSyncModel",
                "handleESyncShDbClientDel() clientDeletedNum="
                        + this.clientDeletedNum + " param1=" + p1 + " param2=" + p2);
    }

    @Override
    public void handleESyncShDbClientMdf(int p1, int p2) {
        clientModifiedNum += p2;
        FileLogger.info("TccSyncModel",
                "handleESyncShDbClientMdf() clientModifiedNum="
                        + this.clientModifiedNum + " param1=" + p1 + " param2="
                        + p2);
    }

    @Override
    public void handleESyncShDbScanOkNotify(int p1, int p2) {
        // The index is the only thing this changes. The observer hears of progress only through
        // handleESyncProgressNotify.
        currentBackupIndex++;
        FileLogger.verbose("testIndex",
                "handleESyncShDbScanOkNotify() " + "param1=" + p1 + " param2="
                        + p2 + " currentBackupIndex=" + currentBackupIndex);
    }

    @Override
    public void handleESyncShDbServerActionNotify(int p1, int p2) {
        // The index advances by param2, not by one, so a single notification can cover several
        // server actions.
        currentRestoreIndex += p2;
        FileLogger
                .verbose("testIndex",
                        "handleESyncShDbServerActionNotify() "
                                + "param1=" + p1 + " param2=" + p2
                                + " currentRestoreIndex=" + currentRestoreIndex);
    }

    @Override
    public void handleESyncShDbServerAdd(int p1, int p2) {
        // Server-side counts grow by exactly one per callback, whatever param2 holds.
        serverAddedNum++;
        FileLogger.info("TccSyncModel",
                "handleESyncShDbServerAdd() serverAddedNum="
                        + this.serverAddedNum + " param1=" + p1 + " param2=" + p2);
    }

    @Override
    public void handleESyncShDbServerDel(int p1, int p2) {
        serverDeletedNum++;
        FileLogger.info("TccSyncModel",
                "handleESyncShDbServerDel() serverDeletedNum="
                        + this.serverDeletedNum + " param1=" + p1 + " param2=" + p2);
    }

    @Override
    public void handleESyncShDbServerMdf(int p1, int p2) {
        serverModifiedNum++;
        FileLogger.info("TccSyncModel",
                "handleESyncShDbServerMdf() serverModifiedNum="
                        + this.serverModifiedNum + " param1=" + p1 + " param2=" + p2);
    }

    @Override
    public void handleESyncShDbServerNumOfChange(int p1, int p2) {
        // The restore total is replaced with each notification, not summed.
        totalRestoreNum = p2;
        FileLogger.verbose("TccSyncModel",
                "handleESyncShDbServerNumOfChange() param1=" + p1
                        + " param2(total)=" + p2);
    }

    @Override
    public void handleESyncShMapServerRefresh(int p1, int p2) {
        // This event only logs; no counters change.
        FileLogger
                .info("TccSyncModel",
                        "handleESyncShMapServerRefresh change to slow sync param1="
                                + p1 + " param2=" + p2);
    }

    /**
     * 初始化同步参数<br>
     * initSyncSettings
     *
     * @param account 同步帐号
     */
    @Override
    public void initSyncSettings(int slot, String account, String pwd,
                                 byte[] keydata, int syncOption, boolean dynamicKeyEnabled) {
        // These must be set before doSync. work returns 1 without contacting the engine if the
        // password or account is empty. The keydata array reference is stored as passed.
        mAccount = account;
        password = pwd;
        keyData = keydata;
        this.syncOption = syncOption;
        setUseDynamicKey(dynamicKeyEnabled);
    }

    /**
     * Both the availability check and the enabled flag must pass. work calls this anew at each
     * point in the loop, so DynamicKey.getT3 is consulted every time.
     */
    public boolean isUseDynamicKey() {
        if (!canUseDynamicKey()) {
            return false;
        }
        return dynamicKeyEnabled;
    }

    /**
     * 防崩溃型执行同步
     */
    protected int safeWork() {
        // Any Throwable from work, including Errors that work's own catch does not handle, becomes
        // 4 if a stop was requested and 2 otherwise.
        try {
            return work();
        } catch (Throwable e) {
            if (stopRequested) {
                return 4;
            } else {
                return 2;
            }
        }
    }

    public void setUseDynamicKey(boolean dynamicKeyEnabled) {
        this.dynamicKeyEnabled = dynamicKeyEnabled;
    }

    @Override
    public void stop() {
        // stopRequested is set here and cleared by prepareSyncWork() when the next work() on this
        // instance begins.
        if (null != syncThread) {
            // An interrupt is sent only once work has recorded its thread. The flag set next is
            // what the loop and the result mapping read.
            syncThread.interrupt();
        }
        stopRequested = true;
        // The shared flag stays true until prepareSyncWork clears it at the next run.
        setUserStoppedSync(true);
    }

    /**
     * 同步工作，该操作会阻塞当前线程<br>
     * work
     *
     * @return 操作结果
     */
    protected int work() {
        // Resets must happen before any early return so the flags and byte counts describe this
        // run.
        prepareSyncWork();

        int statucRemoteSync;

        // Returns 2 if the files directory cannot be created, before the credentials are checked.
        if (!BelnoNorUtils.createFilesDir()) {
            return 2;
        }
        String serverPass = password;
        String loginAccount = mAccount;
        // An empty host comes back when the config key is absent.
        String serverHost = ConfigDao.getInstance().getStringValue("BELNONOR_SERVER_URL", "");
        FileLogger.info("TccSyncModel", "serverHost is " + serverHost);
        String imei = BelnoNorUtils.getImei();

        // Returns 1 for an empty password or account; no engine is created in that case.
        if (TextUtils.isEmpty(serverPass) || TextUtils.isEmpty(loginAccount)) {
            return 1;
        }

        RemoteSync remoteSync = new RemoteSync();

        int times = 0;

        // 交互循环的退出结果：提交失败时为3
        int loopResult = 0;

        // 动态密钥
        String postUrl = DynamicKey.getPostUrl(loginAccount, imei, syncOption);

        // With the dynamic key, only bit value 1 reaches the engine, so option 3 configures the
        // engine with convertSyncOption(1) = 256 instead of 272. Bit value 2 then drives body
        // encryption in the loop instead.
        int tempSyncOption = syncOption;

        if (isUseDynamicKey()) {
            FileLogger.info("TccSyncModel",
                    "work useDynamicKey");
            // 使用动态密钥时只保留最低位的同步选项
            tempSyncOption = tempSyncOption & 1;

        } else {
            FileLogger.info("TccSyncModel",
                    "work use harcode Key");
        }

        // 设置同步参数
        remoteSync.setConfigure(serverHost, loginAccount, serverPass, imei, this, 45600,
                convertSyncOption(tempSyncOption));

        // Null adapters and adapters with no sync type are skipped. The rest are registered under
        // their paired name.
        for (int i = 0; i < adapterNames.size(); i++) {
            ITccSyncDbAdapter db = (ITccSyncDbAdapter) adapters.get(i);
            String tname = (String) adapterNames.get(i);
            if (db == null) {
                continue;
            }
            SyncType syncType = db.getSyncType();
            if (syncType == null) {
                continue;
            }
            FileLogger.info("TccSyncModel",
                    "work(), syncType:" + syncType.toInt());
            remoteSync.addDataSource(syncType, db, (null == tname) ? "" : tname);
        }

        FileLogger.info("TccSyncModel",
                "work(), loginAccount=" + loginAccount);
        // A non-zero start status skips the loop entirely, leaving times at 0 and loopResult at 0.
        statucRemoteSync = remoteSync.start();

        byte[] postbuf = null;

        // Each pass is one round trip. The loop ends on a non-zero engine status, on a stop
        // request, or on a break that follows a post failure.
        do {
            if (statucRemoteSync != 0 || stopRequested) {
                // 上述几个条件下退出while
                break;
            }
            // --- 单次交互代码块开始---
            FileLogger.info("TccSyncModel",
                    "work(), do,while entry/asyncnext leave time: "
                            + Long.toString(System.currentTimeMillis()));
            // times counts round trips. A value of 1 is the only case in which -32215 maps to
            // result 1.
            times++;
            String url = remoteSync.getPostUrl();
            try {
                // A throw here is only logged, and the round continues with whatever postbuf
                // already held.
                postbuf = remoteSync.GetPostBuf();
            } catch (Throwable e) {
                FileLogger.info("TccSyncModel",
                        "work(), GetPostBuf e = " + e.toString());
            }

            // 如果采用动态密钥，需要对上面的数据进行加密操作
            if (isUseDynamicKey()) {
                // With the dynamic key, postUrl replaces the engine URL on every round. The body
                // is encrypted only when syncOption, not the reduced engine option, has bit value
                // 2.
                url = postUrl;

                if ((syncOption & 2) > 0) {
                    postbuf = EncryptTool.encryptBytes(postbuf,
                            DynamicKey.getKeyR2Bytes());
                }
            }

            byte[] respBody = null;
            AtomicInteger postRes = new AtomicInteger();
            try {
                // The lock is held only for the post. The inner finally releases it even when
                // onPostSyncData throws.
                NetworkLock.lock();
                try {
                    respBody = observer.onPostSyncData(url, postbuf, postRes);
                } finally {
                    NetworkLock.unlock(true);
                }
                // Any status other than 200 sets loopResult to 3 and leaves the loop before the
                // byte counts change.
                if (200 != postRes.get()) {
                    FileLogger.info("TccSyncModel",
                            "work(), postRes=" + postRes);
                    loopResult = 3;
                    break;
                }
                FileLogger.info("TccSyncModel",
                        "work(), post leave time: "
                                + Long.toString(System.currentTimeMillis()));
                uploadBytes += postbuf.length;
                FileLogger.info("TccSyncModel",
                        "work(),POST UPLOAD TOTAL COUNT = "
                                + Long.toString(uploadBytes));
                // Stop is checked after the post but before the reply reaches the engine, so a
                // stopped run never writes back this reply.
                if (stopRequested) {
                    break;
                }
                // A 200 status with no body is also treated as a post failure.
                if (respBody == null) {
                    FileLogger
                            .info("TccSyncModel",
                                    "work(), respBody == null");
                    loopResult = 3;
                    break;
                }
                downloadBytes += respBody.length;
                FileLogger.info("TccSyncModel",
                        "work(),POST DOWNLOAD TOTAL COUNT = "
                                + Long.toString(downloadBytes));
            } catch (Exception e) {
                // Exceptions from the post or the byte counting end the loop with loopResult 3.
                // Errors pass through to safeWork.
                FileLogger.error("TccSyncModel",
                        "work(), Exception=" + e.toString());
                loopResult = 3;
                break;
            }
            FileLogger.info("TccSyncModel",
                    "work(),writeBackRecvBuf entry time: "
                            + Long.toString(System.currentTimeMillis()));

            // 如果选择了动态密钥，则需要对respBody进行解密操作
            if (isUseDynamicKey()
                    && (syncOption & 2) > 0) {
                // This uses the same condition and key as the encryption step, so replies are
                // decrypted exactly when posts were encrypted.
                respBody = EncryptTool.decryptBytes(respBody,
                        DynamicKey.getKeyR2Bytes());
            }

            // 将服务器回复的数据交给引擎
            remoteSync.writeBackRecvBuf(respBody);

            FileLogger.info("TccSyncModel",
                    "work(),writeBackRecvBuf leave time: "
                            + Long.toString(System.currentTimeMillis()));

            // 激活同步至下一个时点
            FileLogger.info("TccSyncModel",
                    "work(),asyncNext entry time: "
                            + Long.toString(System.currentTimeMillis()));
            // A status of 0 sends the loop into another round trip, and any other status except 3
            // ends it.
            statucRemoteSync = remoteSync.next();

            FileLogger.info("TccSyncModel",
                    "work(),statucRemoteSync: " + statucRemoteSync);
            // While the status is 3, the engine is stepped again without a network round trip. For
            // example, a sequence of 3, 3, 0 calls nextStep twice and then returns to the outer
            // check.
            do {
                if (3 != statucRemoteSync) {
                    break;
                }
                statucRemoteSync = remoteSync.nextStep();
            } while (true);

            // ---单次交互代码块结束---
        } while (true);

        FileLogger.info("TccSyncModel",
                "work(),do,while leave time: "
                        + Long.toString(System.currentTimeMillis()));

        // 根据结果做相应的处理
        int retCode = 2;

        // A stop outranks every other outcome and skips reading the engine error.
        if (stopRequested) { // 外界通知取消
            retCode = 4;
        } else { // 非外界取消
            int lastErr = remoteSync.getLastError();
            FileLogger.info("TccSyncModel",
                    "work() lastError" + lastErr);
            setLastSyncError(lastErr);

            // A -32215 on the first round trip gives 1. A non-zero error after a clean loop exit
            // leaves retCode at 2.
            if (times == 1 && lastErr == -32215) { // 首次交互即返回 -32215
                retCode = 1;
            } else if (loopResult == 0 && lastErr != 0) {
                // 其它错误
                FileLogger.info("TccSyncModel",
                        "work() lastError" + lastErr);
            } else {
                // Reached when loopResult is 3, which gives 3, or when the loop exited cleanly
                // with error 0, which gives 0.
                retCode = loopResult;
            }
        }
        long endCostBegin = System.currentTimeMillis();
        // end runs on every path that reaches the loop's end, but not on the early returns or when
        // work throws.
        remoteSync.end();
        long endCostEnd = System.currentTimeMillis();
        // Cleared after end so that a later stop does not interrupt this thread once work has
        // finished with it.
        syncThread = null;
        // Checked again because a stop can arrive during end, and such a run still reports 4.
        if (stopRequested) {
            retCode = 4;
        }

        FileLogger.info("TccSyncModel", "work(),end cost:"
                + Long.toString(endCostEnd - endCostBegin) + " res=" + retCode);
        return retCode;
    }
}
