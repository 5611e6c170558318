/*
 * Runs one data synchronisation round for contacts, SMS or other data over a packet connection,
 * then reports the outcome to an observer. The caller must call setConfigure, then setSyncType
 * (which builds the SubSyncHandler from those settings), then addDataSource and setFilter, and
 * finally start, which runs everything on the calling thread. work() goes through a pre-step,
 * connect, init, the per-type data steps, map upload, end or cancel, and disconnect. It turns the
 * final error code into a DataSyncResult. The protocol layer calls back through the
 * ISyncProtocolListener methods to send and receive DhwPackage objects, to reconnect with resend,
 * and to report progress, which the progress strategies turn into PMessage updates for the
 * observer.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.stat.report.SyncMessageReporter;
import com.tencent.qqpim.sdk.common.exception.ExceptionRecorder;
import com.tencent.qqpim.sdk.stat.report.StatReporter;
import com.tencent.qqpim.sdk.stat.report.EventStatistics;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.defines.DataSyncResult;
import com.tencent.belnonor.sdk.defines.DataQuery;
import com.tencent.belnonor.sdk.defines.DataType;
import com.tencent.belnonor.sdk.defines.SmsDataQuery;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.ContactDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.SmsDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SmsSyncArgs;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.EncryptTool;
import unnamed.MachineInfoUtil;
import unnamed.FileLogger;

/**
 * DHW引擎
 *
 */
public class DhwSyncEngine implements IDhwSyncEngine, ISubSyncHandlerObsrv, ISyncProtocolListener {

    /**
     * Receives every PMessage; notifyObsrv drops messages while this is null.
     */
    private IDhwSyncEngineObsrv observer = null;
    /**
     * Raw list filled by addDataSource in call order. For contact sync, dataSync reads index 0 as
     * the base data, index 1 as the group data and index 2 as the photo data, so the sources must
     * be added in that order.
     */
    private List dataSources = null;;

    /**
     * Set by setSyncType, and it may be rewritten by subSyncNormalStanza with the value that
     * syncInit leaves in the AtomicInteger holder; it also selects the SMS mode and the pre-sync
     * delete.
     */
    private int syncStage = 200;
    private int dataType = 1;

    private SyncSettings mSyncSettings = null;

    // Dhw同步子功能句柄
    private SubSyncHandler subSyncHandler = null;

    // Dhw同步网络句柄
    private DhwSyncNetHandler netHandler = null;

    /**
     * Set by subSyncNormalStanza and read by subSyncExceptionStanza to decide whether the cancel
     * exchange runs before disconnect.
     */
    private boolean needSyncCancel = false;
    private Context mContext = null;

    /**
     * Created in start and cleared after work returns, so contact progress types 1 to 3 reported
     * outside a running start are dropped.
     */
    private DhwEngineContactProgressStrategy contactProgressStrategy = null;
    /**
     * Created lazily by ProtocolProgress on the first non-contact progress event and cleared when
     * start finishes.
     */
    private DhwEngineDataProgressStrategy dataProgressStrategy = null;

    /**
     * Can be set from another thread through stop(); the sync steps read it between phases and
     * skip the remaining phases once it is true.
     */
    private volatile AtomicBoolean engineStop = new AtomicBoolean(false);

