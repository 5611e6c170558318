/*
 * Runs the protocol side of one sync session. The caller sets the current task, asks for outgoing
 * packages by command number, and polls hasNext() and getCommand(), while the signaling processor
 * and the data controllers report results through callbacks. Each outgoing package gets a
 * DeviceInfo header with the session id as model, subVer 6, a running sequence number as ver and a
 * dataType code, wrapped around bytes from the data, operation-result or map controller and sealed
 * with the permanent key. Incoming packages enter through writeBackResp, which filters them by
 * task, checks data-packet continuity and routes them to the data controller, the map controller
 * or the signaling processor. hasNextState is seeded by setCurrentTask and then overwritten by
 * callbacks, and receiveCommand is a one-shot flag that getCommand consumes.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer;

import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.DhwPackageHelper;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.ServerGetStuffHelper;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.SignalingProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.SyncProtocolPackHelper;
import PRILADOR.DeviceInfo;
import PRILADOR.SessionData;

import com.tencent.qqpim.sdk.stat.report.StatReporter;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.ContactDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.FileLogger;

/**
 * Acts as the listener for both the data controller and the signaling processor, so every result
 * reaches the caller only through the fields below, which the caller polls.
 */
public class SyncProtocolProcessor implements IDhwDataListener, ISignalingListener, ISyncProtocolProcessor {
    private static final String TAG = "SyncProtocolProcessor";

    private IDhwDataCtrl dataCtrl = null;

    private IMapDataCtrl mapDataCtrl = null;

    private ISignalingProcessor signalingProcessor = null;

    private ServerGetStuffHelper serverGetStuffHelper = null;

    private DhwPackageHelper dhwPackageHelper;

    private ProtocolSettingObj protocolSetting = null;

    /**
     * Next sequence number for outgoing packages. It starts at 1, is reset to 1 by command 1, is
     * post-incremented by getDataSeqNo and is stepped back when wrapping fails.
     */
    private int dataSeqNo = 1;

    /**
     * Comes from syncInitResult and is written into the model field of every package header built
     * here.
     */
    private String sessionId = null;

    private SyncProtocolPackHelper packHelper = null;

    private ISyncProtocolListener listener = null;

    private int lastError = 0;


    /**
     * Batch sizes from syncInitResult. dataListNum is used for controller types 1 and 2, and
     * streamSize for types 3, 4 and map data.
     */
    private int dataListNum = 0;
    private int streamSize = 0;
    private int getStuffFrequency = 0;

    /**
     * One-shot value: getSyncKey returns it and clears it.
     */
    private String syncKey = null;

    /**
     * Progress of the current task as seen by the caller. It is seeded by setCurrentTask and
     * changed by package building and server callbacks.
     */
    private ISyncProtocolProcessor.HasNext hasNextState;

    private int needDownloadContactNum = 0;

    private int needDownloadPhotoNum = 0;

    private List uploadPhotoMd5 = null;

    /**
     * Running total of download progress for case 4 of dataOperateProcess; clentStreamEndRet
     * resets it to 0.
     */
    private int streamProgress = 0;

    /**
     * seqNo is set by resetStreamResult. reConnetSeqNo is set only by a successful reConnetResult.
     */
    private int seqNo = -1;
    private int reConnetSeqNo = 0;

    /**
     * lastRecvSeqNo is -1 until the first data packet arrives, and the continuity check in
     * writeBackResp skips that value.
     */
    private int lastRecvSeqNo = -1;
    private int serverReceiveSeqNo = -1;

    /**
     * Created lazily and filled from two sides: local counts in saveLocalOperateDetail and server
     * counts in syncEnd.
     */
    private SyncOperateDetail syncOperateDetail = null;
    private int syncType = 0;

    private boolean needDownloadMap = false;
    private boolean needUploadMap = false;
    /**
     * Pending command for the caller; getCommand returns it and resets it to NONE.
     */
    private ISyncProtocolProcessor.RECEIVE_COMMAND receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.NONE;
    private ISyncProtocolProcessor.Current_Task currentTask = ISyncProtocolProcessor.Current_Task.SYNC_INIT;

