/*
 * Runs one voice call at a time: placing outgoing invites, accepting or rejecting incoming ones,
 * cancelling and hanging up. Each of these is sent as a request scene through the shared
 * NetSceneQueue. The constructor registers this object for nine scene types and stop() unregisters
 * them. In between, onResult hands every finished scene to the matching voipContext handler, and
 * onError turns engine-side failures into hangUpEx or rejectCall. Call state lives in voipContext
 * and its protocol, where a roomId of 0 means no room. Three main-thread timers, the phone fields,
 * clientId and the queue are all cleared together by reset().
 */
package unnamed;

import com.tencent.pb.adaptation.phone.IssueSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.calllog.controller.CalllogNotifyController;
import com.tencent.wecall.voip.controller.VoipContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives one call at a time through NetSceneQueue scenes and routes their results to voipContext. Room
 * id 0 is the "no room" marker that most methods check before acting.
 */
public class VoipCallManager2 implements ResultCallback, VoipContext.ErrorCallback {
    /**
     * The last InviteRequest queued by callOut, which passes it to NetSceneQueue.cancel before
     * queuing the next invite; reset() does not touch it.
     */
    private InviteRequest pendingInvite = null;
    /**
     * Generated by callOut for each outgoing call from the account id, then sent in both the
     * InviteRequest and any later CancelRequest; reset() sets it back to 0.
     */
    private long clientId = 0;
    /**
     * This class only ever clears this list and relayItems, inside reset(), so their contents
     * never outlive a call.
     */
    public ArrayList<CsProto.TimeSample> pendingSyncItems = new ArrayList<>();
    public ArrayList<CsProto.TimeSample> relayItems = new ArrayList<>();
    /**
     * Set by setPhoneInfo and nulled by reset(); callOut, cancelCallEx and the hang-up and hold
     * requests read these fields, so setPhoneInfo must run before each callOut.
     */
    private String phoneNumber;
    int phoneUuid;
    /**
     * Posted for 210000 ms by holdForSysCall; removed by resumeFromSysCall and by reset().
     */
    private Runnable holdTimeoutTask = new CallStateCheckTask(this);
    /**
     * Posted for 45000 ms by callOut and restarted by repostCallTimeout; removed by
     * cancelCallTimeout and by reset().
     */
    private Runnable callTimeoutTask = new CallTimeoutTask(this);
    /**
     * Restarted for 15000 ms by both callOut and acceptCall; removed by reset(). It is
     * package-private, unlike the other two timers.
     */
    Runnable inviteTimeoutTask = new HeartBeatTask(this);
    /**
     * Bound to the main looper, so all three timer tasks run on the main thread whichever thread
     * posted them.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Sampled once at construction, then compared in handleNetworkConnected; it changes only when
     * a redirect is actually sent.
     */
    public int lastNetType = NetworkUtil2.getCurrentNetType(PhoneBookUtils.APPLICATION_CONTEXT);
    /**
     * Guards the teardown sequences in rejectCall, hangUpEx and cancelCallEx, so protocalUninit,
     * the final request and reset() from two threads cannot interleave.
     */
    private Object lock = new Object();
    public VoipContext voipContext = new VoipContext();

    /**
     * Hooks this object up as the error sink of voipContext and as the result callback for scene
     * types 101 to 109. Every one of those types has a branch in onResult, and stop() must be
     * called to undo the registration.
     */
    public VoipCallManager2() {
        this.voipContext.errorCallback = this;
        this.phoneNumber = null;
        this.phoneUuid = 0;

        NetSceneQueue.getInstance().registerCallback(103, this);
        NetSceneQueue.getInstance().registerCallback(107, this);
        NetSceneQueue.getInstance().registerCallback(106, this);
        NetSceneQueue.getInstance().registerCallback(102, this);
        NetSceneQueue.getInstance().registerCallback(104, this);
        NetSceneQueue.getInstance().registerCallback(105, this);
        NetSceneQueue.getInstance().registerCallback(101, this);
        NetSceneQueue.getInstance().registerCallback(108, this);
        NetSceneQueue.getInstance().registerCallback(109, this);
    }

    /**
     * Runs reset() first, clearing timers and cancelling queued scenes while the callbacks are
     * still registered. It then detaches the error callback and unregisters the same nine types
     * that the constructor registered.
     */
    public void stop() {
        Log.d("MicroMsg.Voip", "stop");
        reset();
        this.voipContext.errorCallback = null;

        NetSceneQueue.getInstance().unregisterCallback(103, this);
        NetSceneQueue.getInstance().unregisterCallback(107, this);
        NetSceneQueue.getInstance().unregisterCallback(106, this);
        NetSceneQueue.getInstance().unregisterCallback(102, this);
        NetSceneQueue.getInstance().unregisterCallback(104, this);
        NetSceneQueue.getInstance().unregisterCallback(105, this);
        NetSceneQueue.getInstance().unregisterCallback(101, this);
        NetSceneQueue.getInstance().unregisterCallback(108, this);
        NetSceneQueue.getInstance().unregisterCallback(109, this);
    }

    /**
     * Calls stop() when the instance is collected, so teardown also runs for an instance that was
     * never stopped explicitly.
     */
    @Override
    protected void finalize() throws Throwable {
        Log.d("MicroMsg.Voip", "finalize");
        stop();
        super.finalize();
    }

    /**
     * Binding installs the listener. Unbinding clears it only if it is still the current one, so a
     * late unbind cannot remove a newer listener. Unbinding resets it to VoipListener.DEFAULT
     * rather than null, because other methods call getStatusListener() and invoke it without a
     * null check.
     */
    public void setCallBack(VoipListener statusListener, boolean isBinder) {
        Log.d("MicroMsg.Voip", "setVoipCallBack ", isBinder, statusListener);
        if (isBinder) {
            this.voipContext.setStatusListener(statusListener);
        } else if (this.voipContext.getStatusListener() == statusListener) {
            this.voipContext.setStatusListener(VoipListener.DEFAULT);
        }
    }

