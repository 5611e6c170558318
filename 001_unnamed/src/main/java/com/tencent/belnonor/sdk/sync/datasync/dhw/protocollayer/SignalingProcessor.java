/*
 * Builds outgoing sync-protocol packets and decodes incoming ones for one sync session. getPackage
 * maps a client command code to a builder. Each builder fills a DeviceInfo header from
 * DhwPackageHelper and protocolSetting, stamps it with a sub-command code and usually the session
 * id, and attaches a body that is Jce-serialized, zipped and encrypted. writeBack reads the
 * sub-command of a received packet and sends the body through the reverse steps to an
 * ISignalingListener callback. Send and receive sequence numbers, the status report and the photo
 * MD5 list are set by the caller beforehand, while the session id is taken from the server's
 * sync-init reply and reused in later headers.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import PRILADOR.SessionInfo;
import PRILADOR.ErrorResult;
import PRILADOR.ContactList;
import PRILADOR.UserCounts;
import PRILADOR.SyncStatus;
import PRILADOR.Stat;
import PRILADOR.ConfigItem;
import PRILADOR.ResultCode;
import PRILADOR.UserRequest;
import PRILADOR.UserId;
import PRILADOR.TimedList;
import PRILADOR.ClientInfo;
import PRILADOR.LoginRequest;
import PRILADOR.StatusInfo;
import PRILADOR.SessionHolder;
import PRILADOR.SequencedSession;
import PRILADOR.StringList;
import PRILADOR.StatHolder;
import PRILADOR.StatRecord;
import PRILADOR.StatusResponse;
import PRILADOR.SyncPacket;
import PRILADOR.DeviceInfo;
import PRILADOR.SessionData;
import PRILADOR.IntRange;
import PRILADOR.Dimensions;
import PRILADOR.NamedValue;
import PRILADOR.ConfigHolder;
import PRILADOR.ResultInfo;

import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SmsSyncArgs;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import unnamed.ZipUtil;
import unnamed.EncryptTool;
import unnamed.FileLogger;

public class SignalingProcessor implements ISignalingProcessor {
    /**
     * Passed to every header build and the source of both keys, so it must be set before any
     * package is built or decoded.
     */
    private ProtocolSettingObj protocolSetting = null;
    /**
     * Receives each decoded server message; it is also asked for its latest received sequence
     * number when the get-stuff return and reconnect packages are built.
     */
    private ISignalingListener listener = null;
    private Stat statusReport = null;
    /**
     * Receive sequence number known to the caller; it is compared with the listener's value and
     * the larger one is sent. It only changes through setReceiveSeqNo.
     */
    private int receiveSeqNo = 0;
    /**
     * Copied into head.ver by most builders but never incremented here, so the value set last by
     * setSendSeqNo is the one stamped.
     */
    private int sendSeqNo = 0;
    /**
     * Session id taken from the model field of the server's sync-init reply; it is null until then
     * and is read through getSessionId.
     */
    private String sessionId = null;
    private DhwPackageHelper packageHelper;
    /**
     * MD5 strings from setNeedDownloadPhotomd5; they are only attached to the stream-end reply for
     * data type 1.
     */
    private ArrayList needDownloadPhotoMd5 = null;

    public SignalingProcessor(ProtocolSettingObj protocolSetting, ISignalingListener listener) {
        this.protocolSetting = protocolSetting;
        this.listener = listener;
        this.packageHelper = new DhwPackageHelper();
    }

    /**
     * Zips first and then encrypts with the dynamic key; the dynamic-key decoders undo this in
     * reverse order, decrypting and then unzipping. The result of encryptBytes is returned
     * unchanged.
     */
    private byte[] compressEncryp(byte[] data) {
        return EncryptTool.encryptBytes(ZipUtil.zip(data), protocolSetting.getDynamicKey());
    }

    /**
     * Built with an empty model and encrypted with the permanent key rather than the dynamic one,
     * like the client-map request; head.payload carries getT3. Returns null when encryption yields
     * null.
     */
    private SessionData getCSGetClientMapComfirmPackage() {
        SessionData pack = new SessionData();
        DeviceInfo head = packageHelper.getHeader(this.protocolSetting);
        head.model = "";
        head.subVer = 18;
        head.dataType = 1006;
        head.payload = protocolSetting.getT3();
        head.ver = sendSeqNo;

        StatusInfo getClientMapComfirm = new StatusInfo();
        getClientMapComfirm.status = 1;
        byte[] encrypData = EncryptTool.encryptBytes(ZipUtil.zip(getClientMapComfirm.toByteArray()), protocolSetting.getPermanentKey());

        if (encrypData == null) {
            return null;
        }

        pack.device = head;
        pack.data = encrypData;

        return pack;
    }

    /**
     * Client-map request, also sent with an empty model and the permanent key. The login key, the
     * sync key as account, the converted network type and the contact and group map counts all
     * come from protocolSetting. Returns null when encryption yields null.
     */
    private SessionData getCSGetClientMapPackage() {
        SessionData pack = new SessionData();
        DeviceInfo head = packageHelper.getHeader(protocolSetting);
        head.model = "";
        head.subVer = 17;
        head.dataType = 1006;
        head.payload = protocolSetting.getT3();
        head.ver = sendSeqNo;
        LoginRequest getClientMap = new LoginRequest();
        getClientMap.loginKey = protocolSetting.getLoginInKey();
        getClientMap.account = protocolSetting.getSyncKey();
        getClientMap.platform = DhwPackageHelper.convertNetWorkType(protocolSetting.getNetworkType());
        // appVersion is 162 when isMapExist is true and 161 otherwise.
        if (protocolSetting.isMapExist()) {
            FileLogger.i("SignalingProcessor", "mSetting.isMapExist()");
            getClientMap.appVersion = 162;
        } else {
            FileLogger.i("SignalingProcessor", "mSetting.isMapExist() NOT !");
            getClientMap.appVersion = 161;
        }
        getClientMap.loginType = protocolSetting.getContactMapNum();
        getClientMap.flags = protocolSetting.getGroupMapNum();
        byte[] encrypData = EncryptTool.encryptBytes(ZipUtil.zip(getClientMap.toByteArray()), protocolSetting.getPermanentKey());
        if (encrypData == null) {
            return null;
        }
        pack.device = head;
        pack.data = encrypData;

        return pack;
    }

    /**
     * Header-only request: the body is a single zero byte that is neither zipped nor encrypted,
     * and head.ver is left as getHeader set it.
     */
    private SessionData getCSGetStuffPackage() {
        SessionData pack = new SessionData();
        DeviceInfo head = packageHelper.getHeader(protocolSetting);
        head.model = getSessionId();
        head.subVer = 8;
        head.dataType = 1005;
        pack.device = head;
        pack.data = new byte[1];
        return pack;
    }

    /**
     * Answers the server's get-stuff request with the higher of the two known receive sequence
     * numbers. For example, receiveSeqNo 40 and a listener value of 42 send 42, and equal values
     * send that value.
     */
    private SessionData getCSGetStuffRetPackage() {
        int netSessionId = listener.getLatestRecvedSeqno();
        int sessionId = receiveSeqNo >= netSessionId ? receiveSeqNo : netSessionId;

        FileLogger.v("SignalingProcessor", "getCSGetStuffRetPackage:" + sessionId);
        SessionData pack = new SessionData();
        DeviceInfo head = packageHelper.getHeader(protocolSetting);
        head.model = getSessionId();
        head.subVer = 11;
        head.dataType = 1005;
        SessionHolder getConfigRet = new SessionHolder();
        ConfigItem session = new ConfigItem();
        session.sessionId = sessionId;
        getConfigRet.session = session;
        byte data[] = compressEncryp(getConfigRet.toByteArray());
        pack.device = head;
        pack.data = data;
        return pack;
    }

    /**
     * Stream-end notice for one data type; getPackage passes 1, 2, 4, 1001 or 1007. As in the
     * get-stuff request, the body is one unencrypted byte, but here head.ver carries sendSeqNo.
     */
    private SessionData getCSStreamDataEndPackage(int dataType) {
        SessionData pack = new SessionData();
        DeviceInfo head = packageHelper.getHeader(protocolSetting);
        head.model = getSessionId();
        head.ver = sendSeqNo;
        head.subVer = 12;
        head.dataType = dataType;
        pack.device = head;
        pack.data = new byte[1];
        return pack;
    }

    /**
     * Stream-end reply. The StringList body stays empty unless dataType is 1 and an MD5 list was
     * set, so any stored list is ignored for types 2, 4 and 1001.
     */
    private SessionData getCSStreamDataEndRetPackage(int dataType) {
        SessionData pack = new SessionData();
        DeviceInfo head = packageHelper.getHeader(protocolSetting);
        head.model = getSessionId();
        head.subVer = 13;
        head.dataType = dataType;
        head.ver = sendSeqNo;
        pack.device = head;
        StringList streamDataEndRet = new StringList();
        if (dataType == 1 && needDownloadPhotoMd5 != null) {
            streamDataEndRet.values = needDownloadPhotoMd5;
        }
        byte data[] = compressEncryp(streamDataEndRet.toByteArray());
        pack.data = data;
        return pack;
    }

    /**
     * Confirms the server's sync end with status 1, under the stored session id and the dynamic
     * key.
     */
    private SessionData getCSSyncEndConfirmPackage() {
        SessionData pack = new SessionData();
        DeviceInfo head = packageHelper.getHeader(protocolSetting);
        head.model = getSessionId();
        head.subVer = 16;
        head.dataType = 1006;
        head.ver = sendSeqNo;
        StatusResponse syncEndConfirm = new StatusResponse();
        syncEndConfirm.status = 1;
        byte data[] = compressEncryp(syncEndConfirm.toByteArray());
        pack.device = head;
        pack.data = data;
        return pack;
    }

    /**
     * Sync-end report that carries the Stat filled by setStatusReport; if that was never called,
     * the stat field is still null when the report is serialized.
     */
    private SessionData getCSSyncEndPackage() {
        SessionData pack = new SessionData();
        DeviceInfo head = packageHelper.getHeader(protocolSetting);
        head.model = getSessionId();
        head.subVer = 5;
        head.dataType = 1006;
        head.ver = sendSeqNo;
        StatRecord sync_end = new StatRecord();
        sync_end.stat = this.statusReport;
        byte data[] = compressEncryp(sync_end.toByteArray());
        pack.device = head;
        pack.data = data;
        return pack;
    }

    /**
     * Opening request of a sync. Because no session id exists yet, model is empty, but the body
     * still goes through compressEncryp with the dynamic key, the same key unPackageSCSyncInit
     * uses on the reply. Returns null when encryption yields null.
     */
    private SessionData getCSSyncInitPackage() {
        SessionData pack = new SessionData();
        DeviceInfo head = packageHelper.getHeader(protocolSetting);
        head.model = "";
        head.subVer = 4;
        head.dataType = 1006;
        head.payload = protocolSetting.getT3();
        head.ver = sendSeqNo;
        UserRequest syncRequest = new UserRequest();
        UserId userInfo = new UserId();
        userInfo.userId = protocolSetting.getSyncKey();
        syncRequest.userInfo = userInfo;
        syncRequest.syncType = protocolSetting.getSyncType();
        Dimensions extra = new Dimensions();
        extra.height = protocolSetting.getPicSpecHeight();
        extra.width = protocolSetting.getPicSpecWidth();
        extra.size = protocolSetting.getPicSpecSize();
        ClientInfo device = new ClientInfo();
        device.timestamp = protocolSetting.getChannelId();
        device.imsi = protocolSetting.getImsi();
        device.language = protocolSetting.getLanguage();
        device.lc = protocolSetting.getLc();
        device.manufactor = protocolSetting.getManufactor();
        device.model = protocolSetting.getModel();
        device.screenDensity = DhwPackageHelper.convertNetWorkType(protocolSetting.getNetworkType());
        device.networkType = protocolSetting.getProductType();
        device.sdkVersion = protocolSetting.getSdkVersion();
        device.osVersion = protocolSetting.getSystemVersion();
        device.capabilities = protocolSetting.getTokenId();
        device.extraFlags = 1;
        device.region = 2;
        SyncPacket syncInit = new SyncPacket();
        syncInit.syncRequest = syncRequest;
        syncInit.loginKey = protocolSetting.getLoginInKey();
        syncInit.extra = extra;
        syncInit.device = device;
        // dataType starts at 1 with no payload. Setting data type 1 adds the local contact count
        // as payload. Setting data type 4 with SMS args present sends a TimedList and switches
        // dataType to 4, so type 4 without args goes out as type 1 with no payload.
        syncInit.dataType = 1;
        if (protocolSetting.getDataType() == 1) {
            ResultCode contact = new ResultCode();
            contact.resultCode = protocolSetting.getLocalContactNum();
            syncInit.payload = contact.toByteArray();
        }
        if (protocolSetting.getDataType() == 4) {
            SmsSyncArgs smsSyncArgs = protocolSetting.getmSmsSyncArgs();
            if (smsSyncArgs != null) {
                TimedList sms = new TimedList();
                // Dividing and then casting to int turns a start of 5,000 ms into 5.
                sms.time = (int) (smsSyncArgs.getStarTime() / 1000);//DMS的时间单位是秒
                sms.items = smsSyncArgs.getThreadIdList();
                sms.type = DhwPackageHelper.convertSyncSubType(smsSyncArgs.getSubType());
                syncInit.payload = sms.toByteArray();
                syncInit.dataType = 4;
            }
        }
        byte data[] = compressEncryp(syncInit.toByteArray());
        if (data == null)
            return null;
        pack.device = head;
        pack.data = data;

        return pack;
    }

    /**
     * Cancel request carrying the same shared Stat as the sync-end report; no head.ver is set
     * here.
     */
    private SessionData getCancelPackage() {
        SessionData pack = new SessionData();
        DeviceInfo head = packageHelper.getHeader(protocolSetting);
        head.model = getSessionId();
        head.subVer = 14;
        head.dataType = 1005;
        StatHolder cancel = new StatHolder();
        cancel.stat = statusReport;
        byte data[] = compressEncryp(cancel.toByteArray());
        pack.device = head;
        pack.data = data;
        return pack;
    }

    /**
     * Reconnect request that sends the higher of the two receive sequence numbers. For example,
     * receiveSeqNo 57 and a listener value of 55 send 57. The body's sequence field holds the
     * converted network type, and its ConfigItem holds the number.
     */
    private SessionData getReConnetPackage() {
        int netSessionId = listener.getLatestRecvedSeqno();
        int sessionId = receiveSeqNo < netSessionId ? netSessionId : receiveSeqNo;

        FileLogger.v("SignalingProcessor", "getReConnetPackage() mReceiveSeqNo = " + receiveSeqNo + " netLatesSeqNo = " + netSessionId);

        SessionData pack = new SessionData();
        DeviceInfo head = packageHelper.getHeader(protocolSetting);
        head.model = getSessionId();
        head.subVer = 3;
        head.dataType = 1005;
        SequencedSession contextResume = new SequencedSession();
        ConfigItem configItem = new ConfigItem();
        configItem.sessionId = sessionId;
        contextResume.sequence = DhwPackageHelper.convertNetWorkType(protocolSetting.getNetworkType());
        contextResume.session = configItem;
        byte data[] = compressEncryp(contextResume.toByteArray());
        pack.device = head;
        pack.data = data;

        return pack;
    }

    /**
     * Lazily turns a null id into an empty string so headers never get null; the empty value stays
     * until a sync-init reply stores a real id.
     */
    private String getSessionId() {
        if (null == this.sessionId)
            this.sessionId = "";
        return this.sessionId;
    }

    /**
     * This notice has no body to decode; only the header's data type is passed on.
     */
    private void handleSCStreamDataEnd(int dataType) {
        listener.serverStreamEnd(dataType);
    }

    /**
     * Decrypts with the dynamic key, unzips and reads a ContactList, then passes its counts and
     * contacts to the listener. Any failure, from a wrong key to malformed data, is reported as
     * 1012, the same code the message arrives under.
     */
    private void handleSCStreamDataEndRet(int dataType, byte[] data) {
        try {
            byte[] unzipDecryData = EncryptTool.decryptBytes(data, protocolSetting.getDynamicKey());
            unzipDecryData = ZipUtil.unzip(unzipDecryData);
            JceInputStream jceInputStream = new JceInputStream(unzipDecryData);
            ContactList packet = new ContactList();
            packet.readFrom(jceInputStream);
            if (null != listener)
                listener.clentStreamEndRet(dataType, packet.contactNum, packet.groupCount, packet.contacts);
        } catch (Throwable e) {
            listener.unPackageFail(1012);
            FileLogger.e("SignalingProcessor", "handleSCStreamDataEndRet() error = " + e.toString());
        }
    }

    private void setmSessionId(String mSessionId) {
        this.sessionId = mSessionId;
    }

    /**
     * The reply is decrypted with the permanent key, like its request. Unlike the other decoders,
     * a failure here is only logged and unPackageFail is not called.
     */
    private void unPackageSCGetClientMapRet(byte[] data) {
        try {
            byte[] unzipDecryData = EncryptTool.decryptBytes(data, protocolSetting.getPermanentKey());
            unzipDecryData = ZipUtil.unzip(unzipDecryData);
            JceInputStream jceInputStream = new JceInputStream(unzipDecryData);
            NamedValue packet = new NamedValue();
            packet.readFrom(jceInputStream);
            listener.syncSCGetClientMapRet(packet.code, packet.text);
        } catch (Throwable e) {
            FileLogger.e("SignalingProcessor", "unPackageSCGetClientMapRet() error = " + e.toString());
        }
    }

    /**
     * No body is read; the matching answer is built by getPackage(19).
     */
    private void unPackageSCGetStuff() {
        if (listener != null) {
            listener.serverGetStuff();
        }
    }

    /**
     * Reads the ConfigHolder's config and passes its sessionId number to the listener; any
     * failure, including a missing config, is reported as 1008.
     */
    private void unPackageSCGetStuffRet(byte[] data) {
        try {
            byte[] unzipDecryData = EncryptTool.decryptBytes(data, protocolSetting.getDynamicKey());
            unzipDecryData = ZipUtil.unzip(unzipDecryData);
            JceInputStream jceInputStream = new JceInputStream(unzipDecryData);
            ConfigHolder packet = new ConfigHolder();
            packet.readFrom(jceInputStream);
            ConfigItem session = packet.config;
            if (null != listener)
                listener.getStuffRetResult(session.sessionId);

        } catch (Throwable e) {
            listener.unPackageFail(1008);
            FileLogger.e("SignalingProcessor", "unPackageSCGetStuffRet() error = " + e.toString());
        }
    }

    /**
     * Passes the result code, the item's sessionId number and the message to reConnetResult. A
     * missing item throws when it is read, and that is caught and reported as 1003.
     */
    private void unPackageSCReConnet(byte[] data) {
        try {
            byte[] unzipDecryData = EncryptTool.decryptBytes(data, protocolSetting.getDynamicKey());
            unzipDecryData = ZipUtil.unzip(unzipDecryData);
            JceInputStream jceInputStream = new JceInputStream(unzipDecryData);
            ResultInfo packet = new ResultInfo();
            packet.readFrom(jceInputStream);
            ConfigItem session = packet.item;
            if (listener != null)
                listener.reConnetResult(packet.code, session.sessionId, packet.msg);
        } catch (Throwable e) {
            listener.unPackageFail(1003);
            FileLogger.e("SignalingProcessor", "unPackageSCReConnet() error = " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Forwards the sessionId number inside SessionInfo's session; any failure is reported as 1009.
     */
    private void unPackageSCResetStream(byte[] data) {
        try {
            byte[] unzipDecryData = EncryptTool.decryptBytes(data, protocolSetting.getDynamicKey());
            unzipDecryData = ZipUtil.unzip(unzipDecryData);
            JceInputStream jceInputStream = new JceInputStream(unzipDecryData);
            SessionInfo packet = new SessionInfo();
            packet.readFrom(jceInputStream);
            ConfigItem session = packet.session;
            if (listener != null)
                listener.resetStreamResult(session.sessionId);
        } catch (Throwable e) {
            listener.unPackageFail(1009);
            FileLogger.e("SignalingProcessor", "unPackageSCResetStream() error = " + e.toString());
        }
    }

    /**
     * Decrypted with the permanent key, not the dynamic one; any failure is reported as 2001.
     */
    private void unPackageSCServerAbnormal(byte[] data) {
        try {
            byte[] unzipDecryData = EncryptTool.decryptBytes(data, protocolSetting.getPermanentKey());
            unzipDecryData = ZipUtil.unzip(unzipDecryData);
            JceInputStream jceInputStream = new JceInputStream(unzipDecryData);
            ErrorResult packet = new ErrorResult();
            packet.readFrom(jceInputStream);
            if (listener != null)
                listener.serverAbnormal(packet.errorCode, packet.msg);
        } catch (Throwable e) {
            listener.unPackageFail(2001);
            FileLogger.e("SignalingProcessor", "unPackageSCServerAbnormal() error = " + e.toString());
        }
    }

    /**
     * Only the header's data type is passed on; the body is not read.
     */
    private void unPackageSCSyncCancel(int dataType) {
        listener.cancelSucc(dataType);
    }

    /**
     * Copies the server's counts into a SyncOperateDetail and passes it to the listener with the
     * user id; any failure, including a missing userInfo, is reported as 1005.
     */
    private void unPackageSCSyncEnd(byte[] data) {
        try {
            byte[] unzipDecryData = EncryptTool.decryptBytes(data, protocolSetting.getDynamicKey());
            unzipDecryData = ZipUtil.unzip(unzipDecryData);
            JceInputStream jceInputStream = new JceInputStream(unzipDecryData);
            UserCounts packet = new UserCounts();
            packet.readFrom(jceInputStream);
            UserId UserInfo = packet.userInfo;
            SyncOperateDetail detail = new SyncOperateDetail();
            detail.setServerAddNum(packet.photoCount);
            detail.setServerMdfNum(packet.videoCount);
            detail.setServerDelNum(packet.docCount);
            detail.setServerFailNum(packet.musicCount);
            detail.setServerInvalidNum(packet.otherCount);
            detail.setServerTotalNum(packet.totalCount);
            FileLogger.w("SignalingProcessor", "Server log add=" + packet.photoCount + " mod=" + packet.videoCount + " del=" + packet.docCount + " total=" + packet.totalCount + " invalid=" + packet.otherCount + " fail=" + packet.musicCount);
            listener.syncEnd(UserInfo.userId, detail);
        } catch (Throwable e) {
            listener.unPackageFail(1005);
            FileLogger.e("SignalingProcessor", "unPackageSCSyncEnd() error = " + e.toString());
        }
    }

    /**
     * The header's session id is stored before decoding, so even a reply that fails to decode
     * replaces the id used by later headers. A missing syncInfo leaves low, high and level at 0,
     * and failures are reported as 1004.
     */
    private void unPackageSCSyncInit(byte[] data, String sessionId) {
        try {
            setmSessionId(sessionId);
            byte[] unzipDecryData = EncryptTool.decryptBytes(data, protocolSetting.getDynamicKey());
            unzipDecryData = ZipUtil.unzip(unzipDecryData);
            JceInputStream jceInputStream = new JceInputStream(unzipDecryData);
            SyncStatus packet = new SyncStatus();
            packet.readFrom(jceInputStream);
            IntRange syncLevel = packet.syncInfo;
            int level = 0;
            int low = 0;
            int high = 0;
            if (null != syncLevel) {
                low = syncLevel.min;
                high = syncLevel.max;
                level = syncLevel.step;
            }
            listener.syncInitResult(packet.status, packet.syncType, sessionId, low, high, level);
        } catch (Throwable e) {
            listener.unPackageFail(1004);
            FileLogger.e("SignalingProcessor", "unPackageSCSyncInit() error = " + e.toString());
        }
    }

    /**
     * Each stream-end notice and reply pair shares a data type: 5 and 8 use 1, 6 and 9 use 2, 7
     * and 10 use 1001, 26 and 27 use 4, and 25 builds only a notice for 1007. Unlisted codes
     * return null, as do builders whose encryption yields null.
     */
    @Override
    public SessionData getPackage(int cmd) {
        SessionData pack = null;
        switch (cmd) {
            case 1: {
                pack = getCSSyncInitPackage();
                break;
            }
            case 12: {
                pack = getReConnetPackage();
                break;
            }
            case 11: {
                pack = getCancelPackage();
                break;
            }
            case 5: {
                pack = getCSStreamDataEndPackage(1);
                break;
            }
            case 8: {
                pack = getCSStreamDataEndRetPackage(1);
                break;
            }
            case 4: {
                pack = getCSSyncEndPackage();
                break;
            }
            case 14: {
                pack = getCSSyncEndConfirmPackage();
                break;
            }
            case 13: {
                pack = getCSGetStuffPackage();
                break;
            }
            case 19: {
                pack = getCSGetStuffRetPackage();
                break;
            }
            case 26: {
                pack = getCSStreamDataEndPackage(4);
                break;
            }
            case 27: {
                pack = getCSStreamDataEndRetPackage(4);
                break;
            }
            case 6: {
                pack = getCSStreamDataEndPackage(2);
                break;
            }
            case 9: {
                pack = getCSStreamDataEndRetPackage(2);
                break;
            }
            case 7: {
                pack = getCSStreamDataEndPackage(1001);
                break;
            }
            case 10: {
                pack = getCSStreamDataEndRetPackage(1001);
                break;
            }
            case 25: {
                pack = getCSStreamDataEndPackage(1007);
                break;
            }
            case 22: {
                pack = getCSGetClientMapPackage();
                break;
            }
            case 23: {
                pack = getCSGetClientMapComfirmPackage();
                break;
            }
        }
        return pack;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up when getPackage(8) builds the
     * type-1 stream-end reply.
     */
    @Override
    public void setNeedDownloadPhotomd5(ArrayList md5List) {
        this.needDownloadPhotoMd5 = md5List;
    }

    /**
     * Read when the get-stuff return and reconnect packages are built.
     */
    @Override
    public void setReceiveSeqNo(int seqno) {
        this.receiveSeqNo = seqno;
    }

    /**
     * Read by later builds into head.ver; the value in force when getPackage runs is the one sent.
     */
    @Override
    public void setSendSeqNo(int seqno) {
        this.sendSeqNo = seqno;
    }

    @Override
    public void setStatusReport(ClientStatusReport report) {
        // The Stat is created once and reused. A null report leaves the earlier values, or
        // the defaults on the first call.
        if (null == this.statusReport)
            this.statusReport = new Stat();
        if (null != report) {
            // The sync-end and cancel packages hold this same Stat object and serialize whatever
            // values it has when they are built.
            statusReport.addCount = report.getAddCount();
            statusReport.clientBackupTime = report.getClientBackupTime();
            statusReport.clientBackupCount = report.getClientOperateCount();
            statusReport.retryTimes = report.getClientOperateType();
            statusReport.clientRollbackTime = report.getClientRollbackTime();
            statusReport.cstat = report.getCstat();
            statusReport.delCount = report.getDelCount();
            statusReport.fileCount = report.getErrCode();
            statusReport.exceptionstr = report.getExceptionstr();
            statusReport.manufactor = report.getManufactor();
            statusReport.mdfCount = report.getMdfCount();
            statusReport.model = report.getModel();
            statusReport.photoTime = report.getPhotoTime();
            statusReport.netType = report.getPhotoTotalCapacity();
            statusReport.uploadTime = report.getPhotoTotalCount();
            statusReport.errorCount = report.getStageCode();
            statusReport.renameCount = report.getTotalCountAfter();
            statusReport.moveCount = report.getTotalCountBefore();
            statusReport.totalReadCount = report.getTotalReadCount();
            statusReport.totalTime = report.getTotalTime();
            statusReport.rollbackCount = report.getClientGroupNumBefore();
            statusReport.batchId = report.getClientGroupNumafter();
            statusReport.mode = report.getClientPhotoNumafter();
        }
    }

    /**
     * Routes a received packet by its header's sub-command. A null packet or body is dropped
     * silently, so even body-less messages such as 1011, 1013 and 1014 need a non-null data array
     * to be handled, and unlisted codes are ignored.
     */
    @Override
    public void writeBack(final SessionData pack) {
        if (null == pack)
            return;
        DeviceInfo head = pack.device;
        int mcmd = head.subVer;
        byte[] bodyData = pack.data;
        if (null == bodyData)
            return;
        switch (mcmd) {
            // 服务器通知异常
            case 2001: {
                unPackageSCServerAbnormal(bodyData);
                break;
            }
            // 返回同步环境信息
            case 1004: {
                // The header's model field carries the session id, which unPackageSCSyncInit
                // stores for later headers.
                unPackageSCSyncInit(bodyData, head.model);
                break;
            }
            // 同步结束通知
            case 1005: {
                unPackageSCSyncEnd(bodyData);
                break;
            }
            // 重连恢复返回
            case 1003: {
                unPackageSCReConnet(bodyData);
                break;
            }
            // 服务器要求重新发起*_stream
            case 1009: {
                unPackageSCResetStream(bodyData);
                break;
            }
            // 服务器要求客户端传送最新的绝对顺序号
            case 1011: {
                unPackageSCGetStuff();
                break;
            }
            // 返回服务器最新的绝对顺序号
            case 1008: {
                unPackageSCGetStuffRet(bodyData);
                break;
            }
            // 服务器端表单流传输结束通知
            case 1013: {
                int dataType = head.dataType;
                handleSCStreamDataEnd(dataType);
                break;
            }
            // 服务器返回表单流传输结果
            case 1012: {
                int dataType = head.dataType;
                handleSCStreamDataEndRet(dataType, bodyData);
                break;
            }
            // Reply to the client-map request built by getPackage(22).
            case 1017: {
                unPackageSCGetClientMapRet(bodyData);
                break;
            }
            case 1014: {
                int type = head.dataType;
                unPackageSCSyncCancel(type);
                break;
            }
        }

    }
}