    /**
     * Requires non-null protocolSetting and map controller, because both are dereferenced at once
     * to hand the keys to the map controller.
     */
    public SyncProtocolProcessor(ProtocolSettingObj protocolSetting, IMapDataCtrl dataCtrl, ISyncProtocolListener listener) {
        this.protocolSetting = protocolSetting;
        this.mapDataCtrl = dataCtrl;
        this.mapDataCtrl.setKey(this.protocolSetting.getPermanentKey(), this.protocolSetting.getDynamicKey());
        this.listener = listener;
        reConnetSeqNo = 0;
        this.signalingProcessor = new SignalingProcessor(this.protocolSetting, this);
        serverGetStuffHelper = new ServerGetStuffHelper();
        packHelper = new SyncProtocolPackHelper();
        dhwPackageHelper = new DhwPackageHelper();
    }

    /**
     * Undoes the number taken by getDataSeqNo when a package could not be wrapped, so the next
     * package reuses it.
     */
    private void dataSeqNoDecrease() {
        dataSeqNo--;
    }

    /**
     * The signaling processor builds the SessionData for cmd, and it is wrapped with the permanent
     * key.
     */
    private DhwPackage getCommandPackage(int cmd) {
        SessionData sessionData = signalingProcessor.getPackage(cmd);
        return dhwPackageHelper.package2DhwPackage(sessionData, protocolSetting.getPermanentKey());

    }

    /**
     * Builds the next data batch only while the controller reports DATA_STATUS_POST, and
     * afterwards maps the controller's state onto hasNextState.
     */
    private DhwPackage getDataPackage() {
        FileLogger.info(TAG, "getDataPackage()");
        if (dataCtrl == null) {
            FileLogger.info(TAG, "getDataPackage() mDataCtrl = null return");
            hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
            return null;
        }

        DhwPackage p = null;
        if (dataCtrl.hasNext() == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST) {
            DeviceInfo deviceInfo = dhwPackageHelper.getHeader(protocolSetting);
            deviceInfo.model = getSessionId();
            deviceInfo.subVer = 6;
            int count = 0;
            // Types 1 and 2 are sized by dataListNum and types 3 and 4 by streamSize; any other
            // type leaves count at 0 and dataType unset.
            if (dataCtrl.getDataCtrlType() == 1) {
                deviceInfo.dataType = 1;
                count = dataListNum;
            } else if (dataCtrl.getDataCtrlType() == 2) {
                deviceInfo.dataType = 2;
                count = dataListNum;
            } else if (dataCtrl.getDataCtrlType() == 3) {
                deviceInfo.dataType = 1001;
                count = streamSize;
            } else if (dataCtrl.getDataCtrlType() == 4) {
                deviceInfo.dataType = 4;
                count = streamSize;
            }
            byte[] data = dataCtrl.getData(count);

            // Returns before hasNextState is refreshed, so it keeps whatever value it had.
            if (data == null) {
                FileLogger.info(TAG, "getDataPackage() data = null");
                return null;
            }
            // The number is taken only after data exists, so an empty batch consumes none.
            // Example: with dataSeqNo 5 the header gets ver 5 and the field becomes 6; a failed
            // wrap steps it back to 5.
            deviceInfo.ver = getDataSeqNo();
            SessionData l = new SessionData();
            l.device = deviceInfo;
            l.data = data;

            p = dhwPackageHelper.package2DhwPackage(l, protocolSetting.getPermanentKey());
            if (p == null) {
                dataSeqNoDecrease();
            }
        }

        // hasNext is read again after getData. POST maps to HAS_DATA, END to DATA_END and ERROR to
        // FAIL, and any other code leaves hasNextState unchanged.
        if (dataCtrl.hasNext() == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST) {
            hasNextState = ISyncProtocolProcessor.HasNext.HAS_DATA;
        } else if (dataCtrl.hasNext() == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END) {
            hasNextState = ISyncProtocolProcessor.HasNext.DATA_END;
        } else if (dataCtrl.hasNext() == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_ERROR) {
            hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
        }

        return p;
    }

    private int getDataSeqNo() {
        return dataSeqNo++;
    }

    /**
     * Unlike getDataPackage, updates hasNextState before the null check and maps only POST and
     * END. An error code from the map controller leaves the state as it was.
     */
    private DhwPackage getMapData() {
        byte[] data = mapDataCtrl.getData(streamSize);
        if (mapDataCtrl.hasNext() == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST) {
            hasNextState = ISyncProtocolProcessor.HasNext.HAS_DATA;
        } else if (mapDataCtrl.hasNext() == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END) {
            hasNextState = ISyncProtocolProcessor.HasNext.DATA_END;
        }
        if (data == null)
            return null;

        SessionData l = new SessionData();
        int head = getDataSeqNo();
        DeviceInfo deviceInfo = dhwPackageHelper.getHeader(protocolSetting);
        deviceInfo.model = getSessionId();

        deviceInfo.subVer = 6;
        deviceInfo.ver = head;
        deviceInfo.dataType = 1007;
        l.device = deviceInfo;
        l.data = data;
        DhwPackage dhwPackage = dhwPackageHelper.package2DhwPackage(l, protocolSetting.getPermanentKey());
        if (dhwPackage == null) {
            dataSeqNoDecrease();
        }
        return dhwPackage;
    }