    /**
     * Posts a begin state, runs the pre-step and the sync, and always posts a final state whose
     * DataSyncResult carries the error code, even after an exception.
     */
    private void work() {
        FileLogger.info("DhwSyncEngine", "syncData single begin");
        notifyObsrvStateChanged(8197, getDataType(), syncStage, null, null);

        // engineErrCode drives the final result; syncResultCode is only written to the log here.
        int engineErrCode = 0;
        int syncResultCode = 0;

        try {
            //统计
            StatReporter.init();

            // 预处理
            engineErrCode = preSyncProcess(syncStage, dataSources);

            // A nonzero pre-step code skips connecting entirely and becomes the round's error
            // code.
            if (engineErrCode == 0) {
                engineErrCode = syncEngineWork();
            } else {
                syncResultCode = 8;
            }

        } catch (Throwable t) {
            // Any Throwable, including runtime errors from the data layer, stops the net task, is
            // recorded, and is reported as engine code 19000.
            FileLogger.error("DhwSyncEngine", "DhwSyncThread t:", t);
            subSyncWorkDisconnect();
            ExceptionRecorder.record(t);
            engineErrCode = 19000;
        }
        
        // Runs on both the success path and the exception path, so buffered packages never carry
        // over into the next start.
        finishingWork();
        DataSyncResult dataSyncResult = handldResultReturn(engineErrCode);
        FileLogger.info("DhwSyncEngine", "syncData single finished syncResultCode=" + syncResultCode + " engineErrCode="
                + engineErrCode);
        notifyObsrvStateChanged(8212, 0, 0, dataSyncResult, null);
    }

    /**
     * 执行同步
     * 
     * @return 同步错误码
     */
    private int syncEngineWork() {
        // The reporter's account and start time are set only when MachineInfoUtil.isSdkBelow5() is
        // false.
        if (!MachineInfoUtil.isSdkBelow5()) {
            // 设置帐号
            String syncAccount = mSyncSettings == null ? "" : mSyncSettings.getAccount();
            SyncMessageReporter.setAccount(syncAccount);
            // 设置开始同步的起始时间
            SyncMessageReporter.setSyncStartTime(System.currentTimeMillis());
        }

        // 通知同步开始
        notifyObsrvStateChanged(8195, 1, 0, null, null);

        int engineErrorCode = subSyncWorkConnect();
        
        if (handleResult(engineErrorCode)) {
            if (!isEngineStop()) {
                // The normal phase's code feeds the exception phase, which decides whether a
                // cancel exchange is needed and returns the code to report.
                engineErrorCode = subSyncNormalStanza();
                engineErrorCode = subSyncExceptionStanza(engineErrorCode);
                subSyncWorkDisconnect();
            }
        } else {
            FileLogger.info("DhwSyncEngine", "syncEngineWork() socket connect fail");
            engineErrorCode = SyncEngineErrorCodeUtil.convert2SyncBeginErrorCode(engineErrorCode);
        }
        return engineErrorCode;
    }

    /**
     * 重连
     * 
     * @param syncStage
     * @return 错误码
     */
    private int actionReConnect(AtomicInteger syncStage) {
        int res = subSyncWorkConnect();
        if (res == 0) {
            res = subSyncHandler.syncReConnect(syncStage);
        }
        return res;
    }

    /**
     * Phase order: map download (contacts at stage 200 only), init, the data steps, map upload
     * (contacts on success), then syncEnd. Every step after init runs only while the codes stay 0.
     */
    private int subSyncNormalStanza() {
        if (getDataType() == 1 && syncStage == 200) {
            subSyncWorkDownloadMap();
        }
        int engineErrorCode = 0;

        // syncInit takes the stage through an AtomicInteger so that it can change it, and the new
        // value is copied back into the field. genSyncResult later reports that new value.
        AtomicInteger stageHoder = new AtomicInteger(this.syncStage);
        engineErrorCode = subSyncWorkInit(stageHoder);
        this.syncStage = stageHoder.get();

        if (handleResult(engineErrorCode)) {
            if (!isEngineStop()) {
                engineErrorCode = dataSync(dataSources);
                handleResult(engineErrorCode);
            }
        } else {
            // A failed init needs no cancel exchange, so the flag is cleared and the init code is
            // returned right away.
            setIsNeedSyncCancel(false);
            return engineErrorCode;
        }

        if (engineErrorCode == 0 && getDataType() == 1) {
            subSyncWorkUploadMap();
        }
        if (engineErrorCode == 0) {
            engineErrorCode = subSyncWorkEnd(engineErrorCode);
            setIsNeedSyncCancel(false);
        } else if (engineErrorCode != 20000) {
            setIsNeedSyncCancel(true);
        }
        return engineErrorCode;
    }

