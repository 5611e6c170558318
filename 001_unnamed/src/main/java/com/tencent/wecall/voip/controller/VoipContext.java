/*
 * Holds the state of one voice or video call and moves it through numbered statuses (1 INITED up
 * to 6 TALKING, named by STATUS_NAMES), while recording how long each status lasted. Server
 * responses for invite, ack, answer, sync, cancel and redirect copy room id, key, member id,
 * server addresses, capability data and peer id into the shared protocol object. tryStartVoip,
 * tryStartConnect and startConnectChannel then open the media channel, and tryStartTalk starts the
 * engine once the channel is connected and sending is allowed. Timeouts are runnables posted on a
 * main-looper handler: setVoipStatus arms and cancels them by status, and reset cancels them and
 * returns the flags to their start values. Failures go out through the optional ErrorCallback, and
 * checkChannelState turns periodic channel-state readings into range events.
 */
package com.tencent.wecall.voip.controller;

import unnamed.VoipMainEngine;
import unnamed.VoipCallFragment;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.mm.plugin.voip.model.IVoipJni;
import com.tencent.mm.plugin.voip.model.v2protocal;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.video.VideoStatusManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ConfigKeys;
import unnamed.DebugConfig;
import unnamed.NetSceneRequest;
import unnamed.CsProto;
import unnamed.CsProto.AckedData;
import unnamed.CsProto.ChunkedPayload;
import unnamed.CsProto.Endpoint2;
import unnamed.CsProto.InviteInfo;
import unnamed.CsProto.InviteResp;
import unnamed.CsProto.MultiRelayData;
import unnamed.CsProto.RangeMessage;
import unnamed.CsProto.RedirectResp;
import unnamed.CsProto.RelayData;
import unnamed.CsProto.SyncResp;
import unnamed.CsProto.VoipAckResp;
import unnamed.CsProto.VoipAnswerResp;
import unnamed.CsProto.VoipHeartBeatResp;
import unnamed.ConfigFactory;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.WxAccountManager;
import unnamed.ClockUtil;
import unnamed.CallTimer;
import unnamed.CallManager;
import unnamed.VoipEngineHolder;
import unnamed.PostLogTask;
import unnamed.VoipEventHandler;
import unnamed.SvrConfigRunnable;
import unnamed.CallingTimeoutTask;
import unnamed.ConnectTimeoutTask;
import unnamed.PreConnectCheckTask;
import unnamed.NotifyCmdTask;
import unnamed.DelayedStartTask;
import unnamed.VoipDeviceManager;
import unnamed.VoipHeartBeatManager;
import unnamed.VoipSyncHandler;
import unnamed.VoipListener;
import unnamed.CallLog2;
import unnamed.DeviceInfo;
import unnamed.VoipAdapterUtil;
import unnamed.VoipLogger;
import unnamed.NetworkUtil2;

/**
 * One mutable object per call whose fields are read and written by the response handlers, the
 * posted timeout tasks and the listener callbacks; the tasks and handler run on the main looper,
 * so most state changes happen on that thread.
 */
public class VoipContext {

	/**
	 * Indexed by the status code: 1 INITED, 2 DIALING, 3 INCOMING, 4 WAITCONNECT, 5 CONNECTED, 6
	 * TALKING. printStatusTrace looks names up here, so a status outside 0..6 would throw there,
	 * and that exception is swallowed.
	 */
	public static final String[] STATUS_NAMES =
            { "INIT", "INITED", "DIALING", "INCOMING", "WAITCONNECT", "CONNECTED",
			"TALKING" };

	/**
	 * Static, so it is shared by every instance. It is a flat list of pairs: an even index holds
	 * an uptime in milliseconds and the next odd index holds the status entered at that time.
	 */
	static final List<Long> statusTrace = new ArrayList<>();

	/**
	 * Starts at 1 (INITED); reset brings it back here, and reset does little else while it is
	 * still 1.
	 */
	private int voipStatus = 1;

	public boolean isPstnDirectCall = false;

	public boolean isChannelStartConnect = false;

	public boolean isChannelConnectedSuccess = false;

	public boolean isCanSendData = false;

	public boolean isPreConnectFail = false;

	public boolean isPreConnect = false;

	public boolean isEngineInited = false;

	public boolean isRemoteCapInfoReady = false;

	public boolean flagN = false;

	public boolean flagO = false;
	
	public boolean isRelayDataPending = false;
	
	public boolean isPhoneMode = true;

	private boolean isLocalPhoneMode = true;

	private int localPhoneCloseType = 0;

	private boolean isSpeakerOn = true;

	private int audioRouteType = 0;

	private int lastRoomId = -1;

    private int lastRoomKey = -1;

    public Context context = null;

	private VoipListener statusListener = VoipListener.DEFAULT;
	
	public byte[] pendingRelayData = null;

	public boolean isNetworkReady = false;

	public boolean isCallEnded = false;

    /**
     * Set from outside through setProductType and returned to 1 by reset.
     */
    private int productType = 1;
    
    /**
     * Keyed by range type 1..4. Each RangeMessage gives an inclusive channel-state interval
     * [startOffset, end] and, in flags, how many hits inside that interval trigger an event.
     * Invite and answer responses may replace entries.
     */
    private SparseArray<CsProto.RangeMessage> channelRanges = new SparseArray<CsProto.RangeMessage>(4);

    /**
     * Per range type, the number of hits since that range last fired. A counter goes back to 0
     * when its range fires or when a server response replaces the range.
     */
    private SparseIntArray rangeCounters = new SparseIntArray(4);

    public boolean isRingStopped = false;

    /**
     * Bound to the main looper, so every timeout, pending notify and log task posted here runs on
     * the UI thread. Field initializers run top to bottom, so this must stay above protocol, the
     * runnables and the controllers that use it.
     */
    public Handler mHandler = new VoipEventHandler(this, Looper.getMainLooper());

    private boolean isVideoInStarted = false;

    private boolean isVideoOutStarted = false;

    private boolean isPendingTalk = false;
    
    private boolean isChangeSysCallAfterTimeout = false;
    
    private boolean pingResult = false;

	/**
	 * Posted for 50 s each time the status becomes 3, and removed as soon as the status moves
	 * above 3.
	 */
	private Runnable checkAckRunnable = new CallingTimeoutTask(this);

	/**
	 * Posted for 50 s when the status becomes 4, and removed once it moves above 4.
	 */
	private Runnable ringTimeoutRunnable = new ConnectTimeoutTask(this);

	/**
	 * Posted for 10 s by setPreConnectTimeout and removed by clearAckTimer and reset;
	 * cancelAllTimeout leaves it alone.
	 */
	private Runnable ackTimeoutRunnable = new PreConnectCheckTask(this);

	public ErrorCallback errorCallback = null;

	/**
	 * Together with pendingType, the request that pendingRunnable will handle 3 s after
	 * setPending. clearPending sets it back to null and pendingType back to 1.
	 */
	private NetSceneRequest pendingNetScene = null;

	private int pendingType = 1;

	private Runnable pendingRunnable = new NotifyCmdTask(this);

	/**
	 * Starts true, meaning no system call is in progress; reset sets it back to true through
	 * setSyscallEnded.
	 */
	public boolean isSyscallEnded = true;

	private boolean isSyscallStarted = false;

	/**
	 * Volatile, so a write from one thread is seen by readers on other threads without extra
	 * locking; reset sets it back to false.
	 */
	public volatile boolean isDialTimeout = false;

	/**
	 * Armed and re-armed only through startTalkTimeout, with a delay the caller chooses.
	 */
	private Runnable talkTimeoutRunnable = new DelayedStartTask(this);

	private boolean isTimeoutHandled = false;

	/**
	 * Gets the main-looper handler, so protocol events come back on the same thread as the timeout
	 * tasks.
	 */
	public v2protocal protocol = new v2protocal(mHandler);

	public VoipDeviceManager muteController = new VoipDeviceManager(this);

	public VoipSyncHandler videoController = new VoipSyncHandler(this,
			mHandler);

	/**
	 * These static accessors let code that holds only a context reference read and change private
	 * state: the status, pending-talk flag, pending request and its runnable. They also run the
	 * private raw-data and talking-status steps.
	 */
	public static int getVoipStatus(VoipContext context) {
		return context.voipStatus;
	}

	public static void dispatchRawData(VoipContext context, byte[] data) {
		context.onRecvRawData(data);
	}

	/**
	 * Returns the value it stored, so a caller can set the flag and test it in one expression.
	 */
	public static boolean setPendingTalk(VoipContext context, boolean pending) {
		context.isPendingTalk = pending;
		return pending;
	}

	public static boolean isPendingTalk(VoipContext context) {
		return context.isPendingTalk;
	}

	public static void runConvertTalkingStatus(VoipContext context) {
		context.convertTalkingStatus();
	}

	public static int getPendingType(VoipContext context) {
		return context.pendingType;
	}

	public static NetSceneRequest getPendingNetScene(VoipContext context) {
		return context.pendingNetScene;
	}

	public static Runnable getPendingRunnable(VoipContext context) {
		return context.pendingRunnable;
	}

	/**
	 * Builds the default channel ranges before anything can call checkChannelState. It then
	 * registers the video controller as both the video status controller and the heartbeat sync
	 * handler, and makes VideoStatusManager the receiver of protocol ability callbacks.
	 */
	public VoipContext() {
		initChannelRanges();
		VideoStatusManager.getInstance().setVideoController(videoController);
		VoipHeartBeatManager.getInstance().setSyncHandler(videoController);
		protocol.setAbilityCallback(VideoStatusManager.getInstance());
	}
	