    /**
     * Same bind and unbind rule as setCallBack, except that a matching unbind leaves the context
     * null.
     */
    public void setContext(Context context, boolean isBinder) {
        Log.d("MicroMsg.Voip", "setVoipContext ", isBinder, context);
        if (isBinder) {
            this.voipContext.context = context;
        } else if (this.voipContext.context == context) {
            this.voipContext.context = null;
        }
    }

    public void setPhoneInfo(String phoneNumber, int phoneUuid) {
        this.phoneNumber = phoneNumber;
        this.phoneUuid = phoneUuid;
    }

    public int getPhoneUuid() {
        return this.phoneUuid;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public boolean hasRoom() {
        return this.voipContext.protocol.roomId != 0;
    }

    public boolean isWorking() {
        boolean ret = this.voipContext.isCallActive();
        if (ret) {
            Log.d("MicroMsg.Voip", "isWorking", true);
            return true;
        }
        Log.d("MicroMsg.Voip", "isWorking", false);
        return false;
    }

    public boolean isAnswered() {
        boolean ret = this.voipContext.isInCallState();
        Log.d("MicroMsg.Voip", "isAnswered", ret);
        return ret;
    }

    public boolean isRelayUsed() {
        return this.voipContext.isCallEnded;
    }

    /**
     * Checks run in order and the first match wins: inviting gives 1, incoming gives 2, active
     * gives 3, otherwise 0. A context that reports both inviting and active therefore yields 1.
     */
    int getCallStatus() {
        if (this.voipContext.isInviting()) {
            return 1;
        }
        if (this.voipContext.isIncoming()) {
            return 2;
        }
        if (this.voipContext.isCallActive()) {
            return 3;
        }
        return 0;
    }

    /**
     * callOut stores 1 here, so this is true for calls placed from this side.
     */
    boolean isCaller() {
        return this.voipContext.protocol.isCaller > 0;
    }

    /**
     * Resets the queue itself and then runs reset(), which additionally calls cancelAll on the
     * queue.
     */
    public void resetStartup() {
        Log.d("MicroMsg.Voip", "resetStartup stauts", this.voipContext.getStatusCode());
        NetSceneQueue.getInstance().reset();
        reset();
    }

    /**
     * True only when roomid is nonzero, equals the current room and the protocol's usePstnType is
     * 3. A roomid of 0 is always false, even while no room is set. cancelCallEx uses this result
     * to skip sending a cancel.
     */
    public boolean isPstnWaiting(int roomid) {
        Log.w("MicroMsg.Voip", "isPstnWaiting roomid", roomid);
        if (roomid != 0 && this.voipContext.protocol.roomId == roomid && this.voipContext.protocol.usePstnType == 3) {
            Log.w("MicroMsg.Voip", "isPstnWaiting already true");
            return true;
        }
        return false;
    }

    /**
     * True only for a nonzero roomid that equals the current room; roomkey is only logged.
     */
    public boolean isRoomHandled(int roomid, long roomkey) {
        boolean bRet = false;
        Log.w("MicroMsg.Voip", "isRoomHandled roomid", roomid, "roomkey", roomkey);
        if (roomid == 0 || this.voipContext.protocol.roomId != roomid) {
            bRet = false;
        } else {
            bRet = true;
            Log.w("MicroMsg.Voip", "isRoomHandled Failed since already true");
        }
        return bRet;
    }

    /**
     * Returns 0 once the invite is queued and the timers are started. It returns -1 when the
     * number is null, when a call is already active or when protocol init fails, and each of those
     * cases reports its own code to the engine first.
     */
    public int callOut(String phoneNumber, int phoneUuid, int inviteType, int productType, int routeId, int extInviteType) {
        int ret = -1;
        Log.d("MicroMsg.Voip", "call phoneNumber:" + phoneNumber + " phoneUuid=" + phoneUuid + " inviteType=" + inviteType + " productType=" + productType + " routeId=" + routeId + " extInviteType=" + extInviteType);
        if (phoneNumber == null) {
            Log.w("MicroMsg.Voip", "call Failed with null phoneNum.");
            VoipEngineHolder.getVoipEngine().reportCallFailed(-1000);
            VoipEngineHolder.getVoipEngine().reportCallEvent20000(-1001);
        } else if (this.voipContext.isCallActive()) {
            Log.w("MicroMsg.Voip", "call Failed while is calling.");
            VoipEngineHolder.getVoipEngine().reportCallFailed(-1001);
        } else {
            // The caller flag and product type are written before the init attempt, so they stay
            // set even if init fails and -1 is returned.
            this.voipContext.protocol.isCaller = 1;
            this.voipContext.setProductType(productType);
            VoipContext v2protocal = this.voipContext;
            // A protocol still initialised from an earlier call is uninitialised and reset, so
            // protocalInit starts from a clean state.
            if (v2protocal.protocol.initAlready()) {
                Log.d("MicroMsg.Voip", "v2protocal already init");
                this.voipContext.protocol.protocalUninit(false);
                this.voipContext.protocol.reset();
            }
            if (this.voipContext.protocol.protocalInit() < 0) {
                Log.w("MicroMsg.Voip", "call Failed to init v2protocol");
                VoipEngineHolder.getVoipEngine().reportCallFailed(-1002);
            } else {
                // Removing before posting keeps at most one pending instance of this runnable,
                // because postDelayed would otherwise queue it a second time.
                this.mHandler.removeCallbacks(this.inviteTimeoutTask);
                this.mHandler.postDelayed(this.inviteTimeoutTask, 15000);
                if (this.pendingInvite != null) {
                    NetSceneQueue.getInstance().cancel(this.pendingInvite);
                    Log.d("MicroMsg.Voip", "call do cancel");
                }
                this.clientId = PhoneBookUtils.generateUniqueId(WxAccountManager.getAccountId());
                // These connectivity checks only report an event; the invite is queued either way.
                if (!NetworkUtil.isNetworkConnected()) {
                    VoipEngineHolder.getVoipEngine().reportCallEvent20000(-1007);
                } else if (!ForeStageProxy.isRemoteAlive()) {
                    VoipEngineHolder.getVoipEngine().reportCallEvent20000(-1008);
                }
                // The request takes phoneNumber and phoneUuid from the fields set by setPhoneInfo;
                // the arguments of the same names are only null-checked and logged.
                InviteRequest inviteRequest = new InviteRequest(this.phoneNumber, this.phoneUuid, this.voipContext.protocol.field_peerId, this.voipContext.protocol.field_capInfo, this.voipContext.protocol.netType, inviteType, productType, routeId, this.clientId, extInviteType);
                NetSceneQueue.getInstance().doScene(inviteRequest);
                // The wait, invite and dial begin times each come from their own currentTimeMillis
                // call, so they can differ by a few milliseconds.
                this.voipContext.protocol.setWaitBeginTime(System.currentTimeMillis());
                this.pendingInvite = inviteRequest;
                VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2138);
                this.voipContext.protocol.setInviteBeginTime(System.currentTimeMillis());
                this.voipContext.protocol.setDialBeginTime(System.currentTimeMillis());
                Log.d("MicroMsg.Voip", "call do Invite.... clientId", Long.valueOf(this.clientId));
                this.voipContext.setVoipStatus(2);
                this.voipContext.muteController.setDevStatus(1);
                // This 45-second timer runs alongside the 15-second invite timer started above.
                this.mHandler.postDelayed(this.callTimeoutTask, 45000);
                Log.w("TAG", "call mCallTimeoutPusher.startTimer");
                this.voipContext.protocol.mDialReport.inviteType = inviteType;
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * Reason 5 skips saving the call log; every other reason saves it first. endStatus and
     * CallResult are written before cancelCallEx checks whether a call is active, so they change
     * even when it returns -1.
     */
    public int cancelCall(int reason) {
        Log.d("MicroMsg.Voip", "cancelCall roomId", this.voipContext.protocol.roomId);
        if (reason != 5) {
            CallLog2.saveCallLog(true);
        }
        this.voipContext.protocol.mDialReport.endStatus = this.voipContext.getCallResultCode();
        this.voipContext.protocol.CallResult = 3;
        return cancelCallEx(reason);
    }

    /**
     * Requires a room, otherwise returns -1 with nothing changed. It writes fixed result values,
     * does not save the call log and passes reason 3, so cancelCallEx can still stop early while a
     * PSTN callback is waiting.
     */
    public int cancelCallByPhoneInter() {
        Log.d("MicroMsg.Voip", "cancelCallByPhoneInter roomId=" + this.voipContext.protocol.roomId);
        if (this.voipContext.protocol.roomId == 0) {
            Log.w("MicroMsg.Voip", "cancelCallByPhoneInter Failed since roomid is invalid");
            return -1;
        }
        this.voipContext.protocol.mDialReport.endStatus = 102;
        this.voipContext.protocol.CallResult = 6;
        return cancelCallEx(3);
    }

    /**
     * Only an incoming call with a room can be accepted; otherwise -1 and nothing changes. On
     * success it restarts the 15-second timer, queues an AcceptRequest with action 1 (rejects use
     * 2), records the answer time, stores the request as pending, sets status 4 and starts
     * talking.
     */
    public int acceptCall(int reason) {
        Log.d("MicroMsg.Voip", "accept roomid", this.voipContext.protocol.roomId);
        if (!this.voipContext.isIncoming()) {
            Log.w("MicroMsg.Voip", "accept Failed with calling, status =" + this.voipContext.getStatusCode());
            return -1;
        } else if (this.voipContext.protocol.roomId == 0) {
            Log.w("MicroMsg.Voip", "accept Failed since roomid is invalid");
            return -1;
        } else {
            VoipLogger.getInstance().log("=>Req Accept");
            Log.d("MicroMsg.Voip", "accept invite, roomid:" + this.voipContext.protocol.roomId + ", pid len:" + (this.voipContext.protocol.field_peerId == null ? 0 : this.voipContext.protocol.field_peerId.length) + ", capinfo len:" + (this.voipContext.protocol.field_capInfo == null ? 0 : this.voipContext.protocol.field_capInfo.length));
            this.mHandler.removeCallbacks(this.inviteTimeoutTask);
            this.mHandler.postDelayed(this.inviteTimeoutTask, 15000);
            // Peer id, capability info, room key and net type come from the protocol state filled
            // by setInviteContent; the caller's reason is forwarded as the last argument.
            AcceptRequest acceptTask = new AcceptRequest(1, VoipEngineHolder.getVoipEngine().getPeerPhoneNumber(), VoipEngineHolder.getVoipEngine().getRemoteStatus(), this.voipContext.protocol.netType, this.voipContext.protocol.roomId, this.voipContext.protocol.field_peerId, this.voipContext.protocol.field_capInfo, this.voipContext.protocol.roomKey, reason);
            NetSceneQueue.getInstance().doScene(acceptTask);
            VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2144);
            this.voipContext.protocol.setAnswerTime(System.currentTimeMillis());
            notifyAccept(acceptTask);
            this.voipContext.setVoipStatus(4);
            this.voipContext.muteController.setDevStatus(1);
            this.voipContext.tryStartTalk(false);
            return 0;
        }
    }

    /**
     * Rejects a room described entirely by the arguments, with no status or room check and no
     * reset(). It sends empty peer id and capability arrays and always returns 0.
     */
    public int rejectInvite(int roomId, long roomKey, int uuid, String phoneNumber, int reason) {
        Log.d("MicroMsg.Voip", "reject roomid", Integer.valueOf(roomId), "roomkey", Long.valueOf(roomKey), "uuid", Integer.valueOf(uuid), "phone", phoneNumber);
        VoipLogger.getInstance().log("=>ReqReject");
        AcceptRequest rejectTask = new AcceptRequest(2, phoneNumber, uuid, this.voipContext.protocol.netType, roomId, new byte[0], new byte[0], roomKey, reason);
        NetSceneQueue.getInstance().doScene(rejectTask);
        VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2144);
        return 0;
    }

    /**
     * The stop statistic is set to 54 for reason 2 and to 61 for anything else. The call log is
     * saved before any check, so even a rejected reject saves it.
     */
    public int rejectCall(int reason) {
        Log.d("MicroMsg.Voip", "reject");
        if (reason == 2) {
            this.voipContext.protocol.setVoipStopStat(54);
        } else {
            this.voipContext.protocol.setVoipStopStat(61);
        }
        CallLog2.saveCallLog(true);
        // Incoming status is checked outside the lock and roomId inside it, so a teardown
        // finishing on another thread in between leads to -1 instead of a second reject.
        if (this.voipContext.isIncoming()) {
            synchronized (this.lock) {
                if (this.voipContext.protocol.roomId != 0) {
                    Log.d("MicroMsg.Voip", " reject, status:" + this.voipContext.getStatusCode() + " roomid:" + this.voipContext.protocol.roomId);
                    VoipLogger.getInstance().log("=>ReqReject");
                    AcceptRequest rejectTask = new AcceptRequest(2, VoipEngineHolder.getVoipEngine().getPeerPhoneNumber(), VoipEngineHolder.getVoipEngine().getRemoteStatus(), this.voipContext.protocol.netType, this.voipContext.protocol.roomId, new byte[0], new byte[0], this.voipContext.protocol.roomKey, reason);
                    NetSceneQueue.getInstance().doScene(rejectTask);
                    VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2144);
                    // protocalUninit(true) returns the statistics strings that are forwarded under
                    // code 31 before the state is reset.
                    ForeStageProxy.sendStringList(31, this.voipContext.protocol.protocalUninit(true));
                    reset();
                    return 0;
                }
                Log.w("MicroMsg.Voip", "reject Failed since roomid is invalid");
                return -1;
            }
        }
        Log.w("MicroMsg.Voip", "reject Failed with calling, status =" + this.voipContext.getStatusCode());
        return -1;
    }