    /**
     * 
     * 异常环节
     * 
     * @param engineErrorCode
     * @return 错误码
     */
    private int subSyncExceptionStanza(int engineErrorCode) {
        // 需要时执行同步取消流程
        if (isNeedSyncCancel()) {
            int res = subSyncWorkCancel(engineErrorCode);
            if (engineErrorCode == 16000 && res == 0) {
                engineErrorCode = 16000;
            }
        }
        return engineErrorCode;
    }

    /**
     * 数据同步
     * 
     * @param dataSources
     * @return 错误码
     */
    private int dataSync(List dataSources) {
        //
        // 执行各个数据模块的同步
        //
        int res = -1000;
        IDhwDataCtrl dataCtrl = (IDhwDataCtrl) dataSources.get(0);
        if (dataCtrl.getDataCtrlType() == 1) {
            // 联系人同步
            ContactDataCtrl contactCtrl = (ContactDataCtrl) dataCtrl;
            // The same config flag decides both whether the base step carries photos and whether
            // the photo step runs later.
            contactCtrl.setIsNeedPhoto(ConfigDao.getSYNC_CONTACT_IMAGES());

            FileLogger.info("DhwSyncEngine", "dataSync syncContactBase begin");
            res = subSyncWorkContactBase(dataCtrl);
            // Each data controller is cleared right after its step, whatever the result.
            dataCtrl.clear();
            FileLogger.info("DhwSyncEngine", "dataSync syncContactBase res:" + res);

            if (handleResult(res)) {
                if (!isEngineStop()) {
                    IDhwDataCtrl dataCtrlGroup = (IDhwDataCtrl) dataSources.get(1);

                    FileLogger.info("DhwSyncEngine", "dataSync subSyncWorkContactGroup begin");
                    res = subSyncWorkContactGroup(dataCtrlGroup);
                    dataCtrlGroup.clear();
                    FileLogger.info("DhwSyncEngine", "dataSync subSyncWorkContactGroup res:" + res);

                    if (handleResult(res)) {
                        if (!isEngineStop()) {
                            // 照片同步
                            if (ConfigDao.getSYNC_CONTACT_IMAGES()) {
                                // Index 2 is read only when image sync is enabled, so a list with
                                // two contact sources is enough when images are off.
                                IDhwDataCtrl dataCtrlPhoto = (IDhwDataCtrl) dataSources.get(2);

                                FileLogger.info("DhwSyncEngine", "dataSync subSyncWorkContactPhoto begin");
                                res = subSyncWorkContactPhoto(dataCtrlPhoto);
                                dataCtrlPhoto.clear();
                                FileLogger.info("DhwSyncEngine", "dataSync subSyncWorkContactPhoto res:" + res);

                                handleResult(res);
                            }
                        }
                    }
                }
            }
        } else if (dataCtrl.getDataCtrlType() == 4) {
            // 短信同步
            FileLogger.info("DhwSyncEngine", "dataSync syncSms begin");
            // The SMS arguments come from setFilter through mSyncSettings; without settings the
            // controller keeps whatever arguments it already had.
            if (mSyncSettings != null) {
                SmsDataCtrl smsCtrl = (SmsDataCtrl) dataCtrl;
                smsCtrl.setSmsArgs(mSyncSettings.getmSmsSyncArgs());
            }

            res = subSyncWorkSms(dataCtrl);
            dataCtrl.clear();
            FileLogger.info("DhwSyncEngine", "dataSync syncSms res:" + res);

            if (handleResult(res)) {
                if (!isEngineStop()) {
                    res = 0;
                }
            }
        } else {
            res = subSyncWorkOtherData(dataCtrl);
            handleResult(res);
        }
        FileLogger.info("DhwSyncEngine", "dataSync() res = " + res);
        return res;
    }