	/**
	 * Stores the range under its type, so adding a second range with the same type replaces the
	 * first. The weight becomes the hit threshold read by checkChannelState.
	 */
	private void addChannelRange(int start, int end, int weight, int type) {
        RangeMessage rm = new RangeMessage();
        rm.startOffset = start;
        rm.end = end;
        rm.flags = weight;
        rm.type = type;
        channelRanges.put(type, rm);
    }
	
	/**
	 * Default table: states 0-2 map to type 1, 3-4 to type 2, 5-7 to type 3 and 8-10 to type 4.
	 * Each has a threshold of 1, so a single reading in a range fires it, and every counter starts
	 * at 0.
	 */
	private void initChannelRanges() {
        addChannelRange(0, 2, 1, 1);
        addChannelRange(3, 4, 1, 2);
        addChannelRange(5, 7, 1, 3);
        addChannelRange(8, 10, 1, 4);
        rangeCounters.put(1, 0);
        rangeCounters.put(2, 0);
        rangeCounters.put(3, 0);
        rangeCounters.put(4, 0);
    }

	public final VoipListener getStatusListener() {
		return statusListener;
	}

	/**
	 * Forwards the same listener to VideoStatusManager, so call events and video UI updates reach
	 * one callback object. The field starts as VoipListener.DEFAULT rather than null.
	 */
	public final void setStatusListener(VoipListener listener) {
		statusListener = listener;
		VideoStatusManager.getInstance().setUiCallback(statusListener);
	}

    public enum EmCancelTimeoutReason {
        VOIP_PSTN_CALL
	}

    /**
     * Cancels the ring, calling and talk timeouts but keeps the pre-connect check and any pending
     * notify task. The reason value is only logged.
     */
    public void cancelAllTimeout(EmCancelTimeoutReason pstnCall) {
        Log.w("simon:MicroMsg.Voip", "cancelAllTimeout: ", pstnCall);
        mHandler.removeCallbacks(ringTimeoutRunnable);
        mHandler.removeCallbacks(checkAckRunnable);
        mHandler.removeCallbacks(talkTimeoutRunnable);
    }

	/**
	 * Hands the text to a task on the main-looper handler, so it is handled on the UI thread
	 * whatever thread calls this.
	 */
	public void postLog(String log) {
        mHandler.post(new PostLogTask(this, log));
    }

	/**
	 * The four timers are removed before the status check, so even a context already at status 1
	 * loses any posted timeout. The rest of the reset runs only for a call in progress.
	 */
	public void reset() {
		Log.d("simon:MicroMsg.Voip", "reset");
		mHandler.removeCallbacks(ackTimeoutRunnable);
		mHandler.removeCallbacks(ringTimeoutRunnable);
		mHandler.removeCallbacks(checkAckRunnable);
		mHandler.removeCallbacks(talkTimeoutRunnable);
		if (voipStatus == 1) {
			Log.w("simon:MicroMsg.Voip", "reset Failed already in INITED");
			return;
		}
		
		// The channel is made inactive and the protocol uninitialised only when it was
		// initialised; protocol.reset runs in both cases.
		if (protocol.initAlready()) {
			Log.d("simon:MicroMsg.Voip", "reset initAlready");
			setChannelActive(false);
			protocol.protocalUninit(false);
		}
		// Clears the room/account marker that tryStartTalk writes once the engine has started.
		ConfigFactory.getInstance().getCommonConfig()
				.setString("voip_calling_crash", "");
		protocol.reset();
		muteController.stopDev();

		setSyscallStarted(false);
		setSyscallEnded(true);

		isTimeoutHandled = false;
		setPingResult(false);
		videoController.reset();
		isDialTimeout = false;
		stopVideoTimer();
		clearPending();
		
		
		// The channel, relay, audio-route and pre-connect flags go back to their start values so
		// the next call begins from a clean state. isPhoneMode is set to false here while
		// isLocalPhoneMode goes back to true.
		isChannelStartConnect = false;
		isChannelConnectedSuccess = false;
		isCanSendData = false;
		pendingRelayData = null;
		isRelayDataPending = false;
		
		isPhoneMode = false;
		isRemoteCapInfoReady = false;
		isLocalPhoneMode = true;
		isSpeakerOn = true;
		localPhoneCloseType = 0;
		audioRouteType = 0;
		
		isNetworkReady = false;
    	lastRoomId = -1;
    	lastRoomKey = -1;
    	isPreConnectFail = false;
    	isPreConnect = false;
    	isChannelStartConnect = false;
    	isEngineInited = false;
		
    	productType = 1;
    	
		isPendingTalk = false;
		isCallEnded = false;
		
		// Done near the end because moving to status 1 prints and clears the status trace and
		// stops the call timer; the flags above are already back to their start values by then.
		setVoipStatus(1);
		
		isRingStopped = false;
		
		// Clears the flag tryStartTalk sets to true once the engine starts.
		ConfigFactory.getInstance().getCommonConfig()
				.setBoolean("IS_CRASH_WHEN_VOIP_TALKING", false);
	}
	
	/**
	 * Sets this side up as the callee: room id and key come from the invite, member id is 1 and
	 * isCaller is 0. Moving to status 3 arms the 50 s calling timeout, starts the video sync loop
	 * and starts the call timer. The state and mid values are only logged, and the method always
	 * returns true.
	 */
	public boolean setInviteContent(InviteInfo inviteResp, int state,
			String mid) {
		protocol.setRecvInviteTime(System.currentTimeMillis());

		protocol.roomId = inviteResp.roomId;
		protocol.roomKey = inviteResp.roomKey;
		protocol.roomMemberId = 1;
		protocol.isCaller = 0;
		Log.d("simon:MicroMsg.Voip", "setInviteContent", "uuid", state, "mid",
				mid, "roomid", protocol.roomId, "roomkey", protocol.roomKey);

		setVoipStatus(3);
		
		return true;
		
	}

	/**
	 * Builds one log line from the trace pairs: size is the number of pairs, the first pair names
	 * the starting status, and each later pair adds the time since the previous one as
	 * seconds.millis. For example, [1000,2, 1500,4, 4250,6] logs "DIALING[2] - 00.500 >
	 * WAITCONNECT[4] - 02.750 > TALKING[6]". The format shows only seconds, so a gap of 61 s
	 * prints as 01.000.
	 */
	static void printStatusTrace() {
        if (statusTrace.isEmpty()) {
            return;
        }

        try {
			int size = statusTrace.size() / 2;
			StringBuilder sb = new StringBuilder();
			long prevStatusTime = statusTrace.get(0);
			long status = statusTrace.get(1);

			sb.append(STATUS_NAMES[(int) status]);
			sb.append("[").append(statusTrace.get(1)).append("]");
			SimpleDateFormat sdf = new SimpleDateFormat("ss.SSS");
			for (int i = 1; i < size; i++) {
				status = statusTrace.get(2 * i + 1);
				sb.append(" - ").append(sdf.format(new Date(statusTrace.get(2 * i) - prevStatusTime)));
				sb.append(" > ").append(STATUS_NAMES[(int)status]);
				sb.append("[").append(statusTrace.get(2 * i + 1)).append("]");
				prevStatusTime = statusTrace.get(2 * i);
			}
			// Any failure while formatting, such as a status outside STATUS_NAMES, is caught and
			// dropped, so printing the trace cannot end the call flow.
			Log.i("simon:MicroMsg.Voip", "printVoipStatusTrace: ", sb.toString());
		} catch (Exception e) {
		}		
	}
	
	/**
	 * Appends a pair only when the status differs from the last one recorded, which is always at
	 * the last index, so repeated writes of one status leave a single entry.
	 */
	static void recordStatusTime(long newStatus) {
		if (statusTrace.isEmpty() || statusTrace.get(statusTrace.size() - 1) != newStatus) {
			statusTrace.add(SystemClock.uptimeMillis());
			statusTrace.add(newStatus);
		}
    }

	/**
	 * Writing the current status again does nothing: no trace entry and no timer change. Otherwise
	 * the order is to record the trace, then print and clear it when entering 1, then adjust the
	 * timers, and only then store the new value.
	 */
	public void setVoipStatus(int newVoipStatus) {
		Log.w("simon:MicroMsg.Voip", "setVoipStatus curVoipStatus=" + voipStatus + ",newVoipStatus=" + newVoipStatus);

		if (newVoipStatus == voipStatus) {
			return;
		}

		recordStatusTime(newVoipStatus);

		if (1 == newVoipStatus) {
			printStatusTrace();
			statusTrace.clear();
		}

		// Entering 3 arms the 50 s calling timeout. Moving on to 4, 5 or 6 cancels it, so 3 -> 4
		// cancels that timer and arms the 4-state one, and 4 -> 5 cancels that in turn. Dropping
		// back to a lower status does not cancel anything here.
		if (newVoipStatus == 3) {
			mHandler.postDelayed(checkAckRunnable, 50000);
			startVideoTimer();
		}

		if (newVoipStatus > 3) {
			mHandler.removeCallbacks(checkAckRunnable);
		}

		if (newVoipStatus == 4) {
			mHandler.postDelayed(ringTimeoutRunnable, 50000);
			startVideoTimer();
		}

		if (newVoipStatus > 4) {
			mHandler.removeCallbacks(ringTimeoutRunnable);
		}
		voipStatus = newVoipStatus;
		// The call timer starts only on status 3 and stops on 1 or 6; a caller that goes 2 -> 4
		// does not start it here.
		if (voipStatus == 3) {
			CallTimer.getInstance().start();
		} else if (voipStatus == 1 || voipStatus == 6){
			CallTimer.getInstance().stop();
		}
		Log.e("simon:MicroMsg.Voip", "send status chagned");
	}

	public int getStatusCode() {
		return voipStatus;
	}