    /**
     * Saves the call log before checking state. Without a room it only stops the device and resets
     * locally, sends nothing and returns 0. Otherwise it records endStatus and delegates to
     * hangUpEx, which always returns 0.
     */
    public int hangUp(int reason, int recvlen) {
        Log.d("MicroMsg.Voip", "hangUp reason", Integer.valueOf(reason), " trafficFlow", Integer.valueOf(recvlen));
        CallLog2.saveCallLog(true);
        if (this.voipContext.protocol.roomId == 0) {
            Log.w("MicroMsg.Voip", "hangUp Failed since roomid is invalid");
            this.voipContext.muteController.stopDev();
            reset();
        } else {
            this.voipContext.protocol.mDialReport.endStatus = this.voipContext.getCallResultCode();
            return hangUpEx(reason, recvlen);
        }
        return 0;
    }

    /**
     * With a room, the stop statistic is 4 when IssueSettings.needRecordPermissionGuide is set and
     * 52 when it is not. It then fixes endStatus 112 and IsExitAbnormal 7 and hangs up with
     * recvLen 0. Unlike hangUp it does not save the call log here.
     */
    public int hangUpByPhoneRecordAuth(int reason) {
        Log.d("MicroMsg.Voip", "hangUpByPhoneRecordAuth");
        if (this.voipContext.protocol.roomId == 0) {
            Log.w("MicroMsg.Voip", "hangUpByPhoneRecordAuth Failed since roomid is invalid");
            this.voipContext.muteController.stopDev();
            reset();
        } else {
            boolean pullPhoneHack = IssueSettings.needRecordPermissionGuide;
            this.voipContext.protocol.setVoipStopStat(pullPhoneHack ? 4 : 52);
            this.voipContext.protocol.mDialReport.endStatus = 112;
            this.voipContext.protocol.IsExitAbnormal = 7;
            return hangUpEx(reason, 0);
        }
        return 0;
    }

