/*
 * Drives a single VoIP call session by turning app actions (dial, accept, reject, cancel, hang up,
 * hold, resume) into network scenes on the shared NetSceneQueue, and routing scene results and
 * engine finish events back into the call state. Call, protocol, engine and timer state lives in
 * the VoipContext built by the constructor; this controller adds the dialled phone info, the
 * client id and three delayed main-thread tasks. The constructor subscribes to nine scene result
 * types and stop removes the same nine. Every teardown path (reject, hang up, cancel) ends in
 * reset, which clears local fields, the context, the timers and the scene queue.
 */
package unnamed;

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

public class VoipCallController
  implements VoipEventCallback, ResultCallback
{
  /**
   * Guards the teardown sections of rejectIncomingCall, hangUpEx and cancelCallEx, so two of them
   * cannot uninit the protocol and send end scenes at the same time.
   */
  private Object callLock = new Object();
  /**
   * Holds the last invite scene sent by startCall; the next startCall cancels it on the queue
   * before it sends a new invite. reset does not clear this field.
   */
  private NetSceneVoipInvite pendingCancelRequest = null;
  /**
   * Generated anew for each outgoing call in startCall, sent in the invite and cancel scenes, and
   * set back to 0 by reset.
   */
  private long clientId = 0L;
  /**
   * This class only clears these two lists, in reset; it never reads them.
   */
  public ArrayList<StatsSample> pendingQueue = new ArrayList<>();
  public ArrayList<StatsSample> deferredQueue = new ArrayList<>();
  /**
   * Posted for 210 s by holdCall and removed by resumeCall or reset.
   */
  private Runnable holdTimeoutTask = new CallEndCheckTask(this);
  /**
   * Posted for 45 s once an invite is sent; repostCallTimeout restarts it and onCancelTimeout or
   * reset removes it.
   */
  private Runnable callTimeoutTask = new CallTimeoutTask(this);
  /**
   * Posted for 15 s when an invite or answer is sent. Each post is preceded by removeCallbacks so
   * only one copy is ever pending.
   */
  Runnable inviteTimeoutTask = new HeartBeatTask(this);
  /**
   * All three timeout tasks run on the main looper, whatever thread starts or cancels them.
   */
  Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * Network type code at construction, compared in handleNetworkConnected to decide whether a
   * relay redirect is needed.
   */
  public int lastNetType = DeviceUtil.getNetTypeCode(PhoneBookUtils.APPLICATION_CONTEXT);
  private String phoneNumber;
  int phoneUuid;
  public VoipContext voipContext;

  public VoipCallController()
  {
    this.voipContext = new VoipContext();
    // Registers this controller as the context's event sink, so engine finish events come back
    // through onEvent; stop clears it again.
    this.voipContext.voipCallback = this;
    this.phoneNumber = null;
    this.phoneUuid = 0;
    // Scene types 101 to 109 are all routed to onSceneEnd. stop must remove exactly this set, so
    // the two lists have to change together.
    NetSceneQueue.getInstance().addSceneEndListener(103, this);
    NetSceneQueue.getInstance().addSceneEndListener(107, this);
    NetSceneQueue.getInstance().addSceneEndListener(106, this);
    NetSceneQueue.getInstance().addSceneEndListener(102, this);
    NetSceneQueue.getInstance().addSceneEndListener(104, this);
    NetSceneQueue.getInstance().addSceneEndListener(105, this);
    NetSceneQueue.getInstance().addSceneEndListener(101, this);
    NetSceneQueue.getInstance().addSceneEndListener(108, this);
    NetSceneQueue.getInstance().addSceneEndListener(109, this);
  }

  public void stop()
  {
    Log.d("MicroMsg.Voip", "stop");
    // reset runs before the callback is cleared and the listeners are removed, so timers and
    // queued scenes of a live call are dropped first.
    reset();
    this.voipContext.voipCallback = null;
    NetSceneQueue.getInstance().removeSceneEndListener(103, this);
    NetSceneQueue.getInstance().removeSceneEndListener(107, this);
    NetSceneQueue.getInstance().removeSceneEndListener(106, this);
    NetSceneQueue.getInstance().removeSceneEndListener(102, this);
    NetSceneQueue.getInstance().removeSceneEndListener(104, this);
    NetSceneQueue.getInstance().removeSceneEndListener(105, this);
    NetSceneQueue.getInstance().removeSceneEndListener(101, this);
    NetSceneQueue.getInstance().removeSceneEndListener(108, this);
    NetSceneQueue.getInstance().removeSceneEndListener(109, this);
  }

  @Override
  protected void finalize()
    throws Throwable
  {
    Log.d("MicroMsg.Voip", "finalize");
    // Clears listeners if the owner never called stop. Calling stop twice repeats reset and
    // removal of listeners that are already gone.
    stop();
    super.finalize();
  }

  public void setCallBack(EngineCallback paramEngineCallback, boolean paramBoolean)
  {
    Log.d("MicroMsg.Voip", "setVoipCallBack ", Boolean.valueOf(paramBoolean), paramEngineCallback);
    // Registering (true) always replaces the current state callback. Unregistering (false)
    // restores DEFAULT only when the given callback is still the current one, so a stale owner
    // cannot clear a newer registration.
    if (paramBoolean)
    {
      this.voipContext.setVoipState(paramEngineCallback);
      return;
    }
    if (this.voipContext.getVoipState() == paramEngineCallback)
    {
      this.voipContext.setVoipState(EngineCallback.DEFAULT);
      return;
    }
  }

  public void setVoipContext(Context paramContext, boolean paramBoolean)
  {
    Log.d("MicroMsg.Voip", "setVoipContext ", Boolean.valueOf(paramBoolean), paramContext);
    // Same register and unregister rule as setCallBack: unregistering a context that is no longer
    // the current one does nothing.
    if (paramBoolean)
    {
      this.voipContext.context = paramContext;
      return;
    }
    if (this.voipContext.context == paramContext)
    {
      this.voipContext.context = null;
      return;
    }
  }

  public void setPhoneInfo(String paramString, int paramInt)
  {
    this.phoneNumber = paramString;
    this.phoneUuid = paramInt;
  }

  public int getPhoneUuid()
  {
    return this.phoneUuid;
  }

  public String getPhoneNumber()
  {
    return this.phoneNumber;
  }

  public boolean isInRoom()
  {
    // A room id of 0 means no room is assigned. Most handlers below use this same test to reject
    // work.
    return this.voipContext.protocol.roomId != 0;
  }

  public boolean isWorking()
  {
    boolean bool = false;
    if (this.voipContext.isCalling())
      bool = true;
    Log.d("MicroMsg.Voip", "isWorking", Boolean.valueOf(bool));
    return bool;
  }

  public boolean isAnswered()
  {
    boolean bool = this.voipContext.isConnectedOrLater();
    Log.d("MicroMsg.Voip", "isAnswered", Boolean.valueOf(bool));
    return bool;
  }

  public boolean isRelayed()
  {
    return this.voipContext.muteBySystem;
  }

  int getCallStatus()
  {
    // Checked in this order, so a state that matches more than one test gets the first code: 1
    // inviting, 2 incoming, 3 calling, 0 for none.
    if (this.voipContext.isInviting())
      return 1;
    if (this.voipContext.isIncoming())
      return 2;
    if (this.voipContext.isCalling())
      return 3;
    return 0;
  }

  boolean isCaller()
  {
    return this.voipContext.protocol.isCaller > 0;
  }

  public void resetStartupState()
  {
    Log.d("MicroMsg.Voip", "resetStartup stauts", Integer.valueOf(this.voipContext.getVoipStatus()));
    NetSceneQueue.getInstance().reset();
    reset();
  }

  public boolean isPstnWaiting(int paramInt)
  {
    Log.w("MicroMsg.Voip", "isPstnWaiting roomid", paramInt);
    // True only for a nonzero room id that equals the current room while usePstnType is 3. For
    // example room 0 always gives false, even if the current room is also 0.
    if ((paramInt != 0) && (this.voipContext.protocol.roomId == paramInt) && (this.voipContext.protocol.usePstnType == 3))
    {
      Log.w("MicroMsg.Voip", "isPstnWaiting already true");
      return true;
    }
    return false;
  }

  public boolean isRoomHandled(int paramInt, long paramLong)
  {
    Log.w("MicroMsg.Voip", "isRoomHandled roomid", paramInt, "roomkey", paramLong);
    // The room key is only logged; only the room id decides. A request for room 42 while room 42
    // is current returns true.
    if (paramInt != 0) {
      if (this.voipContext.protocol.roomId == paramInt) {
        Log.w("MicroMsg.Voip", "isRoomHandled Failed since already true");
        return true;
      }
    }

    return false;
  }

  public int startCall(String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    Log.d("MicroMsg.Voip", "call phoneNumber:" + paramString + " phoneUuid=" + paramInt1 + " inviteType=" + paramInt2 + " productType=" + paramInt3 + " routeId=" + paramInt4 + " extInviteType=" + paramInt5);
    // The phone number argument is only logged and null-checked. The invite below is built from
    // the phoneNumber and phoneUuid fields set by setPhoneInfo, so that call must come first.
    if (paramString == null)
    {
      Log.w("MicroMsg.Voip", "call Failed with null phoneNum.");
      VoipManager.getCallManager().reportCallError(-1000);
      VoipManager.getCallManager().reportDialError(-1001);
      return -1;
    }
    if (this.voipContext.isCalling())
    {
      Log.w("MicroMsg.Voip", "call Failed while is calling.");
      VoipManager.getCallManager().reportCallError(-1001);
      return -1;
    }
    // Marks this side as caller before protocol init, so isCaller reads true for the rest of the
    // call.
    this.voipContext.protocol.isCaller = 1;
    this.voipContext.setProductType(paramInt3);
    // A protocol left initialised by an earlier call is uninitialised and reset first, so
    // protocalInit always starts from clean state.
    if (this.voipContext.protocol.initAlready())
    {
      Log.d("MicroMsg.Voip", "v2protocal already init");
      this.voipContext.protocol.protocalUninit(false);
      this.voipContext.protocol.reset();
    }
    if (this.voipContext.protocol.protocalInit() < 0)
    {
      Log.w("MicroMsg.Voip", "call Failed to init v2protocol");
      VoipManager.getCallManager().reportCallError(-1002);
      return -1;
    }
    // Removing before posting restarts the 15 s invite timer rather than stacking a second copy.
    this.mHandler.removeCallbacks(this.inviteTimeoutTask);
    this.mHandler.postDelayed(this.inviteTimeoutTask, 15000L);
    // Drops a still-queued invite from an earlier attempt so it cannot reach the server after this
    // one.
    if (this.pendingCancelRequest != null)
    {
      NetSceneQueue.getInstance().cancel(this.pendingCancelRequest);
      Log.d("MicroMsg.Voip", "call do cancel");
    }
    this.clientId = PhoneBookUtils.generateUniqueId(WxAccountManager.getUuid());
    // These dial errors are only reported; the invite is still sent when the network looks down or
    // the remote process is not alive.
    if (!NetworkUtil.isNetworkConnected())
      VoipManager.getCallManager().reportDialError(-1007);
    else if (!ForeStageProxy.isRemoteAlive())
      VoipManager.getCallManager().reportDialError(-1008);
    NetSceneVoipInvite localNetSceneVoipInvite = new NetSceneVoipInvite(this.phoneNumber, this.phoneUuid, this.voipContext.protocol.field_peerId, this.voipContext.protocol.field_capInfo, this.voipContext.protocol.netType, paramInt2, paramInt3, paramInt4, this.clientId, paramInt5);
    NetSceneQueue.getInstance().doScene(localNetSceneVoipInvite);
    // Wait, invite and dial begin times are all stamped with the clock right after the scene is
    // queued. These are separate calls, so the values may differ by a few milliseconds.
    this.voipContext.protocol.setWaitBeginTime(System.currentTimeMillis());
    this.pendingCancelRequest = localNetSceneVoipInvite;
    VoipManager.getCallManager().reportStat(2138);
    this.voipContext.protocol.setInviteBeginTime(System.currentTimeMillis());
    this.voipContext.protocol.setDialBeginTime(System.currentTimeMillis());
    Log.d("MicroMsg.Voip", "call do Invite.... clientId", Long.valueOf(this.clientId));
    // Status 2 with engine state 1 marks an outgoing call in progress; the 45 s call timeout is
    // then armed on top of the 15 s invite timer.
    this.voipContext.setVoipStatus(2);
    this.voipContext.voipMuteController.setEngineState(1);
    this.mHandler.postDelayed(this.callTimeoutTask, 45000L);
    Log.w("TAG", "call mCallTimeoutPusher.startTimer");
    this.voipContext.protocol.mDialReport.inviteType = paramInt2;
    return 0;
  }

  public int cancelCall(int paramInt)
  {
    Log.d("MicroMsg.Voip", "cancelCall roomId", Integer.valueOf(this.voipContext.protocol.roomId));
    // Reason 5 skips DeviceIdHelper.onCallEnd; every other reason calls it before the cancel.
    if (paramInt != 5) {
      DeviceIdHelper.onCallEnd(true);
    }
    // The end reason and CallResult are written before cancelCallEx, because reset at its end
    // clears the context that holds them.
    this.voipContext.protocol.mDialReport.endReason = this.voipContext.getStatusCode();
    this.voipContext.protocol.CallResult = 3;
    return cancelCallEx(paramInt);
  }

  public int cancelCallByPhoneInter()
  {
    Log.d("MicroMsg.Voip", "cancelCallByPhoneInter roomId=" + this.voipContext.protocol.roomId);
    // With no room there is nothing to cancel on the server, so -1 is returned and no state is
    // reset.
    if (this.voipContext.protocol.roomId == 0)
    {
      Log.w("MicroMsg.Voip", "cancelCallByPhoneInter Failed since roomid is invalid");
      return -1;
    }
    this.voipContext.protocol.mDialReport.endReason = 102;
    this.voipContext.protocol.CallResult = 6;
    return cancelCallEx(3);
  }

  public int acceptCall(int paramInt)
  {
    Log.d("MicroMsg.Voip", "accept roomid", Integer.valueOf(this.voipContext.protocol.roomId));
    // Only an incoming call with a known room can be accepted; in both failure cases nothing is
    // sent and -1 is returned.
    if (!this.voipContext.isIncoming())
    {
      Log.w("MicroMsg.Voip", "accept Failed with calling, status =" + this.voipContext.getVoipStatus());
      return -1;
    }
    if (this.voipContext.protocol.roomId == 0)
    {
      Log.w("MicroMsg.Voip", "accept Failed since roomid is invalid");
      return -1;
    }
    VoipLogger.getInstance().log("=>Req Accept");
    Log.d("MicroMsg.Voip", new StringBuilder().append("accept invite, roomid:").append(this.voipContext.protocol.roomId).append(", pid len:").append(this.voipContext.protocol.field_peerId == null ? 0 : this.voipContext.protocol.field_peerId.length).append(", capinfo len:").append(this.voipContext.protocol.field_capInfo == null ? 0 : this.voipContext.protocol.field_capInfo.length).toString());
    this.mHandler.removeCallbacks(this.inviteTimeoutTask);
    this.mHandler.postDelayed(this.inviteTimeoutTask, 15000L);
    // Answer code 1 means accept; rejectCall and rejectIncomingCall send code 2 with empty peer id
    // and capability arrays.
    NetSceneVoipAnswer localNetSceneVoipAnswer = new NetSceneVoipAnswer(1, VoipManager.getCallManager().getCallPhoneNumber(), VoipManager.getCallManager().getCurrentCallId(), this.voipContext.protocol.netType, this.voipContext.protocol.roomId, this.voipContext.protocol.field_peerId, this.voipContext.protocol.field_capInfo, this.voipContext.protocol.roomKey, paramInt);
    NetSceneQueue.getInstance().doScene(localNetSceneVoipAnswer);
    VoipManager.getCallManager().reportStat(2144);
    this.voipContext.protocol.setAnswerTime(System.currentTimeMillis());
    // Besides the queued scene, the answer is also handed to the context's retry schedule with
    // kind 4 (ack uses 3).
    sendAnswerPacket(localNetSceneVoipAnswer);
    // Status 4 is set only after the answer is queued; tryStartTalk(false) then lets the context
    // start audio.
    this.voipContext.setVoipStatus(4);
    this.voipContext.voipMuteController.setEngineState(1);
    this.voipContext.tryStartTalk(false);
    return 0;
  }

  public int rejectCall(int paramInt1, long paramLong, int paramInt2, String paramString, int paramInt3)
  {
    Log.d("MicroMsg.Voip", "reject roomid", Integer.valueOf(paramInt1), "roomkey", Long.valueOf(paramLong), "uuid", Integer.valueOf(paramInt2), "phone", paramString);
    VoipLogger.getInstance().log("=>ReqReject");
    // Builds the reject purely from the arguments, so it can answer any room. Local call state,
    // timers and the protocol are not touched, and 0 is always returned.
    NetSceneVoipAnswer localNetSceneVoipAnswer = new NetSceneVoipAnswer(2, paramString, paramInt2, this.voipContext.protocol.netType, paramInt1, new byte[0], new byte[0], paramLong, paramInt3);
    NetSceneQueue.getInstance().doScene(localNetSceneVoipAnswer);
    VoipManager.getCallManager().reportStat(2144);
    return 0;
  }

  public int rejectIncomingCall(int paramInt)
  {
    Log.d("MicroMsg.Voip", "reject");
    // The stop stat is 54 for reason 2 and 61 for all others; for example onEvent's timeout path
    // passes 5 and records 61.
    if (paramInt == 2)
      this.voipContext.protocol.setVoipStopStat(54);
    else
      this.voipContext.protocol.setVoipStopStat(61);
    // The stop stat and onCallEnd run before the incoming check, so they take effect even when the
    // method then returns -1.
    DeviceIdHelper.onCallEnd(true);
    if (!this.voipContext.isIncoming())
    {
      Log.w("MicroMsg.Voip", "reject Failed with calling, status =" + this.voipContext.getVoipStatus());
      return -1;
    }
    synchronized (this.callLock)
    {
      // The room id is read under callLock so a concurrent hangUpEx or cancelCallEx cannot reset
      // it between this check and the scene.
      if (this.voipContext.protocol.roomId == 0)
      {
        Log.w("MicroMsg.Voip", "reject Failed since roomid is invalid");
        return -1;
      }
      Log.d("MicroMsg.Voip", " reject, status:" + this.voipContext.getVoipStatus() + " roomid:" + this.voipContext.protocol.roomId);
      VoipLogger.getInstance().log("=>ReqReject");
      NetSceneVoipAnswer localNetSceneVoipAnswer = new NetSceneVoipAnswer(2, VoipManager.getCallManager().getCallPhoneNumber(), VoipManager.getCallManager().getCurrentCallId(), this.voipContext.protocol.netType, this.voipContext.protocol.roomId, new byte[0], new byte[0], this.voipContext.protocol.roomKey, paramInt);
      NetSceneQueue.getInstance().doScene(localNetSceneVoipAnswer);
      VoipManager.getCallManager().reportStat(2144);
      // protocalUninit(true) returns a list of strings that is forwarded with code 31, the same
      // step the other teardown paths take.
      ForeStageProxy.sendStringList(31, this.voipContext.protocol.protocalUninit(true));
      reset();
      return 0;
    }
  }

  public int hangUp(int paramInt1, int paramInt2)
  {
    Log.d("MicroMsg.Voip", "hangUp reason", Integer.valueOf(paramInt1), " trafficFlow", Integer.valueOf(paramInt2));
    DeviceIdHelper.onCallEnd(true);
    // Without a room there is no server side to shut down, but the engine is still stopped and
    // state reset, and 0 is returned rather than -1.
    if (this.voipContext.protocol.roomId == 0)
    {
      Log.w("MicroMsg.Voip", "hangUp Failed since roomid is invalid");
      this.voipContext.voipMuteController.stopEngine();
      reset();
      return 0;
    }
    // Set before hangUpEx because its reset clears the context that holds the report.
    this.voipContext.protocol.mDialReport.endReason = this.voipContext.getStatusCode();
    return hangUpEx(paramInt1, paramInt2);
  }

  public int hangUpByPhoneRecordAuth(int paramInt)
  {
    Log.d("MicroMsg.Voip", "hangUpByPhoneRecordAuth");
    if (this.voipContext.protocol.roomId == 0)
    {
      Log.w("MicroMsg.Voip", "hangUpByPhoneRecordAuth Failed since roomid is invalid");
      this.voipContext.voipMuteController.stopEngine();
      reset();
      return 0;
    }
    // Stop stat is 4 while the engine reports an outgoing call, otherwise 52; end reason 112 and
    // abnormal-exit code 7 mark this path in reports.
    this.voipContext.protocol.setVoipStopStat(VoipMainEngine.getInstance().isOutCalling() ? 4 : 52);
    this.voipContext.protocol.mDialReport.endReason = 112;
    this.voipContext.protocol.IsExitAbnormal = 7;
    return hangUpEx(paramInt, 0);
  }

  public int hangUpByPhoneInter()
  {
    Log.d("MicroMsg.Voip", "hangUpByPhoneInter");
    if (this.voipContext.protocol.roomId == 0)
    {
      Log.w("MicroMsg.Voip", "hangupByPhoneInter Failed since roomid is invalid");
      this.voipContext.voipMuteController.stopEngine();
      reset();
      return 0;
    }
    // End reason 109, abnormal-exit 4 and shutdown reason 423 mark a hang-up caused by a phone
    // interruption.
    this.voipContext.protocol.mDialReport.endReason = 109;
    this.voipContext.protocol.IsExitAbnormal = 4;
    return hangUpEx(423, 0);
  }

  public int holdCall()
  {
    // The channel and engine are paused locally before the hold scene (operation 8) is queued;
    // resumeCall sends operation 9.
    this.voipContext.setChannelActive(false);
    this.voipContext.voipMuteController.setEngineActive(false);
    NetSceneVoipSysCallHold localNetSceneVoipSysCallHold = new NetSceneVoipSysCallHold(this.voipContext.protocol.roomId, this.voipContext.protocol.roomKey, this.voipContext.protocol.roomMemberId, this.phoneUuid, 8);
    // doScene's boolean result is only logged; the 210 s hold timer is armed whether or not the
    // scene was accepted.
    Log.w("MicroMsg.Voip", "holderOnForSysCallResult", Boolean.valueOf(NetSceneQueue.getInstance().doScene(localNetSceneVoipSysCallHold)));
    this.mHandler.postDelayed(this.holdTimeoutTask, 210000L);
    return 0;
  }

  public boolean resumeCall()
  {
    // Resumes only after the system call has ended; otherwise nothing changes, the hold timer
    // keeps running, and false is returned.
    if (!this.voipContext.isSyscallEnded())
      return false;
    // Removing the hold timer first stops it from firing after the call is already live again.
    this.mHandler.removeCallbacks(this.holdTimeoutTask);
    this.voipContext.setChannelActive(true);
    this.voipContext.voipMuteController.setEngineActive(true);
    NetSceneVoipSysCallHold localNetSceneVoipSysCallHold = new NetSceneVoipSysCallHold(this.voipContext.protocol.roomId, this.voipContext.protocol.roomKey, this.voipContext.protocol.roomMemberId, this.phoneUuid, 9);
    Log.w("MicroMsg.Voip", "holderOnForSysCallResult", Boolean.valueOf(NetSceneQueue.getInstance().doScene(localNetSceneVoipSysCallHold)));
    return true;
  }

  public void setAudioState(boolean paramBoolean, int paramInt)
  {
    // The methods from here to getEngineError pass straight through to voipContext or its engine
    // controller; none of them reads or changes this controller's own fields.
    this.voipContext.setLocalPhoneMode(paramBoolean, paramInt);
  }

  public void setMicEnabled(boolean paramBoolean)
  {
    this.voipContext.setVoipMute(paramBoolean);
  }

  public boolean isConnected()
  {
    return this.voipContext.isVoipMute();
  }

  public boolean isVideoCall()
  {
    return this.voipContext.isVideoEnabled();
  }

  public boolean isPeerVideoOn()
  {
    return this.voipContext.isLocalPhoneMode();
  }

  public int getVideoState()
  {
    return this.voipContext.getPhoneModeCloseCount();
  }

  public int getNetQuality()
  {
    return this.voipContext.checkChannelState();
  }

  public boolean isSpeakerOn()
  {
    return this.voipContext.refreshVideoSendCmd();
  }

  public boolean isMicOn()
  {
    return this.voipContext.refreshVideoInCmd();
  }

  public int encodeAudioFrame(byte[] paramArrayOfByte1, int paramInt1, int paramInt2, int paramInt3, int paramInt4, byte[] paramArrayOfByte2, int paramInt5, int paramInt6, int paramInt7, int paramInt8)
  {
    return this.voipContext.voipMuteController.encodeAudioFrame(paramArrayOfByte1, paramInt1, paramInt2, paramInt3, paramInt4, paramArrayOfByte2, paramInt5, paramInt6, paramInt7, paramInt8);
  }

  public int decodeAudioFrame(byte[] paramArrayOfByte, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int[] paramArrayOfInt)
  {
    return this.voipContext.voipMuteController.decodeAudioFrame(paramArrayOfByte, paramInt1, paramInt2, paramInt3, paramInt4, paramArrayOfInt);
  }

  public int encodeVideoToSend(byte[] paramArrayOfByte, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    return this.voipContext.voipMuteController.videoEncodeToSend(paramArrayOfByte, paramInt1, paramInt2, paramInt3, paramInt4);
  }

  public int app2EngineDataEx(int paramInt1, int paramInt2, byte[] paramArrayOfByte, int paramInt3, int paramInt4)
  {
    return this.voipContext.voipMuteController.app2EngineDataEx(paramInt1, paramInt2, paramArrayOfByte, paramInt3, paramInt4);
  }

  public int getEngineRxState()
  {
    return this.voipContext.voipMuteController.getEngineRxState();
  }

  public int getEngineTxState()
  {
    return this.voipContext.voipMuteController.getEngineTxState();
  }

  public boolean setVideoMute(boolean paramBoolean)
  {
    // The context's command state is set before the engine is asked, and the engine's result is
    // what the caller gets.
    this.voipContext.setAppCmdPhoneMode(paramBoolean);
    return this.voipContext.voipMuteController.setVideoMute(paramBoolean);
  }

  public int getEngineError()
  {
    return this.voipContext.voipMuteController.getEngineError();
  }

  public int syncRequest(DeviceList paramDeviceList)
  {
    Log.d("MicroMsg.Voip", "doSync , status=" + this.voipContext.getVoipStatus());
    // Passes false and 7 to the video controller's device sync; doSync below uses the selector
    // form with 3 and null for a sync triggered by a notify.
    return this.voipContext.videoController.syncDevices(paramDeviceList, false, 7);
  }

  public int doSync()
  {
    Log.d("MicroMsg.Voip", "doSync by notify");
    return this.voipContext.videoController.syncWithSelector(3, null);
  }

  public void onAck(int paramInt1, long paramLong, int paramInt2, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int paramInt3, int paramInt4)
  {
    Log.d("MicroMsg.Voip", "doAck roomId=" + paramInt1 + " roomKey=" + paramLong + " status=" + paramInt2 + " pid len=" + (paramArrayOfByte1 == null ? 0 : paramArrayOfByte1.length) + " capinfo len=" + (paramArrayOfByte2 == null ? 0 : paramArrayOfByte2.length));
    VoipLogger.getInstance().log("=>ReqAck:" + paramInt1 + "|" + paramLong);
    // A zero room id or room key ends the call after logging, so no ack scene is sent and no stat
    // is reported.
    if ((paramInt1 == 0) || (paramLong == 0L))
      return;
    // The network type is read fresh for each ack, not taken from the protocol's stored netType.
    int i = DeviceUtil.getNetType(PhoneBookUtils.APPLICATION_CONTEXT);
    NetSceneVoipAck localNetSceneVoipAck = new NetSceneVoipAck(paramInt1, paramLong, paramInt2, paramArrayOfByte1, paramArrayOfByte2, i, paramInt3, paramInt4);
    NetSceneQueue.getInstance().doScene(localNetSceneVoipAck);
    VoipManager.getCallManager().reportStat(2140);
    sendAckPacket(localNetSceneVoipAck);
  }

  /**
   * Prepares this side for an incoming invite: records invite and product type, resets a protocol
   * left initialised, loads the invite into the context, then initialises the protocol. Any failed
   * step returns false and leaves the earlier steps in place; onInviteContentSet runs only when
   * all succeed.
   */
  public boolean setInviteContent(InviteInfo paramInviteInfo, int paramInt, String paramString)
  {
    Log.d("MicroMsg.Voip", "setInviteContent uuid", Integer.valueOf(paramInt), "mid", paramString);
    if (paramInviteInfo == null)
    {
      Log.w("MicroMsg.Voip", "setInviteContent inviteInfo null");
      return false;
    }
    this.voipContext.protocol.mDialReport.inviteType = paramInviteInfo.inviteType;
    this.voipContext.setProductType(paramInviteInfo.productType);
    if (this.voipContext.protocol.initAlready())
    {
      Log.d("MicroMsg.Voip", "setInviteContent v2protocal already init.");
      this.voipContext.protocol.protocalUninit(false);
      this.voipContext.protocol.reset();
    }
    if (!this.voipContext.setInviteContent(paramInviteInfo, paramInt, paramString))
    {
      Log.w("MicroMsg.Voip", "setInviteContent setInviteContent fail");
      return false;
    }
    // The engine state is set before protocalInit, so it stays set even if init then fails.
    this.voipContext.voipMuteController.setEngineState(1);
    if (this.voipContext.protocol.protocalInit() < 0)
    {
      Log.w("MicroMsg.Voip", "setInviteContent Failed to init v2protocol.");
      return false;
    }
    this.voipContext.getVoipState().onInviteContentSet();
    return true;
  }

  public void setReportQuality(int paramInt)
  {
    // Quality given outside a call is dropped.
    if (this.voipContext.isCalling())
      this.voipContext.protocol.mDialReport.reportQuality = paramInt;
  }

  @Override
  public void onEvent(int paramInt1, int paramInt2, boolean paramBoolean, int paramInt3)
  {
    int i;
    // Byte count is taken only while working, so a finish that comes after the call ended reports
    // 0 usage.
    if (isWorking())
      i = this.voipContext.getChannelBytes();
    else
      i = 0;
    Log.d("MicroMsg.Voip", "onFinishVoip type", Integer.valueOf(paramInt1), "retcode", Integer.valueOf(paramInt2), "islocal", Boolean.valueOf(paramBoolean), "reason", Integer.valueOf(paramInt3), "netUsage", Integer.valueOf(i));
    VoipLogger.getInstance().log("Finish:" + paramInt1 + "|" + paramInt2 + "|" + paramBoolean + "|" + i);
    // Net usage reaches the state callback before any hang-up, since hangUpEx resets the context.
    this.voipContext.getVoipState().onNetUsage(i);
    switch (paramInt1)
    {
    case 1:
      Log.d("MicroMsg.Voip", "onFinishVoip...VOIP_FINISH_ERROR");
      // Usage is passed in KB by integer division; for example 5000 bytes gives 4.
      hangUpEx(paramInt3, i / 1024);
      this.voipContext.getVoipState().onFinishError(paramInt2, paramBoolean);
      break;
    case 4:
      Log.d("MicroMsg.Voip", "onFinishVoip...VOIP_FINISH_REJECT");
      hangUpEx(paramInt3, i / 1024);
      this.voipContext.getVoipState().onFinishReject(paramInt2);
      break;
    case 6:
      Log.d("MicroMsg.Voip", "onFinishVoip...VOIP_FINISH_SHUTDOWN");
      hangUpEx(paramInt3, i / 1024);
      this.voipContext.getVoipState().onFinishShutdown(paramInt2, paramInt3);
      break;
    case 7:
      Log.d("MicroMsg.Voip", "onFinishVoip...VOIP_FINISH_TIMEOUT");
      // A timeout finish is handled as rejecting an incoming call with reason 5; if no call is
      // incoming that reject returns -1, and onFinishShutdown still runs.
      rejectIncomingCall(5);
      this.voipContext.getVoipState().onFinishShutdown(paramInt2, paramInt3);
      break;
    default:
      Log.d("MicroMsg.Voip", "onFinishVoip...undefined type!");
      break;
    }
    // Runs for every event type, including unknown ones, so the end hook and the notify update
    // happen even if nothing was torn down.
    DeviceIdHelper.onCallEnd(true);
    CalllogNotifyController.getInstance().updateNotify(false);
  }

  protected int getNetUsage()
  {
    return this.voipContext.getChannelBytes();
  }

  @Override
  public void onSceneEnd(int paramInt1, int paramInt2, String paramString, NetSceneRequest paramNetSceneRequest)
  {
    int i = paramNetSceneRequest.getType();
    Log.d("MicroMsg.Voip", "onSceneEnd type:" + i + " errType:" + paramInt1 + " errCode:" + paramInt2);
    // Three server error codes map one to one to reported values: -9009 to -2200, -9010 to -2201,
    // -9011 to -2202; other codes report nothing here.
    if (paramInt2 == -9011)
      VoipManager.getCallManager().reportServerError(-2202);
    else if (paramInt2 == -9010)
      VoipManager.getCallManager().reportServerError(-2201);
    else if (paramInt2 == -9009)
      VoipManager.getCallManager().reportServerError(-2200);
    // Short-link results for types 103 and 107 are counted whatever their outcome.
    if (paramNetSceneRequest.isShortLink())
    {
      if (i == 103)
        VoipManager.getCallManager().reportStat(2182);
      else if (i == 107)
        VoipManager.getCallManager().reportStat(2184);
    }
    Log.d("MicroMsg.Voip", "alger oncallbackserviceEx  type:" + i + "  errCode: " + paramInt2 + "  isShort:" + paramNetSceneRequest.isShortLink());
    // errType 1 or 2 is treated as a failed scene; other values skip straight to the dispatch
    // below.
    if ((paramInt1 == 2) || (paramInt1 == 1))
    {
      if (i == 101)
      {
        Log.d("MicroMsg.Voip", "INVITE RESPONSE ERROR " + paramNetSceneRequest.getClass().getSimpleName() + "  errType: " + paramInt1 + " errCode:" + paramInt2);
        VoipLogger.getInstance().log("<=Resp onInviteError: timeout");
        VoipManager.getCallManager().reportDialError(-1002);
        VoipCallManager localVoipCallManager = VoipManager.getCallManager();
        // The report fields are account uuid, call id, client id, ForeStageProxy size divided by
        // 1000, current time in seconds, the literal 2, version code, network type, error code,
        // and 0 for short link or 1 otherwise.
        StatReporter.reportString(StringJoinUtil.joinReplacing(Arrays.asList(new String[] {
            "" + WxAccountManager.getUuid(),
            "" + localVoipCallManager.getCurrentCallId(),
            "" + localVoipCallManager.voipEngine.getClientId(),
            "" + ForeStageProxy.getSize() / 1000L,
            "" + System.currentTimeMillis() / 1000L,
            "2",
            "" + PhoneBookUtils.getVersionCode(),
            "" + DeviceUtil.getNetType(PhoneBookUtils.APPLICATION_CONTEXT),
            "" + paramInt2,
            paramNetSceneRequest.isShortLink() ? "0" : "1" }), "#", "_"));
        // an invite that failed without the short link is sent again as a new invite scene
        if (!paramNetSceneRequest.isShortLink())
        {
          NetSceneVoipInvite localNetSceneVoipInvite = new NetSceneVoipInvite(paramNetSceneRequest);
          NetSceneQueue.getInstance().doScene(localNetSceneVoipInvite);
          StatReporter.report(453, 3, "1");
          // Returning here skips onInviteSceneEnd, so the context sees only the result of the
          // retried invite.
          return;
        }
      }
      // A failed short-link scene gets a distinct net error per type: -2151 for 103, -2152 for
      // 107, -2153 for 101.
      if (paramNetSceneRequest.isShortLink())
      {
        if (i == 103)
          VoipManager.getCallManager().reportNetError(-2151);
        else if (i == 107)
          VoipManager.getCallManager().reportNetError(-2152);
        else if (i == 101)
          VoipManager.getCallManager().reportNetError(-2153);
      }
    }
    // Each subscribed type goes to its own context handler; types not listed here fall through
    // without action.
    if (i == 101)
    {
      if (paramNetSceneRequest.isShortLink())
        StatReporter.report(454, 3, "1");
      this.voipContext.onInviteSceneEnd(paramInt1, paramInt2, paramString, paramNetSceneRequest);
    }
    else if (i == 103)
    {
      this.voipContext.onSceneEnd103(paramInt1, paramInt2, paramString, paramNetSceneRequest);
    }
    else if (i == 105)
    {
      this.voipContext.onSceneEnd105(paramInt1, paramInt2, paramString, paramNetSceneRequest);
    }
    else if (i == 107)
    {
      this.voipContext.onSceneEnd107(paramInt1, paramInt2, paramString, paramNetSceneRequest);
    }
    else if (i == 106)
    {
      this.voipContext.onSceneEnd106(paramInt1, paramInt2, paramString, paramNetSceneRequest);
    }
    else if (i == 104)
    {
      this.voipContext.onSceneEnd104(paramInt1, paramInt2, paramString, paramNetSceneRequest);
    }
    else if (i == 102)
    {
      this.voipContext.onSceneEnd102(paramInt1, paramInt2, paramString, paramNetSceneRequest);
    }
    else if (i == 108)
    {
      this.voipContext.onSceneEnd108(paramInt1, paramInt2, paramString, paramNetSceneRequest);
    }
    else if (i == 109)
    {
      this.voipContext.onSceneEnd109(paramInt1, paramInt2, paramString, paramNetSceneRequest);
    }
  }

  public long getClientId()
  {
    return this.clientId;
  }

  private void reset()
  {
    // Clears phone info, the context, all three timers, the client id and both lists, and empties
    // the shared NetSceneQueue, so scenes queued by other users of that queue are dropped too.
    // pendingCancelRequest is left as it is.
    this.phoneNumber = null;
    this.phoneUuid = 0;
    this.voipContext.reset();
    this.mHandler.removeCallbacks(this.inviteTimeoutTask);
    this.mHandler.removeCallbacks(this.callTimeoutTask);
    this.mHandler.removeCallbacks(this.holdTimeoutTask);
    this.clientId = 0L;
    this.pendingQueue.clear();
    this.deferredQueue.clear();
    NetSceneQueue.getInstance().clearQueue();
  }

  public void onCancelTimeout(VoipContext.EmCancelTimeoutReason paramEmCancelTimeoutReason)
  {
    Log.w("MicroMsg.Voip", "cancelCallTimeout: ", paramEmCancelTimeoutReason);
    // Only the 45 s call timer belongs to this class; the context cancels its own timeouts for the
    // given reason.
    this.mHandler.removeCallbacks(this.callTimeoutTask);
    this.voipContext.cancelAllTimeout(paramEmCancelTimeoutReason);
  }

  public void repostCallTimeout()
  {
    Log.w("MicroMsg.Voip", "repostCallTimeout");
    // Removing before posting makes the 45 s window start over from now instead of adding a second
    // timer.
    this.mHandler.removeCallbacks(this.callTimeoutTask);
    this.mHandler.postDelayed(this.callTimeoutTask, 45000L);
  }

  private int hangUpEx(int paramInt1, int paramInt2)
  {
    Log.d("MicroMsg.Voip", "hangUpEx reason", Integer.valueOf(paramInt1), "status:" + this.voipContext.getVoipStatus() + " roomid:" + this.voipContext.protocol.roomId + ",threadid = " + Thread.currentThread().getId(), Integer.valueOf(paramInt2));
    // The engine is stopped before taking callLock, so audio ends even if another teardown holds
    // the lock.
    this.voipContext.voipMuteController.stopEngine();
    synchronized (this.callLock)
    {
      // Uninit runs even when the room id is 0, and the returned list is still forwarded with code
      // 31 and state is reset; only the shutdown scene and stat depend on a room.
      List<String> localList = this.voipContext.protocol.protocalUninit(true);
      if (this.voipContext.protocol.roomId == 0)
      {
        Log.w("MicroMsg.Voip", "hangUpEx Failed since roomid is invalid");
      }
      else
      {
        VoipLogger.getInstance().log("=>ReqHangUp");
        String str = null;
        // Only the first string of the uninit list goes into the shutdown scene; it stays null
        // when the list is empty.
        if (localList.size() > 0)
          str = localList.get(0);
        boolean bool = VoipManager.getCallManager().voipEngine.isPstnWaiting(this.voipContext.protocol.roomId);
        Log.w("MicroMsg.Voip", "hangUpEx isPstnWaiting: ", Boolean.valueOf(bool));
        // a PSTN call-back that is still waiting is not shut down on the server
        if (!bool)
        {
          NetSceneVoipShutDown localNetSceneVoipShutDown = new NetSceneVoipShutDown(this.voipContext.protocol.roomId, this.voipContext.protocol.roomKey, str, paramInt1, this.phoneUuid, paramInt2, this.voipContext.protocol.usePstnType);
          NetSceneQueue.getInstance().doScene(localNetSceneVoipShutDown);
        }
        // Reported for every hang-up with a room, including a waiting PSTN call-back where no
        // shutdown scene was sent.
        VoipManager.getCallManager().reportStat(2146);
      }
      ForeStageProxy.sendStringList(31, localList);
      reset();
      return 0;
    }
  }

  private int cancelCallEx(int paramInt)
  {
    Log.d("MicroMsg.Voip", "cancelCallEx");
    // Returns -1 with no reset when no call is in progress.
    if (!this.voipContext.isCalling())
    {
      Log.w("MicroMsg.Voip", "cancelCallEx Failed as not in calling.");
      return -1;
    }
    // A waiting PSTN call-back is left alone unless the reason is 7: 0 is returned with no cancel
    // scene and no reset.
    if ((7 != paramInt) && (isPstnWaiting(this.voipContext.protocol.roomId)))
    {
      Log.w("MicroMsg.Voip", "cancelCallEx reason: CancelInvite_PstnBackCall");
      return 0;
    }
    Log.d("MicroMsg.Voip", "cancelCallEx do cancel call....clientId = " + this.clientId);
    synchronized (this.callLock)
    {
      this.voipContext.protocol.setCancelInviteTime(System.currentTimeMillis());
      // Marked as user abort before uninit so the flag is set while the protocol shuts down.
      this.voipContext.protocol.IsUserAbort = 1;
      List<String> localList = this.voipContext.protocol.protocalUninit(true);
      String str = null;
      if (localList.size() > 0)
        str = localList.get(0);
      // muteBySystem is sent as an int flag, 1 when set and 0 otherwise.
      int m = this.voipContext.muteBySystem ? 1 : 0;
      NetSceneVoipCancelInvite localNetSceneVoipCancelInvite = new NetSceneVoipCancelInvite(this.phoneNumber, this.phoneUuid, this.voipContext.protocol.roomId, this.voipContext.protocol.roomKey, this.clientId, str, paramInt, m, this.voipContext.protocol.usePstnType);
      NetSceneQueue.getInstance().doScene(localNetSceneVoipCancelInvite);
      VoipManager.getCallManager().reportStat(2142);
      ForeStageProxy.sendStringList(31, localList);
      reset();
      return 0;
    }
  }

  private void sendAckPacket(NetSceneVoipAck paramNetSceneVoipAck)
  {
    // Hands the ack to the context's retry schedule with kind 3; the scene itself was already
    // queued by onAck.
    this.voipContext.scheduleRetry(paramNetSceneVoipAck, 3);
  }

  private void sendAnswerPacket(NetSceneVoipAnswer paramNetSceneVoipAnswer)
  {
    this.voipContext.scheduleRetry(paramNetSceneVoipAnswer, 4);
  }

  public void handleStatusAccept(int paramInt)
  {
    Log.d("MicroMsg.Voip", "handleStatusAccept" + paramInt);
    // The handlers from here to handleStatusShutdown act only when the given room id equals the
    // current room; any other id is logged as an exception and ignored.
    if (this.voipContext.protocol.roomId == paramInt)
    {
      this.voipContext.startVideoOut();
      return;
    }
    Log.w("MicroMsg.Voip", "handleStatusAccept exception", Integer.valueOf(paramInt), Integer.valueOf(this.voipContext.protocol.roomId));
  }

  public void handleStatusAckedInfo(int paramInt, AckInfo paramAckInfo)
  {
    if (this.voipContext.protocol.roomId == paramInt)
    {
      this.voipContext.startVideoIn(paramAckInfo);
      return;
    }
    Log.w("MicroMsg.Voip", "handleStatusAcked exception", Integer.valueOf(paramInt), Integer.valueOf(this.voipContext.protocol.roomId));
  }

  public void handleStatusAcked(int paramInt)
  {
    Log.d("MicroMsg.Voip", "handleStatusAcked" + paramInt);
    if (this.voipContext.protocol.roomId == paramInt)
    {
      this.voipContext.stopVideoIn();
      return;
    }
    Log.w("MicroMsg.Voip", "handleStatusAcked exception", Integer.valueOf(paramInt), Integer.valueOf(this.voipContext.protocol.roomId));
  }

  public void handleStatusReject(int paramInt1, int paramInt2)
  {
    Log.d("MicroMsg.Voip", "handleStatusReject" + paramInt1);
    if (this.voipContext.protocol.roomId == paramInt1)
    {
      this.voipContext.setVideoRate(paramInt2);
      return;
    }
    Log.w("MicroMsg.Voip", "handleStatusReject exception", Integer.valueOf(paramInt1), Integer.valueOf(this.voipContext.protocol.roomId));
  }

  public void handleStatusCancelInvite(int paramInt)
  {
    Log.d("MicroMsg.Voip", "handleStatusCancelInvite" + paramInt);
    if (this.voipContext.protocol.roomId == paramInt)
    {
      this.voipContext.notifyVoipTimeout();
      return;
    }
    Log.w("MicroMsg.Voip", "handleStatusCancelInvite exception", Integer.valueOf(paramInt), Integer.valueOf(this.voipContext.protocol.roomId));
  }

  public void handleRelayData(int paramInt, RelayData paramRelayData)
  {
    Log.d("MicroMsg.Voip", "handleRelayData" + paramInt);
    if (this.voipContext.protocol.roomId == paramInt)
    {
      this.voipContext.setVideoConfig(paramRelayData);
      return;
    }
    Log.w("MicroMsg.Voip", "handleRelayData exception", Integer.valueOf(paramInt), Integer.valueOf(this.voipContext.protocol.roomId));
  }

  public void handleStatusShutdown(int paramInt1, int paramInt2)
  {
    Log.d("MicroMsg.Voip", "handleStatusShutdown" + paramInt1);
    if (this.voipContext.protocol.roomId == paramInt1)
    {
      this.voipContext.setVideoSize(paramInt2);
      return;
    }
    Log.w("MicroMsg.Voip", "handleStatusShutdown exception", Integer.valueOf(paramInt1), Integer.valueOf(this.voipContext.protocol.roomId));
  }

  public void handleNetworkConnected()
  {
    // Acts only while the relay is in use and a positive room id is set; otherwise logs and
    // returns.
    if ((!this.voipContext.useRelay) || (this.voipContext.protocol.roomId <= 0))
    {
      Log.d("MicroMsg.Voip", "handleNetworkConnected ForceRedirect mVoipContext.mIsUseRelay", Boolean.valueOf(this.voipContext.useRelay), " roomId", Integer.valueOf(this.voipContext.protocol.roomId));
      return;
    }
    int i = DeviceUtil.getNetTypeCode(PhoneBookUtils.APPLICATION_CONTEXT);
    Log.w("MicroMsg.Voip", "handleNetworkConnected ForceRedirect curNetType", Integer.valueOf(i), "lastNetType", Integer.valueOf(this.lastNetType));
    // The redirect (reason 1) is sent only when the network type code differs from the last one
    // seen. lastNetType is updated only here, after a redirect.
    if (this.lastNetType != i)
    {
      NetSceneVoipRedirect localNetSceneVoipRedirect = new NetSceneVoipRedirect(this.voipContext.protocol.roomId, this.voipContext.protocol.roomKey, this.voipContext.protocol.roomMemberId, this.phoneUuid);
      localNetSceneVoipRedirect.setRedirectReason(1);
      NetSceneQueue.getInstance().doScene(localNetSceneVoipRedirect);
      this.lastNetType = i;
    }
  }

  public void handleNetworkChanged()
  {
    // Without a positive room id the change is ignored; otherwise the report is flagged and the
    // protocol is told the new network type.
    if (this.voipContext.protocol.roomId > 0)
    {
      this.voipContext.protocol.mDialReport.networkChanged = 1;
      this.voipContext.protocol.onNetworkChange(DeviceUtil.getNetType(PhoneBookUtils.APPLICATION_CONTEXT));
    }
  }

  public void notifyCallState(int paramInt)
  {
    this.voipContext.notifyVoipError(paramInt);
  }

  public void sendRawData(byte[] paramArrayOfByte)
  {
    // A null buffer is logged and dropped; otherwise the whole array length is sent.
    if (paramArrayOfByte == null)
    {
      Log.w("MicroMsg.Voip", "sendRawData null");
      return;
    }
    this.voipContext.protocol.sendRawData(paramArrayOfByte, paramArrayOfByte.length);
  }
}