	/**
	 * Buckets the status for a result: 1 gives 0, 2 or 3 gives 1, 4 gives 2, and every other value
	 * (5, 6 or anything unexpected) gives 3.
	 */
	public int getCallResultCode() {
		if (voipStatus == 1)
			return 0;
		if (voipStatus == 2 || voipStatus == 3)
			return 1;
		if (voipStatus == 4)
			return 2;
		return 3;
	}

	/**
	 * True for CONNECTED (5) and TALKING (6).
	 */
	public boolean isTalkingOrLater() {
		return voipStatus >= 5;
	}

	public boolean isInviting() {
		return voipStatus == 2;
	}

	public boolean isIncoming() {
		return voipStatus == 3;
	}

	/**
	 * True for every status other than 1, including 0 or any unexpected value.
	 */
	public boolean isCallActive() {
		return voipStatus != 1;
	}

	private void updatePhoneMode(boolean newPhoneMode) {
		if (newPhoneMode == isPhoneMode) {
			return;
		}

		isPhoneMode = newPhoneMode;
		Log.d("simon:MicroMsg.Voip", "updatePhoneMode isPhoneMode: ",
				isPhoneMode);
	}

	/**
	 * A request that matches the current local mode is dropped whole, close type included. When
	 * video sync is enabled, leaving phone mode syncs status 0 and entering it syncs the given
	 * close type.
	 */
	public void setLocalPhoneMode(boolean isLocalPhoneMode,
			int closeTypeWhenUpdateVideo) {
		Log.d("simon:MicroMsg.Voip", "video#setLocalPhoneMode",
				isLocalPhoneMode, "closetype", closeTypeWhenUpdateVideo);
		if (isLocalPhoneMode == this.isLocalPhoneMode) {
			Log.w("simon:MicroMsg.Voip",
					"video#setLocalPhoneMode same local-phone-mode, ignored.");
			return;
		}
		this.isLocalPhoneMode = isLocalPhoneMode;
		localPhoneCloseType = closeTypeWhenUpdateVideo;

		updatePhoneMode(this.isLocalPhoneMode);
		if (DebugConfig.supportVideoSync) {
			if (!isLocalPhoneMode) {
				videoController.syncClientStatus(0);
				Log.d("simon:MicroMsg.Voip", "video#sync VCS_OPEN_VIDEO");
			} else {
				videoController.syncClientStatus(closeTypeWhenUpdateVideo);
			}
		}
	}
	
	public boolean isSpeakerOn() {
		return isSpeakerOn;
	}

	public boolean isLocalPhoneMode() {
		return isLocalPhoneMode;
	}

	public int getAudioRouteType() {
		return audioRouteType;
	}
	
	public void setProductType(int productType) {
		this.productType = productType;
	}
	
	/**
	 * Despite its name this drives the speakerphone. It sends the app command for the speaker
	 * state muteController reports after the change, so the protocol follows the device's actual
	 * state rather than the requested one.
	 */
	public void setVoipMute(boolean isSpeakerOn) {
		Log.d("simon:MicroMsg.Voip", "setVoipMute", isSpeakerOn);
	        muteController.setSpeakerphone(isSpeakerOn);
		setSpeakerCmd(muteController.isSpeakerphone());
	}
	
	/**
	 * Reports the speakerphone state, the same value setVoipMute acts on.
	 */
	public boolean isVoipMuted() {
		return muteController.isSpeakerphone();
	}
	
	/**
	 * With pre-connect, the talk starts only when the channel is already connected. If pre-connect
	 * failed, the call is ended with usrReason as the source code. If neither has happened yet it
	 * does nothing and waits for the channel. Without pre-connect it starts connecting now.
	 */
	public void tryStartVoip(int usrReason) {
		int reason = usrReason;
		Log.d("simon:MicroMsg.Voip", "tryStartVoip isPreConnect", isPreConnect,
				"isChannelConnectedSuccess", isChannelConnectedSuccess,
				"isPreConnectFail", isPreConnectFail, "shutDownReasonIfFail",
				reason);
		if (isPreConnect) {
			protocol.reportUsePreConnect = 1;
			if (isChannelConnectedSuccess) {
				protocol.reportPreConnectSuccess = 1;
				tryStartTalk(false);
			} else if (isPreConnectFail) {
				protocol.reportPreConnectSuccess = 0;
				protocol.IsExitAbnormal = 6;
				protocol.setVoipStopStatusForActor(8, 57);
				notifyError(1, -9100, true,
						reason);
			}
		} else {
			protocol.reportUsePreConnect = 0;
			tryStartConnect();
		}
	}

	/**
	 * Needs a connected channel and either permission to send data (set by an answer response) or
	 * an enabled PSTN direct call. The engine is set up once, guarded by isEngineInited.
	 */
	public void tryStartTalk(boolean onlyInitEngine) {
		Log.printStackTrace(3, "VoipContext.State", "tryStartTalk initEngineOnly: " + onlyInitEngine,
				3);
		boolean isDirectCall = (DebugConfig.supportPstnDirectCall && isPstnDirectCall);
		if (isChannelConnectedSuccess && (isDirectCall || isCanSendData)) {
			// Init and start failures are only logged and reported: the steps go on and
			// isEngineInited still becomes true, so a later call does not retry. Order matters:
			// app commands and the server config buffer are applied before startEngine, and the
			// channel and device start after it.
			if (!isEngineInited) {
				int ret = protocol.initEngine();
				if (ret < 0) {
					Log.w("simon:MicroMsg.Voip", "initEngine fail ret: ", ret);
					VoipAdapterUtil.reportEventWithType(2199,
							1);
				}
				Log.d("simon:MicroMsg.Voip", "NETTASK_JNI initEngine",
						protocol.roomId, ret);
				Log.d("simon:MicroMsg.Voip",
						"tryStartTalk DeviceInfo.mAudioInfo.aecMode:",
						DeviceInfo.screenInfo.aecMode);
				VoipAdapterUtil.applyVoipAppCmds((IVoipJni) protocol);
				String svrConfig = ConfigFactory.getInstance().getDataConfig()
						.getString(ConfigKeys.DataKeys.VOIP_ENGINE_CONFIG, "");
		        protocol.setSvrConfigBuff(502, svrConfig.getBytes(), svrConfig.length());
				ret = protocol.startEngine();
				if (ret < 0) {
					Log.w("simon:MicroMsg.Voip", "startEngine fail ret: ", ret);
					VoipAdapterUtil.reportEventWithType(2200,
							1);
				}
				Log.d("simon:MicroMsg.Voip", "NETTASK_JNI startEngine",
						protocol.roomId, ret);
				VoipAdapterUtil.initSampleRate(protocol);
				setChannelActive(true);
				muteController.startDev(false);
				// These two markers stay set while the engine runs and are cleared by reset.
				ConfigFactory.getInstance().getCommonConfig()
						.setBoolean("IS_CRASH_WHEN_VOIP_TALKING",
								true);
				ConfigFactory.getInstance().getCommonConfig()
						.setString(
								"voip_calling_crash",
								protocol.roomId + ","
										+ WxAccountManager.getAccountId());
				isEngineInited = true;
			}
			// onlyInitEngine matters only for direct calls. A normal call always starts the
			// talking transition and reports onConnected, while a direct call with onlyInitEngine
			// true brings up the engine silently.
			if (!isDirectCall || !onlyInitEngine) {
				startCheckTalkingTimer();
				statusListener.onConnected();
			}
			return;
		}
		Log.d("simon:MicroMsg.Voip", "tryStartTalk fail, isChannelConnectedSuccess: ",
				isChannelConnectedSuccess, " isVoipPstnTypeDirectCall: ",
				isPstnDirectCall, " isCanSendData: ", isCanSendData);
	}

	/**
	 * Works out whether video should be sent and pushes it to the protocol; setVideoOutCmd drops
	 * the command when the state has not changed.
	 */
	public boolean updateVideoOutState() {
		boolean isVideoOut = shouldVideoOut();
		setVideoOutCmd(isVideoOut);
		return isVideoOut;
	}

	public boolean updateVideoInState() {
		boolean isVideoIn = shouldVideoIn();
		setVideoInCmd(isVideoIn);
		return isVideoIn;
	}

	/**
	 * The cached flag means a command is sent only on a real change, so repeated calls with the
	 * same value send nothing.
	 */
	public void setVideoInCmd(boolean isVideoIn) {
		if (isVideoInStarted == isVideoIn) {
			return;
		}
		if (isVideoIn) {
			isVideoInStarted = true;
			protocol.setAppCmd(201);
			Log.d("simon:MicroMsg.Voip", "video#setVideoInCmd setAppCmd: set start video in.......!");
		} else {
			isVideoInStarted = false;
			protocol.setAppCmd(200);
			Log.d("simon:MicroMsg.Voip", "video#setVideoInCmd setAppCmd: set stop video in.......!");
		}
	}
	
	public void setVideoOutCmd(boolean isVideoOut) {
		if (isVideoOutStarted == isVideoOut) {
			return;
		}
		
		if (isVideoOut) {
			isVideoOutStarted = true;
			protocol.setAppCmd(203);
		} else {
			isVideoOutStarted = false;
			protocol.setAppCmd(202);
		}
	}

	/**
	 * Video goes out only in one-to-one mode, while the local side is not idle and the network is
	 * not forced to audio only. shouldVideoIn is the same rule with the remote side's idle state.
	 */
	public boolean shouldVideoOut() {
		if (VideoStatusManager.getInstance().isMultiMode()) {
			return false;
		}
		if (VideoStatusManager.getInstance().isLocalIdle()) {
			return false;
		}
		if (NetworkUtil2.isAudioForced()) {
			return false;
		}
		return true;
	}

