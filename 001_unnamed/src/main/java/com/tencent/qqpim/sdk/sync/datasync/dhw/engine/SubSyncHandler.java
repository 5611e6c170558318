/*
 * Runs one sync session with a server as a strict exchange of request and response packages.
 * syncInit opens the session, and syncEnd or syncCancel closes it. In between, each data phase
 * (contacts, groups, photos, SMS) sends local changes, marks the end of its stream and receives
 * server changes; most phases then report their operation results. The protocol processor packs
 * every outgoing package and parses every reply, while the observer sends packages, waits for
 * replies, reconnects and receives progress. The last error code, the cached operation detail and
 * the photo data gathered by the contact phase are shared across phases, so the phases must run in
 * session order.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import android.text.TextUtils;

import com.tencent.qqpim.sdk.dao.DataDaoFactory;
import com.tencent.qqpim.sdk.stat.report.StatReporter;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDao;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.ContactDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.MapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.PhotoDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.PhotoObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.MapProtocolProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.SyncProtocolProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.HasNext;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.RECEIVE_COMMAND;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.MachineInfoUtil;
import unnamed.FileLogger;
import unnamed.StringUtil2;

public class SubSyncHandler {

    private static final String TAG = "SubSyncHandler";

    /**
     * Sends packages, hands back replies and handles reconnects; every network step goes through
     * it, so it must not be null once a session runs.
     */
    private ISubSyncHandlerObsrv observer = null;

    /**
     * Holds the session's protocol state: the current task, the current data controller, the
     * parsed command and the sync key. Each phase sets the task and controller on it before
     * packing.
     */
    private ISyncProtocolProcessor protocolProcessor = null;

    private ISyncProtocolListener protocolListener = null;

    /**
     * Photo MD5s the server asked to have uploaded. Taken from the processor after the contact
     * phase and read by the photo phase.
     */
    private List uploadPhotoMd5List;

    /**
     * Local photos keyed by MD5, each with the contact ids that use it. Filled by syncContactBase;
     * stays null until that phase succeeds.
     */
    private Map photoMd5Map;

    /**
     * Photos to add and to delete locally, reported by the contact phase. photoPreproccess reads
     * it without a null check, so the contact phase must succeed before syncContactPhoto is
     * called.
     */
    private NeedUpdatePhoto needUpdatePhoto = null;

    private volatile boolean needStop = false;

    /**
     * Server-side error detail, usually a reply's totalCount or the processor's error. Public
     * entry points add it to their step code before converting, e.g. 14000 + 7 = 14007.
     */
    private int lastError = 0;

    /**
     * Cached result of protocolProcessor.getSyncOperateDetail(); syncEnd and syncCancel overwrite
     * it with a fresh value.
     */
    private SyncOperateDetail syncOperateDetail = null;

    private MapProtocolProcessor mapProtocolProcessor = null;
    /**
     * Holds the sync key and the contact and group maps for mAccount. It is created before the
     * sync type is settled, because that choice depends on the stored key and the map sizes.
     */
    private IMapDataCtrl mapDataCtrl = null;
    private String mAccount = null;

    /**
     * Builds the whole protocol setup up front: it reads the stored sync key, corrects the sync
     * type, fills device, sync and version settings, then creates the processors. No network
     * traffic happens here.
     */
    public SubSyncHandler(final ISubSyncHandlerObsrv observer, final ISyncProtocolListener protocolLister,
                          SyncSettings syncSettings, int dataType, int syncType, int accountType, byte[] cardID,
                          byte[] androidID, byte[] imei, int productID, String androidClientVersion) {

        this.observer = observer;
        protocolListener = protocolLister;

        mAccount = syncSettings.getAccount();
        // ----- 初始化参数 ----- //
        ProtocolSettingObj protocolSettingObj = new ProtocolSettingObj();

        mapDataCtrl = new MapDataCtrl(mAccount);
        // The key comes from local storage for this account; it is empty or null when no earlier
        // sync saved one.
        String syncKey = mapDataCtrl.getSyncKey();

        // ----- 判断Synctype ----- //
        syncType = syncTypeConfirme(dataType, syncType, syncKey, protocolSettingObj);

        FileLogger.info(TAG, "SubSyncHandler SyncKey:" + syncKey +  " syncType = " + syncType +
                " account = " + mAccount + " accountType = " + accountType);

        protocolSettingObj.initDeviceInfo(androidClientVersion,
                MachineInfoUtil.getImsi(), MachineInfoUtil.getManufacturer(),
                MachineInfoUtil.getModel(), MachineInfoUtil.getSdkString(), productID);

        protocolSettingObj.initSyncInfo(mAccount, ProtocolSettingObj.convertAccountType(accountType),
                syncKey, dataType, syncType, syncSettings.getLoginKey(), (byte) 0x01, (byte) 0x01, BelnoNorUtils.getLCString(),
                cardID, androidID, imei);

        protocolSettingObj.initVersionInfo((short) 100, syncSettings.getProductType());
        protocolSettingObj.setmSmsSyncArgs(syncSettings.getmSmsSyncArgs());
        protocolSettingObj.setLanguage(syncSettings.getLanguage());
        protocolSettingObj.setLocalContactNum(syncSettings.getLocalContactNum());
        // The processor shares mapDataCtrl with this class, so sync keys it parses and keys saved
        // in syncEnd go to the same store.
        protocolProcessor = new SyncProtocolProcessor(protocolSettingObj, mapDataCtrl, protocolListener);
        // Created after protocolProcessor because it wraps that processor; map upload and download
        // therefore share the same protocol state.
        mapProtocolProcessor = new MapProtocolProcessor(protocolProcessor, this.observer);
    }

    /**
     * Fetched lazily on first use and then reused until syncEnd or syncCancel reads it again from
     * the processor.
     */
    public SyncOperateDetail getSyncOperateDetail() {
        if (syncOperateDetail == null) {
            syncOperateDetail = protocolProcessor.getSyncOperateDetail();
        }
        return syncOperateDetail;
    }

    /**
     * Does one init round trip. It returns 0 on success, 18000 when packing fails or the server
     * sees no next step, 14000 on a network failure or bad reply status, 21000 when the reply
     * cannot be unpacked and 20000 when the server reports an error. The server may also change
     * syncTypeHolder.
     */
    private int doSyncInit(AtomicInteger syncType) {
        FileLogger.info(TAG, "syncInit()");
        protocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SYNC_INIT);
        DhwPackage sendPkg = protocolProcessor.getPackage(1);
        if (sendPkg == null) {
            // 打包失败
            return 18000;
        }
        observer.sendPackage(sendPkg);
        DhwPackage recvPkg = observer.waitingGetRecvPackage();
        // Any reply whose itemCount is not 4099 is treated like a lost packet; its payload is
        // never parsed.
        if ((recvPkg == null) || (recvPkg.itemCount != 4099)) {
            FileLogger.info(TAG, "syncInit() net err stateCode=" + (recvPkg == null ? 0 : recvPkg.itemCount) + "error=" +
                    (recvPkg == null ? 0 : recvPkg.totalCount));
            if (recvPkg != null) {
                // The reply's totalCount carries the error detail, which syncInit later adds to
                // 14000. With no reply, 0 is stored so a stale value is not added.
                setmLastError(recvPkg.totalCount);
            } else {
                setmLastError(0);
            }
            // 网络出错
            return 14000;
        } else {
            // The payload must be written back before getSyncType, getCommand or hasNext can
            // reflect this reply.
            protocolProcessor.writeBackResp(recvPkg.payload);

            // A zero sync type means the server kept the client's choice, so the holder keeps its
            // value.
            if (protocolProcessor.getSyncType() != 0) {
                syncType.set(protocolProcessor.getSyncType());
            }

            // 判断接收到的指令来执行对应的操作
            RECEIVE_COMMAND command = protocolProcessor.getCommand();

            // Unpack failure is checked first, then a server error, and only then whether the
            // session may go on.
            if (RECEIVE_COMMAND.UNPACKAGE_FAIL == command) {
                return 21000;
            } else if (RECEIVE_COMMAND.SERVER_ABNORMAL == command) {
                // 记录包体错误码
                setmLastError(protocolProcessor.getLastError());
                return 20000;
            } else if (HasNext.SUCC != protocolProcessor.hasNext()) {
                setmLastError(protocolProcessor.getLastError());
                return 18000;
            }

            // The server's value is passed to the observer, which later uses it in isNeedGetStuff
            // to decide how often sendData adds a status request.
            int stuffFrequency = protocolProcessor.GetStuffFrequency();
            observer.setGetStuffFrequency(stuffFrequency);

            return 0;
        }
    }

    /**
     * Only dataType 1 is adjusted; other types return syncType unchanged. The third argument is
     * the stored sync key, though the parameter is named account. For type 200 it records whether
     * the map is usable and the map sizes; type -213 becomes 201. An empty key always ends with
     * mapExist false, even after type 200 set it true.
     */
    private int syncTypeConfirme(int dataType, int syncType, String account, ProtocolSettingObj protocolSettingObj) {
        FileLogger.info(TAG, "syncTypeConfirme() dataType = " + dataType + " syncType = " + syncType +
                " synckey = " + account);

        if (dataType == 1) {

            if (syncType == 200) {
                // 判断Map表
                if (!isHasMap()) {
                    FileLogger.info(TAG, "syncTypeConfirme() map表不可用");
                    protocolSettingObj.setMapExist(false);
                } else {
                    protocolSettingObj.setMapExist(true);
                    protocolSettingObj.setContactMapNum(mapDataCtrl.getContactMap().size());
                    protocolSettingObj.setGroupMapNum(mapDataCtrl.getGroupMap().size());
                }
            } else if (-213 == syncType) {
                syncType = 201;
            }

            // Runs after the map check on purpose, so the missing-key rule wins over an available
            // map.
            if (TextUtils.isEmpty(account)) {
                protocolSettingObj.setMapExist(false);
            }

            return syncType;
        }
        return syncType;
    }

    private boolean isHasMap() {
        return mapDataCtrl.isMapAvail();
    }

    /**
     * Calls delAll on each non-null controller in list order and logs each result. A Throwable is
     * logged and stops the remaining deletions. It returns 0 in every case, including a null list.
     */
    public int delAllData(List dataCtrls) {
        FileLogger.info(TAG, "delAllData()");
        if (dataCtrls == null) {
            return 0;
        }
        try {
            Iterator it = dataCtrls.iterator();
            while (it.hasNext()) {
                IDhwDataCtrl dataCtrl = (IDhwDataCtrl) it.next();
                if (dataCtrl == null) {
                    continue;
                }
                boolean res = dataCtrl.delAll();
                FileLogger.info(TAG, "delAllData():" + res);
            }
        } catch (Throwable t) {
            FileLogger.error(TAG, "delAllData() t:" + t.toString());
            t.printStackTrace();
        }
        return 0;
    }

    /**
     * Callers pass 12 when a phase starts and 13 when it ends; nothing is reported when no
     * listener was given.
     */
    private void noticeProgress(int dataType, int operate, int current, int total, Object obj) {
        if (protocolListener != null) {
            protocolListener.ProtocolProgress(dataType, operate, current, total, obj);
        }
    }

    /**
     * The model is a shared singleton, so each call overwrites its status with the result mapped
     * from this error and with the current operation detail before the report is built.
     */
    private ClientStatusReport getClientStatusReport(int error) {
        ClientUploadModel clientUploadModel = ClientUploadModel.getSingleInstance();
        clientUploadModel.setCStat(SubSyncResultHandler.getSyncResultFromErrCode(error), error);
        clientUploadModel.setDataOpDetail(getSyncOperateDetail());
        return clientUploadModel.getClientStatusReport();
    }

    public int getmLastError() {
        return lastError;
    }

    public void setmLastError(int mLastError) {
        this.lastError = mLastError;
    }

    /**
     * Handles at most one pending reply and returns 0 when none is waiting. 12000 asks the caller
     * to reconnect; 14000, 20000 and 21000 report the same failures as in doSyncInit.
     */
    private int handleCommand() {
        int res = 0;
        DhwPackage recvPkg = observer.getRecvPackageAndRetry();
        if (recvPkg == null) {
            return 0;
        }
        // Procedure-type packages carry only a transport status, so they are checked for 4099 and
        // never parsed.
        if (recvPkg.packageType == DhwPackage.DhwPackageType.TYPE_PACKAGE_PROCEDUE) {
            if (recvPkg.itemCount != 4099) {
                res = 14000;
            }
        } else {
            protocolProcessor.writeBackResp(recvPkg.payload);

            // 判断是否需要回应线程的cs_get_stuff_ret
            handleIsSendCsGetStuffRet();

            RECEIVE_COMMAND command = protocolProcessor.getCommand();
            // A sequence error, a stream reset and a reconnect request all map to 12000, which
            // callers handle with doReConnect.
            if (command == RECEIVE_COMMAND.ERROR_SeqNo) {
                res = 12000;
            } else if (command == RECEIVE_COMMAND.RECEIVE_SeqNo) {
                // Tells the observer which sequence number the server has acknowledged.
                observer.onPackageRecvAck(protocolProcessor.getSeqNo());
            } else if (command == RECEIVE_COMMAND.RESETSTREAM) {
                res = 12000;
            } else if (command == RECEIVE_COMMAND.RECONNECT) {
                res = 12000;
            } else if (command == RECEIVE_COMMAND.SERVER_RECEIVE_PACKAGE_SEQNO) {
                observer.onPackageRecvAck(protocolProcessor.serverReceiveSeqNo());
            } else if (command == RECEIVE_COMMAND.SERVER_ABNORMAL) {
                // 记录包体错误码
                setmLastError(protocolProcessor.getLastError());
                res = 20000;
            } else if (command == RECEIVE_COMMAND.UNPACKAGE_FAIL) {
                // 解包失败Error
                res = 21000;
            }
        }
        return res;
    }

    /**
     * True only when both lists exist and every element of l1 is also in l2. For example, l1 [3]
     * and l2 [3, 5] give true, and l1 [3, 6] gives false.
     */
    private boolean isListContain(List l1, List l2) {
        if (l1 == null || l2 == null) {
            return false;
        }
        return l2.containsAll(l1);
    }

    /**
     * Prepares the photo phase from the data the contact phase left behind. It flags local photos
     * the server asked for, then drops download requests that are already satisfied. Returns
     * whether any upload, add or delete remains. The dataCtrl must be a PhotoDataCtrl whenever
     * both upload data fields are set.
     */
    private boolean photoPreproccess(IDhwDataCtrl dataCtrl) {
        if (uploadPhotoMd5List != null && photoMd5Map != null) {
            FileLogger.info(TAG, "syncContactPhoto() mNeedUploadPhotoMd5 size = " +uploadPhotoMd5List.size());
            Iterator itMd5 = uploadPhotoMd5List.iterator();
            while (itMd5.hasNext()) {
                String md5 = (String) itMd5.next();
                PhotoObject photoObject = (PhotoObject) photoMd5Map.get(md5);
                if (photoObject != null) {
                    // 标记需要上传的图片
                    photoObject.needUpload = true;
                }
            }
            ((PhotoDataCtrl) dataCtrl).setPhotoMd5(photoMd5Map);
        }
        // needUpdatePhoto is read here without a null check, unlike in isNeedAvatarStanza.
        Map needAddPhotoList = needUpdatePhoto.getNeedAddPhotoList();
        if (needAddPhotoList != null && photoMd5Map != null) {
            List contactIdList = new ArrayList();
            Set s = needAddPhotoList.entrySet();
            Iterator it = s.iterator();
            while (it.hasNext()) {
                Map.Entry m = (Map.Entry) it.next();
                String md5 = (String) m.getKey();
                List contactIdPhoto = (List) m.getValue();
                if (md5 != null && contactIdPhoto != null) {
                    PhotoObject photoObject = (PhotoObject) photoMd5Map.get(md5);
                    if (photoObject != null) {
                        // If every contact needing this MD5 already uses the same local photo,
                        // there is nothing to download. For example, required contacts [3] against
                        // local contacts [3, 5] drops the entry.
                        if (isListContain(contactIdPhoto, photoObject.contactIds)) {
                            contactIdList.add(md5);
                        }
                    }

                }
            }
            // Removal happens after the loop over the entry set, because removing during that loop
            // would break the iterator.
            Iterator itCid = contactIdList.iterator();
            while (itCid.hasNext()) {
                String md5 = (String) itCid.next();
                if (TextUtils.isEmpty(md5)) {
                    continue;
                }
                needAddPhotoList.remove(md5);
            }
            contactIdList.clear();
        }
        return isNeedAvatarStanza();
    }

    /**
     * Sums the three pending-work counts, counting a null list as empty. For example, 0 uploads, 2
     * adds and 0 deletes give 2 > 0, which is true.
     */
    public boolean isNeedAvatarStanza() {
        int uploadAvatarList = 0, needAddPhotoInt = 0, needDelPhotoInt = 0;
        if (uploadPhotoMd5List != null) {
            uploadAvatarList = uploadPhotoMd5List.size();
        }
        if (needUpdatePhoto != null && needUpdatePhoto.getNeedAddPhotoList() != null) {
            needAddPhotoInt = needUpdatePhoto.getNeedAddPhotoList().size();
        }
        if (needUpdatePhoto != null && needUpdatePhoto.getNeedDelPhotoList() != null) {
            needDelPhotoInt = needUpdatePhoto.getNeedDelPhotoList().size();
        }
        return uploadAvatarList + needAddPhotoInt + needDelPhotoInt > 0;
    }

    /**
     * Runs the photo phase in order: upload with sendData, end the upload stream, then receive
     * downloads; no operation-result step follows. Each failure path sends the phase-end progress
     * notice before returning.
     */
    private int photoSync(IDhwDataCtrl dataCtrl) {
        int res = 0;
        ((PhotoDataCtrl) dataCtrl).setNeedDownloadPhotoList(needUpdatePhoto);

        noticeProgress(dataCtrl.getDataCtrlType(), 12, 0, 0, null);
        // ---------
        // 上传图片
        // ---------
        // 设置parser的dataCtrl
        protocolProcessor.setDataCtrl(dataCtrl);
        res = sendData();

        if (0 != res) {
            // 上传图片信息出错
            res = SyncEngineErrorCodeUtil.convert2SendPhotoDataBaseErrorCode(res + getmLastError());
            noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
            return res;
        }

        res = sendStreamEnd(1001);

        if (0 != res) {
            // 传送发送图片数据结束指令出错
            noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
            return res;
        }

        // ---------
        // 下载图片
        // ---------
        res = receiveData(1001, dataCtrl);
        if (0 != res) {
            // 接收下载的图片信息出错
            res = SyncEngineErrorCodeUtil.convert2ReceivePhotoDataBaseErrorCode(res + getmLastError());
            noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
            return res;
        }
        noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
        return res;
    }

    public void setIsNeedStop(boolean needStop) {
        this.needStop = needStop;
    }

    /**
     * Some server packages expect an answer from the client; package kind 19 is sent only when the
     * last parsed reply asks for one.
     */
    private void handleIsSendCsGetStuffRet() {
        if (protocolProcessor.isNeedSendCsGetStuffRet()) {
            DhwPackage responsePackage = protocolProcessor.getPackage(19);
            if (responsePackage != null) {
                observer.sendPackage(responsePackage);
            }
        }
    }

    /**
     * 数据发送阶段, 完成后接收数据可用
     * @return 结果
     */
    private int sendData() {
        // -----------------------------------------
        // 首先发送AddUpdateDelData数据
        // -----------------------------------------
        FileLogger.info(TAG, "sendData()");
        int result = 0;
        // 设置当前任务
        protocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SEND_DATALIST);
        // The do-while sends at least one package even when nothing is pending, so the server
        // always gets the data-list step. After each send, at most one pending reply is handled.
        do {
            DhwPackage requestPackage = protocolProcessor.getPackage(2);
            if (requestPackage != null) {
                observer.sendPackage(requestPackage);
            }
            // 需要时发送获取状态的包
            if (observer.isNeedGetStuff()) {
                DhwPackage recvPkg = protocolProcessor.getPackage(13);
                observer.sendPackage(recvPkg);
            }

            result = handleCommand();
            // Only 12000, after a failed reconnect, and 20000 end the loop early; other
            // handleCommand results do not stop sending.
            if (result == 12000) {
                if (doReConnect(protocolProcessor.getSeqNo()) != 0) {
                    return 12000;
                }
            } else if (result == 20000) {
                return 20000;
            }
        } while (protocolProcessor.hasNext() == HasNext.HAS_DATA);

        // The loop also ends on any state other than HAS_DATA, so anything except DATA_END is
        // reported as a list error (33003).
        if (protocolProcessor.hasNext() != HasNext.DATA_END) {
            return 33003;
        }
        return 0;
    }

    /**
     * 通知server, client前面发送的数据已经发送完毕
     * @param dataType 类型
     * @return 结果
     */
    private int sendStreamEnd(int dataType) {
        FileLogger.info(TAG, "sendStreamEnd()");
        protocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SEND_STREAM_DATA_END);
        DhwPackage requestPackage = null;
        // The data type picks the end-of-stream package kind; a type not listed here sends
        // nothing. It returns 0 in every case, so callers' checks of its result never fail.
        if (dataType == 1) {
            requestPackage = protocolProcessor.getPackage(5);
        } else if (dataType == 2) {
            requestPackage = protocolProcessor.getPackage(6);
        } else if (dataType == 1001) {
            requestPackage = protocolProcessor.getPackage(7);
        } else if (dataType == 4) {
            requestPackage = protocolProcessor.getPackage(26);
        }
        if (requestPackage != null) {
            observer.sendPackage(requestPackage);
        }
        return 0;
    }

    /**
     * 发送数据操作结果
     * @return 结果
     */
    private int sendDataOpRet() {
        FileLogger.info(TAG, "sendDataOpRet()");
        protocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SEND_DATA_OPRET);
        DhwPackage requestPkg = protocolProcessor.getPackage(3);
        if (requestPkg != null) {
            observer.sendPackage(requestPkg);
        }
        // The reply is handled right away; 12000 is cleared only if doReConnect returns 0, and
        // other codes pass through unchanged.
        int res = handleCommand();
        FileLogger.info(TAG, "syncContactBase() handleCommand() = " + res);
        if (res == 12000) {
            if (doReConnect(protocolProcessor.getSeqNo()) != 0) {
                return 12000;
            }
        }
        return res;
    }

    /**
     * 重新连接
     * @param seq 序列号
     * @return 结果
     */
    private int doReConnect(int seq) {
        // The observer rebuilds the connection and resumes from seq, returning 0 on success.
        return observer.onReConnect(seq);
    }

    /**
     * 接收Server发送的数据到client (1通讯录,2群组,4短信,1001图片)
     * @param dataType 数据类型
     * @param dataCtrl 数据控制对象
     * @return 结果
     */
    private int receiveData(int dataType, IDhwDataCtrl dataCtrl) {
        FileLogger.info(TAG, "receiveData()");
        this.protocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.RECEIVE_STREAM_DATA);

        // -----------------------------------------
        // 接收服务器发送的AddUpdateDelData数据
        // -----------------------------------------
        while (this.protocolProcessor.hasNext() == HasNext.HAS_DATA) {

            DhwPackage recvPkg = observer.waitingGetRecvPackageAndRetry();
            if ((recvPkg == null) || (recvPkg.itemCount != 4099)) {
                // -------------------------
                // 连接或者发送发生错误,
                // 反馈错误,
                // 由调用者判断是否需要重连
                // -------------------------
                FileLogger.info(TAG, "receiveData socket timeout");
                if (recvPkg != null) {
                    setmLastError(recvPkg.totalCount);
                    StatReporter.reportExtraInfo(recvPkg.extraInfo);
                } else {
                    setmLastError(0);
                }
                return 14000;
            } else {

                protocolProcessor.writeBackResp(recvPkg.payload);

                // 处理server传过来的数据包
                DhwPackage requestPackage = protocolProcessor.getPackage(3);
                if (requestPackage != null) {
                    observer.sendPackage(requestPackage);
                }

                // 判断是否需要回应线程的cs_get_stuff_ret
                handleIsSendCsGetStuffRet();

                // 判断接收到的指令来执行对应的操作
                RECEIVE_COMMAND command = protocolProcessor.getCommand();

                if (command == RECEIVE_COMMAND.SERVER_DATA_END) {
                    // 已经接收完所有数据
                    if (dataType == 1) {
                        // 通讯录数据和操作结果
                        requestPackage = protocolProcessor.getPackage(8);

                    } else if (dataType == 2) {
                        // 群组数据和操作结果
                        requestPackage = protocolProcessor.getPackage(9);
                    } else if (dataType == 1001) {
                        // 图片数据和操作结果
                        requestPackage = protocolProcessor.getPackage(10);
                    }else if(dataType == 4){
                        requestPackage = protocolProcessor.getPackage(27);
                    }
                    // A type with no matching case leaves the previous package in requestPackage,
                    // which is then sent again.
                    observer.sendPackage(requestPackage);
                    return 0;

                } else if (command == RECEIVE_COMMAND.RESETSTREAM || command == RECEIVE_COMMAND.RECONNECT) {
                    {
                        // 重连
                        if (doReConnect(protocolProcessor.getSeqNo()) != 0) {
                            return 14000;
                        }
                    }
                } else if (command == RECEIVE_COMMAND.SERVER_ABNORMAL) {
                    // 记录包体错误码
                    setmLastError(protocolProcessor.getLastError());
                    return 20000;
                } else if (command == RECEIVE_COMMAND.UNPACKAGE_FAIL) {
                    // 解包失败Error
                    return 21000;
                }
            }
        }
        // Leaving the loop without SERVER_DATA_END is an error only when hasNext reports FAIL; any
        // other state returns 0.
        if (protocolProcessor.hasNext() == HasNext.FAIL) {
            // 解析服务器发送的数据列表出错，认为是解包出错导致
            return 33003;
        }
        return 0;
    }

    /**
     * 开始前准备
     * @return 结果
     */
    public int syncInit(AtomicInteger syncTypeHolder) {
        StatReporter.markStage("syncInit");

        if (protocolProcessor.isParameterLegal() == false) {
            // An invalid setup is reported without any network traffic, with the processor's error
            // added to 23000.
            return SyncEngineErrorCodeUtil.convert2SyncBeginErrorCode(23000 + protocolProcessor.getLastError());
        }

        int res = 0;
        for (int index = 0; index < 3; ++index) {
            if (14000 == res && observer != null) {
                res = observer.connectNet();
            }

            if (14000 != res) {
                res = doSyncInit(syncTypeHolder);
                FileLogger.verbose(TAG, "syncInit time:" + index + " res:" + res);
                if (res == 0 || res == 20000 ||
                        res == 18000) {
                    break;
                }
            }
        }

        if (res != 0) {
            return SyncEngineErrorCodeUtil.convert2SyncInitErrorCode(res + getmLastError());
        }
        return res;
    }

    /**
     * 重新连接会话请求
     * @return 结果
     */
    public int syncReConnect(AtomicInteger seqNo) {

        protocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SYNC_RECONNECT);
        int res = 0;
        DhwPackage pkgReConnect = protocolProcessor.getPackage(12);
        observer.sendPackage(pkgReConnect);

        DhwPackage resp = observer.waitingGetRecvPackage();

        if (resp == null || resp.itemCount != 4099) {
            // LOG:网络出错
            res = 14000;
            FileLogger.error(TAG, "syncReConnect() net err stateCode=" + (resp == null ? 0 : resp.itemCount));
        } else {
            // 获取SeqNo
            protocolProcessor.writeBackResp(resp.payload);
            // The sequence number is stored before the command is checked, so seqNo is set even
            // when the result is a failure.
            seqNo.set(protocolProcessor.getReConnetSeqNo());

            RECEIVE_COMMAND command = protocolProcessor.getCommand();
            if (RECEIVE_COMMAND.NONE != command) {
                if (RECEIVE_COMMAND.SERVER_ABNORMAL == command) {
                    // 记录包体错误码
                    setmLastError(protocolProcessor.getLastError());
                    res = 20000;
                } else {
                    res = 13000;
                }
            }
        }

        FileLogger.error(TAG, "syncReConnect() ret:" + res);
        return res;
    }

    /**
     * 同步短信
     * @param dataCtrl 数据控制对象
     * @return 结果
     */
    public int syncSms(final IDhwDataCtrl dataCtrl, boolean backupOnly) {
        StatReporter.markStage("sms");

        int result = 0;
        FileLogger.info(TAG, "syncSms()");
        noticeProgress(dataCtrl.getDataCtrlType(), 12, 0, 0, null);

        // 设置parser的dataCtrl
        protocolProcessor.setDataCtrl(dataCtrl);
        result = sendData();
        if (result == 0) {
            int res = sendStreamEnd(4);
            if (res != 0) {
                noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
                return res;
            }
            result = receiveData(4, dataCtrl);
            if (result == 0) {
                // When backupOnly is set, a successful receive returns at once, skipping the
                // operation-result step and the phase-end progress notice.
                if (backupOnly) {
                    return 0;
                } else {
                    result = sendDataOpRet();
                    if (result != 0) {
                        noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
                        return result;
                    }
                }
            }
        }
        noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
        return result;
    }
    /**
     * 同步通讯录基本数据
     * @param dataCtrl 数据控制对象
     * @return 结果
     */
    public int syncContactBase(final IDhwDataCtrl dataCtrl) {
        StatReporter.markStage("contactBase");

        int result = 0;
        noticeProgress(dataCtrl.getDataCtrlType(), 12, 0, 0, null);

        // 设置map表
        dataCtrl.setMapDataCtrl(mapDataCtrl);

        // 设置parser的dataCtrl
        protocolProcessor.setDataCtrl(dataCtrl);
        result = sendData();
        if (result == 0) {
            int res = sendStreamEnd(1);
            if (res != 0) {
                noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
                return res;
            }
            result = receiveData(1, dataCtrl);
            if (result != 0) {
                result = SyncEngineErrorCodeUtil.convert2ReceiveContactDataBaseErrorCode(result + getmLastError());
                noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
                return result;
            }
            result = sendDataOpRet();
            if (result != 0) {
                result = SyncEngineErrorCodeUtil.convert2SendContactOperateResultErrorCode(result + getmLastError());
                noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
                return result;
            }
            // These casts require a ContactDataCtrl. The fields are set only on full success;
            // after a failure they keep earlier values or stay null.
            photoMd5Map = ((ContactDataCtrl) dataCtrl).getLocalPhotoMd52ContactId();
            uploadPhotoMd5List = protocolProcessor.getUploadPhotoMd5();
            needUpdatePhoto = ((ContactDataCtrl) dataCtrl).getNeedDownloadPhotoList();
        } else {
            result = SyncEngineErrorCodeUtil.convert2SendContactDataBaseErrorCode(result + getmLastError());
        }
        noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
        return result;
    }

    /**
     * 同步通讯录群组数据
     * @param dataCtrl 数据控制对象
     * @return 结果
     */
    public int syncContactGroup(final IDhwDataCtrl dataCtrl) {
        StatReporter.markStage("contactGroup");
        FileLogger.info(TAG, "syncContactGroup()");

        int result = 0;
        noticeProgress(dataCtrl.getDataCtrlType(), 12, 0, 0, null);

        // 设置map表
        dataCtrl.setMapDataCtrl(mapDataCtrl);

        // 设置parser的dataCtrl
        protocolProcessor.setDataCtrl(dataCtrl);
        result = sendData();
        if (result == 0) {
            int res = sendStreamEnd(2);
            if (res != 0) {
                noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
                return res;
            }
            result = receiveData(2, dataCtrl);
            if (result != 0) {
                result = SyncEngineErrorCodeUtil.convert2ReceiveGroupDataBaseErrorCode(result + getmLastError());
                noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
                return result;
            }
            result = sendDataOpRet();
            if (result != 0) {
                result = SyncEngineErrorCodeUtil.convert2SendGroupOperateResultErrorCode(result + getmLastError());
                noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
                return result;
            }
        } else {
            result = SyncEngineErrorCodeUtil.convert2SendGroupDataBaseErrorCode(result + getmLastError());
        }
        noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
        return result;
    }

    /**
     * 同步通讯录头像
     * @param dataCtrl 数据控制对象
     * @return 结果
     */
    public int syncContactPhoto(final IDhwDataCtrl dataCtrl) {
        StatReporter.markStage("contactPhoto");
        FileLogger.info(TAG, "syncContactPhoto()");

        // 设置map表
        dataCtrl.setMapDataCtrl(mapDataCtrl);

        if (photoPreproccess(dataCtrl)) {
            observer.notifyObsrvStateChanged(8209, 0, 0, null, null);
            int res = photoSync(dataCtrl);
            observer.notifyObsrvStateChanged(8211, res, 0, null, null);
            return res;
        }

        // 无需同步头像时, 记录本地带头像的联系人数
        if (getSyncOperateDetail() != null) {
            // The DAO for data type 1 is cast to SYSContactDao; a null id list counts as zero
            // photos.
            List entityIdsWithPhoto = ((SYSContactDao) DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT))
                    .getAllEntityIdWithPhoto();
            int photoNum = entityIdsWithPhoto == null ? 0 : entityIdsWithPhoto.size();
            getSyncOperateDetail().setPhotoNumAfter(photoNum);
        }
        return 0;
    }

    /**
     * 获取map
     * @return 结果
     */
    public int downloadMap() {
        // Delegates to the map processor, which shares protocolProcessor and the observer with
        // this handler.
        return mapProtocolProcessor.downloadMap();
    }

    /**
     * 上传map
     * @return 结果
     */
    public int uploadMap() {
        return mapProtocolProcessor.uploadMap();
    }

    /**
     * 同步结束, 向server发送同步结束指令
     * @return 结果
     */
    public int syncEnd(int lastErrorCode) {
        FileLogger.info(TAG, "syncEnd()");
        StatReporter.markStage("syncEnd");

        protocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SYNC_END);

        // 获取操作详情
        syncOperateDetail = protocolProcessor.getSyncOperateDetail();

        // 获取客户端状态信息
        ClientStatusReport clientStatusReport =  getClientStatusReport(lastErrorCode);

        // 设置dataFlow中的clientStatusReport
        protocolProcessor.setStatusReport(clientStatusReport);

        // 打包并发送
        DhwPackage requestPkg = protocolProcessor.getPackage(4);
        observer.sendPackage(requestPkg);

        String saveSyncKey = null;
        for (int index = 0; index < 3; ++index) {

            DhwPackage recvPkg = observer.waitingGetRecvPackageAndRetry();

            if ((recvPkg == null) || (recvPkg.itemCount != 4099)) {
                // -------------------------
                // 连接或者发送发生错误,
                // 反馈错误,
                // 由调用者判断是否需要重连
                // -------------------------
                FileLogger.info(TAG, "syncend() receiveData socket timeout");

                if (recvPkg != null) {
                    FileLogger.error(TAG, "syncEnd() errorCode = " + recvPkg.totalCount);
                    setmLastError(recvPkg.totalCount);
                    StatReporter.reportExtraInfo(recvPkg.extraInfo);
                } else {
                    setmLastError(0);
                }
                return 14000;
            } else {
                protocolProcessor.writeBackResp(recvPkg.payload);

                RECEIVE_COMMAND command = protocolProcessor.getCommand();

                if (command == RECEIVE_COMMAND.SERVER_ABNORMAL) {
                    // 记录包体错误码
                    setmLastError(protocolProcessor.getLastError());
                    return 20000;
                } else if (command == RECEIVE_COMMAND.UNPACKAGE_FAIL) {
                    // 解包失败Error
                    return 21000;
                }

                String syncKey = protocolProcessor.getSyncKey();
                // A reply without a key does not end the exchange; the next loop turn waits for
                // another reply.
                if (syncKey == null) {
                    continue;
                }
                // A blank key is not saved, yet it still counts as success, because saveSyncKey
                // becomes non-null below.
                if (!StringUtil2.isBlank(syncKey)) {
                    mapDataCtrl.saveSyncKey(syncKey);
                }
                requestPkg = protocolProcessor.getPackage(14);

                observer.sendPackageWithRes(requestPkg);
                saveSyncKey = syncKey;
                break;
            }
        }
        FileLogger.info(TAG, "syncEnd save SyncKey:" + protocolProcessor.getSyncKey());
        int ret = saveSyncKey == null ? 15000 : 0;
        if (ret != 0) {
            ret = SyncEngineErrorCodeUtil.convert2SyncEndErrorCode(ret + getmLastError());
        }
        return ret;
    }

    /**
     * 取消同步, 向server发送取消同步指令
     * @return 结果
     */
    public int syncCancel(int lastErrorCode) {
        FileLogger.info(TAG, "syncEnd() cancel");
        protocolProcessor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SYNC_CANCLE);

        syncOperateDetail = protocolProcessor.getSyncOperateDetail();

        ClientStatusReport clientStatusReport =  getClientStatusReport(lastErrorCode);

        protocolProcessor.setStatusReport(clientStatusReport);

        // 打包并发送
        DhwPackage requestPkg = protocolProcessor.getPackage(11);
        observer.sendPackage(requestPkg);
        DhwPackage recvPkg = null;
        while ((recvPkg = observer.waitingGetRecvPackageAndRetry()) != null
                && recvPkg.itemCount == 4099) {
            protocolProcessor.writeBackResp(recvPkg.payload);
            if (protocolProcessor.hasNext() == HasNext.SUCC) {
                return 0;
            }
        }
        FileLogger.info(TAG, "receiveData socket timeout");
        if (recvPkg != null) {
            StatReporter.reportExtraInfo(recvPkg.extraInfo);
            setmLastError(recvPkg.totalCount);
        } else {
            setmLastError(0);
        }
        return 14000;
    }

}