    /**
     * With a room, it hangs up using the fixed endStatus 109, IsExitAbnormal 4, reason 423 and
     * recvLen 0; without one it only stops the device and resets.
     */
    public int hangUpByPhoneInter() {
        Log.d("MicroMsg.Voip", "hangUpByPhoneInter");
        if (this.voipContext.protocol.roomId == 0) {
            Log.w("MicroMsg.Voip", "hangupByPhoneInter Failed since roomid is invalid");
            this.voipContext.muteController.stopDev();
            reset();
        } else {
            this.voipContext.protocol.mDialReport.endStatus = 109;
            this.voipContext.protocol.IsExitAbnormal = 4;
            return hangUpEx(423, 0);
        }
        return 0;
    }

    /**
     * Mutes the channel and recording, then sends a hold scene with action 8 (resume uses 9).
     * There is no room check, and the boolean from doScene is only logged, so the result is always
     * 0.
     */
    public int holdForSysCall() {
        this.voipContext.setChannelActive(false);
        this.voipContext.muteController.setRecordDevActive(false);
        NetSceneVoipSysCallHold holdForSyscall = new NetSceneVoipSysCallHold(this.voipContext.protocol.roomId, this.voipContext.protocol.roomKey, this.voipContext.protocol.roomMemberId, this.phoneUuid, 8);
        Log.w("MicroMsg.Voip", "holderOnForSysCallResult", Boolean.valueOf(NetSceneQueue.getInstance().doScene(holdForSyscall)));
        // 210000 ms is three and a half minutes; only resumeFromSysCall or reset() removes this
        // timer.
        this.mHandler.postDelayed(this.holdTimeoutTask, 210000);
        return 0;
    }

    /**
     * Does nothing and returns false unless the context reports the system call as ended.
     * Otherwise it cancels the hold timer before reactivating the channel and recording, then
     * sends the resume scene.
     */
    public boolean resumeFromSysCall() {
        if (!this.voipContext.isSyscallEnded()) {
            return false;
        }
        this.mHandler.removeCallbacks(this.holdTimeoutTask);
        this.voipContext.setChannelActive(true);
        this.voipContext.muteController.setRecordDevActive(true);
        NetSceneVoipSysCallHold holdForSyscall = new NetSceneVoipSysCallHold(this.voipContext.protocol.roomId, this.voipContext.protocol.roomKey, this.voipContext.protocol.roomMemberId, this.phoneUuid, 9);
        Log.w("MicroMsg.Voip", "holderOnForSysCallResult", Boolean.valueOf(NetSceneQueue.getInstance().doScene(holdForSyscall)));
        return true;
    }

    /**
     * This method and the short accessors below it are one-line forwards to voipContext or its
     * muteController; their results are whatever those calls return.
     */
    public void setNetworkState(boolean state, int netType) {
        this.voipContext.setLocalPhoneMode(state, netType);
    }