    /**
     * Wraps the controller's operation-result bytes, choosing dataType 1002, 1003, 1004 or 1008
     * from controller type 1 to 4. hasNextState is changed only when there is no controller.
     */
    private DhwPackage getOperateRetList() {
        if (dataCtrl == null) {
            FileLogger.info(TAG, "getOperateRetList() mDataCtrl = null");
            hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
            return null;
        }

        byte[] data = dataCtrl.getOpretData();
        if (data == null)
            return null;

        SessionData l = new SessionData();
        DeviceInfo deviceInfo = dhwPackageHelper.getHeader(protocolSetting);
        deviceInfo.model = getSessionId();

        deviceInfo.subVer = 6;
        deviceInfo.ver = getDataSeqNo();
        if (dataCtrl.getDataCtrlType() == 1) {
            deviceInfo.dataType = 1002;
        } else if (dataCtrl.getDataCtrlType() == 2) {
            deviceInfo.dataType = 1003;
        } else if (dataCtrl.getDataCtrlType() == 3) {
            deviceInfo.dataType = 1004;
        } else if (dataCtrl.getDataCtrlType() == 4) {
            deviceInfo.dataType = 1008;
        }
        l.device = deviceInfo;
        l.data = data;
        DhwPackage dhwPackage = dhwPackageHelper.package2DhwPackage(l, protocolSetting.getPermanentKey());
        if (dhwPackage == null) {
            dataSeqNoDecrease();
        }
        return dhwPackage;
    }

    private String getSessionId() {
        return sessionId;
    }