	public boolean shouldVideoIn() {
		if (VideoStatusManager.getInstance().isMultiMode()) {
			return false;
		}
		if (VideoStatusManager.getInstance().isRemoteIdle()) {
			return false;
		}
		if (NetworkUtil2.isAudioForced()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Moves only from CONNECTED (5) to TALKING (6); in any other status the call does nothing, and
	 * SvrConfigRunnable is posted only after the change.
	 */
	private void convertTalkingStatus() {
		Log.d("simon:MicroMsg.Voip", "convertTalkingStatus");
		if (voipStatus == 5) {
			setVoipStatus(6);
			mHandler.post(new SvrConfigRunnable(this));
		}
	}

	/**
	 * If the channel is not yet CONNECTED, the talk is marked pending so it can be finished when
	 * status 5 is reached, through the static pending-talk accessors. If already at 5, it switches
	 * to talking now and clears the mark.
	 */
	private void startCheckTalkingTimer() {
		Log.d("simon:MicroMsg.Voip", "startCheckTalkingTimer mVoipStatus", this.voipStatus);
		if (voipStatus != 5) {
			Log.d("VoipContext.State",
					"TRANS[CONNECTED -> TALKING]: prepared, postCheckStartTalk");
			isPendingTalk = true;
		} else {
			Log.d("VoipContext.State", "-> TALKING: postCheckStartTalk");
			convertTalkingStatus();
			isPendingTalk = false;
		}
	}

	/**
	 * Acts only while dialing (2). Codes 6202 and 6205 go to the listener as they are; any other
	 * code records stop status 7 and reports -9012 instead.
	 */
	public void onInviteError(int errCode) {
		Log.d("simon:MicroMsg.Voip", "onInviteError errCode: " + errCode);
		if (voipStatus == 2) {
			// 只有在收到voipstatus为dialing的时候才resp fail
			if (errCode == 6202) {
				statusListener.onVideoChanged(errCode, true);
			} else if (errCode == 6205) {
				statusListener.onVideoChanged(errCode, true);
			} else {
				protocol.setVoipStopStat(7);
				statusListener.onVideoChanged(-9012, true);
			}
		}
	}
	
	public boolean isChangeSysCallAfterTimeout() {
		Log.d("simon:MicroMsg.Voip", "alger : isChangeSysCallAfterTimeout" + isChangeSysCallAfterTimeout);
		return isChangeSysCallAfterTimeout;
	}
	
	public void setChangeSysCallAfterTimeout(boolean flag) {
		Log.d("simon:MicroMsg.Voip", "alger :  setChangeSysCallAfterTimeout " + flag);
		isChangeSysCallAfterTimeout = flag;
	}
	
	public void setPingResult(boolean isAck) {
		Log.d("simon:MicroMsg.Voip", "alger setPingResult: " + isAck);
		pingResult = isAck;
	}
	
	public boolean getPingResult() {
		Log.d("simon:MicroMsg.Voip", "alger pingResult: " + pingResult);
		return pingResult;
	}
	
	/**
	 * Ignored, with failure reports, unless dialing (2). errType 0 is success, errType 4 is a
	 * server error sorted by errCode, and every other errType ends the call with -9006 from source
	 * 527.
	 */
	public void onVoipInviteResp(int errType, int errCode, String errMsg,
			NetSceneRequest netScene) {
		Log.d("simon:MicroMsg.Voip", "onVoipInviteResp type:" + netScene.getType() + " errType:" + errType
				+ " errCode:" + errCode + " mVoipStatus:" + voipStatus);
		if (voipStatus != 2) {
			Log.w("simon:MicroMsg.Voip", "onVoipInviteResp Failed with status:"
					+ voipStatus + "!=2");
			VoipEngineHolder.getVoipEngine().reportCallEvent20000(-1005);
			VoipEngineHolder.getVoipEngine().reportCallFailed(-1005);
			setChangeSysCallAfterTimeout(false);
			setPingResult(false);
			return;
		}
		if (errType == 0) {
			setChangeSysCallAfterTimeout(false);
			setPingResult(false);
			handleInviteSuccess(netScene);
		} else if (errType == 4) {
			setChangeSysCallAfterTimeout(false);
			setPingResult(false);
			Log.w("simon:MicroMsg.Voip", "onVoipInviteResp ErrType SERVER " + errCode);
			if (errCode != 6203
					&& errCode != 6201
					&& errCode != 6202) {
				VoipEngineHolder.getVoipEngine().reportRespError(-2101);
			}
			// The peer is already calling this user, so the outgoing call turns into an incoming
			// one. Pre-connect is cleared, the status moves to 3 (arming the calling timeout), the
			// room comes from the response and isCaller becomes 0.
			if (238 == errCode) {
				Log.w("simon:MicroMsg.Voip",
						"onVoipInviteResp  errCode SESSION_BEING_CALLED");
				InviteResp inviteResp = (InviteResp) netScene.getResponse();
				if (inviteResp == null) {
					Log.w("simon:MicroMsg.Voip", "onVoipInviteResp  inviteResp null ");
					notifyError(1,
							-9006, true, 525);
				} else {
					isPreConnect = false;
					isPreConnectFail = false;
					protocol.reportPreConnectSuccess = 0;
					protocol.reportUsePreConnect = 0;
					setVoipStatus(3);
					protocol.roomId = inviteResp.roomId;
					protocol.roomKey = inviteResp.roomKey;
					protocol.roomMemberId = inviteResp.roomMemberId;
					protocol.isCaller = 0;
					CallLog2.setVoiceKey(protocol.roomKey);
					CallLog2.setVoiceUrl(inviteResp.extraInfo);
					statusListener.onOutCallEnded();
					statusListener.onRoomReady();
					Log.d("simon:MicroMsg.Voip", "onVoipInviteResp roomid", protocol.roomId,
							"roomkey", protocol.roomKey);
					VoipEngineHolder.getVoipEngine().reportVoipRequestStat(22);
					VoipEngineHolder.getVoipEngine().vibrate2();
				}
			} else if (6204 == errCode) {
				if (protocol.roomId != 0) {
					VoipEngineHolder.getVoipEngine().reportCallFailed(-1006);
                    Log.w("simon:MicroMsg.Voip", "onVoipInviteResp  MM_VOIP_RET_SESSION_DOUBLE");
				} else {
					InviteResp inviteResp = (InviteResp) netScene.getResponse();
					if (inviteResp == null || inviteResp.roomId == 0) {
						Log.w("simon:MicroMsg.Voip", "onVoipInviteResp  ERROR");
					} else {
						handleInviteSuccess(netScene);
					}
				}
			} else if (235 == errCode) {
				Log.w("simon:MicroMsg.Voip",
						"onVoipInviteResp  errCode USER_NOTSUPPORTED");
				protocol.mDialReport.dialRetType = 13;
				protocol.CallResult = 2;
				handleInviteError(errType, errCode, netScene);
			} else {
				protocol.mDialReport.dialRetType = 12;
				handleInviteError(errType, errCode, netScene);
			}
		} else {
			// Non-server failures keep the error code in the dial report. errType 1 also records
			// stop status 7, and errType 1 and 2 each add their own error report.
			protocol.mDialReport.dialRetType = 12;
			protocol.mDialReport.dialErrCode = errCode;
			if (errType == 1) {
				protocol.setVoipStopStat(7);
			}
			notifyError(1, -9006, true,
					527);
			VoipEngineHolder.getVoipEngine().reportRespError(-2103);
			VoipEngineHolder.getVoipEngine().reportRespError(-2102);
			if (errType == 1) {
				VoipEngineHolder.getVoipEngine().reportRespError(
						-2120);
			} else if (errType == 2) {
				VoipEngineHolder.getVoipEngine().reportRespError(
						-2121);
			}
		}
	}

	/**
	 * Copies room data from the response when there is one, so logs and call records still know
	 * the room. Then it maps the code: 6203 gives call result 1 and stop 1; 6201, 211 and 6206
	 * give 99 with stops 3, 6 and 18; 6205 goes to onInviteError.
	 */
	private void handleInviteError(int errType, int errCode,
			NetSceneRequest netScene) {
		InviteResp inviteResp = (InviteResp) netScene.getResponse();
		if (inviteResp != null) {
			protocol.roomId = inviteResp.roomId;
			protocol.roomKey = inviteResp.roomKey;
			protocol.roomMemberId = inviteResp.roomMemberId;
			
			CallLog2.setVoiceKey(protocol.roomKey);
			CallLog2.setVoiceUrl(inviteResp.extraInfo);
			Log.d("simon:MicroMsg.Voip", "onVoipInviteResp roomid",
					protocol.roomId, "roomkey", protocol.roomKey);
		} else {
			Log.d("simon:MicroMsg.Voip", "onVoipInviteResp inviteResp null ");
		}

		protocol.mDialReport.dialErrCode = errCode;

		if (errCode == 6203) {
			protocol.CallResult = 1;
			protocol.setVoipStopStat(1);
			// Error type 1 is used for 6203 and 6201 and type 4 for 211 and 6206; all four pass
			// source 526 and do not ask for a disconnect.
			notifyError(1, errCode, false,
					526);
		} else if (errCode == 6201) {
			protocol.setVoipStopStat(3);
			protocol.CallResult = 99;
			notifyError(1, errCode, false,
					526);
		} else if (errCode == 211) {
			protocol.setVoipStopStat(6);
			protocol.CallResult = 99;
			notifyError(4, errCode, false,
					526);
		} else if (errCode == 6206) {
			protocol.setVoipStopStat(18);
			protocol.CallResult = 99;
			notifyError(4, errCode, false,
					526);
		} else if (errCode == 6205) {
			protocol.setVoipStopStat(99);
			protocol.CallResult = 99;
			onInviteError(errCode);
		} else {
			// For codes not listed above, an earlier non-zero call result is kept, and only a zero
			// result becomes 99.
			if (protocol.CallResult == 0) {
				protocol.CallResult = 99;
			}

			VoipEngineHolder.getVoipEngine().reportRespError(-2102);
			onInviteError(errCode);
			VoipLogger.getInstance().log("<=Resp onInviteError:" + errCode);
		}

		StatReporter.isPstnCall = false;
		Log.w("reportVoipPstnStat", "pstn: false doInviteErr: ",
				inviteResp == null ? null : inviteResp.roomId,
				inviteResp == null ? null : inviteResp.roomKey);

		Log.w("simon:MicroMsg.Voip",
				"onVoipInviteResp ErrType SERVER " + netScene.getType()
						+ " errType:" + errType + " errCode:" + errCode
						+ " status:" + voipStatus);
	}

	/**
	 * The speaker button event fires before the null check, so it is sent even when there is no
	 * response. A missing response leaves the status unchanged.
	 */
	private void handleInviteSuccess(NetSceneRequest netScene) {
		CallManager.getInstance().processEvent(VoipCallFragment.ACTION_SHOW_SPEAKER_BUTTON, null, 0,
				0);
		InviteResp inviteResp = (InviteResp) netScene.getResponse();
		if (inviteResp == null) {
			return;
		}
		
		// Entering 4 cancels the calling timeout (if set) and arms the 50 s ring timeout.
		setVoipStatus(4);
		// A value of 0 in the response keeps the protocol's current setting, and the log shows -1
		// for any value the response did not send.
		int date1 = -1, date2 = -1, date3 = -1, date4 = -1;
		if (inviteResp.audioTsdfBeyond3G != 0) {
			protocol.audioTsdfBeyond3G = inviteResp.audioTsdfBeyond3G;
			date1 = protocol.audioTsdfBeyond3G;
		}
		if (inviteResp.audioTsdfEdge != 0) {
			protocol.audioTsdfEdge = inviteResp.audioTsdfEdge;
			date2 = protocol.audioTsdfEdge;
		}
		if (inviteResp.passthroughQosAlgorithm != 0) {
			protocol.passthroughQosAlgorithm = inviteResp.passthroughQosAlgorithm;
			date3 = protocol.passthroughQosAlgorithm;
		}
		if (inviteResp.fastPlayRepair != 0) {
			protocol.fastPlayRepair = inviteResp.fastPlayRepair;
			date4 = protocol.fastPlayRepair;
		}

		Log.d("simon:MicroMsg.Voip", "onVoipInviteResp: audioTsdfBeyond3G = " + date1
				+ ",audioTsdEdge = " + date2 + ",passthroughQosAlgorithm = "
				+ date3 + ",fastPlayRepair = " + date4);

		protocol.roomId = inviteResp.roomId;
		protocol.roomKey = inviteResp.roomKey;
		protocol.roomMemberId = inviteResp.roomMemberId;
		protocol.usePstnType = inviteResp.status;
		CallLog2.setVoiceKey(protocol.roomKey);
		// Session state 2 arms the 10 s pre-connect check.
		if (inviteResp.sessionState == 2) {
			setPreConnectTimeout(inviteResp.roomId);
		}
		String extraInfo = inviteResp.extraInfo;
		if (!StringUtils.isTrimmedEmpty(extraInfo)) {
			CallLog2.setVoiceUrl(extraInfo);
		}

		VoipLogger.getInstance().log("<=RespInv:" + protocol.roomId + "|" + protocol.roomKey);

		// Server-sent ranges replace the defaults by type and reset their counters. Types other
		// than 1..4 are stored but are not looked at by checkChannelState.
		if (inviteResp.seats != null) {
			for (CsProto.RangeMessage rm : inviteResp.seats) {
				channelRanges.put(rm.type, rm);
				rangeCounters.put(rm.type, 0);
			}
		}
		if (inviteResp.roomSettings != null) {
			handleMultiRelayData(inviteResp.roomSettings);
		}
		
		// PSTN types 1 and 2 mark a direct call, which lets tryStartConnect and tryStartTalk skip
		// their usual conditions. Type 3 reports a call event with the room config, and any other
		// type reports the room as ready.
		isPstnDirectCall = protocol.usePstnType == 1 || protocol.usePstnType == 2;
		Log.d("simon:MicroMsg.Voip", "Voip Start outcall", protocol.roomId,
				protocol.usePstnType);
		if (protocol.usePstnType == 3) {
			StatReporter.isPstnCall = true;
			statusListener.onCallEvent(protocol.roomId,
					protocol.roomKey, inviteResp.roomConfig);
		} else {
			StatReporter.isPstnCall = false;
			statusListener.onRoomReady();
		}

		Log.w("reportVoipPstnStat", "pstn: ", StatReporter.isPstnCall,
				" doInviteSucc: ", inviteResp.roomId, inviteResp.roomKey);
	}
	
	/**
	 * Server addresses, capability data and peer id are applied only when present; channel
	 * strategy and the encode flag (off only when level is 0) are always applied.
	 */
	public void handleMultiRelayData(MultiRelayData data) {
		if (data.itemsA != null && data.itemsA.length > 0) {
			updateVoipSvrAddr(data.itemsA, data.itemsB);
		}
		if (data.secondary != null && data.secondary.nested != null && data.secondary.nested.buffer != null) {
			updateRemoteCapInfo(data.secondary.nested.buffer);
		}
		if (data.primary != null && data.primary.nested != null && data.primary.nested.buffer != null) {
			updateRemotePid(data.primary.nested.buffer);
		}
		setChannelStrategy(data.mode);
		protocol.isEncode = (data.level == 0) ? false : true;

		setHeadSign(data);
	}

	/**
	 * Every errType other than 1 and 2, success included, cancels a pending request of type 107.
	 * After that the response is handled only while incoming (3).
	 */
	public void onVoipAckResp(int errType, int errCode, String errMsg,
			NetSceneRequest netScene) {
		Log.d("simon:MicroMsg.Voip", "onVoipAckResp:" + errType + " errCode:"
				+ errCode + " mVoipStatus:" + getStatusCode());
		if (errType != 1 && errType != 2) {
			cancelPendingInvite();
		}

		if (errType == 2 || errType == 1) {
			VoipEngineHolder.getVoipEngine().reportRespError(-2108);
		}

		if (voipStatus != 3) {
			Log.w("simon:MicroMsg.Voip", "onVoipAckResp not when INCOMING");
			return;
		}
		VoipAckResp ackResp = (VoipAckResp) netScene.getResponse();
		if (ackResp == null) {
			return;
		}
		switch (errType) {
		case 0:
			// Only mode 1 takes the pre-connect path; other modes return and leave the normal
			// answer flow in charge.
			if (ackResp.mode != 1) {
				Log.w("simon:MicroMsg.Voip", "onVoipAckResp: do not use preconnect");
				return;
			}

			Log.d("simon:MicroMsg.Voip", "onVoipAckResp ok, roomid =" + ackResp.roomId);
			VoipLogger.getInstance().log("<=RespAck:" + ackResp.roomId);

			// A second ack for the same room after pre-connect has started is dropped, so the
			// channel is not connected twice.
			if (isPreConnect && protocol.roomId == ackResp.roomId) {
				Log.w("simon:MicroMsg.Voip", "double ack resp");
				return;
			}

			// isPreConnect and the room fields are set before the relay data is checked. If a
			// later part is missing, the method returns with those already changed and without
			// connecting.
			isPreConnect = true;
			protocol.roomId = ackResp.roomId;
			protocol.roomKey = ackResp.roomKey;
			protocol.roomMemberId = ackResp.role;
			protocol.setPeerAbility(ackResp.peerAbility);
			CallLog2.setVoiceKey(protocol.roomKey);
			MultiRelayData peerData = ackResp.peer;
			if (peerData == null) {
				Log.w("simon:MicroMsg.Voip",
						"onVoipAckResp Failed multiRelayData is null");
				return;
			}
			if (peerData.itemsA == null || peerData.itemsA.length < 1) {
				Log.w("simon:MicroMsg.Voip",
						"onVoipAckResp Failed multiRelayData getVoipSvrAddrList null");
				return;
			}
			updateVoipSvrAddr(peerData.itemsA, peerData.itemsB);
			if (peerData.secondary == null || peerData.secondary.nested == null
					|| peerData.secondary.nested.buffer == null) {
				Log.w("simon:MicroMsg.Voip",
						"onVoipAckResp Failed multiRelayData getCapInfo null");
				return;
			}
			updateRemoteCapInfo(peerData.secondary.nested.buffer);
			if (peerData.primary == null || peerData.primary.nested == null
					|| peerData.primary.nested.buffer == null) {
				Log.w("simon:MicroMsg.Voip",
						"onVoipAckResp Failed multiRelayData getPeerId null");
				return;
			}
			updateRemotePid(peerData.primary.nested.buffer);
			protocol.isEncode = (peerData.level == 0) ? false : true;
			setHeadSign(peerData);
			setChannelStrategy(peerData.mode);
			// Status 3 with isPreConnect set is one of the states tryStartConnect accepts, so the
			// channel can open before the user answers.
			tryStartConnect();

			break;
		default:
			if (errType == 4) {
				VoipEngineHolder.getVoipEngine().reportRespError(-2107);
			}
			// errType 10 ends the call only when it names the current, non-zero room, so a late
			// reply for an old room is ignored.
			if (errType == 10) {
				Log.d("simon:MicroMsg.Voip", "onVoipAckResp ErrType.NOROOM");
				int roomId = ackResp.roomId;
				if (protocol.roomId != 0 && roomId == protocol.roomId) {
					protocol.setVoipStopStat(63);
					protocol.mDialReport.dialRetType = 12;
					protocol.mDialReport.dialErrCode = errCode;
					notifyError(1, errCode, false,
							528);
					Log.d("simon:MicroMsg.Voip",
							"onVoipAckResp ErrType.NOROOM and shutdown room "
									+ roomId);
				}
			}
			break;
		}
	}
	
	/**
	 * Each id is narrowed to its low 8 bits, so 300 becomes 44. A null or empty list keeps the
	 * previous sign.
	 */
	public void setHeadSign(MultiRelayData data) {
		if (data.ids != null && data.ids.length > 0) {
			protocol.headSign = new byte[data.ids.length];
			protocol.headSignLen = data.ids.length;
			for (int i = 0; i < data.ids.length; i++) {
				protocol.headSign[i] = (byte)data.ids[i];
			}
		}
	}

	/**
	 * Same pending rule as the ack response, but clearing any pending request. After that the
	 * response is handled only while waiting to connect (4).
	 */
	public void onAnswerResp(int errType, int errCode, String errMsg,
			NetSceneRequest netScene) {
		Log.d("simon:MicroMsg.Voip",
				"onAnwserResp type:" + netScene.getType() + " errType:"
						+ errType + " errCode:" + errCode + " mVoipStatus:"
						+ voipStatus);
		if (errType != 1 && errType != 2) {
			clearPending();
		}

		if (errType == 2 || errType == 1) {
			VoipEngineHolder.getVoipEngine().reportRespError(-2104);
		}

		if (voipStatus != 4) {
			Log.w("simon:MicroMsg.Voip",
					"onAnwserResp Failed response not in WAITCONNECT");
			VoipEngineHolder.getVoipEngine().reportCallEvent20001(
					-1307);
			return;
		}

		// Failures record stop status 63 for code 6601 and 53 otherwise. A server error ends the
		// call only when the response is flagged 1 and names the current, non-zero room.
		if (errType != 0) {
			if (errCode == 6601) {
				protocol.setVoipStopStat(63);
			} else {
				protocol.setVoipStopStat(53);
			}

			if (errType == 4) {
				Log.d("simon:MicroMsg.Voip", "onAnwserResp ErrType.SERVER",
						errCode);
				protocol.mDialReport.dialRetType = 12;
				protocol.mDialReport.dialErrCode = errCode;
				if (errCode != 6202) {
					VoipEngineHolder.getVoipEngine().reportRespError(-2106);
				} else {
					VoipEngineHolder.getVoipEngine().reportRespError(-2103);
				}
				VoipAnswerResp answerResp = (VoipAnswerResp) netScene
						.getResponse();
				if (answerResp != null
						&& answerResp.mediaFlags == 1
						&& protocol.roomId == answerResp.roomId
						&& protocol.roomId != 0) {
					if (6202 == errCode) {
						protocol.setVoipStopStatusForActor(
								16,
								62);
						notifyError(1, errCode, false,
								540);
					} else {
						notifyError(1, errCode, false,
								530);
					}
				}
			} else {
				protocol.mDialReport.dialRetType = 12;
				protocol.mDialReport.dialErrCode = errCode;
				VoipEngineHolder.getVoipEngine().reportRespError(-2107);
			}
			return;
		}

		VoipAnswerResp answerResp = (VoipAnswerResp) netScene.getResponse();

		// Flag 2 means the answer was a reject, which is only logged here.
		if (answerResp.mediaFlags == 2) {
			Log.d("simon:MicroMsg.Voip", "onAnwserResp AnswerType ANSWER_REJECT");
			return;
		}
		
		Log.d("simon:MicroMsg.Voip", "onAnswerResp ok, roomid ="
				+ answerResp.roomId);

		// A repeated answer for the same room after sending was already allowed is ignored.
		if (isCanSendData && protocol.roomId == answerResp.roomId) {
			Log.w("simon:MicroMsg.Voip", "onAnwserResp double receive");
			return;
		}

		// This is the flag tryStartTalk needs for non-direct calls, so it must be set before
		// tryStartVoip below.
		isCanSendData = true;
		protocol.roomId = answerResp.roomId;
		protocol.roomKey = answerResp.roomKey;
		protocol.roomMemberId = answerResp.quality;
		protocol.setPeerAbility(answerResp.peerAbility);

		if (answerResp.audioTsdfBeyond3G != 0) {
			protocol.audioTsdfBeyond3G = answerResp.audioTsdfBeyond3G;
		}
		if (answerResp.audioTsdfEdge != 0) {
			protocol.audioTsdfEdge = answerResp.audioTsdfEdge;
		}
		if (answerResp.passthroughQosAlgorithm != 0) {
			protocol.passthroughQosAlgorithm = answerResp.passthroughQosAlgorithm;
		}
		if (answerResp.fastPlayRepair != 0) {
			protocol.fastPlayRepair = answerResp.fastPlayRepair;
		}

		Log.d("simon:MicroMsg.Voip", "onAnswerResp: audioTsdfBeyond3G = "
				+ protocol.audioTsdfBeyond3G + ",audioTsdEdge = "
				+ protocol.audioTsdfEdge + ",passthroughQosAlgorithm = "
				+ protocol.passthroughQosAlgorithm + ",fastPlayRepair = "
				+ protocol.fastPlayRepair);

		// Same replacement rule for channel ranges as in the invite response: replaced by type,
		// with counters reset.
		if (answerResp.channels != null) {
			for (CsProto.RangeMessage rm : answerResp.channels) {
				channelRanges.put(rm.type, rm);
				rangeCounters.put(rm.type, 0);
			}
		}
		MultiRelayData multiRelayData = answerResp.qosInfo;
		if (multiRelayData != null) {
			// Each part is applied only when present; these warning lines are logged on the path
			// where the data exists.
			if (multiRelayData.itemsA != null && multiRelayData.itemsA.length > 0) {
				Log.w("simon:MicroMsg.Voip",
						"onAnwserResp Failed multiRelayData getPeerId null");
				updateVoipSvrAddr(multiRelayData.itemsA, multiRelayData.itemsB);
			}
			if (multiRelayData.secondary != null && multiRelayData.secondary.nested != null
					&& multiRelayData.secondary.nested.buffer != null) {
				Log.w("simon:MicroMsg.Voip",
						"onAnwserResp Failed multiRelayData capInfo null");
				updateRemoteCapInfo(multiRelayData.secondary.nested.buffer);
			}
			if (multiRelayData.primary != null && multiRelayData.primary.nested != null
					&& multiRelayData.primary.nested.buffer != null) {
				Log.w("simon:MicroMsg.Voip",
						"onAnwserResp Failed multiRelayData multiRelayData null");
				updateRemotePid(multiRelayData.primary.nested.buffer);
			}

			setChannelStrategy(multiRelayData.mode);
			protocol.isEncode = (multiRelayData.level == 0) ? false : true;
			setHeadSign(multiRelayData);
		}
		
		// 405 is the source code that tryStartVoip passes on if pre-connect has already failed.
		tryStartVoip(405);
	}

	/**
	 * On success, clears the engine's pending sync items and relay items. A server error 7001 that
	 * names the current, non-zero room marks abnormal exit 2 and ends the call with disconnect
	 * requested and source 533.
	 */
	public void onVoipAckCancelResp(int errType, int errCode,
			String errMsg, NetSceneRequest netScene) {
		if (errType == 0) {
            VoipEngineHolder.getVoipEngine().voipService.pendingSyncItems.clear();
            VoipEngineHolder.getVoipEngine().voipService.relayItems.clear();

		} else if (errType == 4) {
			if (errCode != 7001) {
				VoipEngineHolder.getVoipEngine().reportRespError(-2111);
			}
			VoipHeartBeatResp heartBeat = (VoipHeartBeatResp) netScene
					.getResponse();
			if (heartBeat != null && protocol.roomId == heartBeat.roomId
					&& protocol.roomId != 0) {
				if (errCode == 7001) {
					protocol.IsExitAbnormal = 2;
					protocol.setVoipStopStatusForActor(
							17,
							63);
					notifyError(6, 0, true,
							533);
				}
			}
		} else if (errType == 2 || errType == 1) {
			VoipEngineHolder.getVoipEngine().reportRespError(-2112);
		}
	}

	/**
	 * A server error that names the current, non-zero room is handled and returns: 6202 and 7201
	 * end the call with sources 540 and 426, and any other code only marks abnormal exit 3. Other
	 * failures go into the dial report, and success hands the response to the video controller.
	 */
	public void onVoipSyncResp(int errType, int errCode, String errMsg,
			NetSceneRequest netScene) {
		Log.d("simon:MicroMsg.Voip", "onVoipSyncResp type:" + netScene.getType()
				+ " errType:" + errType + " errCode:" + errCode);
		if (errType == 2 || errType == 1) {
			VoipEngineHolder.getVoipEngine().reportRespError(-2114);
		}
		if (errType == 4) {
			if (errCode != 6202) {
				VoipEngineHolder.getVoipEngine().reportRespError(-2113);
			}
			SyncResp syncResp = (SyncResp) netScene
					.getResponse();
			if (syncResp != null && protocol.roomId == syncResp.roomId
					&& protocol.roomId != 0) {
				if (6202 == errCode) {
					protocol.setVoipStopStatusForActor(
							16,
							62);
					notifyError(6, 0, false,
							540);
				} else if (7201 == errCode) {
					protocol.setVoipStopStatusForActor(
							17,
							63);
					notifyError(6, -9008,
							true, 426);
				} else {
					Log.d("simon:MicroMsg.Voip", "ExitAbnormalWithState3 ",
							"code: " + errCode);
					protocol.IsExitAbnormal = 3;
				}
				return;
			}
		}

		if (errType != 0) {
			protocol.mDialReport.dialRetType = 11;
			protocol.mDialReport.syncErrCode = errCode;
			protocol.mDialReport.dialErrCode = errCode;
			if (errType == 4) {
				Log.w("simon:MicroMsg.Voip", "onVoipSyncResp ErrType.SERVER");
			}
		} else {
			CsProto.SyncResp syncResp = (CsProto.SyncResp) netScene.getResponse();
			videoController.onSyncEnd(syncResp);
		}
	}

	/**
	 * Only reports errors for a shutdown response; nothing in the call state changes.
	 */
	@Deprecated
	public void onShutDownResp(int errType, int errCode, String errMsg,
			NetSceneRequest netScene) {
		Log.d("simon:MicroMsg.Voip", "onShutDown resp ", errType, errCode);
		if (errType == 4) {
			VoipEngineHolder.getVoipEngine().reportRespError(-2109);
		} else if (errType == 2 || errType == 1) {
			VoipEngineHolder.getVoipEngine().reportRespError(-2110);
		}
	}

	/**
	 * Only reports errors for a cancel-invite response, with 6401 not reported.
	 */
	@Deprecated
	public void onCancelInviteResp(int errType, int errCode,
			String errMsg, NetSceneRequest netScene) {
		Log.d("simon:MicroMsg.Voip", "onCancelInvite resp ", errType, errCode);
		if (errType == 4) {
			if (errCode != 6401) {
				VoipEngineHolder.getVoipEngine().reportRespError(-2105);
			}
		} else if (errType == 2 || errType == 1) {
			VoipEngineHolder.getVoipEngine().reportRespError(-2106);
		}
	}

	/**
	 * Decided by errCode alone, whatever the errType. A redirect for any other room id or key, or
	 * with no members, is ignored; otherwise every endpoint is passed to forceRedirect in order.
	 */
	public void onVoipRedirectResp(final int errType, int errCode,
			String errMsg, NetSceneRequest netScene) {
		Log.d("simon:MicroMsg.Voip", "onVoipRedirectResp ForceRedirect ", errType,
				errCode);
		if (errCode != 0)
			return;
		RedirectResp redirectResp = (RedirectResp) netScene
				.getResponse();
		if (redirectResp.roomId != protocol.roomId
				|| redirectResp.roomKey != protocol.roomKey) {
			return;
		}

		if (redirectResp.members == null || redirectResp.members.length == 0) {
			return;
		}

		List<Endpoint2> serverAddress = new ArrayList<>();
		Log.d("simon:MicroMsg.Voip", "onVoipRedirectResp address size:"
				+ redirectResp.members.length);

		for (Endpoint2 endpoint : redirectResp.members) {
			serverAddress.add(endpoint);
		}

		protocol.forceRedirect(serverAddress);
	}

	/**
	 * Sends the whole connect config built up by the response handlers. On failure it clears the
	 * connecting flag and records stop status 8 for a caller or 57 for a callee, then ends the
	 * call with -9102 from source 407.
	 */
	public void startConnectChannel() {
		int networkType = NetworkUtil2
				.getNetType(PhoneBookUtils.APPLICATION_CONTEXT);
		Log.d("simon:MicroMsg.Voip",
				"NETTASK_JNI startConnectChannel rtt:" + protocol.mDialReport.rtt
						+ " lost:" + protocol.mDialReport.lost);
		int ret = protocol.setConfigConnect(protocol.isCaller,
				protocol.roomId, protocol.roomMemberId, protocol.roomKey,
				protocol.remotePid, protocol.channelStrategy,
				protocol.isEncode, protocol.headSign, protocol.headSignLen, networkType, isPstnDirectCall);
		Log.d("simon:MicroMsg.Voip",
				"NETTASK_JNI startConnectChannel ", protocol.roomId, ret);
		protocol.IsConnecting = ret < 0 ? 0 : 1;
		if (ret < 0) {
			Log.w("simon:MicroMsg.Voip", "startConnectChannel failed, ret:" + ret);
			protocol.mDialReport.dialRetType = 14;
			protocol.mDialReport.channelConnected = 0;
			if (protocol.isCaller == 1) {
				protocol.setVoipStopStat(8);
			} else {
				protocol.setVoipStopStat(57);
			}
			protocol.IsExitAbnormal = 5;
			notifyError(1,
					-9102, true, 407);
			return;
		}
		// Clearing the peer id after a successful start means a non-direct tryStartConnect returns
		// early until a new id arrives, so the channel is not configured twice with one id.
		protocol.remotePid = null;
		isChannelStartConnect = true;
	}

	/**
	 * The call result becomes 7 even if the connect attempt is refused below.
	 */
	public void tryStartConnect() {
		protocol.CallResult = 7;
		Log.d("simon:MicroMsg.Voip", "tryStartConnect mVoipStatus", voipStatus,
				"isPreConnect", isPreConnect);
		if (protocol.remotePid == null || protocol.remotePid.length < 1) {
			Log.d("simon:MicroMsg.Voip",
					"tryStartConnect mProtocol.remotePid == null || mProtocol.remotePid.length < 1");
		}

		// A non-direct call needs a peer id and status 4, or status 2 or 3 with pre-connect. A
		// direct call connects whatever its status or peer id.
		if (!isPstnDirectCall) {
			if (protocol.remotePid == null) {
				Log.d("simon:MicroMsg.Voip", "tryStartConnect fail");
				return;
			}
			if (voipStatus != 4) {
				if (!(voipStatus == 2 && isPreConnect)) {
					if (!(voipStatus == 3 && isPreConnect)) {
						Log.d("simon:MicroMsg.Voip", "tryStartConnect fail");
						return;
					}
				}
			}
		}

		startConnectChannel();
	}

	/**
	 * Relay data is handled only after the channel has started connecting, and each buffer is
	 * passed to the protocol once and then dropped. Data that arrives earlier stays stored until
	 * the next call here.
	 */
	public void handleChannelCommand() {
		Log.d("simon:MicroMsg.Voip", "handleChannelCommand isChannelStartConnect",
				isChannelStartConnect);
		if (!isChannelStartConnect) {
			return;
		}
		if (protocol.remoteRelayData != null) {
			int ret = protocol.handleCommand(protocol.remoteRelayData,
					protocol.remoteRelayData.length);
			if (ret < 0) {
				VoipEngineHolder.getVoipEngine().addConnectRecord(-1604);
				Log.w("simon:MicroMsg.Voip", "handleChannelCommand failed ret:" + ret);
			}
			protocol.remoteRelayData = null;
		}
	}

	public void setChannelActive(boolean active) {
		Log.d("simon:MicroMsg.Voip", "setChannelActive", active);
		if (active) {
			protocol.setChannelActive(1);
		} else {
			protocol.setChannelActive(0);
		}
	}

	/**
	 * The protocol fills both counters, but only the average rate is returned.
	 */
	public int getChannelBytes() {
		AtomicInteger totalBytes, averageBps;
		totalBytes = new AtomicInteger();
		averageBps = new AtomicInteger();
		protocol.getChannelBytes(totalBytes, averageBps);
		return averageBps.get();
	}

	/**
	 * A null id is accepted: it is logged as "null" and still marked as received.
	 */
	public void updateRemotePid(byte[] pid) {
		Log.d("simon:MicroMsg.Voip", "updateRemotePid", "size:",
				pid == null ? "null" : pid.length);
		protocol.mDialReport.pidReceived = 1;
		protocol.mDialReport.pidRecvType = 1;
		protocol.remotePid = pid;
	}

	/**
	 * The first array becomes the data-server list and the second the TCP list. A null or empty
	 * array gives an empty list, not null.
	 */
	public void updateVoipSvrAddr(Endpoint2[] addr1, Endpoint2[] addr2) {
		Log.d("simon:MicroMsg.Voip", "updateVoipSvrAddr");
		ArrayList<Endpoint2> datas;
		ArrayList<Endpoint2> tcp;
		datas = new ArrayList<>();
		tcp = new ArrayList<>();
		if (addr1 != null && addr1.length > 0) {
			for (Endpoint2 e1 : addr1) {
				datas.add(e1);
			}
		}
		if (addr2 != null && addr2.length > 0) {
			for (Endpoint2 e2 : addr2) {
				tcp.add(e2);
			}
		}
		protocol.setSvrAddr(datas, tcp);
	}

	/**
	 * Takes effect once: after a success later data is ignored. A failed exchange leaves the flag
	 * false, so a later response can try again, and ends the call with -9004 from source 409.
	 */
	public void updateRemoteCapInfo(byte[] cap) {
		Log.d("simon:MicroMsg.Voip", "updateRemoteCapInfo");
		if (isRemoteCapInfoReady) {
			return;
		}
		
		protocol.mDialReport.capInfoReceived = 1;
		protocol.remoteCapInfo = cap;
		int ret = protocol.exchangeCabInfo(protocol.remoteCapInfo,
				protocol.remoteCapInfo.length);
		if (ret != 0) {
			Log.w("simon:MicroMsg.Voip", "updateRemoteCapInfo failed ret:" + ret);
			protocol.mDialReport.dialRetType = 15;
			if (protocol.isCaller == 1) {
				protocol.setVoipStopStat(10);
			} else {
				protocol.setVoipStopStat(60);
			}
			protocol.IsExitAbnormal = 5;
			notifyError(1, -9004,
					true, 409);
			VoipEngineHolder.getVoipEngine().addConnectRecord(-1605);
		}
		isRemoteCapInfoReady = (ret == 0);
	}

	public void setChannelStrategy(int strategy) {
		Log.d("simon:MicroMsg.Voip", "updateChannelStrategy", strategy);
		protocol.mDialReport.strategyReceived = 1;
		protocol.channelStrategy = strategy;
	}

	/**
	 * Stores the buffer and tries to handle it at once; if the channel has not started connecting
	 * yet, it waits in the protocol.
	 */
	public void onRelayData(byte[] relayData) {
		Log.d("simon:MicroMsg.Voip", "updateRemoteRelayData");
		protocol.remoteRelayData = relayData;
		handleChannelCommand();
	}

	/**
	 * The room id is not used. Removing first leaves a single pending check and restarts its 10 s
	 * countdown.
	 */
	public void setPreConnectTimeout(int roomid) {
		mHandler.removeCallbacks(ackTimeoutRunnable);
		mHandler.postDelayed(ackTimeoutRunnable, 10000);
	}

	/**
	 * Shows the no-answer prompt, taken from the application's string resources, through the call
	 * manager.
	 */
	public void promptNoAnswer() {
		Context ctx = PhoneBookUtils.APPLICATION_CONTEXT;
		String info = ctx.getString(2131625177);
		CallManager.getInstance().setSubstatePrompt(info);
	}

	/**
	 * Passes no reason, so only the pre-connect timer is cancelled and no prompt changes.
	 */
	public void clearAckTimerAndPrompt() {
		clearAckTimer(null);
	}

	/**
	 * A non-empty reason updates the state prompt before the timer is removed.
	 */
	public void clearAckTimer(String reason) {
		Log.d("simon:MicroMsg.Voip", "clearAckTimerAndPrompt", reason);
		if (!TextUtils.isEmpty(reason)) {
			VoipMainEngine.getInstance().updateStatePrompt(reason);
		}
		mHandler.removeCallbacks(ackTimeoutRunnable);
	}

	/**
	 * A negative channel state returns 0 without touching any counter. States 0..2 count as bad
	 * and extend the bad streak; any higher state resets it.
	 */
	public int checkChannelState() {
		int state = protocol.getChannelState(10);
		if (state < 0) {
			return 0;
		}
		if (state <= 2) {
			protocol.mDialReport.badStateStreak++;
			protocol.mDialReport.badStateCount++;
		} else {
			protocol.mDialReport.badStateStreak = 0;
		}
		protocol.mDialReport.maxBadStateStreak = Math.max(protocol.mDialReport.maxBadStateStreak,
				protocol.mDialReport.badStateStreak);
		protocol.mDialReport.stateCheckCount++;
		int netType = NetworkUtil2
				.getNetType(PhoneBookUtils.APPLICATION_CONTEXT);
		// The interval threshold is 50 when the network type is 4 and 30 otherwise. An interval
		// below it extends the slow streak; otherwise the streak resets, and the maximum is kept
		// in both cases.
		long watchDog = netType == 4 ? 50L : 30L;
		boolean isWatchDogReached = ClockUtil.getLastInterval() < watchDog;
		if (isWatchDogReached) {
			protocol.mDialReport.slowStreak++;
			protocol.mDialReport.slowCount++;
		} else {
			protocol.mDialReport.slowStreak = 0;
		}
		protocol.mDialReport.maxSlowStreak = Math.max(protocol.mDialReport.slowStreak,
				protocol.mDialReport.maxSlowStreak);
		protocol.mDialReport.slowCheckCount++;
		// Only the first range (types 1..4) that contains the state is counted. With defaults,
		// state 6 falls in type 3, reaches threshold 1 and returns 3. With a threshold of 3 it
		// returns 0 twice and then 3, and that counter then restarts.
		for (int i = 1; i <= 4; i++) {
			CsProto.RangeMessage r = channelRanges.get(i);
			if (r == null) {
				continue;
			}
			if (state >= r.startOffset && state <= r.end) {
				int value = rangeCounters.get(i) + 1;
				if (value >= r.flags) {
					rangeCounters.put(i, 0);
					return i;
				}
				rangeCounters.put(i, value);
				break;
			}
		}
		return 0;
	}

	/**
	 * With no callback set, the error is dropped and nothing else happens.
	 */
	public void notifyError(int type, int errCode, boolean disconnectCookie,
			int sourceCode) {
		if (null != errorCallback) {
			errorCallback.onError(type, errCode, disconnectCookie, sourceCode);
		}
	}

    private void startVideoTimer() {
        videoController.startSyncLoop();
    }

    private void stopVideoTimer() {
        videoController.stopSyncLoop();
    }

    /**
     * Receives the error group, code, whether the connection should be dropped, and the code of
     * the place that raised it.
     */
    public interface ErrorCallback {
        void onError(int type, int errCode, boolean disconnectCookie, int sourceCode);
	}
	
	/**
	 * Clears only a pending request of type 107; any other pending request keeps its timer.
	 */
	private void cancelPendingInvite() {
		if (pendingNetScene != null) {
			if (pendingNetScene.getType() == 107) {
				clearPending();
			}
		}
	}
	
	private void clearPending() {
		mHandler.removeCallbacks(pendingRunnable);
		pendingNetScene = null;
		pendingType = 1;
	}
	
	/**
	 * Only one request can be pending. A new one replaces the old and restarts the 3 s delay,
	 * after which pendingRunnable reads it through the static getters.
	 */
	public void setPending(NetSceneRequest netScene, int errType) {
		mHandler.removeCallbacks(pendingRunnable);
		pendingNetScene = netScene;
		pendingType = errType;
		mHandler.postDelayed(pendingRunnable, 3000);
	}
	
	/**
	 * These methods pass sync and relay events straight to the video controller, which owns the
	 * video sync state.
	 */
	public void onStatsUpdateSync() {
	    videoController.onSyncAccept();
    }
	
	public void handleVideoEvent(AckedData r) {
	    videoController.onNetworkFailed(r);
    }
	
	public void onSyncAcked() {
	    videoController.onSyncAcked();
	}
	
	public void onSyncReject(int code) {
	    videoController.onSyncReject(code);
	}
	
	public void onSyncShutdown(int code) {
	    videoController.onSyncShutdown(code);
	}
	
	/**
	 * Ends the call as error group 6 with code 0, no disconnect, and source 420.
	 */
	public void endCallOnError() {
        notifyError(
                6,
                0, false,
                420);
	}
	
	public void handleVideoStatus(RelayData data) {
	    videoController.handleRelayData(data);
	}
	
	public void handleStatusHoldOn(int code) {
        videoController.handleStatusHoldOn(code);
    }
	
    public boolean isSyscallEnded() {
        return isSyscallEnded;
    }

    /**
     * Notifies the main engine on every call, even when the value does not change.
     */
    public void setSyscallEnded(boolean ended) {
        Log.d("simon:MicroMsg.Voip", "syscall", "setSyscallEnded", "with result " + String.valueOf(ended));
        isSyscallEnded = ended;
        VoipMainEngine.getInstance().onSystemCallEnd(ended);
    }

    public boolean isSyscallStarted() {
        return isSyscallStarted;
    }

    public void setSyscallStarted(boolean started) {
        this.isSyscallStarted = started;
    }

    public boolean isDialTimeout() {
        return isDialTimeout;
    }

    /**
     * Any earlier talk timeout is cancelled first. A new one, with the delay in milliseconds, is
     * posted only when enabled, so passing false just cancels.
     */
    public void startTalkTimeout(boolean isEnable, int inComingTimeout) {
        this.mHandler.removeCallbacks(talkTimeoutRunnable);
        if (isEnable) {
            this.mHandler.postDelayed(talkTimeoutRunnable, inComingTimeout);
        }
    }

    public boolean isTimeoutHandled() {
        return isTimeoutHandled;
    }
    
    public void setTimeoutHandled(boolean isTimeoutHandled) {
        this.isTimeoutHandled = isTimeoutHandled;
    }

    /**
     * Only logs; the call state is not changed.
     */
    public void onErrorResp(int errType, int errCode, String errMsg, NetSceneRequest netScene) {
        Log.d("simon:MicroMsg.Voip", "errorType", errType, "errCode", errCode, "errorMsg", errMsg,
                "netScene", netScene);
    }
    
    /**
     * True while waiting to connect, connected or talking (4, 5 or 6).
     */
    public boolean isInCallState() {
        return voipStatus == 4 || voipStatus == 5
                || voipStatus == 6;
    }
    
    /**
     * Parses the bytes as a chunked payload and hands it to the engine. Parse failures and any
     * error thrown while handling are caught and logged, so bad data cannot escape to the caller.
     */
    private void onRecvRawData(byte[] data) {
        try {
            if (null != data) {
                Log.i("simon:MicroMsg.Voip", "onRecvRawData:", data.length);
                ChunkedPayload recvChunkPayload = ChunkedPayload.parseFrom(data);
                VoipEngineHolder.getVoipEngine().onRecvTransportData(recvChunkPayload);
            } else {
                Log.w("simon:MicroMsg.Voip", "onRecvRawData null");
            }
        } catch (Throwable e) {
            Log.w("simon:MicroMsg.Voip", "onRecvRawData err: ", e);
        }
    }
    
    /**
     * Sends 401 for the front camera and 402 otherwise; nothing is cached, so every call sends a
     * command.
     */
    public void setCameraMode(boolean front) {
        if (front) {
            protocol.setAppCmd(401);
        } else {
            protocol.setAppCmd(402);
        }
    }
    
    /**
     * Sends 412 when on and 413 when off; setVoipMute uses it to match the device's speaker state.
     */
    public void setSpeakerCmd(boolean on) {
        if (on) {
            protocol.setAppCmd(412);
        } else {
            protocol.setAppCmd(413);
        }
    }
}