    public void setMuted(boolean state) {
        this.voipContext.setVoipMute(state);
    }

    public boolean isVideoEnabled() {
        return this.voipContext.isVoipMuted();
    }

    public boolean isAudioEnabled() {
        return this.voipContext.isSpeakerOn();
    }

    public boolean isCallConnected() {
        return this.voipContext.isLocalPhoneMode();
    }

    public int getRoomState() {
        return this.voipContext.getAudioRouteType();
    }

    public int getNetQuality() {
        return this.voipContext.checkChannelState();
    }

    public boolean isAudioStarted() {
        return this.voipContext.updateVideoOutState();
    }

    public boolean isVideoStarted() {
        return this.voipContext.updateVideoInState();
    }

    public int sendAudioFrame(byte[] data, int offset, int length, int samplerate, int channels, byte[] data_backup, int offset_backup, int length_backup, int samplerate_backup, int channels_backup) {
        return this.voipContext.muteController.rotateVideoFrame90(data, offset, length, samplerate, channels, data_backup, offset_backup, length_backup, samplerate_backup, channels_backup);
    }

    public int sendVideoFrame(byte[] yuv, int pitch, int width, int height, int rotateAngle, int[] cropArray) {
        return this.voipContext.muteController.encodeVideoToLocal(yuv, pitch, width, height, rotateAngle, cropArray);
    }

    public int encodeVideoFrame(byte[] yuv, int pitch, int width, int height, int rotateAngle) {
        return this.voipContext.muteController.videoEncodeToSend(yuv, pitch, width, height, rotateAngle);
    }

    public int app2EngineDataEx(int cmd, int syncFlag, byte[] data, int offset, int length) {
        return this.voipContext.muteController.app2EngineDataEx(cmd, syncFlag, data, offset, length);
    }

    public int getEngineStatus() {
        return this.voipContext.muteController.getRecvVideoLen();
    }

    public int getEngineInfo() {
        return this.voipContext.muteController.getSendVideoLen();
    }

    /**
     * setCameraMode always runs first, but the returned value comes only from switchPlayMode.
     */
    public boolean setLoudspeaker(boolean isSpeakerOn) {
        this.voipContext.setCameraMode(isSpeakerOn);
        return this.voipContext.muteController.switchPlayMode(isSpeakerOn);
    }

    public int getEngineStats() {
        return this.voipContext.muteController.getStreamType();
    }

    /**
     * Passes the batch to doVoipSync with false and 7; doSync below instead uses doVoipCircleSync
     * with 3 and no batch.
     */
    public int syncWith(CsProto.CmdList batch) {
        Log.d("MicroMsg.Voip", "doSync , status=" + this.voipContext.getStatusCode());
        return this.voipContext.videoController.doVoipSync(batch, false, 7);
    }

    public int doSync() {
        Log.d("MicroMsg.Voip", "doSync by notify");
        return this.voipContext.videoController.doVoipCircleSync(3, null);
    }