    /**
     * Tasks in the first group accept every command. SYNC_END accepts only 1005, 2001, 1015 and
     * 1003, and SYNC_CANCLE accepts only 1014, 2001, 1015 and 1003. Any other task accepts all.
     * Example: cmd 1006 during SYNC_END is rejected and writeBackResp drops it.
     */
    private boolean isVaildPackage(int cmd) {
        if (currentTask == ISyncProtocolProcessor.Current_Task.DOWNLOAD_MAP || currentTask == ISyncProtocolProcessor.Current_Task.SYNC_INIT
                || currentTask == ISyncProtocolProcessor.Current_Task.SEND_DATALIST
                || currentTask == ISyncProtocolProcessor.Current_Task.SEND_STREAM_DATA_END
                || currentTask == ISyncProtocolProcessor.Current_Task.RECEIVE_STREAM_DATA
                || currentTask == ISyncProtocolProcessor.Current_Task.SEND_DATA_OPRET
                || currentTask == ISyncProtocolProcessor.Current_Task.SYNC_RECONNECT) {
            return true;
        } else if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_END) {
            if (cmd != 1005
                    && cmd != 2001
                    && cmd != 1015
                    && cmd != 1003) {
                return false;
            }
        } else if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_CANCLE) {
            if (cmd != 1014
                    && cmd != 2001
                    && cmd != 1015
                    && cmd != 1003) {
                return false;
            }
        }
        return true;
    }

    /**
     * Without a listener, progress is silently dropped.
     */
    private void noticeProgress(int dataType, int step, int total, int progress, Object extData) {
        if (listener != null) {
            listener.ProtocolProgress(dataType, step, total, progress, extData);
        }

    }

    /**
     * Needs a non-null dataCtrl. Copies the counts that fit the controller type: types 1 and 4
     * give record and photo counts, type 2 gives group totals before and after, and type 3 gives
     * the photo total after sync.
     */
    private void saveLocalOperateDetail() {
        LocalOperateDetail localOperateDetail = dataCtrl.getLocalOperateDetail();
        if (localOperateDetail != null) {
            if (null == syncOperateDetail) {
                syncOperateDetail = new SyncOperateDetail();
            }

            if (1 == dataCtrl.getDataCtrlType() || 4 == dataCtrl.getDataCtrlType()) {
                syncOperateDetail.setLocalAddNum(localOperateDetail.getAddSuccCount());
                syncOperateDetail.setLocalMdfNum(localOperateDetail.getMdfSuccCount());
                syncOperateDetail.setLocalDelNum(localOperateDetail.getDelSuccCount());
                syncOperateDetail.setLocalTotalNumBeforeSync(localOperateDetail.getTotalBeforeSync());
                syncOperateDetail.setLocalTotalNumAfterSync(localOperateDetail.getTotalAfterSync());
                syncOperateDetail.setLocalUploadNum(localOperateDetail.getUploadNum());
                syncOperateDetail.setLocalinvalidNum(localOperateDetail.getInvalidNum());
                syncOperateDetail.photoDeleteNum = localOperateDetail.photoDeleteNum;
                syncOperateDetail.photoMdfNum = localOperateDetail.photoMdfNum;
                syncOperateDetail.photoUploadNum = localOperateDetail.photoUploadNum;
                syncOperateDetail.photoDownloadNum = localOperateDetail.photoDownloadNum;
            }

            if (2 == dataCtrl.getDataCtrlType()) {
                syncOperateDetail.setGroupNumBefore(localOperateDetail.getTotalBeforeSync());
                syncOperateDetail.setGroupNumAfter(localOperateDetail.getTotalAfterSync());
            }
            
            if (3 == dataCtrl.getDataCtrlType()) {
                syncOperateDetail.setPhotoNumAfter(localOperateDetail.getTotalAfterSync());
            }
        }
    }

    private void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private void setmDataListNum(int mDataListNum) {
        this.dataListNum = mDataListNum;
    }

    /**
     * For protocol data type 1, every sync type except 200 and 202 clears the stored map. The type
     * is also pushed into protocolSetting, where setDataCtrl reads it as the controller's op type,
     * so syncInitResult must run before setDataCtrl for the new type to reach the controller.
     */
    private void setmSyncType(int mSyncType) {
        this.syncType = mSyncType;

        if (protocolSetting != null && protocolSetting.getDataType() == 1) {
            if (mSyncType != 200 && mSyncType != 202) {
                mapDataCtrl.clearMap();
            }
        }

        if (protocolSetting != null) {
            protocolSetting.setSyncType(mSyncType);
        }
    }

    @Override
    public int GetStuffFrequency() {
        return getStuffFrequency;
    }

    @Override
    public void cancelSucc(int seqNo) {
        // Success is reported only while the cancel task is active; in any other task the call
        // changes nothing.
        if (currentTask == Current_Task.SYNC_CANCLE) {
            hasNextState = ISyncProtocolProcessor.HasNext.SUCC;
        }
    }

    /**
     * Stores the server's download counts: dataType 1 sets contact, photo and upload-md5 values, 4
     * sets only the contact count, and other types store nothing. It then reports step 6 with the
     * matching total.
     */
    @Override
    public void clentStreamEndRet(int dataType, int contactNum, int smsNum, List uploadPhotomd5) {
        FileLogger.info(TAG, "clentStreamEndRet() contactNum = " + contactNum + " photoNum = " + smsNum);
        if (uploadPhotomd5 != null) {
            FileLogger.info(TAG, "clentStreamEndRet() needupload photosize = " + uploadPhotomd5.size());
        }

        if (dataType == 1) {
            this.needDownloadContactNum = contactNum;
            this.needDownloadPhotoNum = smsNum;
            this.uploadPhotoMd5 = uploadPhotomd5;
        } else if (dataType == 4) {
            this.needDownloadContactNum = contactNum;
        }

        if (currentTask == Current_Task.SEND_STREAM_DATA_END) {
            hasNextState = ISyncProtocolProcessor.HasNext.SUCC;
        }

        // Translates the protocol dataType into the progress type. 1001 becomes 3 and reports the
        // photo count as the total, for example (1001, 10, 7) gives noticeProgress(3, 6, 7, 0);
        // other codes pass through unchanged.
        if (dataType == 1) {
            dataType = 1;
        } else if (dataType == 2) {
            dataType = 2;
        } else if (dataType == 1001) {
            contactNum = smsNum;
            dataType = 3;
        }

        // Starts a fresh download-progress total for the stream that follows.
        streamProgress = 0;
        noticeProgress(dataType, 6, contactNum, 0, null);
    }

    @Override
    public void dataOperateProcess(int dataType, int operateType, int num, int extData, Object obj) {
        if (listener == null) {
            return;
        }

        int state = 0;

        // Maps controller operation types to progress steps; types without a case (3, 5 and
        // unknown) are dropped.
        switch (operateType) {
            case 0:
                state = 3;
                break;
            case 1:
                state = 4;
                break;
            case 2:
                state = 5;
                break;
            // For downloads, the total is replaced by the expected count (photos when dataType is
            // 3) and extData is added up. Example: increments of 20 then 30 report progress 20
            // then 50.
            case 4:
                state = 7;
                num = needDownloadContactNum;
                streamProgress += extData;
                if (dataType == 3) {
                    num = needDownloadPhotoNum;
                }

                extData = streamProgress;
                break;
            case 6:
                state = 9;
                break;
            case 7:
                state = 10;
                break;
            case 8:
                state = 11;
                break;
            case 9:
                state = 16;
                break;
            case 10:
                state = 17;
                break;
            default:
                return;
        }

        noticeProgress(dataType, state, num, extData, obj);
    }

    @Override
    public ISyncProtocolProcessor.RECEIVE_COMMAND getCommand() {
        // Read-and-clear, so each received command is handed out once.
        ISyncProtocolProcessor.RECEIVE_COMMAND ret = receiveCommand;
        receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.NONE;
        return ret;
    }

    @Override
    public int getLastError() {
        return lastError;
    }

    @Override
    public int getLatestRecvedSeqno() {
        // Asks the network side through the listener; without a listener it returns 0.
        if (listener == null) {
            return 0;
        }

        int seqno = listener.getNetLatestRecvedSeqno();
        FileLogger.verbose(TAG, "getLatestRecvedSeqno:" + seqno);
        return seqno;
    }

    @Override
    public int getNeedDownloadContactNum() {
        return needDownloadContactNum;
    }

    @Override
    public int getNeedDownloadPhotoNum() {
        return needDownloadPhotoNum;
    }

    @Override
    public DhwPackage getPackage(int cmd) {
        switch (cmd) {
            // Restarting at 1 makes the init package itself number 1. Example: dataSeqNo is set to
            // 1, getDataSeqNo below returns 1 for this package, and the first data package then
            // gets 2.
            case 1:
                noticeProgress(0, 1, 0, 0, null);
                dataSeqNo = 1;
                break;
            // Data, operation-result and map packages number themselves, so they return before the
            // shared numbering step below.
            case 2:
                DhwPackage dhwPackage = getDataPackage();
                StatReporter.recordSend(cmd);
                return dhwPackage;
            case 3:
                dhwPackage = getOperateRetList();
                StatReporter.recordSend(cmd);
                return dhwPackage;
            // Command 4 also reports progress step 14 before it falls through to the numbered
            // command path.
            case 4:
                noticeProgress(0, 14, 0, 0, null);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 14:
            case 25:
            case 26:
            case 27:
                break;
            case 24:
                dhwPackage = getMapData();
                StatReporter.recordSend(cmd);
                return dhwPackage;
            // Unlisted commands are built without advancing dataSeqNo.
            default:
                dhwPackage = getCommandPackage(cmd);
                StatReporter.recordSend(cmd);
                return dhwPackage;
        }

        // these commands take the next number of the data sequence
        signalingProcessor.setSendSeqNo(getDataSeqNo());
        DhwPackage p = getCommandPackage(cmd);
        StatReporter.recordSend(cmd);
        return p;

    }

    @Override
    public int getReConnetSeqNo() {
        return reConnetSeqNo;
    }

    @Override
    public int getSeqNo() {
        return seqNo;
    }

    @Override
    public void getStuffRetResult(int seqno) {
        // Keeps the sequence number the server reports as received and raises it for the caller
        // through getCommand.
        this.serverReceiveSeqNo = seqno;
        receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_RECEIVE_PACKAGE_SEQNO;
    }

    @Override
    public String getSyncKey() {
        // Returns the key once and then clears it; with no key stored it returns an empty string
        // rather than null.
        String ret = syncKey;
        syncKey = null;
        return ret != null ? ret : "";
    }

    @Override
    public SyncOperateDetail getSyncOperateDetail() {
        return syncOperateDetail;
    }

    @Override
    public int getSyncType() {
        return syncType;
    }

    @Override
    public List getUploadPhotoMd5() {
        return uploadPhotoMd5;
    }

    @Override
    public HasNext hasNext() {
        return hasNextState;
    }

    @Override
    public boolean isNeedDownloadMap() {
        return needDownloadMap;
    }

    @Override
    public boolean isNeedSendCsGetStuffRet() {
        // True after serverGetStuff has marked a request in the helper, as the helper decides.
        return serverGetStuffHelper.isNeedSend();
    }

    @Override
    public boolean isNeedUploadMap() {
        return needUploadMap;
    }

    @Override
    public boolean isParameterLegal() {
        if (protocolSetting == null) {
            return false;
        }
        // 0 means legal; any other code is kept as the last error and the check fails.
        int errorCode = protocolSetting.isParameterLegal();
        if (errorCode == 0) {
            return true;
        }
        setLastError(errorCode);
        return false;
    }

    @Override
    public void reConnetResult(int result, int seqno, String sessionId) {
        // Result 1 stores the server's sequence number and clears any pending command. Any other
        // result leaves RECONNECT pending for getCommand.
        if (1 == result) {
            this.reConnetSeqNo = seqno;
            receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.NONE;
        } else {
            receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.RECONNECT;
        }
    }

    @Override
    public void resetStreamResult(int seqno) {
        // The sequence number to restart the stream from is kept in seqNo, and RESETSTREAM is
        // raised for the caller.
        this.seqNo = seqno;
        receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.RESETSTREAM;
    }

    @Override
    public void serverAbnormal(int status, String msg) {
        FileLogger.info(TAG, "serverAbnormal() status = " + status);
        // The status becomes the last error, so the caller can read it after receiving
        // SERVER_ABNORMAL.
        setLastError(status);
        receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_ABNORMAL;
    }

    @Override
    public void serverGetStuff() {
        // Records the network layer's latest received number and marks a pending answer;
        // isNeedSendCsGetStuffRet then reports it.
        int seq = getLatestRecvedSeqno();

        serverGetStuffHelper.setNetReceiveNo(seq);
        serverGetStuffHelper.setIsServerGetStuff(true);
    }

    @Override
    public int serverReceiveSeqNo() {
        return serverReceiveSeqNo;
    }

    /**
     * Ignores an end notice whose dataType does not match the current controller type, with 1001
     * matching type 3. Other codes, such as 4, go through unchecked. Requires dataCtrl to be set.
     */
    @Override
    public void serverStreamEnd(int dataType) {
        if (dataType == 1) {
            if (dataCtrl.getDataCtrlType() != 1)
                return;
            dataType = 1;
        } else if (dataType == 2) {
            if (dataCtrl.getDataCtrlType() != 2)
                return;
            dataType = 2;
        } else if (dataType == 1001) {
            if (dataCtrl.getDataCtrlType() != 3)
                return;
            dataType = 3;
        }
        // A database error when finishing the write-back fails the task and skips photo
        // collection, local details and the end notice.
        int result = dataCtrl.writeBackEnd();
        if (result == IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt()) {
            hasNextState = HasNext.FAIL;
            setLastError(result);
            return;
        }

        // For contacts the controller must be a ContactDataCtrl. The md5 keys of photos still to
        // be added go to the signaling processor, and null keys are skipped.
        if (dataType == 1) {
            ContactDataCtrl ctrl = (ContactDataCtrl) dataCtrl;
            NeedUpdatePhoto needUpdatePhoto = ctrl.getNeedDownloadPhotoList();
            if (needUpdatePhoto != null) {
                Map photoMap = needUpdatePhoto.getNeedAddPhotoList();
                if (photoMap != null) {
                    ArrayList photoList = new ArrayList();
                    for (Object e : photoMap.entrySet()) {
                        Map.Entry entity = (Map.Entry) e;
                        String md5 = (String) entity.getKey();
                        if (md5 != null) {
                            photoList.add(md5);
                        }
                    }

                    this.signalingProcessor.setNeedDownloadPhotomd5(photoList);
                }
            }

        }

        saveLocalOperateDetail();

        // DATA_END is set only while receiving the stream, but SERVER_DATA_END is raised in every
        // task.
        if (currentTask == Current_Task.RECEIVE_STREAM_DATA) {
            hasNextState = ISyncProtocolProcessor.HasNext.DATA_END;
        }

        receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_DATA_END;
        noticeProgress(dataType, 8, 0, 0, null);
        FileLogger.info(TAG, "serverStreamEnd(int dataType) = " + dataType);
    }

    /**
     * Seeds hasNextState per task. Sending and receiving tasks start at HAS_DATA. Tasks that wait
     * for a server answer start at FAIL until syncInitResult, clentStreamEndRet, syncEnd or
     * cancelSucc sets SUCC. Reconnect leaves hasNextState alone and raises RECONNECT instead.
     */
    @Override
    public void setCurrentTask(Current_Task currentTask) {
        this.currentTask = currentTask;
        if (currentTask == ISyncProtocolProcessor.Current_Task.DOWNLOAD_MAP) {
            hasNextState = ISyncProtocolProcessor.HasNext.HAS_DATA;
        } else if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_INIT) {
            hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
        } else if (currentTask == ISyncProtocolProcessor.Current_Task.SEND_DATALIST) {
            hasNextState = ISyncProtocolProcessor.HasNext.HAS_DATA;
        } else if (currentTask == ISyncProtocolProcessor.Current_Task.SEND_STREAM_DATA_END) {
            hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
        } else if (currentTask == ISyncProtocolProcessor.Current_Task.RECEIVE_STREAM_DATA
                || currentTask == ISyncProtocolProcessor.Current_Task.SEND_DATA_OPRET) {
            hasNextState = ISyncProtocolProcessor.HasNext.HAS_DATA;
        } else if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_END) {
            hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
        } else if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_RECONNECT) {
            receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.RECONNECT;
        } else if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_CANCLE) {
            hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
        }
    }

    @Override
    public void setDataCtrl(IDhwDataCtrl dataCtrl) {

        // Registering this object routes the controller's operation progress to
        // dataOperateProcess. The controller's op type comes from protocolSetting at this moment.
        this.dataCtrl = dataCtrl;
        this.dataCtrl.registerListener(this);
        this.dataCtrl.setOpType(protocolSetting.getSyncType());
        this.dataCtrl.init(100, 100, protocolSetting.getDynamicKey(), BelnoNorUtils.APPLICATION_CONTEXT);
    }

    public void setGetStuffFrequency(int getStuffFrequency) {
        this.getStuffFrequency = getStuffFrequency;
    }

    public void setLastError(int lastError) {
        this.lastError = lastError;
    }

    @Override
    public void setStatusReport(ClientStatusReport report) {
        this.signalingProcessor.setStatusReport(report);
    }

    public void setmStreamSize(int streamSize) {
        this.streamSize = streamSize;
    }

    /**
     * Server counts go into the same detail object as the local counts, creating it if no local
     * counts were saved yet.
     */
    @Override
    public void syncEnd(String syncKey, SyncOperateDetail detail) {
        this.syncKey = syncKey;
        if (detail != null) {
            if (null == syncOperateDetail) {
                syncOperateDetail = new SyncOperateDetail();
            }

            syncOperateDetail.setServerAddNum(detail.getServerAddNum());
            syncOperateDetail.setServerDelNum(detail.getServerDelNum());
            syncOperateDetail.setServerFailNum(detail.getServerFailNum());
            syncOperateDetail.setServerInvalidNum(detail.getServerInvalidNum());
            syncOperateDetail.setServerMdfNum(detail.getServerMdfNum());
            syncOperateDetail.setServerTotalNum(detail.getServerTotalNum());
        }
        // Success is reported only in the SYNC_END task; the key and counts are stored in any
        // task.
        if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_END) {
            hasNextState = ISyncProtocolProcessor.HasNext.SUCC;
        }
        noticeProgress(0, 15, 0, 0, null);
    }

    @Override
    public void syncInitResult(int status, int syncType, String sessionId, int dataListNum, int streamDataSize, int getStuffFrequency) {
        FileLogger.info(TAG, "syncInitResult status = " + status + " syncType = " + syncType + " dataListNum = " + dataListNum + " streamDataSize = "
                + streamDataSize);
        // Session parameters and the status code are stored whatever the current task, and only
        // SYNC_INIT turns the status into hasNextState.
        setLastError(status);
        setmSyncType(syncType);
        // Runs before the status check, so status 163 still sets needUploadMap. Example: status
        // 163 with syncType 201 clears the flag here and sets it again below.
        if (syncType != 200) {
            needUploadMap = false;
        }
        setSessionId(sessionId);
        setmDataListNum(dataListNum);
        setmStreamSize(streamDataSize);
        setGetStuffFrequency(getStuffFrequency);
        if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_INIT) {
            if (status == 1) {
                hasNextState = ISyncProtocolProcessor.HasNext.SUCC;
            } else if (status == 163) {
                FileLogger.info(TAG, "syncInitResult() need upload map");
                needUploadMap = true;
                hasNextState = ISyncProtocolProcessor.HasNext.SUCC;
            } else {
                hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
            }
        }
    }

    /**
     * Status 164 forces sync type 201, which for protocol data type 1 also clears the map. Any
     * other status only updates the sync key.
     */
    @Override
    public void syncSCGetClientMapRet(int status, String synckey) {
        this.syncKey = synckey;
        FileLogger.info(TAG, "syncSCGetClientMapRet() status = " + status);
        if (status == 162) { // 没有映射表

            needDownloadMap = false;
            needUploadMap = false;

        } else if (status == 161) { // 有映射表

            needDownloadMap = true;
        } else if (status == 163) { // 需要上传映射表

            needUploadMap = true;
        } else if (status == 164) { // 下载所有

            setmSyncType(201);
            FileLogger.info(TAG, "syncSCGetClientMapRet() SYNC_DS_MERGE 201");
        }

    }

    @Override
    public void unPackageFail(int packageType) {
        FileLogger.info(TAG, "unPackageFail() packageType = " + packageType);
        // Leaves UNPACKAGE_FAIL for the caller, replacing any command still pending.
        receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.UNPACKAGE_FAIL;

    }

    /**
     * The command code comes from the header's subVer and the sequence number from ver. Statistics
     * are recorded before the task filter, so dropped packages are counted too.
     */
    @Override
    public void writeBackResp(SessionData Package) {
        if (Package != null) {
            DeviceInfo deviceInfo = Package.device;
            int cmd = deviceInfo.subVer;
            StatReporter.recordReceive(cmd);
            int seqNo = deviceInfo.ver;
            if (!isVaildPackage(cmd))
                return;
            // A gap in data-packet numbers raises ERROR_SeqNo, but the packet is still accepted
            // and the counter moves to it. Example: last 7, received 9 gives ERROR_SeqNo and
            // lastRecvSeqNo 9.
            if (packHelper.isDataPack(cmd)) {
                if (lastRecvSeqNo != -1 && seqNo != lastRecvSeqNo + 1) {
                    receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.ERROR_SeqNo;
                }
                this.lastRecvSeqNo = seqNo;
                signalingProcessor.setReceiveSeqNo(seqNo);
            }
            if (cmd == 1006) {
                int dataType = deviceInfo.dataType;
                if (dataCtrl != null) {
                    serverGetStuffHelper.setClentDealWithNo(seqNo);
                    FileLogger.info(TAG, "writeBackResp() seqno = " + seqNo);

                    // Codes 1002, 1003 and 1004 carry operation results; every other data type
                    // goes to the controller's normal write-back.
                    if (dataType == 1002 || dataType == 1003
                            || dataType == 1004) {
                        FileLogger.info(TAG, "writeBackResp()  mDataCtrl.writeBackOpret cmd = " + cmd);
                        dataCtrl.writeBackOpret(Package.data);
                    } else {
                        FileLogger.info(TAG, "writeBackResp() mDataCtrl.writeBack cmd = " + cmd);
                        int result = dataCtrl.writeBack(Package.data);
                        // 保存本地详情
                        if (dataType == 1 || dataType == 4) {
                            // Local details are saved before the database-error check, so counts
                            // are captured even when the write fails.
                            saveLocalOperateDetail();
                        }

                        if (result == IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt()) { // 写入数据库错误
                            hasNextState = HasNext.FAIL;
                            setLastError(result);
                        }

                    }
                } else {
                    FileLogger.info(TAG, "writeBackResp() mDataCtrl == null");
                }

            } else if (cmd == 1018) {
                int dataType = deviceInfo.dataType;
                // Map data is taken only with dataType 1007; a 1018 package of any other type is
                // ignored.
                if (dataType == 1007) {
                    int result = mapDataCtrl.writeBack(Package.data);
                    if (result == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END.toInt()) {
                        hasNextState = ISyncProtocolProcessor.HasNext.DATA_END;
                    } else if (result == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_ERROR.toInt()) {

                        FileLogger.info(TAG, "writeBackResp() map download fail 201");
                        // If the map is no longer usable, falls back to sync type 201 before
                        // reporting the failure.
                        if (!mapDataCtrl.isMapAvail()) {
                            FileLogger.info(TAG, "map unavail");
                            setmSyncType(201);
                        }
                        hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
                    }
                }
            } else {
                FileLogger.info(TAG, "writeBackResp() mSignalingProcessor.writeBack cmd = " + cmd);
                // Every other command goes to the signaling processor, whose callbacks update this
                // object's state.
                signalingProcessor.writeBack(Package);
            }
        } else {
            FileLogger.info(TAG, "writeBackResp() Package == null");
        }

    }

}
