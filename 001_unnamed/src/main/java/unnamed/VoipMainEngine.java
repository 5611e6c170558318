/*
 * Coordinates a single VoIP call for the app side: one shared instance receives engine callbacks
 * (room ready, connected, errors, rejects, no response, PSTN waiting), event-bus topics from
 * eventTopics, hardware keys and headset changes, and turns them into uiState changes, CallManager
 * UI updates, audio routing and engine calls made through VoipEngineHolder. The integer uiState
 * drives most branches, and the saved intent acts as a shared record: setters write extras into it
 * so a recreated activity can read them back. A call begins with startVoipActivityInternal (reset,
 * attach as engine listener, save the intent), then initVoip reads that intent, refreshes state
 * and registers for events. It ends through endVoip and stopVoipServiceInternal, which the isEnded
 * and isFinished flags let run once each, and then finish. Two handlers carry timed work:
 * mUIHandler on the main looper with small message codes, and mHandler with codes from 12345
 * upward handled by EngineMessageHandler.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tencent.mm.plugin.voip.model.v2protocal;
import com.tencent.mm.sdk.platformtools.NetStatusUtils;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.setting.config.VoipCallConfigMgr;
import com.tencent.pb.wxapi.WXEntryActivity;
import com.tencent.wecall.calllog.controller.CalllogNotifyController;
import com.tencent.wecall.voip.controller.FloatVoipNotifyActivity;
import com.tencent.wecall.voip.controller.PstnStatReportUtil;
import com.tencent.wecall.voip.controller.VoipContext;
import com.tencent.wecall.voip.controller.VoipMainActivity;
import com.tencent.wecall.voip.model.HeadsetPlugReceiver;
import com.tencent.wecall.voip.video.VideoStatusManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class VoipMainEngine implements ActivityEvents.ActivityEventListener, EventListener2, MMAudioManager.RoomEventListener, VoipListener {
    private boolean voiceMsgPlaying = false;
    private static final int myPid = android.os.Process.myPid();
    /**
     * Resolved once in the static block below; it stays -1 when the main process is not found or
     * the lookup throws, and in that case isOtherProcess is true for every process.
     */
    private static final int mainPid;
    public static final boolean isOtherProcess;
    private static VoipMainEngine instance = null;
    private long lastKeyDownTime = 0;
    private boolean isNoRespEnded = false;
    /**
     * Receives the 12345, 12346, 12347, 12349 and 12350 messages posted in this class;
     * EngineMessageHandler handles them with this instance as its argument.
     */
    private Handler mHandler = new Handler(new EngineMessageHandler(this));
    /**
     * Mirrors the device speakerphone state; syncSpeakerState rereads it after each routing
     * change, so it can differ from what was last requested.
     */
    public boolean isSpeakerOn2 = false;
    public boolean isMicOn = false;
    public boolean isVideoCallOn = false;
    int phoneUuid = 0;
    String phoneNumber = null;
    private String contactName = null;
    private String contactInfo2 = null;
    private String contactHeadUrl = null;
    private int errCode;
    private ContactAbstract contact = null;
    private String errorDetail;
    private String uiStateText = null;
    private boolean hasNotifiedContact = false;
    /**
     * Defaults to false here, but initInstanceState reads the "is_callout" extra with a default of
     * true, so a saved intent without that extra marks the call as outgoing.
     */
    boolean isOutCalling = false;
    static private boolean storedSpeakerOn = false;
    /**
     * Runs on the main looper. Codes 0, 1, 2, 4 and 5 are handled in UiHandler. Code 6 is the
     * start debounce window and code 7 the post-unlock window; neither has a handler case, and
     * both act as pending markers that are tested with hasMessages. A pending code 0 also means
     * the invite has not been sent yet, which isCurrentCall, checkBadVoip and hasNoPendingUi rely
     * on.
     */
    Handler mUIHandler = new UiHandler();
    boolean isTalking2 = false;
    private boolean isRecordDevReady = false;
    private boolean isMuteRequested = false;
    boolean isSysCallCancelled = false;
    /**
     * Per-number timestamps in milliseconds since the epoch, created on first use by
     * updateVideoInviteTipCheck and kept for the life of the singleton.
     */
    private HashMap<String, Long> lastCallTimes = null;
    /**
     * 0 means idle. isTalkingMode, isCallingOutMode, isCallingInMode, isConnectingMode and
     * isLeavingMsgMode test the values 2, 1, 3, 5 and 7. The values 4, 6 and 9 are set elsewhere
     * in this class.
     */
    private int uiState = 0;
    /**
     * Set by stopVoipServiceInternal and by endVoip; once set, later calls to those methods return
     * early. Both flags are cleared only by reset.
     */
    private boolean isFinished = false;
    private boolean isEnded = false;
    boolean headsetOn = false;
    private boolean isUiOpened = false;
    private boolean isPstnReady = false;
    private boolean isPstnWaiting = false;
    private boolean isAutoAccepted = false;
    /**
     * Holds the speaker state to restore after the route returns from Bluetooth: -1 means nothing
     * is saved, 1 means on and 0 means off. Message 4 writes it and onAudioStatChange case 4 reads
     * it.
     */
    int savedState = -1;
    private int savedBluetoothSpeaker = -1;
    /**
     * Topics this instance subscribes to in registerEvents; stopVoipServiceInternal unsubscribes
     * the same array.
     */
    private static final String[] eventTopics = {"topic_account_info",
            "topic_bind_mobile_other", "TOPIC_SCREEN_LIGNT",
            "topic_ear_sensor", "contact_event", "ACCOUNT",
            "GLOBAL_TOPIC_NETWORK_CHANGE", "EVENT_VOIP_UI_LIFECYCLE",
            "topic_network_event", "topic_dualsim_event",
            "cloud_extra_info_got"};
    private EventCenter mEventCenter = null;
    private BroadcastReceiver headsetReceiver = null;
    private HeadsetPlugReceiver headsetPlugReceiver = null;
    /**
     * Traffic of the current call in KB. onRoomChanged writes it, and showNetUsageTip shows it
     * once and then clears it.
     */
    private int netUsageKb = 0;
    Intent intent = null;
    /**
     * Uptime in milliseconds, set when the call first connects and cleared to 0 by endVoip.
     */
    private long talkStartTime = 0;
    /**
     * Sum of finished hold intervals, added by stopHoldTimer and cleared by endVoip.
     */
    private long holdDuration = 0;
    private long holdStartTime = 0;
    private boolean isNoSuchCallError = false;
    /**
     * Keys come from CallLog2.getCachedVoiceKey when an error 6206 arrives; only the presence of a
     * key matters, never its Boolean value.
     */
    private HashMap<String, Boolean> blockedNumbers = new HashMap<>();
    private boolean isRequireScreenOn2 = true;
    boolean isBadVoip = false;
    private boolean isBadVoipCheck = false;
    Functions.Function2<String, String, Void> netStatusCallback = new NetStatusCallback(this);
    private boolean sysCallStarted = false;
    private boolean sysCallFlag = false;
    boolean isIosPatch = false;
    boolean singleToMulti = false;
    /**
     * 24 hours in milliseconds.
     */
    private final long oneDayMillis = 86400000L;

    static {
        // Look up the pid of the main app process
        int mpid = -1;
        // A null process list throws inside the try; the Throwable catch swallows that and any
        // other failure, so mpid stays -1.
        try {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            for (int i = 0; i < appProcesses.size(); i++) {
                if ("com.tencent.pb".equals(appProcesses.get(i).processName)) {
                    mpid = appProcesses.get(i).pid;
                    break;
                }
            }
        } catch (Throwable th) {
        }
        mainPid = mpid;
        isOtherProcess = myPid != mainPid;
    }

    public Intent getIntent() {
        return this.intent;
    }

    /**
     * The main process answers from its own uiState. Other processes read the flag that the main
     * process writes to the multi-process config.
     */
    public boolean isVoipIdle() {
        boolean isVoipIdle;
        if (myPid == mainPid) {
            isVoipIdle = this.uiState == 0;
        } else {
            isVoipIdle = readVoipIdleFromPrefs();
            Log.i("simon:VoipMainEngine", "non-main proc isVoipIdle:", Boolean.valueOf(isVoipIdle));
        }
        return isVoipIdle;
    }

    private boolean readVoipIdleFromPrefs() {
        // The local uiState is only the default, used when the shared key has never been written.
        return ConfigFactory.getInstance().getMultiprocConfig().getBoolean("IS_VOIP_IDLE", this.uiState == 0);
    }

    /**
     * Only the main process writes the shared flag. Passing true also forces uiState to 0, while
     * passing false leaves uiState as it is.
     */
    public void setVoipIdleStat(boolean flag) {
        if (myPid == mainPid) {
            Log.i("simon:VoipMainEngine", "MAIN_PROC_PID setVoipIdleStat: ", Boolean.valueOf(flag));
            if (flag) {
                this.uiState = 0;
            }
            ConfigFactory.getInstance().getMultiprocConfig().setBoolean("IS_VOIP_IDLE", flag);
        }
    }

    private VoipMainEngine() {
        this.mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
    }

    /**
     * Creates the instance lazily on first use; the private constructor only looks up EventCenter
     * from ServiceLocator.
     */
    public static synchronized VoipMainEngine getInstance() {
        VoipMainEngine voipMainEngine;
        synchronized (VoipMainEngine.class) {
            if (instance == null) {
                instance = new VoipMainEngine();
            }
            voipMainEngine = instance;
        }
        return voipMainEngine;
    }

    public void startVoipActivity() {
        // Reuses the intent saved for the current call, so the activity sees the latest extras; a
        // fresh intent is built only when none is saved.
        Intent start = getInstance().getIntent();
        if (start == null) {
            start = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, VoipMainActivity.class);
        }
        start.setFlags(880803840);
        PhoneBookUtils.APPLICATION_CONTEXT.startActivity(start);
    }

    public void unlockScreen() {
        // Posts DelayedStatusMessageTask after 500 ms and message 7 after 1000 ms. While message 7
        // is pending, the screen-light event does not silence the ringtone, and finish and endVoip
        // remove it.
        Log.d("simon:VoipMainEngine", "unlockScreen");
        this.mUIHandler.postDelayed(new DelayedStatusMessageTask(this), 500);
        this.mUIHandler.sendEmptyMessageDelayed(7, 1000);
    }

    public boolean endCall() {
        return endCall(1);
    }

    /**
     * The second argument becomes the reason passed to cancelCall when an outgoing call ends
     * before it connects; the first code, 401, is passed to hangUp when the call is talking.
     */
    public boolean endCall(int i) {
        prepareEndCall();
        return endVoip(true, 401, i);
    }

    private void prepareEndCall() {
        Log.d("simon:VoipMainEngine", "endCall");
        CallLog2.setConnected(true);
        PlayerEngine.getInstance().stopPlayback();
        // A talking call always records stop status 104. A call that has not connected records 14
        // only when no status is stored yet (0), so a reason recorded earlier is kept.
        if (this.isTalking2) {
            VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setVoipStopStat(104);
        } else if (VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.getVoipStopStat() == 0) {
            VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setVoipStopStat(14);
        }
        // An outgoing call that never connected gets a different end text from every other case.
        this.errorDetail = getString(!this.isTalking2 && this.isOutCalling ? 2131626007 : 2131626028);
    }

    public boolean endCallWithCodes(int i, int i2) {
        prepareEndCall();
        return endVoip(true, i, i2);
    }

    public void answerCall(int errorCode) {
        // A net type of 4 is logged as WiFi, matching the check in the GLOBAL_TOPIC_NETWORK_CHANGE
        // handler.
        Log.d("simon:VoipMainEngine", "answerCall:", 4 == NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT) ? "AcceptWiFi" : "Accept no WiFi");
        // With this flag set, stopVoipServiceInternal hangs up the incoming call instead of
        // rejecting it.
        this.isAutoAccepted = true;
        VoipEngineHolder.getVoipEngine().acceptCall(errorCode);
        setUiState(5);
        VoipEngineHolder.getVoipEngine().clearPendingTasks();
    }

    public void rejectOutgoingCall() {
        // Unlike prepareEndCall, this sets stop status 14 even when another status is already
        // stored.
        CallLog2.setConnected(true);
        if (this.isTalking2) {
            VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setVoipStopStat(104);
        } else {
            VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setVoipStopStat(14);
        }
        this.errorDetail = getString(!this.isTalking2 && this.isOutCalling ? 2131626007 : 2131626028);
        // Records traffic before ending, because stopVoipServiceInternal runs after isTalking2 may
        // change; a call that never connected passes 0, which onRoomChanged ignores.
        onRoomChanged(this.isTalking2 ? VoipEngineHolder.getVoipEngine().getNetUsage() : 0L);
        // Ends with codes 429 and 4 without the delayed flag, then hands the same number to
        // CallNumberHelper.dialWithFlags.
        endVoip(false, 429, 4);
        CallNumberHelper.dialWithFlags(PhoneBookUtils.APPLICATION_CONTEXT, false, this.phoneNumber, true, true);
    }

    /**
     * The extra is written even when unchanged. The device and the engine are muted with the
     * inverse of micOn.
     */
    public void setMicOn(boolean micOn) {
        Log.d("simon:VoipMainEngine", "setMicOn: ", Boolean.valueOf(micOn));
        if (this.intent != null) {
            this.intent.putExtra("extra_is_mic_on", micOn);
        }
        if (micOn != this.isMicOn) {
            VoipEngineHolder.getDeviceManager().setMicMute(!micOn);
            VoipEngineHolder.getVoipEngine().setMuted(!micOn);
            this.isMicOn = micOn;
            try {
                CallManager.getInstance().setAttr(2131232193, android.R.attr.selectable, micOn);
            } catch (Throwable th) {
                Log.w("simon:VoipMainEngine", "setMicOn update UI err: ", th);
            }
        }
    }

    public void setSpeakerOnForCall(boolean speakerOn) {
        // Marks that the user picked a speaker state; onRoomReady applies isSpeakerOn2 only when
        // this flag is set and otherwise starts with the speaker off.
        this.isMuteRequested = true;
        // Reports the room id and room key joined by a comma, for example "12,345".
        StatReporter.reportKv(662, 3, new StringBuffer().append(VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomId).append(",").append(VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomKey).toString());
        onAudioStateChanged(speakerOn, this.isTalking2);
        if (speakerOn) {
            ShakeEngine.showShakeTopGuide();
        }
    }

    public void setVideoCallMode(boolean videoOn) {
        // Like setMicOn, the intent extra is written before the change check, so a recreated
        // activity sees the last request even when the state did not change.
        Log.d("simon:VoipMainEngine", "Video#setVideoCallMode: ", Boolean.valueOf(videoOn));
        if (this.intent != null) {
            this.intent.putExtra("extra_is_video_call_on", videoOn);
        }
        if (videoOn != this.isVideoCallOn) {
            Log.d("simon:VoipMainEngine", "Video#setVideoCallMode go set");
            this.isVideoCallOn = videoOn;
            // Turning video on sets the network state to (false, 0) and uiState 6. Turning it off
            // sets (true, 1) and uiState 2. Either network update is skipped when the engine has
            // no room.
            if (videoOn) {
                if (VoipEngineHolder.getVoipEngine().hasRoom()) {
                    VoipEngineHolder.getVoipEngine().setNetworkState(false, 0);
                }
                setUiState(6);
            } else {
                if (VoipEngineHolder.getVoipEngine().hasRoom()) {
                    VoipEngineHolder.getVoipEngine().setNetworkState(true, 1);
                }
                setUiState(2);
            }
            try {
                CallManager.getInstance().setAttr(2131232219, android.R.attr.selectable, videoOn);
            } catch (Throwable th) {
                Log.w("simon:VoipMainEngine", "setVideoCallMode update UI err: ", th);
            }
        }
    }

    public void finish() {
        // Order matters: stopVoipService detaches the engine and sets uiState to 0 before the idle
        // flag is published and the finish topic goes out, so listeners of that topic see an idle
        // engine.
        Log.d("simon:VoipMainEngine", "finish");
        stopVoipService();
        CallManager.getInstance().reset();
        setVoipIdleStat(true);
        cancelCallLogNotify();
        CalllogNotifyController.getInstance().setNotifyShown(false);
        notifyVoipFinish(true);
        this.mUIHandler.removeMessages(7);
        NetworkUtil2.stopNetworkChecks();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = true;
        // 24 and 25 are the Android key codes for volume up and volume down; any other key is
        // reported as not consumed.
        switch (keyCode) {
            case 24:
                handleVolumeUpKey();
                break;
            case 25:
                handleVolumeDownKey();
                break;
            default:
                isConsumed = false;
                break;
        }
        return isConsumed;
    }

    private void endCallAndIdle() {
        // Publishes the finish topic with flag true after the end path, and the end path itself
        // may already have published it once.
        endCall();
        notifyVoipFinish(true);
    }

    public boolean onHeadsetKey(int keyCode, KeyEvent event) {
        boolean isConsumed = true;
        // 79 is the Android headset-hook key code.
        if (79 == keyCode) {
            // Presses that start within 2000 ms of the previous press, and auto-repeats, are
            // ignored. Example: a previous press at 10000 ms and a new one at 11500 ms gives a
            // difference of 1500, which is ignored. In state 3 a press held more than 2000 ms ends
            // the call and a shorter one answers with code 21; states 1 and 2 end the call.
            if (event.getDownTime() - this.lastKeyDownTime > 2000 && event.getRepeatCount() == 0) {
                if (3 == this.uiState) {
                    if (event.getEventTime() - event.getDownTime() > 2000) {
                        endCallAndIdle();
                    } else {
                        answerCall(21);
                    }
                } else if (2 == this.uiState || 1 == this.uiState) {
                    endCallAndIdle();
                }
            }
            // Updated for every hook event, including ignored ones, so a burst of presses keeps
            // pushing the 2000 ms window forward.
            this.lastKeyDownTime = event.getDownTime();
        } else {
            isConsumed = false;
        }
        return isConsumed;
    }

    private void handleVolumeDownKey() {
        // While an incoming call is ringing, the key only silences it and does not change the
        // volume.
        if (!rejectRingingOnVolumeKey()) {
            // Passes the route key from getAudioRouteKey to the device manager. Only when that key
            // is not 3 does it also call adjustVolumeDown with 3.
            int key = getAudioRouteKey();
            VoipEngineHolder.getDeviceManager().notifyVolumeDown(key);
            Log.d("alger", "handleVolumeDownKey", Integer.valueOf(key), Integer.valueOf(3));
            if (key != 3) {
                VoipEngineHolder.getDeviceManager().adjustVolumeDown(3, 0);
            }
        }
    }

    private void handleVolumeUpKey() {
        // Mirrors handleVolumeDownKey, for the volume-up direction.
        if (!rejectRingingOnVolumeKey()) {
            int key = getAudioRouteKey();
            VoipEngineHolder.getDeviceManager().notifyVolumeUp(key);
            Log.d("alger", "handleVolumeDownKey", Integer.valueOf(key), Integer.valueOf(3));
            if (key != 3) {
                VoipEngineHolder.getDeviceManager().adjustVolumeUp(3, 0);
            }
        }
    }

    @Override
    public void onRoomReady() {
        Log.d("simon:VoipMainEngine", "onRoomReady");
        // Marks PSTN as ready and no longer waiting, so isPstnWaitingOrCalling depends only on the
        // room check from this point on.
        this.isPstnReady = true;
        this.isPstnWaiting = false;
        refreshState();
        if (this.isOutCalling) {
            // The speaker is restored here only when the user already chose a state through
            // setSpeakerOnForCall; otherwise the speaker is forced off. The ringtone then starts
            // with false, and the room-ready event is published.
            this.isRecordDevReady = preStartRecordDev();
            onAudioStateChanged(this.isMuteRequested ? this.isSpeakerOn2 : false, false);
            VoipEngineHolder.getVoipEngine().playRingtone(false);
            ((EventCenter) ServiceLocator.getService("EventCenter")).publish("EVENT_OUTCALL_ROOMREADY", 0, 0, 0, null);
        }
    }

    private boolean preStartRecordDev() {
        // Only outgoing calls query the mute controller; the result is what isVoipConnecting
        // returns.
        if (!this.isOutCalling) {
            return false;
        }
        Log.w("simon:VoipMainEngine", "preStartRecordDev");
        return VoipEngineHolder.getVoipEngine().voipService.voipContext.muteController.isAudioReady();
    }

    @Override
    public void onNetworkError(CsProto.AckedData pm) {
        // A null payload shows nothing. Otherwise the floating notice receives the payload's name
        // and value as its text and web extras.
        if (pm != null) {
            Intent intent = FloatVoipNotifyActivity.createIntent();
            intent.putExtra("extra_leave_notice_word", pm.name);
            intent.putExtra("extra_leave_notice_web", pm.value);
            FloatVoipNotifyActivity.startIntent(intent);
        }
    }

    @Override
    public void onHoldOnForSysCall() {
        Log.d("simon:VoipMainEngine", "onHoldOnForSysCall");
        // Waits 1 s before EngineMessageHandler acts. If the system call ends first with z true,
        // onSystemCallEnd replaces this message with 12349.
        this.mHandler.sendEmptyMessageDelayed(12347, 1000);
    }

    public void onResumeFromSysCall() {
        Log.d("simon:VoipMainEngine", "onResumeFromSysCall");
        VoipCallManager2 callManager = VoipEngineHolder.getVoipEngine().voipService;
        // Clears the context's syscall flag before resuming, because isVoipRunning reads that flag
        // and resumeLongLink restarts the long link only when it is false.
        callManager.voipContext.setSyscallStarted(false);
        callManager.resumeFromSysCall();
        resumeLongLink();
    }

    @Override
    public void onPeerHoldOnBegin() {
        Log.d("simon:VoipMainEngine", "onPeerHoldOnBegin");
        // Tells the UI that the peer went on hold (event 502), plays a hold tone on the current
        // speaker route, pauses the long link and publishes EVENT_HOLD_ON_VOIP.
        CallManager.getInstance().processEvent(502, null);
        PlayerEngine.getInstance().playResource(2131558423, isSpeakerOn(), null);
        stopLongLink();
        sendHoldOnEvent();
    }

    @Override
    public void onPeerHoldOnEnd() {
        Log.d("simon:VoipMainEngine", "onPeerHoldOnEnd");
        CallManager.getInstance().processEvent(501, null);
        resumeLongLink();
    }

    public void onSystemCallEnd(boolean z) {
        Log.d("simon:VoipMainEngine", "onSystemCallEnd");
        // The replacement happens only while the 12347 message from onHoldOnForSysCall is still
        // pending.
        if (z && this.mHandler.hasMessages(12347)) {
            this.mHandler.removeMessages(12347);
            this.mHandler.sendEmptyMessageDelayed(12349, 1000);
        }
        // The UI receives event 505 when z is true and 506 when it is false.
        CallManager.getInstance().processEvent(z ? 505 : 506, null);
    }

    public boolean isDeviceBusyHint() {
        return this.isNoSuchCallError;
    }

    public int getErrCode() {
        return this.errCode;
    }

    @Override
    public void onVideoChanged(int errCode, boolean localError) {
        boolean retryInvite;
        Log.d("simon:VoipMainEngine", "onError errCode: ", Integer.valueOf(errCode), " localError: ", Boolean.valueOf(localError), " isTalking: ", Boolean.valueOf(this.isTalking2), " isOutCalling: ", Boolean.valueOf(this.isOutCalling));
        this.errCode = errCode;
        if (PstnStatReportUtil.isEnabled()) {
            PstnStatReportUtil.report(PstnStatReportUtil.EmVoipPstnReportScene.ERROR, "errCode", Integer.valueOf(errCode), "isLocalError", Boolean.valueOf(localError));
        }
        // A -9009 error during a talking call is dropped before any state changes and without a
        // toast.
        if (-9009 == errCode && this.isTalking2) {
            return;
        }
        String mCode = WxAccountManager.getCountryCode();
        String cCode = ContactEngine2.getInstance().getWecallUuid(this.phoneUuid);
        // The peer counts as being in the same area when no peer code is known or when it equals
        // the account's country code. This decides whether interruptVoipCall may go on to a system
        // call.
        if (StringUtils.isNullOrEmpty(cCode) || StringUtils.equals(mCode, cCode)) {
            retryInvite = true;
        } else {
            retryInvite = false;
        }
        // Every later branch treats the call as not talking, which changes how
        // stopVoipServiceInternal ends it.
        this.isTalking2 = false;
        VoipEngineHolder.getVoipEngine().clearPendingTasks();
        // Because of the early return above, this branch runs only for -9009 on a call that is not
        // talking. errCode is -9009 here, so the second of the two strings is chosen.
        if (this.isOutCalling && -9009 == errCode) {
            if (!isTalkingEnded()) {
                this.errorDetail = getString(-9010 == errCode ? 2131625967 : 2131625966);
                endWithLeaveNotice(true);
            }
        } else if (errCode == 6201) {
            // With no SIM service the idle tip plays the no-such-user variant. With service and
            // the same area, the invite result is handled. Otherwise the intent is marked offline
            // and interruptVoipCall decides.
            IdleNotifyController.getInstance().setIdleCount(1);
            this.errorDetail = getString(2131626017);
            if (!DualSimManager.getInstance().hasAvailableService()) {
                Log.w("simon:VoipMainEngine", "offline and no simcard");
                this.errorDetail = getString(2131626017);
                notifyIdleTip(true, false);
            } else if (retryInvite) {
                handleInviteResult(false);
            } else {
                if (this.intent != null) {
                    this.intent.putExtra("ERROR_REASON_OFFLINE", true);
                }
                interruptVoipCall(false, false, false, retryInvite);
            }
        } else if (errCode == 6203) {
            IdleNotifyController.getInstance().setIdleCount(3);
            this.errorDetail = getString(2131626031);
            interruptVoipCall(false, true, false, retryInvite);
        } else if (errCode == 211) {
            IdleNotifyController.getInstance().setIdleCount(3);
            this.errorDetail = getString(2131625993);
            startLeavingVoiceMessage(false, false, true);
            StatReporter.reportKv(502, 3, "1");
        } else if (-9012 == errCode || -9006 == errCode) {
            VoipContext voipContext = VoipEngineHolder.getVoipEngine().voipService.voipContext;
            if (!isTalkingEnded() && this.isOutCalling) {
                this.errorDetail = getString(2131625958);
                // Reads the timeout-to-syscall flag once and clears it along with the ping result,
                // so a later timeout does not reuse either value.
                boolean b = voipContext.isChangeSysCallAfterTimeout();
                voipContext.setChangeSysCallAfterTimeout(false);
                voipContext.setPingResult(false);
                if (!DualSimManager.getInstance().hasAvailableService()) {
                    Log.w("simon:VoipMainEngine", "offline and no simcard");
                    startLeavingVoiceMessage(false, false, false);
                } else if (retryInvite && b) {
                    int voicePid;
                    if (isMultiSimAvailable()) {
                        voicePid = 2131558422;
                    } else {
                        voicePid = 2131558421;
                    }
                    setSysCallStarted(true);
                    int duration = PlayerEngine.getInstance().playResourceForDuration(voicePid, isSpeakerOn());
                    CallManager.getInstance().processEvent(VoipCallFragment.ACTION_AUTO_CHANGE_SYS_CALL, new ChangeSysCallRunnable(this), Integer.valueOf(duration), Integer.valueOf(duration));
                    CallManager.getInstance().processEvent(VoipCallFragment.ACTION_SHOW_PROMPT_TOAST, null);
                } else {
                    interruptVoipCall(false, false, false, retryInvite);
                }
            }
        } else if (errCode == 6202) {
            // Records stop status 16 before ending.
            this.errorDetail = getString(2131626016);
            VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setVoipStopStat(16);
            endWithLeaveNotice(true);
        } else if (errCode == -9002) {
            // Ends at once with 536 as both codes, so neither the no-response flag nor the
            // call-log skip for 432 and 6 applies.
            this.errorDetail = getString(2131625966);
            endVoip(true, 536, 536);
        } else if (errCode == 6205) {
            this.errorDetail = getString(2131625968);
            // trySysCallFallback(false) plays one of the two non-invite prompts. Only when it
            // refuses does the call fall through to interruptVoipCall with the offline marker.
            if (!trySysCallFallback(false)) {
                if (this.intent != null) {
                    this.intent.putExtra("ERROR_REASON_OFFLINE", true);
                }
                interruptVoipCall(false, false, false, retryInvite);
            }
        } else if (!isTalkingEnded()) {
            if (-9009 == errCode) {
                this.errorDetail = getString(2131625966);
            } else if (errCode == 7200) {
                this.errorDetail = getString(2131625966);
            } else {
                this.errorDetail = getString(!this.isOutCalling ? this.isTalking2 ? 2131626019 : 2131626018 : 2131626028);
            }
            endWithLeaveNotice(true);
        }
        showErrorToast(errCode, localError);
    }

    @Override
    public void onAccept() {
        Log.d("simon:VoipMainEngine", "onAccept");
        // Drops pending engine work and moves the UI to state 5, the same state answerCall sets.
        VoipEngineHolder.getVoipEngine().clearPendingTasks();
        setUiState(5);
    }

    public boolean removeBlocked(String key) {
        // Returns whether the key was present before the removal, so a caller can tell a real
        // unblock from a no-op.
        boolean isContain = this.blockedNumbers.containsKey(key);
        this.blockedNumbers.remove(key);
        return isContain;
    }

    public boolean isBlocked(String key) {
        return this.blockedNumbers.containsKey(key);
    }

    @Override
    public void onErrorCode(int errCode) {
        // Starts true and is cleared for every code except 2.
        boolean isBusy = true;
        Log.d("simon:VoipMainEngine", "onReject ,reason:" + errCode);
        VoipEngineHolder.getVoipEngine().clearPendingTasks();
        this.errorDetail = "";
        // Codes 2, 3, 4, 5604, 211 and 9 count as remote rejects. They set idle count 3, or 4 for
        // code 3.
        boolean isRemoteReject = Arrays.asList(new Integer[]{Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5604), Integer.valueOf(211), Integer.valueOf(9)}).contains(Integer.valueOf(errCode));
        if (isRemoteReject) {
            IdleNotifyController.getInstance().setIdleCount(3 != errCode ? 3 : 4);
        }
        if (errCode == 6206) {
            // Error 6206 blocks the cached voice key and sends a URL message to the peer with the
            // time in seconds.
            this.blockedNumbers.put(CallLog2.getCachedVoiceKey(), Boolean.valueOf(true));
            QcMsgEngine.getInstance().sendUrlMsg(CallLog2.getPeerUuid(), (int) (System.currentTimeMillis() / 1000), null, CallLog2.getCachedVoiceKey(), CallLog2.isVideoCall());
        }
        // Code 2 overrides the idle count to 2. Example: code 2 is in the reject list, so the
        // count becomes 3 and then 2; isBusy stays true and the call continues as
        // startLeavingVoiceMessageInternal(true, false, true, true).
        if (errCode == 2) {
            StatReporter.reportKv(503, 3, "1");
            IdleNotifyController.getInstance().setIdleCount(2);
        } else {
            isBusy = false;
        }
        if (errCode == 211) {
            StatReporter.reportKv(502, 3, "1");
        }
        startLeavingVoiceMessageInternal(true, false, isRemoteReject, isBusy);
    }

    @Override
    public void onNoResp() {
        Log.d("simon:VoipMainEngine", "onNoResp mIsOutCalling", Boolean.valueOf(this.isOutCalling));
        ToastUtil.showToast(getString(2131626020), 1);
        this.errorDetail = getString(2131626020);
        // A direct PSTN call whose channel had already connected ends without leaving a voice
        // message; in every other outgoing case the call moves to voice-message mode.
        boolean checkExit = isNoResp();
        boolean channelConnected = VoipEngineHolder.getVoipEngine().voipService.voipContext.isChannelConnectedSuccess;
        if (this.isOutCalling) {
            VoipEngineHolder.getVoipEngine().clearPendingTasks();
            // A call still ringing in state 1 or 3 is cancelled with reason 2. Otherwise it is
            // hung up with 422 and 0.
            if (isCallingModeState()) {
                VoipEngineHolder.getVoipEngine().cancelCall(2);
            } else {
                VoipEngineHolder.getVoipEngine().hangUp(422, 0);
            }
            if (!checkExit || !channelConnected) {
                startLeavingVoiceMessage(false, false, false);
                return;
            } else {
                Log.w("simon:VoipMainEngine", "onNoResp but isChannelConnectedSuccess, do not startLeavingVoiceMessage");
                endWithLeaveNotice(true);
                return;
            }
        }
        // Incoming calls just end, after the toast above.
        endWithLeaveNotice(true);
    }

    @Override
    public void onStatusChanged(int errCode, int arg1) {
        Log.d("simon:VoipMainEngine", "onShutDown errCode: ", Integer.valueOf(errCode), " reason: ", Integer.valueOf(arg1));
        VoipEngineHolder.getVoipEngine().clearPendingTasks();
        // During PSTN waiting only code 1000 sets new text and makes one UI attribute visible;
        // other codes keep the previous errorDetail. The call ends in every case.
        if (isPstnWaitingOrCalling()) {
            if (errCode == 1000) {
                PstnStatReportUtil.report(PstnStatReportUtil.EmVoipPstnReportScene.WAIT_FAIL, "errCode", Integer.valueOf(errCode), "reason", Integer.valueOf(arg1));
                this.errorDetail = getString(2131626027);
                CallManager.getInstance().setAttr(2131232205, android.R.attr.visibility, 0);
            }
        } else if (arg1 == 540) {
            this.errorDetail = getString(2131626015);
        } else {
            this.errorDetail = getString(this.isTalking2 ? 2131626019 : 2131626018);
        }
        endWithLeaveNotice(true);
    }

    @Override
    public void onStatsUpdate(int peerUuid, int chatTime, int netUsage, int[] netQualityData) {
        // Missing quality data is only logged; CallManager still receives the null or empty array.
        if (netQualityData == null || netQualityData.length < 1) {
            Log.w("simon:VoipMainEngine", "onVideoDecodeReady fail:" + peerUuid + ":" + chatTime + ":" + netUsage);
        }
        CallManager.getInstance().onVideoDecodeReady(peerUuid, chatTime, netQualityData);
    }

    @Override
    public void onRemoteVideoStatusChanged(int status) {
        Log.d("simon:VoipMainEngine", "onRemoteVideoStatusChanged");
        CallManager.getInstance().onRemoteVideoStatusChanged(status);
    }

    @Override
    public void onConnected() {
        Log.w("simon:VoipMainEngine", "onConnected mIsTalking: ", Boolean.valueOf(this.isTalking2));
        // Acts only on the first connect. Repeated callbacks do not reset talkStartTime or restart
        // the shake engine.
        if (!this.isTalking2) {
            this.talkStartTime = SystemClock.uptimeMillis();
            this.isTalking2 = true;
            setUiState(2);
            if (this.isOutCalling) {
                // Only the caller side runs doSync after connecting.
                VoipEngineHolder.getVoipEngine().doSync();
            }
            ShakeEngine.getInstance().start(this);
        }
    }

    @Override
    public void onRoomChanged(long j) {
        Log.d("simon:VoipMainEngine", "onNetUsage", Long.valueOf(j), "mNetUsage", Integer.valueOf(this.netUsageKb));
        // Converts bytes to KB by integer division; values of 0 or less are ignored, so an early
        // zero cannot erase a count already recorded. Example: 1536000 gives 1500.
        if (j > 0) {
            this.netUsageKb = (int) (j / 1024);
        }
    }

    @Override
    public void onOutCallEnded() {
        // Only clears the direction flag and does not end the call.
        this.isOutCalling = false;
    }

    @Override
    public void onAudioStatChange(int arg0) {
        Log.d("simon:VoipMainEngine", "onAudioStatChange:" + arg0);
        switch (arg0) {
            case 2:
                // Case 2 does nothing below SDK 14. Above that it answers a ringing call with code
                // 21 and ends a talking call; other states are left alone.
                if (PhoneBookUtils.getSDKVersion() < 14) {
                    return;
                }
                if (3 == this.uiState) {
                    StatReporter.reportIdKey(835, 3, 1);
                    answerCall(21);
                    break;
                }
                if (2 == this.uiState) {
                    StatReporter.reportIdKey(897, 3, 1);
                    endCallAndIdle();
                }
                break;
            case 3:
                // Case 3 posts UiHandler message 4 after 1 s, and that message switches the route
                // to Bluetooth SCO.
                this.mUIHandler.sendEmptyMessageDelayed(4, 1000);
                break;
            case 4:
                // Case 4 restores the speaker and, when message 4 saved a value, re-applies it: 1
                // gives speaker on, 0 gives off.
                VoipEngineHolder.getDeviceManager().restoreSpeakerState();
                if (this.savedBluetoothSpeaker != -1) {
                    onAudioStateChanged(this.savedBluetoothSpeaker <= 0 ? false : true, this.isTalking2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTPFEvent(String topicId, int evtCode, int paramInt1, int paramInt2, Object paramObj) {
        Object[] objArr = new Object[4];
        objArr[0] = "onTPFEvent topic: ";
        objArr[1] = topicId;
        objArr[2] = " msgCode: ";
        objArr[3] = evtCode;
        Log.w("simon:VoipMainEngine", objArr);
        // Event 3 on the dual-SIM topic reports a system phone state change. A non-zero paramInt1
        // is handled as a system call arriving and 0 as the system call going idle.
        if (topicId.equals("topic_dualsim_event")) {
            if (evtCode == 3) {
                boolean isPstnWaiting = VoipUtil.isCurrentRoomActive();
                Log.d("simon:VoipMainEngine", "CALL_STATE_CHANGED state", Integer.valueOf(paramInt1), " isPstnWaiting: ", Boolean.valueOf(isPstnWaiting));
                boolean z;
                if (paramInt1 != 0) {
                    // A talking call records stop status 103. A call not yet connected is
                    // cancelled if outgoing, unless PSTN is active, or rejected with reason 2 if
                    // incoming, and EVENT_NEW_IN_CALL is published.
                    if (this.isTalking2) {
                        VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setVoipStopStat(103);
                    } else {
                        Log.d("simon:VoipMainEngine", "cancelCallByPhoneInter");
                        if (this.isOutCalling) {
                            if (VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomId != 0) {
                                VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setVoipStopStat(12);
                            }
                            if (!isPstnWaiting) {
                                VoipEngineHolder.getVoipEngine().cancelCallByPhoneInter();
                            }
                        } else {
                            if (VoipEngineHolder.getVoipEngine().voipService.voipContext.isIncoming()) {
                                VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setVoipStopStat(54);
                            }
                            VoipEngineHolder.getVoipEngine().rejectCall(2);
                        }
                        this.mEventCenter.publish("EVENT_NEW_IN_CALL", 0, 0, 0, null);
                    }
                    // When paramObj names a number that the intercept manager classifies as
                    // anything other than ENone, the method returns here and the VoIP call is not
                    // put on hold or hung up.
                    if (paramObj == null || InterceptManager.checkCallType(paramObj.toString()) == InterceptDefine.PbType.ENone.ordinal()) {
                        z = false;
                    } else {
                        z = true;
                    }
                    Log.d("simon:VoipMainEngine", "syscall", "isBlackList", Boolean.valueOf(z));
                    if (z) {
                        return;
                    }
                    // Peers with ability bit 8 keep the call on hold while the system call runs,
                    // unless the dial has timed out. The hold starts once per system call, guarded
                    // by the context flag, and any earlier ended state is cleared.
                    if (VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.hasAbility(8) && !VoipEngineHolder.getVoipEngine().voipService.voipContext.isDialTimeout()) {
                        VoipContext voipContext = VoipEngineHolder.getVoipEngine().voipService.voipContext;
                        if (!voipContext.isSyscallStarted()) {
                            voipContext.setSyscallStarted(true);
                            VoipEngineHolder.getVoipEngine().holdForSysCall();
                            voipContext.getStatusListener().onHoldOnForSysCall();
                        }
                        if (voipContext.isSyscallEnded()) {
                            voipContext.setSyscallEnded(false);
                            if (this.intent != null) {
                                this.intent.putExtra("extra_syscall_end", false);
                            }
                        }
                    } else if (isPstnWaiting) {
                        VoipEngineHolder.getVoipEngine().hangUpByPhoneInter();
                        endVoip(false, 401, 7);
                    } else {
                        if (!isVoipIdle() && !this.isPstnReady) {
                            try {
                                // The cast of paramObj may fail; the catch drops only the report,
                                // and the hang-up below still runs.
                                String cRule = (String) paramObj;
                                PstnStatReportUtil.reportSysCallInterrupt(VoipEngineHolder.getVoipEngine().voipService.getClientId(), getPhoneUuid(), cRule);
                            } catch (Exception e) {
                            }
                        }
                        VoipEngineHolder.getVoipEngine().hangUpByPhoneInter();
                        endVoip(false, 401, 1);
                    }
                } else {
                    Log.d("simon:VoipMainEngine", "syscall", "syscallmaybeover ability:" + VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.getPeerAbility());
                    VoipContext voipContext = VoipEngineHolder.getVoipEngine().voipService.voipContext;
                    if (VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.hasAbility(8)) {
                        Log.d("simon:VoipMainEngine", "syscall", "yes,hasability");
                        // Marks the system call as ended on peers with ability 8, so the activity
                        // can resume the call.
                        this.intent.putExtra("extra_syscall_end", true);
                        voipContext.setSyscallEnded(true);
                    }
                    // Removing and reposting 12346 means several idle notices within 900 ms
                    // produce a single delayed message.
                    this.mHandler.removeMessages(12346);
                    this.mHandler.sendEmptyMessageDelayed(12346, 900L);
                }
            }
        } else if (topicId.equals("contact_event")) {
            if (evtCode == 10) {
                boolean isSingleAuth;
                NetEntry entry = (NetEntry) paramObj;
                // Port 1 marks single authentication; the address is handed on to
                // NetTypeUpdateTask for the peer.
                if (entry.port == 1) {
                    isSingleAuth = true;
                } else {
                    isSingleAuth = false;
                }
                String specClientIp = entry.address;
                // A pending invite message at this point marks the timeout as handled in the
                // context.
                if (this.mUIHandler.hasMessages(0)) {
                    VoipEngineHolder.getVoipEngine().voipService.voipContext.setTimeoutHandled(true);
                }
                // Net-type updates for any uuid other than the current peer are ignored.
                if (paramInt1 == this.phoneUuid) {
                    Log.d("simon:VoipMainEngine", "netType", Integer.valueOf(paramInt2));
                    this.mUIHandler.post(new NetTypeUpdateTask(this, paramInt2, isSingleAuth, specClientIp));
                }
            } else if (evtCode == 12) {
                updateNetStatus();
            }
            // Reloads the contact for the current number. Because aceHeadChange starts from
            // aceNameChange, a changed display name or a changed head URL is enough to post
            // RefreshEngineTask.
            if (evtCode == 0) {
                this.contact = ContactEngine2.getInstance().getOrCreateContactByPhone("", this.phoneNumber);
                if (this.contact != null) {
                    int aceNameChange = 0;
                    if (!StringUtils.isTrimmedEmpty(this.contact.getDisplayName()) && !this.contact.getDisplayName().equals(this.contactName)) {
                        aceNameChange = 1;
                    }
                    int aceHeadChange = aceNameChange;
                    if (!StringUtils.isTrimmedEmpty(this.contact.getHeadUrl())) {
                        if (!this.contact.getHeadUrl().equals(this.contactHeadUrl)) {
                            aceHeadChange = 1;
                        }
                    }
                    if (aceHeadChange != 0) {
                        this.mUIHandler.post(new RefreshEngineTask(this));
                    }
                }
            }
        } else if (topicId.equals("ACCOUNT")) {
            if (evtCode == 10005) {
                // Account event 10005 finishes the call handling. When the call is already in
                // state 7, an external event 514 is published first.
                if (isTalkingEnded()) {
                    this.mEventCenter.publish("VOIP_EXT_EVENT_TOPIC", 514, 0, 0, null);
                }
                finish();
            }
        } else if (topicId.equals("EVENT_VOIP_FINISH_TOPIC")) {
            // Finish event 768 triggers finish only once the call has both ended and stopped.
            if (evtCode == 768 && this.isEnded && this.isFinished) {
                finish();
            }
        } else if ("TOPIC_SCREEN_LIGNT".equals(topicId)) {
            // Event 17 silences an incoming ring, except during the 1 s window after unlockScreen,
            // when message 7 is pending.
            if (evtCode == 17 && !this.mUIHandler.hasMessages(7)) {
                rejectRingingOnVolumeKey();
            }
        } else if ("EVENT_VOIP_UI_LIFECYCLE".equals(topicId)) {
            // 1282 refreshes the signal display and 1285 publishes event 3 on topic_talk_room.
            if (evtCode == 1282) {
                updateNetStatus();
            } else if (evtCode == 1285) {
                this.mEventCenter.publish("topic_talk_room", 3, 0, 0, null);
            }
        } else if (topicId.equals("cloud_extra_info_got")) {
            // Cloud info may have updated custom titles, so the contact UI is refreshed on the
            // main thread.
            this.mUIHandler.post(new RefreshEngineRetryTask(this));
        } else if ("topic_account_info".equals(topicId)) {
            if (evtCode == 18) {
                Log.d("simon:VoipMainEngine", "cancelOrRejectByBindOther TOPIC_ACCOUNT_INFO");
                cancelOrRejectByBindOther();
            }
        } else if (StringUtils.equals(topicId, "topic_bind_mobile_other")) {
            if (evtCode == 26) {
                Log.d("simon:VoipMainEngine", "cancelOrRejectByBindOther TOPIC_BIND_MOBILE_OTHER");
                cancelOrRejectByBindOther();
            }
        } else if (TextUtils.equals(topicId, "GLOBAL_TOPIC_NETWORK_CHANGE")) {
            int curNetType = NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT);
            Log.d("simon:VoipMainEngine", "netType", Integer.valueOf(curNetType));
            // On event 21, moving off net type 4 during an active video call with a connection
            // still up shows a tip after 3000 ms.
            if (evtCode == 21 && 4 != curNetType && VideoStatusManager.getInstance().isVideoActive() && NetworkUtil.isNetworkConnected()) {
                VoipUtil.showVoipTipDelayed(1, 2131625965, 3000L);
            }
        }
    }

    public void cancelOrRejectByBindOther() {
        Log.w("simon:VoipMainEngine", "cancelOrRejectByBindOther mIsTalking: ", Boolean.valueOf(this.isTalking2));
        // Every path records stop status 0. A call not yet connected is also cancelled with reason
        // 3 or rejected with reason 5, and then EVENT_NEW_IN_CALL is published.
        if (this.isTalking2) {
            VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setVoipStopStat(0);
        } else {
            if (this.isOutCalling) {
                if (VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomId != 0) {
                    VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setVoipStopStat(0);
                }
                VoipEngineHolder.getVoipEngine().cancelCall(3);
            } else {
                if (VoipEngineHolder.getVoipEngine().voipService.voipContext.isIncoming()) {
                    VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setVoipStopStat(0);
                }
                VoipEngineHolder.getVoipEngine().rejectCall(5);
            }
            this.mEventCenter.publish("EVENT_NEW_IN_CALL", 0, 0, 0, null);
        }
        // Hangs up with 433 and then ends with 433 and 3, which gives a different stop status from
        // the cancel and reject paths.
        VoipEngineHolder.getVoipEngine().hangUp(433, 0);
        endVoip(false, 433, 3);
    }

    public void setRequireScreenOn(boolean requireScreenOn) {
        this.isRequireScreenOn2 = requireScreenOn;
    }

    public boolean isRequireScreenOn() {
        return this.isRequireScreenOn2;
    }

    public static void dismissVoipUi() {
        // Starts ring resource playback through the engine with false.
        VoipEngineHolder.getVoipEngine().startRingRes(2131558445, false);
    }

    /**
     * Message 6 is a 500 ms start debounce. A second request inside the window only pushes the
     * window out by 500 ms and returns without starting anything. relaunch true (relaunch after
     * the activity died) keeps the current state. relaunch false resets all state, attaches the engine
     * listener and saves the intent.
     */
    void startVoipActivityInternal(Context context, Intent intent, boolean overrideAnimationNone, boolean relaunch) {
        if (this.mUIHandler.hasMessages(6)) {
            Log.d("simon:VoipMainEngine", "startVoipActivity: pause in 500 ms");
            this.mUIHandler.removeMessages(6);
            this.mUIHandler.sendEmptyMessageDelayed(6, 500);
            return;
        }
        Log.d("simon:VoipMainEngine", "startVoipActivity");
        this.mUIHandler.sendEmptyMessageDelayed(6, 500);
        // Runs before the relaunch check, so contact extras are refreshed even when a live call's
        // activity is relaunched.
        fillContactExtras(intent);
        if (!relaunch) {
            reset();
            VoipEngineHolder.getVoipEngine().setEngineListener(this, true);
            saveInstanceState(intent);
        }
        Runnable startVoipMainActivityTask = new StartActivityTask(this, intent, context, overrideAnimationNone);
        // Off the main thread the start is posted to mUIHandler, which runs on the main looper; on
        // the main thread it runs at once.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            Log.d("simon:VoipMainEngine", "post VoipMainActivity");
            this.mUIHandler.post(startVoipMainActivityTask);
            return;
        }
        Log.d("simon:VoipMainEngine", "start VoipMainActivity");
        startVoipMainActivityTask.run();
    }

    public void performResumeToForeground() {
        Log.d("simon:VoipMainEngine", "performResumeToForeground");
        // Cancels the contact's call-log notification only once per call; reset clears
        // hasNotifiedContact.
        if (!this.hasNotifiedContact && this.contact != null) {
            CalllogNotifyController.getInstance().cancelNotification(ContactEngine2.getInstance().getWecallUidByPhone(this.phoneNumber));
            this.hasNotifiedContact = true;
        }
        cancelCallLogNotify();
        enableLongLinkOnForeground();
    }

    public void performPauseToBackground() {
        Log.d("simon:VoipMainEngine", "performPauseToBackground mIsBeEnd", Boolean.valueOf(this.isEnded), "mIsBeFinish", Boolean.valueOf(this.isFinished));
        // Nothing is scheduled in state 7. An ended or stopped call drops its notification. A live
        // call posts message 5 after 500 ms, which shows an ongoing-call notification.
        if (!isTalkingEnded()) {
            if (this.isEnded || this.isFinished) {
                cancelCallLogNotify();
            } else {
                scheduleUiTimeout(500);
            }
        }
        disableLongLinkOnBackground();
    }

    void saveInstanceState(Intent newIntent) {
        synchronized (this) {
            Log.d("simon:VoipMainEngine", "performSaveInstanceState");
            // A null intent, or the same object already saved, leaves the saved intent unchanged.
            if (newIntent == null || this.intent == newIntent) {
                Log.d("simon:VoipMainEngine", "performSaveInstanceState igore: null or the same intent");
            } else {
                if (this.intent == null) {
                    // The first intent is copied, so later changes to the caller's object do not
                    // reach the saved one.
                    this.intent = new Intent(newIntent);
                } else {
                    Bundle dst = this.intent.getExtras();
                    Bundle src = newIntent.getExtras();
                    // Merging adds only keys that the saved intent lacks, so values already saved
                    // win. Example: saved {extra_call_state=2} and new {extra_call_state=0,
                    // phone_number} give {extra_call_state=2, phone_number}.
                    for (String key : src.keySet()) {
                        if (!dst.containsKey(key)) {
                            putExtraSafely(dst, key, src.get(key));
                        }
                    }
                    // getExtras returns a copy of the extras, so the merged bundle has to be
                    // written back into the intent.
                    this.intent.putExtras(dst);
                }
                Log.d("simon:VoipMainEngine", "did performSaveInstanceState");
            }
        }
    }

    private void fillContactExtras(Intent intent) {
        String title1 = "";
        String phoneNumber = intent.getStringExtra("phone_number");
        String name = intent.getStringExtra("contact_name");
        String headUrl = intent.getStringExtra("contact_head_url");
        String phoneArea = intent.getStringExtra("extra_phone_area");
        // For an incoming call whose area code differs from the account's, the number is stored
        // with the area prefix. Example: area "44" and number "123456" become "+44123456".
        if (!intent.getBooleanExtra("is_callout", false) && !StringUtils.isTrimmedEmpty(phoneArea) && !phoneArea.equals(WxAccountManager.getCountryCode())) {
            phoneNumber = "+" + phoneArea + phoneNumber;
            intent.putExtra("phone_number", phoneNumber);
        }
        CustomCallItem callitem = CustomCallEngine.getInstance().getCustomCallItem(phoneNumber, true, name);
        if (callitem != null) {
            // A custom call item can replace the name with title1 and the second info line with
            // title2, but the head URL only when title1, title2 and the URL are all non-empty.
            if (!StringUtils.isTrimmedEmpty(callitem.getTitle1())) {
                name = callitem.getTitle1();
            }
            if (!StringUtils.isTrimmedEmpty(callitem.getTitle2())) {
                title1 = callitem.getTitle2();
                Log.d("activeli", "PhoneExtraInfoSyncHelper init voipmainengine :", title1);
            }
            if (!(StringUtils.isTrimmedEmpty(callitem.getTitle1()) || StringUtils.isTrimmedEmpty(callitem.getTitle2()) || StringUtils.isTrimmedEmpty(callitem.getHeadUrl()))) {
                headUrl = callitem.getHeadUrl();
            }
        }
        intent.putExtra("extra_contact_info1", name);
        intent.putExtra("extra_contact_info2", title1);
        intent.putExtra("extra_contact_info_url", headUrl);
    }

    public void restoreInstanceState(Activity outActivity) {
        if (this.intent != null) {
            // Both the saved intent and the activity must be non-null; otherwise the state is only
            // logged.
            if (outActivity != null) {
                outActivity.setIntent(this.intent);
                return;
            }
        }
        Log.w("simon:VoipMainEngine", "performRestoreInstanceState intent: ", this.intent, " outActivity: ", outActivity);
    }

    private static void putExtraSafely(Bundle bundle, String key, Object value) {
        // Writes into the Bundle's internal "mMap" field by reflection, so a value of any type can
        // be stored without a typed put method. Null bundles or values are skipped, and reflection
        // failures are logged and drop only that key.
        if (bundle != null && value != null) {
            try {
                Map mMap = (Map) ReflecterHelper.getProperty(bundle, "mMap");
                mMap.put(key, value);
                ReflecterHelper.setProperty(bundle, "mMap", mMap);
            } catch (Exception e) {
                Log.w("simon:VoipMainEngine", "putExtra err: ", e);
            }
        }
    }

    /**
     * Relaunch only while talking, with relaunch true so state is kept.
     */
    public void checkAfterVoipActivityDestroy() {
        if (2 == this.uiState) {
            Log.d("simon:VoipMainEngine", "checkAfterVoipActivityDestroy VoipDefine.VoipUIState.TALKING == mVoipUIState");
            dumpIntent(this.intent, "checkAfterVoipActivityDestroy");
            startVoipActivityInternal(PhoneBookUtils.APPLICATION_CONTEXT, this.intent, true, true);
        }
    }

    public static void dumpIntent(Intent intent, String tag) {
        // Logs only when DebugConfig.isDebug is set, with a tag built from the class tag and the
        // caller's label.
        if (DebugConfig.isDebug) {
            String tag2 = String.format("%1$s:%2$s", "simon:VoipMainEngine", tag);
            if (intent == null) {
                Log.d(tag2, "dumpIntent: null");
            } else {
                Log.d(tag2, "dumpIntent: intent: " + intent + " extra: " + intent.getExtras());
            }
        }
    }

    private void registerHeadsetReceiver() {
        // Unregistering first keeps a second call from leaving two receivers or two monitors
        // running.
        unregisterReceivers();
        this.headsetPlugReceiver = new HeadsetPlugReceiver();
        this.headsetPlugReceiver.register(PhoneBookUtils.APPLICATION_CONTEXT, new HeadsetStateListener2(this));
        VoipEngineHolder.getDeviceManager().startHeadsetMonitor();
    }

    private void unregisterReceivers() {
        // Each receiver is released only if present, and the reference is cleared so a repeated
        // call does nothing; the headset monitor is stopped every time.
        if (this.headsetReceiver != null) {
            PhoneBookUtils.APPLICATION_CONTEXT.unregisterReceiver(this.headsetReceiver);
            this.headsetReceiver = null;
        }
        if (this.headsetPlugReceiver != null) {
            this.headsetPlugReceiver.unregister(PhoneBookUtils.APPLICATION_CONTEXT);
            this.headsetPlugReceiver = null;
        }
        VoipEngineHolder.getDeviceManager().stopHeadsetMonitor();
    }

    private void reset() {
        // Returns every per-call flag to its starting value, writes the idle flag to the shared
        // config and resets the idle count, heartbeat and PSTN direct flag. It also drops the
        // saved intent, so later intent writes are skipped until saveInstanceState stores a new
        // one.
        this.isSpeakerOn2 = false;
        this.isMuteRequested = false;
        this.isMicOn = false;
        this.isVideoCallOn = false;
        this.isBadVoip = false;
        this.isBadVoipCheck = false;
        this.isNoSuchCallError = false;
        setSysCallStarted(false);
        setSysCallFlag(false);
        this.intent = null;
        this.isTalking2 = false;
        this.uiState = 0;
        setVoipIdleStat(true);
        this.isFinished = false;
        this.isEnded = false;
        this.isUiOpened = false;
        this.isPstnWaiting = false;
        this.isPstnReady = false;
        this.isAutoAccepted = false;
        this.savedState = -1;
        this.savedBluetoothSpeaker = -1;
        this.hasNotifiedContact = false;
        this.netUsageKb = 0;
        this.errCode = 0;
        this.isNoRespEnded = false;
        IdleNotifyController.getInstance().setIdleCount(0);
        Log.i("simon:VoipMainEngine", "reset, IdleNotify: ", IdleNotifyController.getInstance().getIdleCount());
        VoipHeartBeatManager.getInstance().reset();
        VoipEngineHolder.getVoipEngine().voipService.voipContext.isPstnDirectCall = false;
        VoipUtil.resetVoipFlag("VoipMainEngine reset");
    }

    private void showIncomingUi() {
        // Runs once per call. setUiState receives the current value, which it ignores, and video
        // mode is then forced off.
        if (!DebugConfig.disableUiInit) {
            if (!this.isUiOpened) {
                this.isUiOpened = true;
                setUiState(this.uiState);
                setVideoCallMode(false);
            }
        }
    }

    private void reportInitInfo() {
        // Grants the record permission flag if needed, sends request 97 with 50002 and flushes
        // queued stats.
        if (!PhoneBookUtils.isRecordPermissionEnabled()) {
            PhoneBookUtils.setRecordPermission();
        }
        ForeStageProxy.sendRequest(97, 50002, null, null);
        StatReporter.flush();
    }

    private static void postReportDeviceInfo() {
        try {
            AppRuntime.post(new ScreenStateTask());
        } catch (Exception e) {
            Log.w("simon:VoipMainEngine", "postReportDeviceInfo err: ", e);
        }
    }

    final void initVoip() {
        // Prepares a call after the activity starts. A busy system phone ends at once with a
        // toast. Otherwise state comes from the intent (engine idle or UI idle) or from the
        // engine, and the method then loads the contact, turns the mic on, shows the UI and
        // registers events.
        Log.d("simon:VoipMainEngine", "initVoip");
        reportInitInfo();
        clearInstanceState();
        postReportDeviceInfo();
        this.errorDetail = getString(2131626009);
        if (!PhoneBookUtils.isCallIdle()) {
            Log.d("simon:VoipMainEngine", "initVoip: telephone call not idle");
            initInstanceState();
            // A system call in progress ends the new VoIP call with codes 401 and 5 before any
            // audio or event setup.
            endVoip(false, 401, 5);
            Toast.makeText(PhoneBookUtils.APPLICATION_CONTEXT, PhoneBookUtils.APPLICATION_CONTEXT.getText(2131624041), 0).show();
            return;
        }
        ThreadPool.executor.execute(new ScoreReportRunnable(this));
        int callStatus = VoipEngineHolder.getVoipEngine().getCallStatus();
        Intent intent = getIntent();
        Log.d("simon:VoipMainEngine", "initVoip callStatus: ", Integer.valueOf(callStatus), " intent: ", intent);
        boolean isDirectLeaveMsg = intent == null ? false : intent.getBooleanExtra("direct_leave_msg", false);
        // The intent is the source when either the engine status or the UI state is 0; otherwise
        // restoreState reads the live call from the engine.
        if (callStatus == 0 || uiState == 0) {
            initInstanceState();
            if (!hasPhoneNumber()) {
                finish();
                return;
            }
            // Stores the speaker state before forcing it off, so resumeAudioConfig can restore it
            // after the call.
            storeAudioConfig();
            onAudioStateChanged(false, false);
            boolean isAccept = intent.getBooleanExtra("is_accept", false);
            if (!isDirectLeaveMsg) {
                if (isOutCalling) {
                    runOnExecutor(new ResumeCallRunnable(this));
                } else if (callStatus == 0) {
                    endWithLeaveNotice(true);
                    Log.d("simon:VoipMainEngine", "initVoip mIsOutCalling but voip idle");
                    return;
                }
                // An accept request marks the call as incoming and answers it through UiHandler
                // message 2 with code 20. An unanswered incoming call rings on the speaker unless
                // no-disturb forbids it.
                if (isAccept) {
                    isOutCalling = false;
                    intent.putExtra("is_callout", false);
                    this.intent = intent;
                    Log.d("simon:VoipMainEngine", "initVoip accept");
                    this.mUIHandler.sendEmptyMessage(2);
                } else if (!isOutCalling && NoDisturbManager.getInstance().shouldPlayAndVibrate(phoneNumber)) {
                    onAudioStateChanged(true, false);
                    VoipEngineHolder.getVoipEngine().playRingtone(true);
                }
            }
        } else {
            restoreState();
            if (!hasPhoneNumber()) {
                finish();
                return;
            }
        }
        this.contact = ContactEngine2.getInstance().getOrCreateContactByPhone("", this.phoneNumber);
        Log.d("simon:VoipMainEngine", "initVoipData", this.phoneNumber, Integer.valueOf(this.phoneUuid), Boolean.valueOf(this.isOutCalling));
        ContactEngine2.getInstance().onWecallChanged(this.phoneUuid);
        setMicOn(true);
        showIncomingUi();
        // A direct voice message skips refreshState because leaveVoiceMessageDirectly sets state 7
        // itself below.
        if (!isDirectLeaveMsg) {
            refreshState();
        }
        registerEvents();
        CalllogNotifyController.getInstance().setNotifyShown(true);
        if (isDirectLeaveMsg) {
            this.isOutCalling = true;
            leaveVoiceMessageDirectly();
        }
        WxAccountManager.getInstance().setLastCallUuid(this.phoneUuid);
        // Stops the ping and stores the peer uuid as the last call.
        NetworkUtil2.stopPing();
    }

    public boolean trySysCallFallback(boolean z) {
        // Refuses unless the system-call config is on, the peer is in the same area and a SIM
        // service is available. When it proceeds it plays a prompt and hands its length to the
        // auto-change UI action, and then returns true.
        boolean localConfig = VoipCallConfigMgr.isSysCallConfigOn();
        String mCode = WxAccountManager.getCountryCode();
        String cCode = ContactEngine2.getInstance().getWecallUuid(this.phoneUuid);
        boolean sameArea = StringUtils.isNullOrEmpty(cCode) || StringUtils.equals(mCode, cCode);
        boolean hasSimCard = DualSimManager.getInstance().hasAvailableService();
        Log.d("simon:VoipMainEngine", "algerdelayedsendsyscall", "localConfig", Boolean.valueOf(localConfig), "sameArea", Boolean.valueOf(sameArea), "hasSimCard", Boolean.valueOf(hasSimCard));
        if (!localConfig || !sameArea || !hasSimCard) {
            return false;
        }
        boolean multiSimAvailable = isMultiSimAvailable();
        int i;
        // Chooses one of four prompts by the z flag and multi-SIM availability: both true, z only,
        // multi-SIM only, or neither.
        if (multiSimAvailable && z) {
            i = 2131558422;
        } else if (z) {
            i = 2131558421;
        } else if (multiSimAvailable) {
            i = 2131558426;
        } else {
            i = 2131558425;
        }
        int duration = PlayerEngine.getInstance().playResourceForDuration(i, isSpeakerOn());
        CallManager.getInstance().processEvent(VoipCallFragment.ACTION_AUTO_CHANGE_SYS_CALL, new ChangeSysCallRunnable(this), Integer.valueOf(duration), Integer.valueOf(duration));
        CallManager.getInstance().processEvent(VoipCallFragment.ACTION_SHOW_PROMPT_TOAST, null);
        return true;
    }

    public void runOnExecutor(Runnable runnable) {
        // The runnable is wrapped in NetworkCheckRunnable and run on the shared executor.
        ThreadPool.executor.execute(new NetworkCheckRunnable(this, runnable));
    }

    public boolean isVoipRunning() {
        boolean isStart = false;
        // Returns the context's syscall-started flag, and false when the engine, service or
        // context is missing.
        if (!(VoipEngineHolder.getVoipEngine() == null || VoipEngineHolder.getVoipEngine().voipService == null || VoipEngineHolder.getVoipEngine().voipService.voipContext == null)) {
            isStart = VoipEngineHolder.getVoipEngine().voipService.voipContext.isSyscallStarted();
        }
        return isStart;
    }

    public int getRoomId() {
        int roomId = 0;
        // Returns 0 when any link in the chain is missing.
        if (!(VoipEngineHolder.getVoipEngine() == null || VoipEngineHolder.getVoipEngine().voipService == null || VoipEngineHolder.getVoipEngine().voipService.voipContext == null || VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol == null)) {
            roomId = VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomId;
        }
        return roomId;
    }

    public long getRoomKey() {
        long roomKey = 0;
        // Returns 0 when any link in the chain is missing.
        if (!(VoipEngineHolder.getVoipEngine() == null || VoipEngineHolder.getVoipEngine().voipService == null || VoipEngineHolder.getVoipEngine().voipService.voipContext == null || VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol == null)) {
            roomKey = VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomKey;
        }
        return roomKey;
    }

    public void resumeLongLink() {
        // The long link restarts only while talking and not during a system call.
        if (isTalkingMode() && !isVoipRunning()) {
            ShakeEngine.getInstance().start(this);
        }
    }

    public void stopLongLink() {
        ShakeEngine.getInstance().stop(this);
    }

    final void sendHoldOnEvent() {
        this.mEventCenter.publish("EVENT_HOLD_ON_VOIP", 0, 0, 0, null);
    }

    private void enableLongLinkOnForeground() {
        // Switches to foreground mode under the same condition as resumeLongLink; going to
        // background has no condition.
        if (isTalkingMode() && !isVoipRunning()) {
            ShakeEngine.getInstance().setForeground(true);
        }
    }

    private void disableLongLinkOnBackground() {
        ShakeEngine.getInstance().setForeground(false);
    }

    private boolean endWithLeaveNotice(boolean z) {
        // Ends with the default codes 401 and 1.
        return endVoip(z, 401, 1);
    }

    final boolean endVoip(boolean z, int i, int i2) {
        boolean showError = false;
        // A second call returns false and does nothing, so only the first error or user action
        // ends the call.
        if (true == this.isEnded) {
            Log.w("simon:VoipMainEngine", "endVoip: already ended");
            return false;
        }
        Log.w("simon:VoipMainEngine", "endVoip delayed: ", Boolean.valueOf(z));
        this.isEnded = true;
        CallLog2.saveTalkingEndTime();
        // Code 432 or reason 6 marks the end as no-response; isNoRespEndedFlag returns that flag,
        // and those codes also suppress the end text and the call-log update.
        if (432 == i || 6 == i2) {
            showError = true;
        }
        this.isNoRespEnded = showError;
        this.talkStartTime = 0;
        this.holdDuration = 0;
        if (this.intent != null) {
            dumpIntent(this.intent, "endVoip");
            this.intent.putExtra("extra_is_engine_idle", true);
        }
        ShakeEngine.getInstance().stop(this);
        this.mUIHandler.removeMessages(2);
        this.mUIHandler.removeMessages(1);
        VoipEngineHolder.getVoipEngine().clearPendingTasks();
        // In state 7 the call stops but the UI stays in voice-message mode: no notification
        // cancel, no usage tip and no finish topic.
        if (isTalkingEnded()) {
            stopVoipServiceInternal(i, i2);
            this.mUIHandler.removeMessages(0);
            return true;
        }
        stopVoipServiceInternal(i, i2);
        this.mUIHandler.removeMessages(0);
        this.mUIHandler.removeMessages(7);
        cancelCallLogNotify();
        showNetUsageTip();
        // errorDetail becomes the UI sub-state, except for code 432, which shows an empty prompt.
        CallManager.getInstance().setSubstatePrompt(432 == i ? "" : this.errorDetail);
        notifyFinishTopic(z, i, i2);
        return true;
    }

    public void notifyVoipFinish(boolean z) {
        notifyFinishTopic(z, 0, 0);
    }

    public void notifyFinishTopic(boolean z, int i, int i2) {
        // Drops any pending PSTN wait timeout (12350), so it cannot fire after the end.
        this.mHandler.removeMessages(12350);
        if (this.mEventCenter == null) {
            this.mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        }
        // z true publishes 769 and false publishes 768; onTPFEvent handles 768 by calling finish
        // once both end flags are set.
        if (z) {
            this.mEventCenter.publish("EVENT_VOIP_FINISH_TOPIC", 769, 0, 0, null);
        } else {
            this.mEventCenter.publish("EVENT_VOIP_FINISH_TOPIC", 768, 0, 0, null);
        }
        // The call-log update is skipped for the same 432 and 6 codes that endVoip treats as
        // no-response.
        if (432 != i && 6 != i2) {
            updateCallLogAfterEnd();
        }
    }

    public void updateCallLogAfterEnd() {
        IdleNotifyController.getInstance().notifyRemoteCallFinish(3, VoipUtil.isAllCallIdle());
    }

    public void clearInstanceState() {
        // Clears leftovers from an earlier call: the single-to-multi flag, pending engine tasks,
        // voice playback, and pending invite and auto-accept messages.
        Log.d("simon:VoipMainEngine", "clearInstanceState");
        this.singleToMulti = false;
        VoipAdapterUtil.refreshVoipSetting();
        VoipEngineHolder.getVoipEngine().clearPendingTasks();
        VoiceMsgEngine.getInstance().stopPlay();
        this.mUIHandler.removeMessages(0);
        this.mUIHandler.removeMessages(2);
    }

    private void restoreState() {
        Log.d("simon:VoipMainEngine", "restoreInstanceState");
        // Reads direction, uuid and number from the live engine; an engine call status of 3 marks
        // the call as talking.
        this.isOutCalling = VoipEngineHolder.getVoipEngine().isCaller();
        this.phoneUuid = VoipEngineHolder.getVoipEngine().getRemoteStatus();
        this.phoneNumber = VoipEngineHolder.getVoipEngine().getPeerPhoneNumber();
        if (3 == VoipEngineHolder.getVoipEngine().getCallStatus()) {
            this.isTalking2 = true;
        }
    }

    private void initInstanceState() {
        Log.d("simon:VoipMainEngine", "initInstanceState");
        Intent intent = getIntent();
        // Without a saved intent nothing is read, and the fields keep their current values.
        if (intent == null) {
            Log.w("simon:VoipMainEngine", "initInstanceState intent: null");
            return;
        }
        // An intent extra wins over the device: the speaker falls back to the device state, the
        // mic keeps its value when the extra is missing, and video is applied through
        // setVideoCallMode.
        if (intent.hasExtra("extra_is_speaker_on")) {
            this.isSpeakerOn2 = intent.getBooleanExtra("extra_is_speaker_on", false);
        } else {
            this.isSpeakerOn2 = VoipEngineHolder.getDeviceManager().isSpeakerphoneOn();
        }
        if (intent.hasExtra("extra_is_mic_on")) {
            this.isMicOn = intent.getBooleanExtra("extra_is_mic_on", false);
        }
        if (intent.hasExtra("extra_is_video_call_on")) {
            boolean z = intent.getBooleanExtra("extra_is_video_call_on", false);
            Log.d("simon:VoipMainEngine", "video#bVideoModeOn = ", Boolean.valueOf(z));
            setVideoCallMode(z);
        }
        this.isOutCalling = intent.getBooleanExtra("is_callout", true);
        this.phoneUuid = intent.getIntExtra("phone_uuid", 0);
        this.phoneNumber = intent.getStringExtra("phone_number");
        String argContactInfo1 = intent.getStringExtra("extra_contact_info1");
        String argContactInfo2 = intent.getStringExtra("extra_contact_info2");
        String argContactInfoUrl = intent.getStringExtra("extra_contact_info_url");
        // The name and head URL fall back to the raw intent extras, and the second info line falls
        // back to the phone number.
        this.contactName = StringUtils.isTrimmedEmpty(argContactInfo1) ? intent.getStringExtra("contact_name") : argContactInfo1;
        this.contactInfo2 = StringUtils.isTrimmedEmpty(argContactInfo2) ? this.phoneNumber : argContactInfo2;
        this.contactHeadUrl = StringUtils.isTrimmedEmpty(argContactInfoUrl) ? intent.getStringExtra("contact_head_url") : argContactInfoUrl;
        // Shares the head URL through CallState's lastError field, which updateContactUi also
        // writes.
        CallState.getInstance().lastError = this.contactHeadUrl;
    }

    private void registerEvents() {
        // Listens for device audio changes and bus topics, then re-registers the headset
        // receivers.
        VoipEngineHolder.getDeviceManager().addListener(this);
        this.mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        this.mEventCenter.register(this, eventTopics);
        Log.w("simon:VoipMainEngine", "registerEvents");
        registerHeadsetReceiver();
    }

    private boolean hasPhoneNumber() {
        // The intent is consulted only when no number is set; an empty string counts as missing.
        if (this.phoneNumber == null) {
            Intent intent = getIntent();
            if (intent != null) {
                this.phoneNumber = intent.getStringExtra("phone_number");
            }
        }
        return !TextUtils.isEmpty(this.phoneNumber);
    }

    private void refreshState() {
        // Talking gives state 2. Any state other than 2 is then replaced with 1 or 3 according to
        // the intent's direction, which requires a saved intent.
        if (this.isTalking2) {
            setUiState(2);
        }
        if (!isTalkingMode()) {
            this.isOutCalling = getIntent().getBooleanExtra("is_callout", true);
            setUiState(this.isOutCalling ? 1 : 3);
        }
        // Every branch below passes the current value back to setUiState, which ignores it, so the
        // branches differ only in the network state they set: forced audio gives (true, 11), a
        // connected or audio-enabled call gives (true, 1) when connected and (false, 0) otherwise,
        // and the rest give (false, 0).
        if (isForcedAudioMode() || VoipEngineHolder.getVoipEngine().isCallConnected() || VoipEngineHolder.getVoipEngine().isAudioEnabled()) {
            if (isForcedAudioMode()) {
                if (VoipEngineHolder.getVoipEngine().hasRoom()) {
                    VoipEngineHolder.getVoipEngine().setNetworkState(true, 11);
                }
                setUiState(this.uiState);
            } else {
                if (VoipEngineHolder.getVoipEngine().hasRoom()) {
                    VoipEngineHolder.getVoipEngine().setNetworkState(!isNotLongLinkMode(), isNotLongLinkMode() ? 0 : 1);
                }
                setUiState(this.uiState);
            }
        } else {
            if (VoipEngineHolder.getVoipEngine().hasRoom()) {
                VoipEngineHolder.getVoipEngine().setNetworkState(false, 0);
            }
            setUiState(this.uiState);
        }
        Log.d("simon:VoipMainEngine", "refreshState:" + this.isOutCalling + ":" + this.uiState);
    }

    private boolean isNotLongLinkMode() {
        // True exactly when the engine reports the call as not connected.
        return !VoipEngineHolder.getVoipEngine().isCallConnected();
    }

    /**
     * A call with the current state does nothing. That includes no text, no CallManager update and
     * no intent write. Entering state 2 starts the 5 s quality poll (message 1). Entering state 3
     * schedules the call-log notification unless a banner is showing.
     */
    private void setUiState(int uiState) {
        Log.d("simon:VoipMainEngine", "setUIState state: ", Integer.valueOf(uiState));
        if (uiState != this.uiState) {
            String userName;
            // The state text falls back to the phone number when the contact name is blank.
            if (StringUtils.isTrimmedEmpty(this.contactName)) {
                userName = this.phoneNumber;
            } else {
                userName = this.contactName;
            }
            switch (uiState) {
                case 1:
                    this.uiStateText = getString(2131625975, userName);
                    CallManager.getInstance().changeCallState(uiState);
                    break;
                case 2:
                    this.uiStateText = getString(2131625972, userName);
                    CallManager.getInstance().changeCallState(uiState);
                    this.mUIHandler.sendEmptyMessage(1);
                    break;
                case 3:
                    this.uiStateText = getString(2131625970, userName);
                    CallManager.getInstance().changeCallState(uiState);
                    if (!CallManager.getInstance().isBannerShowing()) {
                        scheduleUiTimeout(1000);
                    }
                    break;
                case 5:
                    this.uiStateText = getString(2131625969, userName);
                    CallManager.getInstance().changeCallState(uiState);
                    break;
                case 6:
                    this.uiStateText = getString(2131625969, userName);
                    CallManager.getInstance().changeCallState(uiState);
                    break;
                case 9:
                    this.uiStateText = getString(2131625976);
                    CallManager.getInstance().changeCallState(uiState);
                    break;
                default:
                    break;
            }
            this.uiState = uiState;
            // Dereferences the saved intent without a null check, so a state change needs an
            // intent saved first.
            this.intent.putExtra("extra_call_state", uiState);
        }
    }

    @Override
    public void onAudioStateChanged(boolean enableSpeaker, boolean isVoip) {
        Log.d("PlayerEngine", "enableSpeaker: ", Boolean.valueOf(enableSpeaker), " isVoip:" + isVoip + " isHeadsetOn: ", Boolean.valueOf(this.headsetOn));
        // In HTC voice mode the speaker cannot turn on while a headset is in, and nothing changes
        // outside the talking state.
        if (1 == DeviceInfo.storageInfo.htcVoiceMode) {
            Log.d("PlayerEngine", "enableSpeaker: htcvoicemode");
            if (enableSpeaker && this.headsetOn) {
                Log.w("PlayerEngine", "enableSpeaker fail: htcvoicemode enable: ", Boolean.valueOf(enableSpeaker), " mIsHeadsetOn: ", Boolean.valueOf(this.headsetOn));
                return;
            } else if (!isTalkingMode()) {
                Log.w("PlayerEngine", "enableSpeaker fail: htcvoicemode isTalkingMode is false");
                return;
            }
        }
        // Turning the speaker on while a headset is in is skipped for the device, engine and
        // player, but turning it off is always applied to all three.
        if (!enableSpeaker || !this.headsetOn) {
            Log.d("PlayerEngine", "MMAudioManager status: ", VoipEngineHolder.getDeviceManager().getAudioDebugInfo());
            VoipEngineHolder.getDeviceManager().setSpeakerOn(enableSpeaker, isVoip);
            VoipEngineHolder.getVoipEngine().setLoudspeaker(enableSpeaker);
            PlayerEngine.getInstance().setSpeakerOn(enableSpeaker);
        }
        // Reads the real device state back, so isSpeakerOn2 and the UI follow the device even when
        // the request was skipped.
        syncSpeakerState();
    }

    final void resumeSpeaker() {
        Log.d("simon:VoipMainEngine", "before resumeSpeaker", Boolean.valueOf(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn()), Integer.valueOf(VoipEngineHolder.getDeviceManager().getMode()));
        // Re-applies the last known speaker state with the current talking flag and logs the
        // device state before and after.
        onAudioStateChanged(this.isSpeakerOn2, this.isTalking2);
        Log.d("simon:VoipMainEngine", "after resumeSpeaker", Boolean.valueOf(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn()), Integer.valueOf(VoipEngineHolder.getDeviceManager().getMode()));
    }

    private void syncSpeakerState() {
        // The device is the source of truth; the intent extra and the UI toggle copy it, and UI
        // errors are only logged.
        this.isSpeakerOn2 = VoipEngineHolder.getDeviceManager().isSpeakerphoneOn();
        if (this.intent != null) {
            this.intent.putExtra("extra_is_speaker_on", this.isSpeakerOn2);
        }
        try {
            CallManager.getInstance().setAttr(2131232203, android.R.attr.selectable, this.isSpeakerOn2);
        } catch (Throwable th) {
            Log.w("PlayerEngine", "enableSpeaker update ui err: ", th);
        }
    }

    public boolean isTalkingMode() {
        // The mode checks below each compare uiState with one value and log the result.
        if (this.uiState == 2) {
            Log.d("simon:VoipMainEngine", "isTalkingMode", Boolean.valueOf(true));
            return true;
        }
        Log.d("simon:VoipMainEngine", "isTalkingMode", Boolean.valueOf(false));
        return false;
    }

    public boolean isCallingInMode() {
        if (3 == this.uiState) {
            Log.d("simon:VoipMainEngine", "isCallingInMode", Boolean.valueOf(true));
            return true;
        }
        Log.d("simon:VoipMainEngine", "isCallingInMode", Boolean.valueOf(false));
        return false;
    }

    public boolean isCallingOutMode() {
        if (1 == this.uiState) {
            Log.d("simon:VoipMainEngine", "isCallingOutMode", Boolean.valueOf(true));
            return true;
        }
        Log.d("simon:VoipMainEngine", "isCallingOutMode", Boolean.valueOf(false));
        return false;
    }

    public boolean isConnectingMode() {
        if (5 == this.uiState) {
            Log.d("simon:VoipMainEngine", "isConnectingMode", Boolean.valueOf(true));
            return true;
        }
        Log.d("simon:VoipMainEngine", "isConnectingMode", Boolean.valueOf(false));
        return false;
    }

    public boolean isLeavingMsgMode() {
        if (7 == this.uiState) {
            Log.d("simon:VoipMainEngine", "isLeavingMsgMode", Boolean.valueOf(true));
            return true;
        }
        Log.d("simon:VoipMainEngine", "isLeavingMsgMode", Boolean.valueOf(false));
        return false;
    }

    public boolean isNoResp() {
        // Returns the context's PSTN direct-call flag, which reset clears.
        return VoipEngineHolder.getVoipEngine().voipService.voipContext.isPstnDirectCall;
    }

    private boolean isCallingModeState() {
        // True while ringing in either direction (states 1 and 3).
        if (3 == this.uiState || 1 == this.uiState) {
            Log.d("simon:VoipMainEngine", "isCallingMode", Boolean.valueOf(true));
            return true;
        }
        Log.d("simon:VoipMainEngine", "isCallingMode", Boolean.valueOf(false));
        return false;
    }

    private boolean isForcedAudioMode() {
        boolean isAudioForced;
        // Audio is forced when the network helper says so, or when audio is enabled and the room
        // state is 11.
        if (NetworkUtil2.isAudioForced() || (VoipEngineHolder.getVoipEngine().isAudioEnabled() && VoipEngineHolder.getVoipEngine().getRoomState() == 11)) {
            isAudioForced = true;
        } else {
            isAudioForced = false;
        }
        Log.d("simon:VoipMainEngine", "isForcedAudioMode", Boolean.valueOf(isAudioForced));
        return isAudioForced;
    }

    private void showErrorToast(int i, boolean z) {
        StringBuilder toastText = new StringBuilder();
        StringBuilder reason = new StringBuilder();
        boolean showReason = false;
        // Local errors get a "local:" prefix. -9011 to -9009 fill the reason and force it to show,
        // other known local codes append their message, and any other value appends the number
        // itself.
        if (z) {
            toastText.append("local:");
            switch (i) {
                case -9011:
                case -9010:
                case -9009:
                    reason.append(getString(2131625966));
                    showReason = true;
                    break;
                case -9008:
                    toastText.append(getString(2131625957));
                    break;
                case -9007:
                    toastText.append(getString(2131625955));
                    break;
                case -9006:
                    toastText.append(getString(2131625956));
                    break;
                case -9005:
                    toastText.append(getString(2131625954));
                    break;
                case -9004:
                    toastText.append(getString(2131625949));
                    break;
                case -9003:
                    toastText.append(getString(2131625952));
                    break;
                case -9002:
                    toastText.append(getString(2131625953));
                    break;
                case -9001:
                    toastText.append(getString(2131625951));
                    break;
                case -9000:
                    toastText.append(getString(2131625950));
                    break;
                default:
                    toastText.append(i);
                    break;
            }
        } else {
            toastText.append("remote:");
            toastText.append(i);
            if (i == 6201) {
                reason.append(getString(2131625986));
            } else if (!(i == 6800 || i == 6600 || i == 6400 || i == 7000 || i == 6200 || i == 7400 || i == 7200 || i != 211)) {
                reason.append(getString(2131625993));
            }
        }
        // An empty reason takes the default text.
        if (reason.length() < 1) {
            reason.append(getString(2131625958));
        }
        // The reason line is hidden while the incoming call is ringing (state 3), unless
        // showReason forced it.
        if (3 != this.uiState || showReason) {
            toastText.append("\n");
            toastText.append(reason);
        }
        ToastUtil.showToast(toastText.toString(), 1);
    }

    private void showNetUsageTip() {
        if (this.netUsageKb > 0) {
            String text;
            // Below 1024 KB the value is shown in whole KB. Otherwise it is divided by 1024, for
            // example 1536 KB shows as 1.5. The value is then saved and cleared, so the tip
            // appears once per call.
            if (this.netUsageKb < 1024) {
                text = String.format(getString(2131625995), Integer.valueOf(this.netUsageKb));
            } else {
                text = String.format(getString(2131625994), Float.valueOf(this.netUsageKb * 1.0F / 1024.0F));
            }
            Log.d("simon:VoipMainEngine", "showNetUsageTip: ", text);
            ToastUtil.showTip(text, 0);
            VoipCallConfigMgr.saveNetUsage(this.netUsageKb);
            this.netUsageKb = 0;
        }
    }

    private void cancelCallLogNotify() {
        // Also drops a pending message 5 so an ongoing-call notification cannot reappear.
        CalllogNotifyController.getInstance().cancelVoipNotification();
        this.mUIHandler.removeMessages(5);
    }

    public void scheduleUiTimeout(long j) {
        // Removes any pending message 5 first, so only the latest request fires.
        this.mUIHandler.removeMessages(5);
        this.mUIHandler.sendEmptyMessageDelayed(5, j);
    }

    private void stopVoipService() {
        // Uses the same default codes 401 and 1 as endWithLeaveNotice.
        stopVoipServiceInternal(401, 1);
    }

    public boolean isCurrentCall(int uuid) {
        boolean z = false;
        // Matches only while the invite (message 0) is pending and the uuid is non-zero and equal
        // to the peer's.
        if (this.mUIHandler.hasMessages(0)) {
            z = this.phoneUuid != 0 && this.phoneUuid == uuid;
        }
        return z;
    }

    private void stopVoipServiceInternal(int i, int i2) {
        Log.d("simon:VoipMainEngine", "stopVoipService");
        // A repeated call only drops the pending invite, so the engine is not hung up twice.
        if (true == this.isFinished) {
            Log.w("simon:VoipMainEngine", "stopVoipService: already stopped");
            this.mUIHandler.removeMessages(0);
            return;
        }
        this.isFinished = true;
        if (this.mEventCenter == null) {
            this.mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        }
        // Publishes 770 on the finish topic before detaching from the engine.
        this.mEventCenter.publish("EVENT_VOIP_FINISH_TOPIC", 770, 0, 0, null);
        VoipEngineHolder.getVoipEngine().clearPendingTasks();
        if (VoipEngineHolder.getVoipEngine() != null) {
            VoipEngineHolder.getVoipEngine().setEngineListener(this, false);
        }
        // Whether a relay was used decides below whether a missed-call message is sent; the
        // isCallActive result is not used.
        boolean usingRoom = VoipEngineHolder.getVoipEngine().voipService.isRelayUsed();
        VoipEngineHolder.getVoipEngine().voipService.voipContext.isCallActive();
        int netUsage = 0;
        // Traffic is read only for a talking call and passed to hangUp in KB, using the same
        // division by 1024 that onRoomChanged applies.
        if (this.isTalking2) {
            netUsage = VoipEngineHolder.getVoipEngine().getNetUsage();
        }
        onRoomChanged(netUsage);
        // Chooses how to end the call: a talking call hangs up with i, an outgoing call that has
        // not connected cancels with i2 (or hangs up when isIosPatch is set, which is then
        // cleared), an answered incoming call hangs up, and an unanswered incoming call is
        // rejected with reason 1.
        if (this.isTalking2) {
            VoipEngineHolder.getVoipEngine().hangUp(i, netUsage / 1024);
            if (VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomId != 0) {
                VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setVoipStopStat(104);
            }
        } else if (this.isOutCalling) {
            if (!this.isIosPatch) {
                VoipEngineHolder.getVoipEngine().cancelCall(i2);
            } else {
                Log.d("alger", "iospatch use shutdown instead!!");
                VoipEngineHolder.getVoipEngine().hangUp(i, netUsage / 1024);
            }
            this.isIosPatch = false;
        } else if (this.isAutoAccepted) {
            VoipEngineHolder.getVoipEngine().hangUp(i, netUsage / 1024);
        } else {
            VoipEngineHolder.getVoipEngine().rejectCall(1);
        }
        VoipEngineHolder.getVoipEngine().finishCallCleanup();
        // A missed-call message is sent only for an outgoing call that never connected, outside
        // state 7, with no relay, a non-zero uiState, the invite already sent (no message 0) and
        // no PSTN activity.
        if (!isTalkingEnded()) {
            if (!this.isTalking2) {
                if (this.isOutCalling) {
                    if (!usingRoom) {
                        if (this.uiState != 0) {
                            if (!this.mUIHandler.hasMessages(0)) {
                                if (isPstnWaitingOrCalling()) {
                                    Log.w("simon:VoipMainEngine", "sendMissCallQcMsg isPstnWaiting, ignored");
                                } else {
                                    VoiceMsgEngine.getInstance().sendMissCallQcMsg(this.phoneUuid, (int) (System.currentTimeMillis() / 1000), null, CallLog2.getCachedVoiceKey(), CallLog2.isVideoCall());
                                }
                            }
                        }
                    }
                }
            }
        }
        // Unregisters from the bus and headset receivers, then marks the call idle and not
        // talking.
        if (this.mEventCenter != null) {
            Log.w("simon:VoipMainEngine", "unregisterEventListener mVoipUIState: ", Integer.valueOf(this.uiState));
            this.mEventCenter.unregister(eventTopics, this);
        }
        unregisterReceivers();
        this.uiState = 0;
        setVoipIdleStat(true);
        this.isTalking2 = false;
        this.mUIHandler.removeMessages(0);
    }

    private int getAudioRouteKey() {
        // Bluetooth returns 6. While talking, the engine's call state is used. Otherwise the
        // stream type for the direction is used (incoming when not out-calling).
        if (VoipEngineHolder.getDeviceManager().isBluetoothOn()) {
            return 6;
        }
        int mode = VoipAdapterUtil.getCallStreamType(!this.isOutCalling);
        if (isTalkingMode()) {
            return VoipEngineHolder.getVoipEngine().getCallState();
        }
        return mode;
    }

    private boolean rejectRingingOnVolumeKey() {
        // Acts only when the engine status is 2 and the ring is playing; it then clears pending
        // tasks and reports the key as consumed.
        if (VoipEngineHolder.getVoipEngine().getCallStatus() != 2) {
            return false;
        }
        if (VoipEngineHolder.getVoipEngine().isRinging()) {
            VoipEngineHolder.getVoipEngine().clearPendingTasks();
            return true;
        }
        return false;
    }

    final void updateContactUi() {
        Log.d("activeli", "PhoneExtraInfoSyncHelper onTPFEvent voipmainengine updateui enter");
        // Updates the head URL, name and second line only when the custom call item has a
        // non-empty value that differs from the one shown, and pushes each change to CallManager.
        if (this.contact != null) {
            CustomCallItem ccItem = CustomCallEngine.getInstance().getCustomCallItem(this.phoneNumber, true, this.contact.getContactName());
            if (ccItem != null) {
                CallManager hm = CallManager.getInstance();
                String head = "";
                if (!(ccItem == null || StringUtils.isTrimmedEmpty(ccItem.getHeadUrl()))) {
                    head = ccItem.getHeadUrl();
                }
                if (!head.equals(this.contactHeadUrl) && !StringUtils.isNullOrEmpty(head)) {
                    this.contactHeadUrl = head;
                    CallState.getInstance().lastError = this.contactHeadUrl;
                    hm.setHeadUrl(head);
                }
                if (!StringUtils.isTrimmedEmpty(ccItem.getTitle1())) {
                    if (!ccItem.getTitle1().equals(this.contactName)) {
                        this.contactName = ccItem.getTitle1();
                        hm.setContactName(this.contactName);
                    }
                }
                if (!StringUtils.isTrimmedEmpty(ccItem.getTitle2())) {
                    if (!ccItem.getTitle2().equals(this.contactInfo2)) {
                        this.contactInfo2 = ccItem.getTitle2();
                        hm.setContactInfo(this.contactInfo2);
                    }
                }
            }
        }
    }

    private void updateNetQuality(int netQuality) {
        VoipContext context = VoipEngineHolder.getVoipEngine().voipService.voipContext;
        // A quality of 1 or less counts as weak and the value is passed through as the signal. The
        // update is skipped after a dial timeout or while a system call is running.
        if (!context.isDialTimeout() && !context.isSyscallStarted()) {
            setNetSignal(netQuality <= 1, getString(2131626041), Integer.valueOf(netQuality));
        }
    }

    public boolean isBadVoipFlag() {
        return this.isBadVoip;
    }

    static boolean isMultiSimAvailable() {
        List simArray = DualSimManager.getInstance().getAvailableSimPosList();
        if (simArray != null) {
            // True only when more than one SIM is available and the default SIM is not valid.
            if (simArray.size() > 1 && !DualSimManager.getInstance().isDefaultSimValid()) {
                return true;
            }
        }
        return false;
    }

    public boolean isBadVoipSuspended() {
        return this.isBadVoipCheck;
    }

    public void checkBadVoip(boolean isBadVoip, String ticket) {
        // The local name is inverted: it is true when no invite is pending, and the condition
        // below requires it to be false, so the check acts only while message 0 is still queued.
        boolean inviteNotSent = !this.mUIHandler.hasMessages(0);
        boolean hasSysCallAbility = hasSysCallAbility(this.phoneUuid);
        Log.d("simon:VoipMainEngine", "alger isBadVoip", Boolean.valueOf(isBadVoip), "inviteAlreadySent", Boolean.valueOf(inviteNotSent), "serviceAvailable", Boolean.valueOf(DualSimManager.getInstance().hasAvailableService()), "mIsOutcall", Boolean.valueOf(this.isOutCalling), "hasSysCallAbility: ", Boolean.valueOf(hasSysCallAbility));
        // Removing message 0 stops the invite from being sent; isBadVoipCheck is set and the
        // system-call prompt is posted after 3000 ms. It runs at most while isBadVoip is false.
        if (!this.isBadVoip && !inviteNotSent && isBadVoip && DualSimManager.getInstance().hasAvailableService() && this.isOutCalling && hasSysCallAbility) {
            Log.d("simon:VoipMainEngine", "alger isBadVoip: " + isBadVoip + "enter");
            this.mUIHandler.removeMessages(0);
            this.isBadVoipCheck = true;
            ThreadPool.postDelayed(new ChangeSysCallPromptRunnable(this), 3000L);
        }
    }

    final void updateNetStatusByNetType(int peerNetType) {
        int nt = NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT);
        Log.d("simon:VoipMainEngine", "updateNetStatusByNetType peer: ", Integer.valueOf(peerNetType), "self: ", Integer.valueOf(nt));
        // Uses the lower of the two net types, and weak means that lower value equals 1. Example:
        // own type 4 and peer type 1 give 1, so the signal is weak.
        setNetSignal((nt <= peerNetType ? nt : peerNetType) == 1, "", null);
    }

    private void updateNetStatus() {
        setNetSignal(NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT) == 1, "", null);
    }

    private void setNetSignal(boolean isWeak, String statusText, Integer signal) {
        // In states 7 and 4 the signal display is left unchanged.
        if (!(7 == this.uiState || 4 == this.uiState)) {
            try {
                // No connection forces weak; errors from the check are ignored and keep the given
                // value.
                if (!NetworkUtil.isNetworkConnected()) {
                    isWeak = true;
                }
            } catch (Exception e) {
            }
            // Weak shows the text and signal 1, otherwise no text and signal 4; a non-null signal
            // then overrides either value.
            if (isWeak) {
                CallManager.getInstance().setHintText(statusText);
                CallManager.getInstance().setSignal(1);
            } else {
                CallManager.getInstance().setHintText("");
                CallManager.getInstance().setSignal(4);
            }
            if (signal != null) {
                CallManager.getInstance().setSignal(signal);
            }
        }
    }

    private boolean isTalkingEnded() {
        // True in state 7, in which the UI shows voice-message mode.
        return 7 == this.uiState;
    }

    public void leaveVoiceMessageDirectly() {
        Log.d("simon:VoipMainEngine", "leaveVoiceMessageDirectly");
        // Stops pending work and playback, records stop status 15 and moves to state 7 directly,
        // so setUiState's state text and timers are skipped.
        VoipEngineHolder.getVoipEngine().clearPendingTasks();
        PlayerEngine.getInstance().stopPlayback();
        CallManager.getInstance().changeCallState(7);
        VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setVoipStopStat(15);
        if (this.intent != null) {
            this.intent.putExtra("extra_call_state", 7);
            this.intent.putExtra("direct_leave_msg", true);
        }
        this.uiState = 7;
    }

    public static boolean isSpecialTopActivity() {
        String activityName = PhoneBookUtils.getTopActivityName();
        Log.d("simon:VoipMainEngine", "isSpecialTopActivity", activityName);
        // True only when the top activity is the contact select list or the WX entry activity; a
        // blank name gives false.
        if (StringUtils.isBlank(activityName) || (!activityName.contentEquals(ContactSelectListActivity.class.getName()) && !activityName.contentEquals(WXEntryActivity.class.getName()))) {
            return false;
        }
        return true;
    }

    private void startLeavingVoiceMessage(boolean isReached, boolean isStranger, boolean isBusy) {
        startLeavingVoiceMessageInternal(isReached, isStranger, isBusy, false);
    }

    private void startLeavingVoiceMessageInternal(boolean isReached, boolean isStranger, boolean isBusy, boolean checkCallee) {
        Log.d("simon:VoipMainEngine", "startLeavingVoiceMessage reached: ", Boolean.valueOf(isReached), " isStranger: ", Boolean.valueOf(isStranger));
        // Only outgoing calls can leave a message; incoming calls end instead.
        if (this.isOutCalling) {
            // A busy callee during state 1 goes to handleInviteResult when checkCallee is false,
            // or when it is true and the callee is supported.
            if (isBusy && 1 == this.uiState && (!checkCallee || IdleNotifyController.isCalleeSupportable(getPhoneUuid(), "startLeavingVoiceMessage"))) {
                handleInviteResult(isBusy);
                return;
            }
            VoipEngineHolder.getVoipEngine().clearPendingTasks();
            // Sets state 7 and stores the error text and flags as extras for the voice-message
            // screen.
            CallManager.getInstance().changeCallState(7);
            if (this.intent != null) {
                this.intent.putExtra("extra_call_state", 7);
                this.intent.putExtra("extra_error_detail", this.errorDetail);
                this.intent.putExtra("extra_leave_msg_reached", isReached);
                this.intent.putExtra("extra_leave_stranger", isStranger);
                this.intent.putExtra("is_busy", isBusy);
            }
            this.uiState = 7;
            return;
        }
        Log.w("simon:VoipMainEngine", "startLeavingVoiceMessage: not out call");
        endWithLeaveNotice(true);
    }

    private void interruptVoipCall(boolean isReached, boolean isStranger, boolean isBusy, boolean isSameArea) {
        // Needs SIM service and the same area. In state 1 the invite result is handled; in any
        // other state the call moves to state 4 with the error text.
        if (DualSimManager.getInstance().hasAvailableService() && isSameArea) {
            Log.d("simon:VoipMainEngine", "interruptVoipCall VoipDefine.VoipUIState: ", Integer.valueOf(this.uiState));
            if (1 == this.uiState) {
                handleInviteResult(isBusy);
            } else {
                Log.w("simon:VoipMainEngine", "interruptVoipCall assert failed: no man's land");
                VoipEngineHolder.getVoipEngine().clearPendingTasks();
                CallManager.getInstance().changeCallState(4);
                if (this.intent != null) {
                    this.intent.putExtra("extra_call_state", 4);
                    this.intent.putExtra("extra_error_detail", this.errorDetail);
                }
                this.uiState = 4;
            }
            return;
        }
        // Without service or outside the area, the call falls back to leaving a voice message.
        Log.w("simon:VoipMainEngine", "interruptVoipCall: telephony not avaliable, startLeavingVoiceMessage");
        startLeavingVoiceMessage(isReached, isStranger, isBusy);
    }

    public void cancelAutoChangeToSysCall() {
        Log.d("simon:VoipMainEngine", "cancelAutoChangeToSysCall");
        // The flag is read by unshown code, and handleInviteResult clears it.
        this.isSysCallCancelled = true;
        ((EventCenter) ServiceLocator.getService("EventCenter")).publish("EVENT_CANCEL_AUTO_CHANGE_SYS_CALL", 0, 0, 0, null);
    }

    private void handleInviteResult(boolean isBusy) {
        this.isSysCallCancelled = false;
        // After error 6201 a number outside the whitelist gets the SIM prompt and a whitelisted
        // one leaves a message. Any other error shows the idle tip with the busy flag.
        if (6201 == this.errCode) {
            String phone = CallNumberHelper.getNormalizedNumber(CallNumberHelper.keepDialChars(this.phoneNumber));
            boolean isInWhiteList = NoDisturbManager.getInstance().isInWhiteList(phone);
            if (!isInWhiteList) {
                showSimSelectPrompt();
            } else {
                startLeavingVoiceMessageInternal(false, false, isBusy, false);
            }
        } else {
            notifyIdleTip(false, isBusy);
        }
    }

    private void notifyIdleTip(boolean isNoSuchUser, boolean isBusy) {
        // No-such-user takes precedence over busy for the tone; with neither set no tone plays,
        // but the idle layout is still updated.
        this.isNoSuchCallError = isNoSuchUser;
        int res = 0;
        if (isNoSuchUser) {
            res = 2131558440;
        } else if (isBusy) {
            res = 2131558438;
        }
        if (res != 0) {
            PlayerEngine.getInstance().playResource(res, isSpeakerOn(), null);
        }
        CallManager.getInstance().processEvent(VoipCallFragment.ACTION_UPDATE_IDLE_LAYOUT, null);
    }

    private void showSimSelectPrompt() {
        int res;
        List simArray = DualSimManager.getInstance().getAvailableSimPosList();
        // The second prompt is used only when several SIMs are available and the default is not
        // valid; the prompt's length is passed to the auto-change action.
        if (simArray == null || simArray.size() <= 1 || DualSimManager.getInstance().isDefaultSimValid()) {
            res = 2131558400;
        } else {
            res = 2131558401;
        }
        this.isNoSuchCallError = true;
        int duration = PlayerEngine.getInstance().playResourceForDuration(res, isSpeakerOn());
        CallManager.getInstance().processEvent(VoipCallFragment.ACTION_AUTO_CHANGE_SYS_CALL, new AutoChangeSysCallRunnable(this), Integer.valueOf(duration), Integer.valueOf(duration));
    }

    private String getString(int resId) {
        // A missing resource returns "" instead of throwing, so the UI shows an empty text.
        try {
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(resId);
        } catch (Exception e) {
            Log.w("simon:VoipMainEngine", "getText resId: ", Integer.valueOf(resId), " err: ", e);
            return "";
        }
    }

    private String getString(int resId, Object... formatArgs) {
        try {
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(resId, formatArgs);
        } catch (Exception e) {
            Log.w("simon:VoipMainEngine", "getText resId: ", Integer.valueOf(resId), " err: ", e);
            return "";
        }
    }

    public static boolean hasSysCallAbility(int uuid) {
        String mCode = WxAccountManager.getCountryCode();
        String cCode = ContactEngine2.getInstance().getWecallUuid(uuid);
        boolean sameArea = StringUtils.isNullOrEmpty(cCode) || StringUtils.equals(mCode, cCode);
        boolean hasSimCard = DualSimManager.getInstance().hasAvailableService();
        // Requires a SIM service, the same area and the config switch, the same conditions
        // trySysCallFallback checks.
        boolean hasSysCallAbility = hasSimCard && sameArea && VoipCallConfigMgr.isSysCallConfigOn();
        Log.d("simon:VoipMainEngine", "alger, hasSysCallAbility:", Boolean.valueOf(hasSysCallAbility), "sameArea:", Boolean.valueOf(sameArea));
        return hasSysCallAbility;
    }

    public void openVoiceMsgPage(Context context, CallLogItem item) {
        List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(item.getNormalizedPhone());
        int uuid = 0;
        String name = "no name";
        String headurl = "";
        // Uses the first matching contact. Without one, uuid stays 0 and the name is "no name",
        // and the page still opens with the fixed country code "86".
        if (contacts != null && contacts.size() > 0) {
            uuid = ContactEngine2.getInstance().getWecallUidByPhone(item.getPhone());
            name = contacts.get(0).getDisplayName();
            headurl = contacts.get(0).getHeadUrl();
            Log.d("activeli", "openVoiceMsgPage uuid:", Integer.valueOf(uuid), "|| name:", name);
        }
        Log.d("activeli", "openVoiceMsgPage uuid:", Integer.valueOf(uuid), " name: ", name);
        if (uuid >= 0 && !StringUtils.isTrimmedEmpty(name)) {
            VoipEngineHolder.getVoipEngine().openVoiceMsg(context, "86", item.getNormalizedPhone(), uuid, name, headurl);
        }
    }

    public boolean isIncomingRinging() {
        return VoipEngineHolder.getVoipEngine().getCallStatus() == 2;
    }

    public void stopPlayRing(String ticket) {
        Log.d("simon:VoipMainEngine", "stopPlayRing reason: ", ticket);
        VoipEngineHolder.getVoipEngine().clearPendingTasks();
        PlayerEngine.getInstance().stopPlayback();
    }

    public boolean isSpeakerOn() {
        return this.isSpeakerOn2;
    }

    public boolean isOutCalling2() {
        return this.isOutCalling;
    }

    public void storeAudioConfig() {
        try {
            AudioManager am = (AudioManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.AUDIO_SERVICE);
            // Kept in a static field so resumeAudioConfig can restore it; a pending 12345 message
            // is then removed and the session helper is reset.
            storedSpeakerOn = am.isSpeakerphoneOn();
            Log.w("simon:VoipMainEngine", "VoipMainEngine storeAudioConfig mStoredSpeaker: ", Boolean.valueOf(storedSpeakerOn));
        } catch (Throwable th) {
            Log.w("simon:VoipMainEngine", "VoipMainEngine storeAudioConfig ", th);
        }
        this.mHandler.removeMessages(12345);
        AudioSessionHelper.reset();
    }

    public void resumeAudioConfig() {
        // Skipped when the single-to-multi flag is set.
        if (isFlagDio()) {
            Log.w("simon:VoipMainEngine", "resumeAudioConfig ismIsSingleToMulti");
            return;
        }
        try {
            AudioManager am = (AudioManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.AUDIO_SERVICE);
            // Mode 0 is AudioManager.MODE_NORMAL; the speaker is restored only if it differs, and
            // 12345 is posted after 500 ms.
            am.setMode(0);
            Log.d("simon:VoipMainEngine", "resumeAudioConfig", "setMode", Integer.valueOf(0), Integer.valueOf(am.getMode()));
            if (am.isSpeakerphoneOn() != storedSpeakerOn) {
                am.setSpeakerphoneOn(storedSpeakerOn);
                Log.d("AudioManager", "setSpeakerphoneOn13", Boolean.valueOf(storedSpeakerOn));
            }
            Log.w("simon:VoipMainEngine", "VoipMainEngine resumeAudioConfig mode: ", Integer.valueOf(am.getMode()), " isSpeaker: ", Boolean.valueOf(am.isSpeakerphoneOn()));
        } catch (Throwable th) {
            Log.w("simon:VoipMainEngine", "VoipMainEngine resumeAudioConfig ", th);
        }
        this.mHandler.sendEmptyMessageDelayed(12345, 500);
    }

    public static boolean isNetworkGood() {
        // Without an app context the network counts as good.
        if (AppContext.instance != null) {
            return ForeStageProxy.isNetworkGood(NetStatusUtils.is2G(PhoneBookUtils.APPLICATION_CONTEXT));
        }
        return true;
    }

    public static int[] getNetworkStats() {
        // Without an app context there are no stats and null is returned.
        if (AppContext.instance != null) {
            return ForeStageProxy.getStats();
        }
        return null;
    }

    public boolean isTalking() {
        return this.isTalking2;
    }

    public boolean isVoipConnecting() {
        return this.isRecordDevReady;
    }

    public boolean hasNoPendingUi() {
        return !this.mUIHandler.hasMessages(0);
    }

    public boolean isMicOnFlag() {
        return this.isMuteRequested;
    }

    public void checkNetworkForInvite(Functions.Function2<String, String, Void> callback) {
        boolean isWifi = NetStatusUtils.isWifi(PhoneBookUtils.APPLICATION_CONTEXT);
        Log.d("simon:VoipMainEngine", "alger isWifi " + isWifi);
        if (!isWifi) {
            boolean longlinkstatus = ForeStageProxy.isRemoteAlive();
            Log.d("simon:VoipMainEngine", "alger longlinkstatus " + longlinkstatus);
            if (!longlinkstatus) {
                checkLongLinkStatus(new PingResultHandler(this, callback));
            }
        }
    }

    private void checkLongLinkStatus(Functions.Function1<Boolean, Void> callback) {
        ThreadPool.execute(new ReachabilityCheckTask(this, callback));
    }

    public boolean isSysCallStarted() {
        return this.sysCallStarted;
    }

    public void setSysCallStarted(boolean sysCallStarted) {
        this.sysCallStarted = sysCallStarted;
    }

    public boolean isSysCallFlag() {
        return this.sysCallFlag;
    }

    public void setSysCallFlag(boolean sysCallFlag) {
        this.sysCallFlag = sysCallFlag;
    }

    public long getCallDuration() {
        // Adds the stored start time and the total hold time; a negative sum returns 0.
        long duration = this.talkStartTime + this.holdDuration;
        if (duration < 0) {
            return 0;
        }
        return duration;
    }

    public int getPhoneUuid() {
        return this.phoneUuid;
    }

    public void startHoldTimer() {
        CallState.getInstance().enabled = true;
        // Example: a start at uptime 1000 ms and a stop at 4000 ms add 3000 ms to holdDuration.
        this.holdStartTime = SystemClock.uptimeMillis();
    }

    public void stopHoldTimer() {
        CallState.getInstance().enabled = false;
        // A stop without a matching start adds nothing, and the start time is cleared so a second
        // stop adds nothing.
        if (this.holdStartTime != 0) {
            long hold = SystemClock.uptimeMillis() - this.holdStartTime;
            this.holdStartTime = 0;
            if (hold > 0) {
                this.holdDuration += hold;
            }
        }
    }

    public void setFlagN(boolean isPatch) {
        this.isIosPatch = isPatch;
    }

    public void setFlagDio(boolean flag) {
        this.singleToMulti = flag;
    }

    public boolean isFlagDio() {
        return this.singleToMulti;
    }

    public static v2protocal getPeerVoip() {
        // Returns null when the engine, service or context is missing.
        return (VoipEngineHolder.getVoipEngine() == null || VoipEngineHolder.getVoipEngine().voipService == null || VoipEngineHolder.getVoipEngine().voipService.voipContext == null) ? null : VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol;
    }

    @Override
    public void onCallback(int i, int x, int y, String str, Object p5o) {
        Log.d("simon:VoipMainEngine", "doCallbacks", Integer.valueOf(i), Integer.valueOf(x), Integer.valueOf(y), str, p5o);
        // Callback 10 becomes UI event 509 and 11 becomes 510, both carrying x; 14 shows non-empty
        // text, and other codes are ignored.
        switch (i) {
            case 10:
                CallManager.getInstance().processEvent(509, null, Integer.valueOf(x));
                return;
            case 11:
                CallManager.getInstance().processEvent(510, null, Integer.valueOf(x));
                return;
            case 14:
                if (!TextUtils.isEmpty(str)) {
                    VoipUtil.showVoipText(3, str);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onPeerAbilityChanged(int ability) {
        CallManager.getInstance().onPeerAbilityChanged(ability);
    }

    public void reportFlag(int QQNumber, long recordTime, int flag, String svrId) {
        int voipAbilityBitpos = 0;
        // Maps a flag to the bit value that is sent. Example: 512 sends 16, and an unlisted flag
        // sends nothing.
        switch (flag) {
            case 32:
                voipAbilityBitpos = 1;
                break;
            case 64:
                voipAbilityBitpos = 2;
                break;
            case 128:
                voipAbilityBitpos = 4;
                break;
            case 512:
                voipAbilityBitpos = 16;
                break;
            case 4096:
                voipAbilityBitpos = 256;
                break;
        }
        if (voipAbilityBitpos > 0) {
            QcMsgEngine.getInstance().sendDuvEvent(QQNumber, recordTime, voipAbilityBitpos, svrId);
        }
    }

    /** A voice message of the call has finished playing (PlayEndCallback). */
    public void setVoiceMsgPlaying(boolean playing) {
        this.voiceMsgPlaying = playing;
    }

    public boolean isVoiceMsgPlaying() {
        return this.voiceMsgPlaying;
    }

    /** The network speed test may run only while no call is going on. */
    public boolean shouldRunSpeedTest() {
        return isVoipIdle();
    }

    public boolean isNoRespEndedFlag() {
        return this.isNoRespEnded;
    }

    public boolean shouldShowCallTip(CallLogItem logItem) {
        return updateVideoInviteTipCheck(logItem);
    }

    public boolean updateVideoInviteTipCheck(CallLogItem logItem) {
        // Allows one tip per number every 24 hours. Example: a first call at T returns true and
        // stores T; T plus 1 hour returns false; T plus 25 hours returns true and stores the new
        // time. A stored time in the future also returns false, and a false result keeps the old
        // time.
        if (this.lastCallTimes == null) {
            this.lastCallTimes = new HashMap<>();
        }
        long now = System.currentTimeMillis();
        String phone = logItem.getNormalizedPhone();
        if (this.lastCallTimes.containsKey(phone)) {
            long dur = now - this.lastCallTimes.get(phone).longValue();
            if (dur < 86400000L || now < this.lastCallTimes.get(phone).longValue()) {
                return false;
            }
        }
        this.lastCallTimes.put(phone, Long.valueOf(now));
        return true;
    }

    private boolean isPstnWaitingOrCalling() {
        // True while waiting for PSTN or while the current room is active.
        return this.isPstnWaiting || VoipUtil.isCurrentRoomActive();
    }

    @Override
    public void onCallEvent(int i, long j, ContactProto.PstnMessage blobMessage) {
        Log.d("simon:VoipMainEngine", "onPstnWaiting");
        // Marks PSTN as both ready and waiting, shows the sender, moves to state 9 and reschedules
        // 12350 after the wait time so only the latest wait counts.
        this.isPstnReady = true;
        this.isPstnWaiting = true;
        int blobMessageTimeout = getPstnWaitTime(blobMessage);
        PstnStatReportUtil.reportPstnWait(i, j);
        PstnStatReportUtil.reportPstnStart(blobMessage, blobMessageTimeout);
        PstnStatReportUtil.reportPstnEnd();
        showPstnInfo(ContactEngine2.getInstance().addPstnContactFromMessage(blobMessage), blobMessage);
        setUiState(9);
        this.mHandler.removeMessages(12350);
        this.mHandler.sendEmptyMessageDelayed(12350, (long) blobMessageTimeout);
        // Stops the VoIP call timeout, since the PSTN wait has its own 12350 timer.
        VoipEngineHolder.getVoipEngine().cancelCallTimeout(VoipContext.EmCancelTimeoutReason.VOIP_PSTN_CALL);
    }

    private void showPstnInfo(int contactId, ContactProto.PstnMessage msg) {
        // A blank sender name takes a default string, and the message's phones are added to
        // CallState's pending ids.
        if (msg != null) {
            String in1 = msg.senderName;
            if (TextUtils.isEmpty(in1)) {
                in1 = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625277);
            }
            CallState.getInstance().sessionType = contactId;
            CallState.getInstance().sessionKey = in1;
            CallState.getInstance().pendingIds.addAll(Arrays.asList(msg.phones));
        }
    }

    private int getPstnWaitTime(ContactProto.PstnMessage msg) {
        // A count of 0 or less, or no message, gives 20000 ms; otherwise the count is seconds.
        // Example: 15 gives 15000.
        if (msg == null || msg.count <= 0) {
            return 20000;
        }
        return msg.count * 1000;
    }

    public void updateStatePrompt(String s) {
        // Ignored for direct PSTN calls. A direct video invite replaces the text with a
        // direction-specific string.
        if (isNoResp()) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("extra_is_video_invite_direct", false)) {
            if (this.isOutCalling) {
                s = getString(2131625946);
            } else {
                s = getString(2131625945);
            }
        }
        CallManager.getInstance().setSubstatePrompt(s);
    }

    @Override
    public void onRelayData(byte[] ba, int i3) {
    }

    class UiHandler extends Handler {
        public UiHandler() {
            super(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            boolean showTip;
            switch (msg.what) {
                // Message 0 sends the invite. The call goes straight through when the remote link
                // is alive, WiFi is on, the ping succeeded or an operator limit is set; otherwise
                // a system-call fallback is tried first and, if refused, the VoIP call goes ahead.
                case 0:
                    Log.d("simon:VoipMainEngine", "handleMessage MSG_CODE_INVITE init mIsVideoCall: ", Boolean.valueOf(VoipMainEngine.this.isVideoCallOn));
                    boolean arv = ForeStageProxy.isRemoteAlive();
                    boolean isWifi = NetStatusUtils.isWifi(PhoneBookUtils.APPLICATION_CONTEXT);
                    boolean pingResult = VoipEngineHolder.getVoipEngine().voipService.voipContext.getPingResult();
                    boolean operatorLimitEmpty = StringUtils.isNullOrEmpty(ConfigFactory.getInstance().getDataConfig().getString(ConfigKeys.Keys.OPERATOR_LIMIT, ""));
                    Log.d("alger", "processBeforeHandleInvite", "shortOrLongLinkOk:", Boolean.valueOf(arv), "isWifi", Boolean.valueOf(isWifi), "pingResult", Boolean.valueOf(pingResult), "operatorLimitEmpty", Boolean.valueOf(operatorLimitEmpty));
                    if (VoipMainEngine.this.intent != null) {
                        showTip = VoipMainEngine.this.intent.getBooleanExtra("extra_is_video_invite_direct", false);
                    } else {
                        showTip = false;
                    }
                    if (arv || isWifi || pingResult || !operatorLimitEmpty) {
                        Log.d("simon:VoipMainEngine", "alger condition not fullfill");
                        VoipEngineHolder.getVoipEngine().doVoipCall(showTip, VoipMainEngine.this.phoneNumber, VoipMainEngine.this.phoneUuid);
                        return;
                    } else if (VoipMainEngine.this.trySysCallFallback(true)) {
                        VoipMainEngine.this.setSysCallFlag(true);
                        StatReporter.reportKv(520, 3, "1");
                        Log.d("simon:VoipMainEngine", "alger localsendingsyscall");
                        return;
                    } else {
                        Log.d("simon:VoipMainEngine", "alger can not change syscall~");
                        VoipEngineHolder.getVoipEngine().doVoipCall(showTip, VoipMainEngine.this.phoneNumber, VoipMainEngine.this.phoneUuid);
                        return;
                    }
                case 1:
                    // Message 1 reposts itself before polling, so the 5 s quality poll runs until
                    // endVoip removes it; a quality of 0 is skipped.
                    VoipMainEngine.this.mUIHandler.sendEmptyMessageDelayed(1, 5000);
                    int quality = VoipEngineHolder.getVoipEngine().getNetQuality();
                    if (quality != 0) {
                        VoipMainEngine.this.updateNetQuality(quality);
                    }
                    VoipEngineHolder.getVoipEngine().sendVoipSignal();
                    return;
                case 2:
                    Log.d("simon:VoipMainEngine", "handleMessage MSG_CODE_AUTOACCEPT");
                    // Message 2 auto-accepts with code 20, where answerCall uses 21.
                    VoipMainEngine.this.isAutoAccepted = true;
                    VoipEngineHolder.getVoipEngine().acceptCall(20);
                    VoipMainEngine.this.setUiState(5);
                    VoipEngineHolder.getVoipEngine().clearPendingTasks();
                    return;
                case 4:
                    Log.d("simon:VoipMainEngine", "voip_bluetooth", "handleMessage:MSG_CODE_START_BLUETOOTH");
                    VoipEngineHolder.getDeviceManager().enableBluetoothSco();
                    // Message 4 saves the speaker state as 1 or 0 before the route switches to
                    // Bluetooth and the speaker goes off.
                    VoipMainEngine.this.savedBluetoothSpeaker = VoipMainEngine.this.isSpeakerOn2 ? 1 : 0;
                    VoipMainEngine.this.onAudioStateChanged(false, VoipMainEngine.this.isTalking2);
                    return;
                case 5:
                    String contactNameDisplay;
                    boolean ticker2 = false;
                    // Message 5 shows the ongoing-call notification. Remote video or screen
                    // sharing chooses its own text and enables the ticker flags on SDK 20 and
                    // above; state 9 uses its own text.
                    if (StringUtils.isTrimmedEmpty(VoipMainEngine.this.contactName)) {
                        contactNameDisplay = VoipMainEngine.this.phoneNumber;
                    } else {
                        contactNameDisplay = VoipMainEngine.this.contactName;
                    }
                    if (VideoStatusManager.getInstance().isRemoteVideoOn()) {
                        VoipMainEngine.this.uiStateText = VoipMainEngine.this.getString(2131625974, contactNameDisplay);
                        if (PhoneBookUtils.getSDKVersion() >= 20) {
                            ticker2 = true;
                        }
                    } else if (VideoStatusManager.getInstance().isRemoteShareOn()) {
                        VoipMainEngine.this.uiStateText = VoipMainEngine.this.getString(2131625973, contactNameDisplay);
                        if (PhoneBookUtils.getSDKVersion() >= 20) {
                            ticker2 = true;
                        }
                    } else {
                        if (9 == VoipMainEngine.this.uiState) {
                            VoipMainEngine.this.uiStateText = VoipMainEngine.this.getString(2131625976, contactNameDisplay);
                        } else {
                            VoipMainEngine.this.uiStateText = VoipMainEngine.this.getString(2131625972, contactNameDisplay);
                        }
                        ticker2 = false;
                    }
                    CalllogNotifyController.getInstance().showNotify(ContactEngine2.getInstance().getOrCreateContactByPhone("", VoipMainEngine.this.phoneNumber), VoipMainEngine.this.uiStateText, false, ticker2, ticker2);
                    return;
                default:
                    return;
            }
        }
    }
}