    /**
     * 结束一次引擎同步后的收尾工作
     */
    private void finishingWork() {
        // Waiting packages are dropped here; the connection itself is stopped elsewhere by
        // subSyncWorkDisconnect or stop.
        if (netHandler != null) {
            netHandler.clearWaitingBuf();
        }
    }

    /**
     * 检查结果
     * 
     * @param iresult
     * @return true：处理成功 false：处理错误
     */
    private boolean handleResult(int iresult) {
        // Every step uses this test: only code 0 counts as success, and every other value stops
        // the chain.
        boolean loop = false;
        if (iresult == 0) {
            loop = true;
        }
        return loop;
    }

    /**
     * 处理返回值
     * 
     * @param engineErrorCode
     * @return DataSyncResult
     */
    private DataSyncResult handldResultReturn(int engineErrorCode) {
        // 错误码转成同步结果
        int syncResultCode = SubSyncResultHandler.getSyncResultFromErrCode(engineErrorCode);
        // 如果是网络错误，睡眠5秒钟再回调给业务方
        if (SyncEngineErrorCodeUtil.isSyncinitNetError(engineErrorCode)) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                FileLogger.error("DhwSyncEngine", "work()" + e.toString());
            }
        }
        // 生成同步结果对象
        DataSyncResult result = genSyncResult(syncResultCode, engineErrorCode, subSyncHandler.getSyncOperateDetail(),
                netHandler.getUploadSize(), netHandler.getDownloadSize());
        // 上报联系人明细
        if (result.getResult() == 0
                && getDataType() == 1) {
            // Sends the count breakdown only on a successful contact sync, and only when the local
            // and server totals differ.
            if_LocalServerContactNumNotEqual_UploadLog(subSyncHandler.getSyncOperateDetail());
        }
        // 上报网络统计
        if (SyncEngineErrorCodeUtil.isNetError(engineErrorCode)) {
            StatReporter.recordNetError(engineErrorCode);
            String netStat = StatReporter.getNetStatInfo();
            FileLogger.info("DhwSyncEngine", netStat);
            EventStatistics.reportEvent(30189, 0, engineErrorCode, 4, netStat);
        }
        return result;
    }

    /**
     * 生成同步结果
     * 
     * @param syncResult
     * @param operateDetail
     * @param uploadSize
     * @param downloadSize
     * @return 同步结果
     */
    private DataSyncResult genSyncResult(int syncResult, int engineErrorCode, SyncOperateDetail operateDetail,
            long uploadSize, long downloadSize) {
        DataSyncResult result = new DataSyncResult(syncResult);
        result.setDataType(getDataType());
        result.setSyncType(syncStage);
        result.setErrCode(engineErrorCode);
        result.setUploadSize(uploadSize);
        result.setDownloadSize(downloadSize);
        if (operateDetail != null) {
            result.setClientAdd(operateDetail.getLocalAddNum());
            result.setClientDel(operateDetail.getLocalDelNum());
            result.setClientModify(operateDetail.getLocalMdfNum());
            result.setClientInvalid(operateDetail.getLocalinvalidNum());
            // 将无效数计入客户端总数
            result.setClientTotal(operateDetail.getLocalTotalNumAfterSync() + operateDetail.getLocalinvalidNum());
            result.setServerAdd(operateDetail.getServerAddNum());
            result.setServerDel(operateDetail.getServerDelNum());
            result.setServerModify(operateDetail.getServerMdfNum());
            result.setServerInvalid(operateDetail.getServerInvalidNum());
            result.setServerTotal(operateDetail.getServerTotalNum());
        }

        return result;
    }

    /**
     * 向上通知状态变化
     * 
     * @param pmsg
     */
    private void notifyObsrv(PMessage pmsg) {
        // Silently drops the message when no observer was given or when a strategy produced no
        // message.
        if (observer != null && pmsg != null) {
            observer.onSyncStateChanged(pmsg);
        }
    }

    /**
     * 同步前预处理
     * 
     * @param syncStage
     * @param dataSources
     * @return 错误码
     */
    private int preSyncProcess(int syncStage, List dataSources) {
        int res = 0;
        if (-213 == syncStage && null != dataSources) {
            res = subSyncHandler.delAllData(dataSources);
        }
        return res;
    }

    /**
     * Runs the whole round on the caller's thread and always returns 0; the real outcome reaches
     * the observer in the final state message posted by work().
     */
    @Override
    public int start() {
        ClientUploadModel.getSingleInstance().setStartTime(System.currentTimeMillis());
        // 启动Engine时自动把Engine的stop状态置回false
        setEngineStop(false);
        contactProgressStrategy = new DhwEngineContactProgressStrategy();
        work();
        contactProgressStrategy = null;
        dataProgressStrategy = null;
        return 0;
    }

    /**
     * Asks the net handler to resend starting from the given sequence number, and logs how many
     * packages were sent again.
     */
    @Override
    public void doPackageReSend(int seqNo) {
        int res = netHandler.reSend(seqNo);
        FileLogger.error("DhwSyncEngine", "doPackageReSend resendCount=" + res);
    }

    @Override
    public int getNetLatestRecvedSeqno() {
        // Returns 0 when there is no net handler.
        if (netHandler == null) {
            return 0;
        }
        return netHandler.getLastestSeqNoRecved();
    }

    /**
     * Passes the acknowledged sequence number to the net handler and logs the count it returns.
     */
    @Override
    public void onPackageRecvAck(int seqNo) {
        int res = netHandler.packageRecvAck(seqNo);
        FileLogger.error("DhwSyncEngine", "onPackageRecvAck seqNo=" + seqNo + " count=" + res);
    }

    /* @formatter:off */
    /**
     * 同步取消流程
     * 
     * @param openSyncCancel 错误码
     * @return 错误码
     */
    /* @formatter:on */
    private int subSyncWorkCancel(int openSyncCancel) {
        return subSyncHandler.syncCancel(openSyncCancel);
    }

    /**
     * 能否取消的标记
     * 
     * @return true：可以 false：不可以
     */
    private boolean isNeedSyncCancel() {
        return needSyncCancel;
    }

    /**
     * 设置是否能够取消的标记
     * 
     * @param needSyncCancel
     */
    private void setIsNeedSyncCancel(boolean needSyncCancel) {
        this.needSyncCancel = needSyncCancel;
    }

    /**
     * 子同步功能（连接）
     * 
     * @return 错误码
     */
    private int subSyncWorkConnect() {
        return netHandler.connect();
    }

    /**
     * 子同步功能（断开）
     * 
     * @return 错误码
     */
    private int subSyncWorkDisconnect() {
        // Always returns 0, and does nothing when there is no net handler, so it can be called on
        // any error path.
        if (netHandler != null) {
            netHandler.stopTask();
        }
        return 0;
    }

    /**
     * 子同步功能（初始化）
     * 
     * @param syncStage
     * @return 错误码
     */
    private int subSyncWorkInit(AtomicInteger syncStage) {
        return subSyncHandler.syncInit(syncStage);
    }

    /**
     * 子同步功能
     * 
     * @param dataCtrl
     * @return
     */
    private int subSyncWorkOtherData(IDhwDataCtrl dataCtrl) {
        return 0;
    }

    /**
     * 子同步功能
     * 
     * @param dataCtrl
     * @return 错误码
     */
    private int subSyncWorkContactBase(IDhwDataCtrl dataCtrl) {
        return subSyncHandler.syncContactBase(dataCtrl);
    }

    /**
     * 子同步功能
     * 
     * @param dataCtrl
     * @return 错误码
     */
    private int subSyncWorkContactPhoto(IDhwDataCtrl dataCtrl) {
        return subSyncHandler.syncContactPhoto(dataCtrl);
    }

    /**
     * 子同步功能
     * 
     * @param dataCtrl
     * @return 错误码
     */
    private int subSyncWorkContactGroup(IDhwDataCtrl dataCtrl) {
        return subSyncHandler.syncContactGroup(dataCtrl);
    }

    /**
     * 子同步功能
     * 
     * @param dataCtrl
     * @return 错误码
     */
    private int subSyncWorkSms(IDhwDataCtrl dataCtrl) {
        // The SMS sub-sync runs only at stages 203 (flag true) and 213 (flag false); any other
        // stage returns 13000 without contacting the handler.
        int res = 13000;

		if (syncStage == 203) {
			res = subSyncHandler.syncSms(dataCtrl, true);
		} else if (syncStage == 213) {
			res = subSyncHandler.syncSms(dataCtrl, false);
        }
        return res;
    }

    /**
     * 子同步功能
     * 
     * @return
     */
    private int subSyncWorkDownloadMap() {
        return subSyncHandler.downloadMap();
    }

    /**
     * 子同步功能
     * 
     * @return
     */
    private int subSyncWorkUploadMap() {
        return subSyncHandler.uploadMap();
    }

    /**
     * 子同步功能
     * 
     * @param engineError
     * @return 错误码
     */
    private int subSyncWorkEnd(int engineError) {
        return subSyncHandler.syncEnd(engineError);
    }

    /**
     * Makes up to 3 attempts. Each attempt disconnects, waits one second, reconnects and runs the
     * handshake, then resends starting from the stage value the handshake returned. Code 20000
     * ends the retries at once. A negative resend count turns the attempt's code into 14000 and
     * the loop tries again. For example, if attempt 1 fails and attempt 2 reconnects and resends 2
     * packages, the method returns 0; after three failures it returns the last attempt's code.
     */
    private int subSyncWorkReConnect() {
        FileLogger.info("DhwSyncEngine", "subSyncWorkReConnect retry connect");
        int res = 0;
        int retryTimes = 3;
        while (retryTimes-- > 0) {
            // After the post-decrement, retryTimes is 2 on the first pass, so the logged attempt
            // number is 1, then 2, then 3.
            FileLogger.info("DhwSyncEngine",
                    "subSyncWorkReConnect retry connect time:" + (3 - retryTimes));

            // 重连前先disconnect
            subSyncWorkDisconnect();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Filled by syncReConnect and then passed to reSend as the starting sequence number.
            AtomicInteger atomicStage = new AtomicInteger();

            res = actionReConnect(atomicStage);
            if (res == 20000) {
                break;
            }
            boolean sucess = handleResult(res);
            if (sucess) {
                int count = netHandler.reSend(atomicStage.get());
                if (count >= 0) {
                    sucess = true;
                    res = 0;
                } else {
                    // 重发失败，需要将res赋值为错误码
                    res = 14000;
                }
            }

            if (sucess) {
                break;
            }
        }
        FileLogger.info("DhwSyncEngine", "subSyncWorkReConnect retry connect res:" + res);
        return res;
    }

    public boolean isEngineStop() {
        return engineStop.get();
    }

    public void setEngineStop(boolean engineStop) {
        this.engineStop.set(engineStop);
    }

    @Override
    public void ProtocolProgress(int type, int count, int len1, int len2, Object obj) {

        PMessage pmsg = null;

        if (1 == type || 2 == type
                || 3 == type) {
            if (null == contactProgressStrategy) {
                return;
            } else {
                pmsg = contactProgressStrategy.convertProgressMessage(type, count, len1, len2, obj);
            }

        } else {
            if (null == dataProgressStrategy) {
                dataProgressStrategy = new DhwEngineDataProgressStrategy();
            }
            pmsg = dataProgressStrategy.convertProgressMessage(type, count, len1, len2, obj);
        }

        notifyObsrv(pmsg);

    }

    /**
     * Packs the four arguments and two objects into a new PMessage and passes it to notifyObsrv;
     * the five-argument overload sets arg3 to 0.
     */
    protected void notifyObsrvStateChanged(int msgID, int arg1, int arg2, int arg3, Object obj1, Object obj2) {
        FileLogger.info(
                "DhwSyncEngine",
                "notifyObsrvStateChanged msgId=%x" + msgID + " arg1=" + arg1 + " arg2=" + arg2 + " arg3=" + arg3);
        PMessage pmsg = new PMessage();
        pmsg.msgId = msgID;
        pmsg.arg1 = arg1;
        pmsg.arg2 = arg2;
        pmsg.arg3 = arg3;
        pmsg.obj1 = obj1;
        pmsg.obj2 = obj2;

        notifyObsrv(pmsg);
    }

    @Override
    public void notifyObsrvStateChanged(int msgID, int arg1, int arg2, Object obj1, Object obj2) {
        notifyObsrvStateChanged(msgID, arg1, arg2, 0, obj1, obj2);
    }

    @Override
    public int onReConnect(int stage) {
        return subSyncWorkReConnect();
    }

    /**
     * Creates the net handler and the source list. The SubSyncHandler is built later by
     * setSyncType, and start() depends on it.
     */
    public DhwSyncEngine(IDhwSyncEngineObsrv engineObsrv, Context context) {
        this.observer = engineObsrv;
        mContext = context;
        netHandler = new DhwSyncNetHandler();
        dataSources = new ArrayList();
    }

    @Override
    public void addDataSource(IDhwDataCtrl dataCtrl) {
        // Null sources are skipped, which moves every later source to a lower index than its call
        // order.
        if (dataCtrl != null) {
            dataSources.add(dataCtrl);
        }
    }

    @Override
    public void setSyncType(int dataType, int syncStage) {
        this.dataType = dataType;
        this.syncStage = syncStage;

        byte[] t3 = null;
        try {
            String tmp = DynamicKey.getT3();
            if (tmp != null) {
                // T3 is converted with UTF-8, and the handler gets null when DynamicKey.getT3()
                // returns null or the conversion fails.
                t3 = tmp.getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e1) {
            FileLogger.error("DhwSyncEngine", "setSyncType() e = " + e1.toString());
        }
        subSyncHandler = new SubSyncHandler(this, this, mSyncSettings, this.dataType, this.syncStage,
                mSyncSettings.getAccountType(), t3, mSyncSettings.getR2(), EncryptTool.getKey(),
                netHandler.getNetWorkType(), mSyncSettings.getImeiStr());
    }

    @Override
    public void setGetStuffFrequency(int frequency) {
        FileLogger.verbose("DhwSyncEngine", "setGetStuffFrequency:" + frequency);
        if (netHandler != null) {
            netHandler.setGetStuffFrequency(frequency);
        }
    }

    @Override
    public void stop() {
        FileLogger.verbose("DhwSyncEngine", "request stop syncengine");

        setEngineStop(true);

        if (subSyncHandler != null) {
            subSyncHandler.setIsNeedStop(true);
        }
        if (netHandler != null) {
            netHandler.stopTask();
        }
    }

    private int getDataType() {
        return dataType;
    }

    @Override
    public void setConfigure(SyncSettings settings) {
        mSyncSettings = settings;
    }

    @Override
    public void setFilter(DataQuery filter) {
        if (filter.getDataType() == DataType.SMS) {
            SmsSyncArgs args = new SmsSyncArgs();
            args.setSubType(((SmsDataQuery) filter).getMaxCount());
            args.setStarTime(((SmsDataQuery) filter).getStartTime());
            args.setEndTime(((SmsDataQuery) filter).getEndTime());
            args.setThreadIdList(((SmsDataQuery) filter).getSelectionArguments());
            mSyncSettings.setmSmsSyncArgs(args);
        }
    }

    /**
     * When the server total differs from the local total after sync, the local, server and photo
     * counters are joined into one string and sent as a log event.
     */
    private void if_LocalServerContactNumNotEqual_UploadLog(SyncOperateDetail operateDetail) {
        if (operateDetail != null && operateDetail.getServerTotalNum() != operateDetail.getLocalTotalNumAfterSync()) {
            String str = "";
            str += " _LocalTotalNumBeforeSync " + operateDetail.getLocalTotalNumBeforeSync();
            str += " _LocalAddNum " + operateDetail.getLocalAddNum();
            str += " _LocalDelNum " + operateDetail.getLocalDelNum();
            str += " _LocalTotalNumAfterSync " + operateDetail.getLocalTotalNumAfterSync();
            str += " _LocalinvalidNum " + operateDetail.getLocalinvalidNum();

            str += " _addFromServer " + operateDetail.photoUploadNum;
            str += " _delFromServer " + operateDetail.photoDownloadNum;
            str += " _ServerTotalNum " + operateDetail.getServerTotalNum();
            str += " _serverFailNum " + operateDetail.getServerFailNum();
            str += " _ServerInvalidNum " + operateDetail.getServerInvalidNum();

            str += " _addFromLocal " + operateDetail.photoDeleteNum;
            str += " _delFromLocal " + operateDetail.photoMdfNum;
            str += " _ServerAddNum " + operateDetail.getServerAddNum();
            str += " _ServerDelNum " + operateDetail.getServerDelNum();
            EventStatistics.reportLogEvent(1, 0, 4, "sync_local_server_conatct_num_not_equal|" + str);
        }
    }

    @Override
    public boolean sendPackageWithRes(DhwPackage dp) {
        return netHandler.sendPackageWithRes(dp);
    }

    @Override
    public DhwPackage getRecvPackage() {
        return netHandler.getRecvPackage();
    }

    @Override
    public DhwPackage waitingGetRecvPackage() {
        return netHandler.blockingGetRecvPackage();
    }

    @Override
    public DhwPackage waitingGetRecvPackageAndRetry() {
        // 默认尝试三次
        int retryCount = 3;
        DhwPackage dp = null;
        for (int i = 0; i < retryCount; i++) {
            dp = netHandler.blockingGetRecvPackage();

            if ((dp == null || dp.packageType == DhwPackageType.TYPE_PACKAGE_PROCEDUE) && i < retryCount - 1) {
                int connectResult = subSyncWorkReConnect();
                if (connectResult == 0) {
                    continue;
                }
            }
            break;
        }
        if (dp != null) {
            FileLogger.error("DhwSyncEngine", "waitingGetRecvPackageAndRetry()");
        }
        return dp;
    }

    @Override
    public DhwPackage getRecvPackageAndRetry() {
        // Non-blocking read. A PROCEDUE package with an item count other than 4099 triggers one
        // reconnect and one more read; if the reconnect fails, the first package is returned.
        DhwPackage dp = netHandler.getRecvPackage();
        if (null != dp && dp.packageType == DhwPackageType.TYPE_PACKAGE_PROCEDUE) {
            if (4099 != dp.itemCount) {
                int tmp = subSyncWorkReConnect();
                if (0 == tmp) {
                    dp = netHandler.getRecvPackage();
                }
            }
        }
        return dp;
    }

    @Override
    public void setNetAdapter(INetAdapter adapter) {
        this.netHandler.setNetAdapter(adapter);
    }

    @Override
    public boolean isNeedGetStuff() {
        return netHandler.isNeedGetStuff();
    }

    @Override
    public boolean sendPackage(DhwPackage dp) {
        // A null package is refused with false before the net handler is called.
        if (dp == null) {
            return false;
        }
        return netHandler.sendPackage(dp);
    }

    @Override
    public int connectNet() {
        return subSyncWorkConnect();
    }
}
