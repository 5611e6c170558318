package unnamed;

import android.os.Process;

import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.model.MPdus;
import com.tencent.pb.remote.PushService;

import java.util.List;

/**
 * The push service's binder: what the app's screens ask of the push process through
 * ForeStageProxy. Requests go to the net core; a command (verifyCode) runs the push-side half of
 * the job it names (the CS command of the same number): sync, update check, cloud adaptation,
 * uploads, feedback and the account commands; their answers go back through PushService.notifier.
 * Commands with no push-side half in the app are logged.
 */
public class PushServiceStub extends RemoteBinderStub {

    private static final String TAG = "PushServiceStub";
    final PushService service;
    private volatile boolean syncEnabled = true;
    private volatile boolean wifiOnly = false;
    private volatile int mode = 0;

    public PushServiceStub(PushService service) {
        this.service = service;
    }

    @Override
    public boolean verifyCode(int cmd, int seq, String data, String param) {
        Log.d(TAG, "command ", cmd, " ", seq);
        switch (cmd) {
            case 5:
                if (syncEnabled) {
                    SyncHelper.getInstance().doSendSyncReq(seq);
                }
                return true;
            case 9:
                UpdateInfoRequester.getInstance().requestUpdateInfo(seq);
                return true;
            case 29:
                // seq is the adaptation type the request asks for.
                if (seq == 1) {
                    CloudDualSimAdaptHelper.getInstance().sendAdaptConfigReq();
                } else if (seq == 2) {
                    com.tencent.wecall.audio.adapter.AudioAdapterNetHelper.getInstance().sendCSAdaptConfigReqBackstage();
                } else if (seq == 3) {
                    PhoneAuthHelper.getInstance().sendPhoneAuthReq();
                } else if (seq == 99) {
                    CloudMsgCaptchaHelper.getInstance().sendConfigRequest();
                }
                return true;
            case 35:
                PhoneExtraInfoSyncHelper.getInstance().uploadMarkedItems();
                return true;
            case 39:
                LocationUpdateHelper.getInstance().sendCheckUpdateRequest();
                return true;
            case 43:
                new FeedBackRequester().sendFeedback(data, param);
                return true;
            case 113:
                EvilNumberDao.getInstance().requestEvilTopData(seq);
                return true;
            case 187:
                return ContactCustomImageHelper.getInstance().requestLocalPic();
            case 203:
                // MultiPlayEngine.requestPlayDataList: seq is the version of the app's list
                CsProto.VersionedPayload2 have = new CsProto.VersionedPayload2();
                have.version = seq;
                return NetworkSender.getInstance().sendRequest(new PlayListAnswer(), 203, "CsCmd.Cmd_CSGetPlayDataListReq", have) > 0;
            case 95:
                WxAuthManager.getInstance().sendAuthActiveReq(data, param, null);
                return true;
            case 99:
                WxAuthManager.getInstance().sendAuthAgainReq(data, param);
                return true;
            case 127:
                // seq 1: the account's data are cleared too.
                ActivationManager.getInstance().logoutWithUuid(seq == 1 ? WxAccountManager.getUuid() : -1L, false);
                return true;
            default:
                return verifyAccountCommand(ActivationManager.getInstance(), cmd, seq, data, param);
        }
    }

    /**
     * The answer to command 203: a newer multi-play list is kept where MultiPlayEngine reads it, under
     * its version, and the app is told to reload it (local event 27, result 1; 0 when nothing changed).
     */
    static final class PlayListAnswer implements RespDataListener {
        @Override
        public void onRespData(String cmdName, int taskId, int errorCode, byte[] body) {
            int changed = 0;
            try {
                PlayDataResponse list = errorCode == 0 ? PlayDataResponse.parseFrom(body) : null;
                if (list != null && list.items.length > 0 && list.version > MultiPlayEngine.getCurrDataVersion()
                        && com.tencent.pb.common.util.FileUtil.writeFile(CacheFilePaths.getMultiplayPath(), body)) {
                    MultiPlayEngine.setCurrDataVersion(list.version);
                    changed = 1;
                }
            } catch (Exception e) {
                Log.w(TAG, "multi-play list", e);
            }
            PushService.notifier.applyFlags(27, changed, 0);
        }
    }

    /** The account commands (sign-up, sign-in, bound ids, uploads) of ActivationManager. */
    private static boolean verifyAccountCommand(ActivationManager a, int cmd, int seq, String data, String param) {
        switch (cmd) {
            case 1:
                a.sendUpActCode(data, param);
                return true;
            case 3:
                a.sendUpActResult();
                return true;
            case 15:
                a.sendAuth(data, param);
                return true;
            case 17:
                a.sendGetIdList(seq);
                return true;
            case 41:
                return a.startUpload(seq, data, param);
            case 53:
                a.startDownload(seq, data, param);
                return true;
            case 55:
                a.sendCheckDownAct(seq, data, param);
                return true;
            case 133:
                a.sendGetUserStatus(seq);
                return true;
            case 149:
                a.sendDownActCode(seq, data, param);
                return true;
            case 151:
                a.sendDownCheck(seq, data, param);
                return true;
            case 153:
                a.sendVerifyMidUp(data, param);
                return true;
            case 155:
                a.sendVerifyMidQuery();
                return true;
            case 159:
                a.sendUnbind();
                return true;
            case 171:
            case 173:
            case 175:
                a.sendMailRequest(cmd, data);
                return true;
            default:
                Log.w(TAG, "command not handled in the push process: ", cmd);
                return false;
        }
    }