    /**
     * Queues an ack only when both roomId and roomKey are nonzero; otherwise it only logs. The net
     * type is read fresh at send time instead of being taken from protocol.netType, and the
     * request is stored as pending under tag 3.
     */
    public void sendAck(int roomId, long roomKey, int deviceType, byte[] pId, byte[] capInfo, int reason, int clientVersion) {
        Log.d("MicroMsg.Voip", "doAck roomId=" + roomId + " roomKey=" + roomKey + " status=" + deviceType + " pid len=" + (pId == null ? 0 : pId.length) + " capinfo len=" + (capInfo == null ? 0 : capInfo.length));
        VoipLogger.getInstance().log("=>ReqAck:" + roomId + "|" + roomKey);
        if (roomId != 0 && roomKey != 0) {
            int netType = NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT);
            AckRequest ackTask = new AckRequest(roomId, roomKey, deviceType, pId, capInfo, netType, reason, clientVersion);
            NetSceneQueue.getInstance().doScene(ackTask);
            VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2140);
            notifyAck(ackTask);
        }
    }

    /**
     * Prepares the protocol for an incoming invite. Mode and priority are copied into the dial
     * report and product type before any init. voipContext.setInviteContent must succeed before
     * protocalInit is tried, and onRoomReady fires only when both succeed. Device status is set to
     * 1 before the init, so it stays 1 even if init then fails.
     */
    public boolean setInviteContent(CsProto.InviteInfo roomInfo2, int uuid, String id) {
        Log.d("MicroMsg.Voip", "setInviteContent uuid", Integer.valueOf(uuid), "mid", id);
        if (roomInfo2 == null) {
            Log.w("MicroMsg.Voip", "setInviteContent inviteInfo null");
            return false;
        }
        this.voipContext.protocol.mDialReport.inviteType = roomInfo2.mode;
        this.voipContext.setProductType(roomInfo2.priority);
        VoipContext v2protocal = this.voipContext;
        if (v2protocal.protocol.initAlready()) {
            Log.d("MicroMsg.Voip", "setInviteContent v2protocal already init.");
            this.voipContext.protocol.protocalUninit(false);
            this.voipContext.protocol.reset();
        }
        if (this.voipContext.setInviteContent(roomInfo2, uuid, id)) {
            this.voipContext.muteController.setDevStatus(1);
            if (this.voipContext.protocol.protocalInit() < 0) {
                Log.w("MicroMsg.Voip", "setInviteContent Failed to init v2protocol.");
                return false;
            }
            this.voipContext.getStatusListener().onRoomReady();
            return true;
        }
        Log.w("MicroMsg.Voip", "setInviteContent setInviteContent fail");
        return false;
    }

    /**
     * Ignored unless a call is active, so a reason given after teardown is dropped.
     */
    public void setDialReason(int reason) {
        if (this.voipContext.isCallActive()) {
            this.voipContext.protocol.mDialReport.dialReason = reason;
        }
    }

    /**
     * Counts channel bytes only while a call is working, otherwise 0, and reports them through
     * onRoomChanged before dispatching on the finish type. Types 1, 4 and 6 hang up with the last
     * argument as the reason, type 7 goes through rejectCall(5), and other types are only logged.
     * The call log save and the notification cancel run for every type.
     */
    @Override
    public void onError(int reason, int status, boolean isInvite, int videoMemberUuid) {
        int netUsage = 0;
        if (isWorking()) {
            netUsage = this.voipContext.getChannelBytes();
        }
        Log.d("MicroMsg.Voip", "onFinishVoip type", Integer.valueOf(reason), "retcode", Integer.valueOf(status), "islocal", Boolean.valueOf(isInvite), "reason", Integer.valueOf(videoMemberUuid), "netUsage", Integer.valueOf(netUsage));
        VoipLogger.getInstance().log("Finish:" + reason + "|" + status + "|" + isInvite + "|" + netUsage);
        this.voipContext.getStatusListener().onRoomChanged(netUsage);
        switch (reason) {
            case 1:
                Log.d("MicroMsg.Voip", "onFinishVoip...VOIP_FINISH_ERROR");
                // recvLen is passed in KiB by integer division: 5000 bytes gives 4. hangUpEx
                // resets state before the listener callback below runs.
                hangUpEx(videoMemberUuid, netUsage / 1024);
                this.voipContext.getStatusListener().onVideoChanged(status, isInvite);
                break;
            case 4:
                Log.d("MicroMsg.Voip", "onFinishVoip...VOIP_FINISH_REJECT");
                hangUpEx(videoMemberUuid, netUsage / 1024);
                this.voipContext.getStatusListener().onErrorCode(status);
                break;
            case 6:
                Log.d("MicroMsg.Voip", "onFinishVoip...VOIP_FINISH_SHUTDOWN");
                hangUpEx(videoMemberUuid, netUsage / 1024);
                this.voipContext.getStatusListener().onStatusChanged(status, videoMemberUuid);
                break;
            case 7:
                Log.d("MicroMsg.Voip", "onFinishVoip...VOIP_FINISH_TIMEOUT");
                // rejectCall sends a reject only for an incoming call with a room, otherwise it
                // returns -1; reason 5 records stop statistic 61.
                rejectCall(5);
                this.voipContext.getStatusListener().onStatusChanged(status, videoMemberUuid);
                break;
            default:
                Log.d("MicroMsg.Voip", "onFinishVoip...undefined type!");
                break;
        }
        CallLog2.saveCallLog(true);
        CalllogNotifyController.getInstance().cancelVoipNotification();
    }

    protected int getNetUsage() {
        return this.voipContext.getChannelBytes();
    }

    /**
     * Works in three stages. First, errCodes -9009, -9010 and -9011 are reported, along with
     * short-link stats for types 103 and 107. Next, when type is 1 or 2, a failed long-link invite
     * is logged with details and queued again as a new InviteRequest, returning before voipContext
     * sees the result. Finally, every other result, including failed ones, is dispatched by type.
     */
    @Override
    public void onResult(int type, int errCode, String errMsg, NetSceneRequest netRequest) {
        int reqType = netRequest.getType();
        Log.d("MicroMsg.Voip", "onSceneEnd type:" + reqType + " errType:" + type + " errCode:" + errCode);
        // Mapping: -9011 reports -2202, -9010 reports -2201 and -9009 reports -2200.
        if (errCode == -9011) {
            VoipEngineHolder.getVoipEngine().reportRespError(-2202);
        } else if (errCode == -9010) {
            VoipEngineHolder.getVoipEngine().reportRespError(-2201);
        } else if (errCode == -9009) {
            VoipEngineHolder.getVoipEngine().reportRespError(-2200);
        }
        if (netRequest.isShortLink()) {
            if (reqType == 103) {
                VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2182);
            } else if (reqType == 107) {
                VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2184);
            }
        }
        Log.d("MicroMsg.Voip", "alger oncallbackserviceEx  type:" + reqType + "  errCode: " + errCode + "  isShort:" + netRequest.isShortLink());
        if (type == 2 || type == 1) {
            if (reqType == 101) {
                Log.d("MicroMsg.Voip", "INVITE RESPONSE ERROR " + netRequest.getClass().getSimpleName() + "  errType: " + type + " errCode:" + errCode);
                VoipLogger.getInstance().log("<=Resp onInviteError: timeout");
                VoipEngineHolder.getVoipEngine().reportCallEvent20000(-1002);
                VoipCallManager voipEngine = VoipEngineHolder.getVoipEngine();
                // Ten fields in fixed order: account id, remote status, client id, size divided by
                // 1000, time in seconds, literal 2, version code, net type, errCode, and 0 for
                // short link or 1 otherwise. They are joined with "#" and "_" passed to
                // joinWithReplace.
                StatReporter.reportDetail(StringUtils.joinWithReplace(Arrays.asList(new String[]{WxAccountManager.getAccountId() + "", voipEngine.getRemoteStatus() + "", voipEngine.voipService.getClientId() + "", (ForeStageProxy.getSize() / 1000L) + "", (System.currentTimeMillis() / 1000L) + "", "2", PhoneBookUtils.getVersionCode() + "", NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT) + "", errCode + "", netRequest.isShortLink() ? "0" : "1"}), "#", "_"));
                if (!netRequest.isShortLink()) {
                    NetSceneQueue.getInstance().doScene(new InviteRequest(netRequest));
                    StatReporter.report(453, 3, "1");
                    return;
                }
            }
            // A failed long-link invite has already returned above, so among invites only
            // short-link failures reach this reporting.
            if (netRequest.isShortLink()) {
                if (reqType == 103) {
                    VoipEngineHolder.getVoipEngine().reportRespError(-2151);
                } else if (reqType == 107) {
                    VoipEngineHolder.getVoipEngine().reportRespError(-2152);
                } else if (reqType == 101) {
                    VoipEngineHolder.getVoipEngine().reportRespError(-2153);
                }
            }
        }
        // Unknown types fall through with no handler; each known type maps to exactly one
        // voipContext response handler.
        if (reqType == 101) {
            if (netRequest.isShortLink()) {
                StatReporter.report(454, 3, "1");
            }
            this.voipContext.onVoipInviteResp(type, errCode, errMsg, netRequest);
        } else if (reqType == 103) {
            this.voipContext.onAnswerResp(type, errCode, errMsg, netRequest);
        } else if (reqType == 105) {
            this.voipContext.onVoipSyncResp(type, errCode, errMsg, netRequest);
        } else if (reqType == 107) {
            this.voipContext.onVoipAckResp(type, errCode, errMsg, netRequest);
        } else if (reqType == 106) {
            this.voipContext.onVoipAckCancelResp(type, errCode, errMsg, netRequest);
        } else if (reqType == 104) {
            this.voipContext.onShutDownResp(type, errCode, errMsg, netRequest);
        } else if (reqType == 102) {
            this.voipContext.onCancelInviteResp(type, errCode, errMsg, netRequest);
        } else if (reqType == 108) {
            this.voipContext.onVoipRedirectResp(type, errCode, errMsg, netRequest);
        } else if (reqType == 109) {
            this.voipContext.onErrorResp(type, errCode, errMsg, netRequest);
        }
    }

    /**
     * Holds 0 from construction and after any reset() until callOut generates a new id.
     */
    public long getClientId() {
        return this.clientId;
    }

    /**
     * Clears the phone info, context, all three timers, the item lists and every queued NetSceneQueue
     * scene. Every path that ends a call goes through here.
     */
    private void reset() {
        this.phoneNumber = null;
        this.phoneUuid = 0;
        this.voipContext.reset();
        this.mHandler.removeCallbacks(this.inviteTimeoutTask);
        this.mHandler.removeCallbacks(this.callTimeoutTask);
        this.mHandler.removeCallbacks(this.holdTimeoutTask);
        this.clientId = 0;
        this.pendingSyncItems.clear();
        this.relayItems.clear();
        NetSceneQueue.getInstance().cancelAll();
    }

    /**
     * Removes only the 45-second call timer here and lets the context cancel its own timeouts for
     * the given reason; the invite and hold timers keep running.
     */
    public void cancelCallTimeout(VoipContext.EmCancelTimeoutReason reason) {
        Log.w("MicroMsg.Voip", "cancelCallTimeout: ", reason);
        this.mHandler.removeCallbacks(this.callTimeoutTask);
        this.voipContext.cancelAllTimeout(reason);
    }

    /**
     * Restarts the 45-second window from now, removing first so only one instance stays pending.
     */
    public void repostCallTimeout() {
        Log.w("MicroMsg.Voip", "repostCallTimeout");
        this.mHandler.removeCallbacks(this.callTimeoutTask);
        this.mHandler.postDelayed(this.callTimeoutTask, 45000);
    }

    /**
     * Stops the device outside the lock, then under the lock always uninitialises the protocol and
     * resets, even when roomId is 0. A HangUpRequest is queued only with a room and while the
     * engine's voipService does not report a waiting PSTN callback, but the request stat is
     * reported for any nonzero room. Always returns 0.
     */
    private int hangUpEx(int reason, int recvLen) {
        Log.d("MicroMsg.Voip", "hangUpEx reason", Integer.valueOf(reason), "status:" + this.voipContext.getStatusCode() + " roomid:" + this.voipContext.protocol.roomId + ",threadid = " + Thread.currentThread().getId(), Integer.valueOf(recvLen));
        this.voipContext.muteController.stopDev();
        synchronized (this.lock) {
            List<String> statData = this.voipContext.protocol.protocalUninit(true);
            if (this.voipContext.protocol.roomId == 0) {
                Log.w("MicroMsg.Voip", "hangUpEx Failed since roomid is invalid");
            } else {
                VoipLogger.getInstance().log("=>ReqHangUp");
                // The first statistics string, or null for an empty list, travels with the request
                // as its notify key.
                String notifyKey = statData.size() > 0 ? statData.get(0) : null;
                boolean isWaiter = VoipEngineHolder.getVoipEngine().voipService.isPstnWaiting(this.voipContext.protocol.roomId);
                Log.w("MicroMsg.Voip", "hangUpEx isPstnWaiting: ", Boolean.valueOf(isWaiter));
                if (!isWaiter) {
                    HangUpRequest hangupRequest = new HangUpRequest(this.voipContext.protocol.roomId, this.voipContext.protocol.roomKey, notifyKey, reason, this.phoneUuid, recvLen, this.voipContext.protocol.usePstnType);
                    NetSceneQueue.getInstance().doScene(hangupRequest);
                }
                VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2146);
            }
            ForeStageProxy.sendStringList(31, statData);
            reset();
        }
        return 0;
    }

    /**
     * Returns -1 when no call is active. Reason 7 skips the PSTN check; any other reason returns 0
     * while a PSTN callback is waiting, with nothing sent and no reset, so timers stay posted.
     * Otherwise it stamps the cancel time and user abort under the lock, uninitialises the
     * protocol and sends a CancelRequest. That request carries the clientId from callOut, 1 or 0
     * for isCallEnded and the PSTN type, before stats are forwarded and state is reset.
     */
    private int cancelCallEx(int reason) {
        Log.d("MicroMsg.Voip", "cancelCallEx");
        if (!this.voipContext.isCallActive()) {
            Log.w("MicroMsg.Voip", "cancelCallEx Failed as not in calling.");
            return -1;
        } else if (7 != reason && isPstnWaiting(this.voipContext.protocol.roomId)) {
            Log.w("MicroMsg.Voip", "cancelCallEx reason: CancelInvite_PstnBackCall");
            return 0;
        } else {
            Log.d("MicroMsg.Voip", "cancelCallEx do cancel call....clientId = " + this.clientId);
            synchronized (this.lock) {
                this.voipContext.protocol.setCancelInviteTime(System.currentTimeMillis());
                this.voipContext.protocol.IsUserAbort = 1;
                List<String> statData = this.voipContext.protocol.protocalUninit(true);
                String notfiyKey = statData.size() > 0 ? statData.get(0) : null;
                CancelRequest cancelRequest = new CancelRequest(this.phoneNumber, this.phoneUuid, this.voipContext.protocol.roomId, this.voipContext.protocol.roomKey, this.clientId, notfiyKey, reason, this.voipContext.isCallEnded ? 1 : 0, this.voipContext.protocol.usePstnType);
                NetSceneQueue.getInstance().doScene(cancelRequest);
                VoipEngineHolder.getVoipEngine().reportVoipRequestStat(2142);
                ForeStageProxy.sendStringList(31, statData);
                reset();
            }
        }
        return 0;
    }

    /**
     * Ack requests are stored as pending under tag 3 and accept requests under tag 4.
     */
    private void notifyAck(AckRequest ackTask) {
        this.voipContext.setPending(ackTask, 3);
    }

    private void notifyAccept(AcceptRequest acceptTask) {
        this.voipContext.setPending(acceptTask, 4);
    }

    /**
     * Each handleStatus method below acts only when roomId equals the current room and otherwise
     * just logs a warning, so events for an earlier or unknown room never reach voipContext.
     */
    public void handleStatusAccept(int roomId) {
        Log.d("MicroMsg.Voip", "handleStatusAccept" + roomId);
        if (this.voipContext.protocol.roomId == roomId) {
            this.voipContext.onStatsUpdateSync();
        } else {
            Log.w("MicroMsg.Voip", "handleStatusAccept exception", Integer.valueOf(roomId), Integer.valueOf(this.voipContext.protocol.roomId));
        }
    }

    /**
     * Same room guard, but unlike the others it logs nothing on the matching path.
     */
    public void handleStatusAckedData(int roomId, CsProto.AckedData event) {
        if (this.voipContext.protocol.roomId == roomId) {
            this.voipContext.handleVideoEvent(event);
        } else {
            Log.w("MicroMsg.Voip", "handleStatusAcked exception", Integer.valueOf(roomId), Integer.valueOf(this.voipContext.protocol.roomId));
        }
    }

    public void handleStatusAcked(int roomId) {
        Log.d("MicroMsg.Voip", "handleStatusAcked" + roomId);
        if (this.voipContext.protocol.roomId == roomId) {
            this.voipContext.onSyncAcked();
        } else {
            Log.w("MicroMsg.Voip", "handleStatusAcked exception", Integer.valueOf(roomId), Integer.valueOf(this.voipContext.protocol.roomId));
        }
    }

    public void handleStatusReject(int roomId, int reason) {
        Log.d("MicroMsg.Voip", "handleStatusReject" + roomId);
        if (this.voipContext.protocol.roomId == roomId) {
            this.voipContext.onSyncReject(reason);
        } else {
            Log.w("MicroMsg.Voip", "handleStatusReject exception", Integer.valueOf(roomId), Integer.valueOf(this.voipContext.protocol.roomId));
        }
    }

    public void handleStatusCancelInvite(int roomId) {
        Log.d("MicroMsg.Voip", "handleStatusCancelInvite" + roomId);
        if (this.voipContext.protocol.roomId == roomId) {
            this.voipContext.endCallOnError();
        } else {
            Log.w("MicroMsg.Voip", "handleStatusCancelInvite exception", Integer.valueOf(roomId), Integer.valueOf(this.voipContext.protocol.roomId));
        }
    }

    public void handleRelayData(int roomId, CsProto.RelayData data) {
        Log.d("MicroMsg.Voip", "handleRelayData" + roomId);
        if (this.voipContext.protocol.roomId == roomId) {
            this.voipContext.handleVideoStatus(data);
        } else {
            Log.w("MicroMsg.Voip", "handleRelayData exception", Integer.valueOf(roomId), Integer.valueOf(this.voipContext.protocol.roomId));
        }
    }

    public void handleStatusShutdown(int roomId, int audioRouteType) {
        Log.d("MicroMsg.Voip", "handleStatusShutdown" + roomId);
        if (this.voipContext.protocol.roomId == roomId) {
            this.voipContext.onSyncShutdown(audioRouteType);
        } else {
            Log.w("MicroMsg.Voip", "handleStatusShutdown exception", Integer.valueOf(roomId), Integer.valueOf(this.voipContext.protocol.roomId));
        }
    }

    /**
     * Acts only when isRingStopped is set and a positive room exists, and sends a type-1 redirect
     * only if the net type differs from lastNetType. For example, with a stored 1 and a current 1
     * nothing happens, while a current 2 sends the redirect and stores 2. Since lastNetType is
     * untouched when the guard fails, a change made while no room existed triggers a redirect on
     * the next qualifying call.
     */
    public void handleNetworkConnected() {
        if (this.voipContext.isRingStopped && this.voipContext.protocol.roomId > 0) {
            int curNetType = NetworkUtil2.getCurrentNetType(PhoneBookUtils.APPLICATION_CONTEXT);
            Log.w("MicroMsg.Voip", "handleNetworkConnected ForceRedirect curNetType", Integer.valueOf(curNetType), "lastNetType", Integer.valueOf(this.lastNetType));
            if (this.lastNetType != curNetType) {
                NetSceneVoipRedirect sceneRedirect = new NetSceneVoipRedirect(this.voipContext.protocol.roomId, this.voipContext.protocol.roomKey, this.voipContext.protocol.roomMemberId, this.phoneUuid);
                sceneRedirect.setRedirectType(1);
                NetSceneQueue.getInstance().doScene(sceneRedirect);
                this.lastNetType = curNetType;
            }
        } else {
            Log.d("MicroMsg.Voip", "handleNetworkConnected ForceRedirect mVoipContext.mIsUseRelay", Boolean.valueOf(this.voipContext.isRingStopped), " roomId", Integer.valueOf(this.voipContext.protocol.roomId));
        }
    }

    /**
     * With a positive room it flags networkChanged in the dial report and passes the current net
     * type to the protocol; without one the call does nothing.
     */
    public void handleNetworkChange() {
        if (this.voipContext.protocol.roomId > 0) {
            this.voipContext.protocol.mDialReport.networkChanged = 1;
            this.voipContext.protocol.onNetworkChange(NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT));
        }
    }

    /**
     * Forwards the mode unchanged to handleStatusHoldOn on the context.
     */
    public void setCallMode(int mode) {
        this.voipContext.handleStatusHoldOn(mode);
    }

    /**
     * A null array is logged and dropped; otherwise the whole array is sent, with its full length
     * as the count.
     */
    public void sendRawData(byte[] data) {
        if (data == null) {
            Log.w("MicroMsg.Voip", "sendRawData null");
        } else {
            this.voipContext.protocol.sendRawData(data, data.length);
        }
    }
}