    @Override
    public int sendRequest(int cmd, IProgressCallback callback, String name, byte[] data, int channel, int flags) {
        return NetworkSender.getInstance().sendRawRequest(callback, cmd, name, data, channel, flags);
    }

    @Override
    public void registerCallback(LocalHandlerInterface handler) {
        if (PushService.notifier != null) {
            PushService.notifier.setLocalHandler(handler);
        }
        if (PushService.ownMsgPushHandler != null) {
            PushService.ownMsgPushHandler.setLocalHandler(handler);
        }
    }

    @Override
    public boolean setBackground(boolean background) {
        NetworkSender.getInstance().onForeground(!background);
        return true;
    }

    @Override
    public void connect() {
        NetworkSender.getInstance().start();
    }

    @Override
    public void disconnect() {
        NetworkSender.getInstance().resetLonglink();
    }

    @Override
    public boolean isConnected() {
        return NetworkUtil.getLongLinkState() == NetworkUtil.LogicLongLinkState.CONNECTED;
    }

    @Override
    public boolean isRunning() {
        return true;
    }

    @Override
    public boolean isNetworkGood(boolean strict) {
        return NetworkUtil.isNetworkConnected() && (!strict || isConnected());
    }

    @Override
    public long getServerTime() {
        return System.currentTimeMillis();
    }

    @Override
    public long getLastSyncTime() {
        return ConfigFactory.getInstance().getCommonConfig().getLong("LAST_SYNC_TIME");
    }

    @Override
    public int[] getSlotIds() {
        return new int[] {Process.myPid()};
    }

    @Override
    public void setSyncEnabled(boolean enabled) {
        syncEnabled = enabled;
    }

    @Override
    public void setWifiOnly(boolean enabled) {
        wifiOnly = enabled;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setAlarmEnabled(boolean enabled) {
        if (enabled) {
            com.tencent.pb.common.util.Alarm.schedule(service);
        }
    }

    @Override
    public void setVibrate(boolean enabled) {
        ConfigFactory.getInstance().getCommonConfig().setBoolean("10004", enabled);
    }

    @Override
    public boolean switchNetwork(boolean on) {
        if (on) {
            NetworkSender.getInstance().start();
        } else {
            NetworkSender.getInstance().resetLonglink();
        }
        return true;
    }

    @Override
    public void startSync() {
        SyncHelper.getInstance().doSendSyncReq(7);
    }

    @Override
    public void stopSync() {
        syncEnabled = false;
    }

    @Override
    public void resetState() {
        syncEnabled = true;
        wifiOnly = false;
        mode = 0;
    }

    @Override
    public void reportStatus(int event, int arg1, int arg2) {
        Log.d(TAG, "status ", event, " ", arg1, " ", arg2);
    }

    @Override
    public boolean checkNumbers(int cmd, List<String> numbers) {
        Log.d(TAG, "checkNumbers ", cmd, " ", numbers == null ? 0 : numbers.size());
        return numbers != null;
    }

    @Override
    public boolean addContact(int seq, String a, String b, String c, String d, String e, String f, int g) {
        Log.d(TAG, "addContact ", seq);
        // CloudGroupManager's group requests: 0 creates a group (name, admin open id, ...), 1 drops a failed creation.
        return seq == 0 ? CloudGroupDao.addGroupInfo(a, b, c, d, e, f, g) : seq == 1 && CloudGroupDao.deleteCreateFailGroup(a);
    }

    /**
     * ForeStageProxy.reportEvent(file, id, type, ...): the upload of a voice recording (VoiceMsgReporter),
     * the greeting (type 5) under its file name, a voice message (4, or 10001 without a peer) under its path.
     */
    @Override
    public boolean addCallRecord(String file, long id, int type, int peerUuid, String peerNumber) {
        return ActivationManager.getInstance().startFileUpload(
                new java.io.File(file).isAbsolute() ? file : RecordEngine.getFilePath(file), id, type);
    }

    /** ForeStageProxy.sendLogReport(path, id, type, ...): the file upload of photos and the avatar's face. */
    @Override
    public boolean removeCallRecord(String path, long id, int type, int duration, String extra) {
        return ActivationManager.getInstance().startFileUpload(path, id, type);
    }

    @Override
    public void insertCallLogs(List<SimpleCallLogInfoItem> list, boolean replace) {
    }

    @Override
    public void updateCallLogs(List<SimpleCallLogInfoItem> list) {
    }

    @Override
    public void sendPdus(MPdus pdus, int a, int b, int c, int d) {
    }
}
