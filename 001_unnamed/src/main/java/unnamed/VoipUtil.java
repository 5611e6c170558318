/*
 * Gathers helpers the call screens use around a voice or video call: ticker and status-bar text,
 * idle checks across regular, voice and group calls, ability bitmasks, post-call share prompts,
 * and bringing the right call activity back to the front. Most methods read singletons such as
 * CallState, VoipMainEngine and VoipEngineHolder and keep no state of their own. The exception is
 * voipFlags: addVoipFlag sets it bit by bit, resetVoipFlag clears it, and
 * showShareDialogOnPostVoipCall reads it. Many methods catch exceptions and fall back to a fixed
 * answer, so callers get a boolean rather than an error.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.wxapi.ShareEngine;
import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;
import com.tencent.wecall.audio.adapter.AudioAdapterConfig;
import com.tencent.wecall.talkroom.controller.TalkRoomActivity;
import com.tencent.wecall.voip.controller.VoipHeartBeatActivity;
import com.tencent.wecall.voip.controller.VoipMainActivity;
import com.tencent.wecall.voip.video.VideoStatusManager;

/**
 * Utility functions for voip calls.
 */
public class VoipUtil {

	/**
	 * Device information combined into one string
	 */
	private static final String deviceInfo;
	static {
		// Runs once when the class loads; each Build value is written as NAME:[value], and the
		// closing bracket of one entry is prepended to the next label.
		String res = "VERSION.RELEASE:[" + Build.VERSION.RELEASE; // android version
		res += ("] VERSION.CODENAME:[" + Build.VERSION.CODENAME);
		res += ("] VERSION.INCREMENTAL:[" + Build.VERSION.INCREMENTAL); // build number
		res += ("] BOARD:[" + Build.BOARD);// The name of the underlying board
		res += ("] DEVICE:[" + Build.DEVICE); // name of the device
		res += ("] DISPLAY:[" + Build.DISPLAY);
		res += ("] FINGERPRINT:[" + Build.FINGERPRINT);
		res += ("] HOST:[" + Build.HOST); // host name
		res += ("] MANUFACTURER:[" + Build.MANUFACTURER); // eg HTC
		res += ("] MODEL:[" + Build.MODEL);
		res += ("] PRODUCT:[" + Build.PRODUCT);
		res += ("] TAGS:[" + Build.TAGS);
		res += ("] TYPE:[" + Build.TYPE);
		res += ("] USER:[" + Build.USER + "]");
		deviceInfo = res;
	}
	/**
	 * Bitmask of the current call's traits: bit 1 marks a call, and bits 2, 4 and 8 pick the
	 * photo, video or music share dialog; it stays set until resetVoipFlag runs.
	 */
	private static long voipFlags;
	

	//CHECKSTYLE:OFF
	/**
	 * show voip ticker text with resource id of string.
	 * @param tickerId
	 * @param stringResId
	 */
	public static void showVoipTip(int tickerId, int stringResId) {
		// A delay of 0 shows the text at once; showVoipTipDelayed is the same call with a
		// caller-chosen delay.
		TickerManager.getInstance().showTickerTextRes(tickerId, stringResId, 0L);
	}

	/**
	 * show voip ticker text with text.
	 * @param tickerId
	 * @param txt
	 */
	public static void showVoipText(int tickerId, CharSequence txt) {
		TickerManager.getInstance().showTickerText(tickerId, txt, 0L);
	}

	/**
	 * show delayed voip ticker text.
	 * @param tickerId
	 * @param stringResId
	 * @param delayTime
	 */
	public static void showVoipTipDelayed(int tickerId, int stringResId, long delayTime) {
		TickerManager.getInstance().showTickerTextRes(tickerId, stringResId, delayTime);
	}

	public static void showVoipStringTip(int tickerId, int icon, int stringId, long delayTime) {
		// The string id is resolved to text here, so the ticker receives a finished string rather
		// than a resource id.
		TickerManager.getInstance().showTickerTextWithIcon(tickerId, icon, StringUtils.getString(stringId), delayTime);
	}

	public static void cancelVoipTip(int tickerId) {
		TickerManager.getInstance().hideTickerText(tickerId);
	}

	public static boolean canChangeToMultiChat() {
		try {
			// With no active call there is no peer to ask, so switching is refused before the peer
			// lookup; any exception from either engine lookup is logged and also gives false.
			if (VoipMainEngine.getInstance().isVoipIdle()) {
				return false;
			}
			int ability = VoipMainEngine.getPeerVoip().getPeerAbility();
			// peer ability bits that allow switching to multi chat
			return (ability & 0x4420) != 0;
		} catch (Exception e) {
			Log.w("VoipUtil", "canChangeToMultiChat err: ", e);
			return false;
		}
	}

	/**
	 * 获取voip模块能力
	 */
	public static int getVoipAbility() {
		int ability;
		// The two results differ only by 8192: 22511 lacks that bit and 30703 is 22511 + 8192, so
		// the bit is present exactly when checkVoipAbility(8192) returns true.
		if (checkVoipAbility(8192)) {
			ability = 30703;
		} else {
			ability = 22511;
		}
		Log.w("VoipUtil", "getVoipAbility: ", ability);
		return ability;
	}

	/**
	 * 根据配置决定是否显示录制声音失败的提示
	 */
	public static boolean shouldShowVoipRecordFailTip() {
		// Defaults to false when the config has no entry.
		boolean should = ConfigFactory.getInstance().getDataConfig().getBoolean(ConfigKeys.DataKeys.VOIP_RECORD_FAIL_TIP, false);
		Log.i("VoipUtil", "shouldShowVoipRecordFailTip: ", should);
		return should;
	}

	/**
	 * 上报声音录制失败
	 */
	public static void reportStartRecordFail(String errMsg, int errorCode) {
		CallState cs = CallState.getInstance();
		// The hasNetwork field acts as a once-only guard: the first call sets it and goes on, and
		// later calls return here until something else clears it.
		if (cs.hasNetwork) {
			return;
		} else {
			cs.hasNetwork = true;
		}

		Log.d("VoipUtil", "reportStartRecordFail");
		// isAudioIdle briefly switches the audio mode to probe the device; a busy device adds stat
		// 898.
		boolean audioDevBusy = !isAudioIdle();
		if (audioDevBusy) {
			StatReporter.report(898, 3, 1);
		}
		String safeAppNames = SecurityAppDetector.getSafeAppNames();
		boolean hasSafeApp = "noroot" != safeAppNames && !StringUtils.isEmpty(safeAppNames);
		if (hasSafeApp) {
			StatReporter.report(899, 3, 1);
		}

		String errStr = "";
		try {
			// A negative or too-large errorCode throws and leaves errStr empty, so the log line
			// below is still written.
			errStr = AudioAdapterConfig.sErrorCode2Str[errorCode];
		} catch (Exception e) {
			//ignore
		}
		Log.w("VoipUtil", errMsg, "errCode: ", errorCode, errStr, " audioDevBusy: ", audioDevBusy, " hasSafeApp: ",
				hasSafeApp, safeAppNames);
	}

	/**
	 * 获取声音设备是否空闲
	 */
	public static boolean isAudioIdle() {
		try {
		    AudioManager audioMgr = (AudioManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.AUDIO_SERVICE);
		    // The old mode is read first so it can be put back whatever the probe finds.
		    int oldMode = audioMgr.getMode();
		    audioMgr.setMode(AudioManager.MODE_NORMAL);
		    // If the switch to MODE_NORMAL did not take, the device is reported busy.
		    boolean ret = audioMgr.getMode() == AudioManager.MODE_NORMAL;
		    audioMgr.setMode(oldMode);
		    return ret;
		} catch (Throwable e) {
			// Any failure, including a missing audio service, counts as idle.
			Log.w("VoipUtil", "isAudioIdle err: ", e);
			return true;
		}
	}

	/**
	 * 根据消息类型、通话方向，更新VoipStatusBar上的状态文字
	 * 
	 * @param event
	 * @param direction
	 */
	public static void notifyVoipStatusBarTicker(int event, int direction) {
		// Status bar text is changed only while a voip, group or voice message session is active.
		if (isVoipCallIdle()) {
			Log.w("VoipUtil", "notifyVoipStatusBarShowTicker isVoipCallIdle, ignore");
			return;
		}

		int showTickerTypeState = 0;
		int rstId = 0;
		// Direction 1 selects state 1000 and the first string of each pair; any other direction
		// selects state 1002 and the second. Events 4 and 8 ignore direction. For example, event
		// 16 with direction 2 gives state 1002 and resource 2131625999.
		switch (event) {
		case 2:
			showTickerTypeState = direction == 1 ? 1000 : 1002;
			rstId = direction == 1 ? 2131626002 : 2131626003;
			break;

		case 4:
			showTickerTypeState = 1001;
			rstId = 2131626001;
			break;

		case 8:
			showTickerTypeState = 1001;
			rstId = 2131625996;
			break;

		case 16:
			showTickerTypeState = direction == 1 ? 1000 : 1002;
			rstId = direction == 1 ? 2131625998 : 2131625999;
			break;

		case 32:
			showTickerTypeState = direction == 1 ? 1000 : 1002;
			rstId = direction == 1 ? 2131626004 : 2131626005;
			break;

		default:
			break;
		}

		// An event outside the switch leaves rstId at 0, so the status bar keeps its current text.
		if (rstId != 0) {
			VoipStatusBarManager.getInstance().updateText(StringUtils.getString(rstId), showTickerTypeState);
		}
	}

	/**
	 * 检查心率能力是否被强制禁用
	 */
	public static boolean checkVoipAbility(int ability) {
		// Only bit 8192 of the argument is examined; no other bit can make the result true.
		int flag = 0;
		try {
			// 8192: heart rate ability bit
			if (hasFlag(ability, 8192)) {
				// The bit counts as forced off only when the heart beat config says answered; any
				// throw resets flag and returns false.
				if (VoipHeartBeatManager.getInstance().getConf().answered) {
					flag = 8192;
					Log.w("VoipUtil", "checkVoipAbility HEART_RATE_FORCE_DISABLE_ABILITY");
				}
			}
		} catch (Throwable e) {
			Log.w("VoipUtil", "checkVoipAbility err: ", e);
			flag = 0;
		}
		return flag != 0;
	}

	public static void resetVoipFlag(String reason) {
		Log.i("VoipUtil", "resetVoipFlag: ", reason);
		// Clears every bit, including the call bit, so the share prompt stays off until
		// addVoipFlag sets bit 1 again.
		voipFlags = 0;
	}

	public static void addVoipFlag(long flag, String reason) {
		Log.i("VoipUtil", "addVoipFlag: ", flag, reason);
		// OR-ing lets flags accumulate; adding the same bit twice changes nothing.
		voipFlags |= flag;
	}

	public static boolean showShareDialogOnPostVoipCall(Activity activity) {
		if (activity == null) {
			Log.w("VoipUtil", "showShareDialogOnPostVoipCall ignored: invalid activity");
			return false;
		} else if (activity instanceof VoipMainActivity || activity instanceof TalkRoomActivity) {
			Log.w("VoipUtil", "showShareDialogOnPostVoipCall ignored: invalid activity");
			return false;
		} else {
			// isFlagSet needs every bit of the mask, here just bit 1.
			boolean isCall = isFlagSet(voipFlags, 1L);
			if (!isCall) {
				Log.d("VoipUtil", "showShareDialogOnPostVoipCall ignored: not call");
				return false;

			} else {
				boolean isPhoto = isFlagSet(voipFlags, 2L);
				boolean isVideo = isFlagSet(voipFlags, 4L);
				boolean isMusic = isFlagSet(voipFlags, 8L);
				Log.d("VoipUtil", "showShareDialogOnPostVoipCall photo: ", isPhoto, " video: ", isVideo, " music: ", isMusic);

				boolean ret = false;
				// Photo wins over video, and video over music; with flags 1|4|8 = 13, only dialog
				// type 4 is tried before the fallback.
				if (isPhoto) {
					ret = ShareEngine.getInstance().showDialog(activity, 3);
				} else if (isVideo) {
					ret = ShareEngine.getInstance().showDialog(activity, 4);
				} else if (isMusic) {
					ret = ShareEngine.getInstance().showDialog(activity, 5);
				}

				// If the chosen dialog returned false or no media bit was set, the generic dialog
				// type 2 is tried.
				if (!ret) {
					ret = ShareEngine.getInstance().showDialog(activity, 2);
				}

				return ret;
			}
		}
	}

	public static boolean isCurrentRoomActive() {
		// The room id is read outside any try, so only a failure inside isPstnWaiting is turned
		// into false.
		int roomId = VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomId;
		return isRoomActive(roomId);
	}

	public static boolean isRoomActive(int roomId) {
		try {
			boolean active = VoipEngineHolder.getVoipEngine().voipService.isPstnWaiting(roomId);
			return active;
		} catch (Exception e) {
			//ignore
		}
		return false;
	}

	public static boolean isAllCallIdle() {
		return isVoipCallIdle() && isNormalCallIdle();
	}

	public static boolean isNormalCallIdle() {
		boolean idle = DualSimManager.getInstance().isIdle();
		Log.i("VoipUtil", "isNormalCallIdle: ", idle);
		return idle;
	}

	public static boolean isVoipCallIdle() {
		// Idle only when neither the audio manager nor the talk room engine wants UI and no voice
		// message is active.
		boolean isVoipCallIdle = !VoipEngineHolder.getAudioManager().shouldShowUi() && !TalkRoomEngine.getInstance().shouldShowUi() && !VoiceMsgEngine.getInstance().isVoiceMsgActive();
		Log.i("VoipUtil", "isVoipCallIdle: ", isVoipCallIdle);
		return isVoipCallIdle;
	}

	public static boolean performResumeVoipActivity(Context context, boolean ignoreKeyguard) {
		// Only a caller with ignoreKeyguard false, running in the main process, reaches the resume
		// logic.
		if (ignoreKeyguard) {
			Log.d("VoipUtil", "performResumeVoipActivity ignored");
			return false;
		} else if (VoipMainEngine.isOtherProcess) {
			Log.w("VoipUtil", "performResumeVoipActivity ignored IS_NON_MAIN_PROC");
			return false;
		}

		boolean isDdzGame = DoudizhuGameManager.getInstance().isGameRunning();
		CallState cs = CallState.getInstance();
		// A ringing call keeps the screen hidden unless the card game is running.
		if (!isDdzGame && cs.ringing) {
			Log.d("VoipUtil", "performResumeVoipActivity hiden");
			return false;
		}

		// Branches are tried in order: a busy main voip engine, then a group session with UI, then
		// the special voip state; once past the ringing check, the method returns true even when
		// no branch fires.
		if (!VoipMainEngine.getInstance().isVoipIdle() && !ignoreKeyguard) {
			Log.w("VoipUtil", "onStart: VoipMainEngine is not idle, bringVoipActivityToFront");
			VoipMainEngine.getInstance().startVoipActivity();
		} else if (VoipEngineHolder.getAudioManager().shouldShowUi() && !ignoreKeyguard) {
			try {
				String tmpRoomId = VoipEngineHolder.getAudioManager().getGroupId();
				// A temporary room still held by the talk room manager is hung up before the
				// screen returns; an error here is logged and the resume carries on.
				if (TalkRoomManager.getInstance().hasRoom(tmpRoomId)) {
					ToastUtil.showToast("hangup tmp room: " + tmpRoomId, 0);
					VoipEngineHolder.getAudioManager().hangUp(tmpRoomId, 0, 109);
				}
			} catch (Exception e) {
				Log.w("VoipUtil", "performResumeVoipActivity hangup tmp group err: ", e);
			}

			Log.w("VoipUtil", "onStart: TalkRoomService is not idle, bringVoipActivityToFront");
			// A running card game leads back to the game, with an error toast if no launch intent
			// can be built. Otherwise the code tries video sharing, then a saved pending intent,
			// then an active single call, and finally a fresh talk room start.
			if (isDdzGame) {
				Intent intent = YQDouDiZhuActivity.buildLaunchIntent();
				if (intent != null) {
					context.startActivity(intent);
				} else {
					ToastUtil.showErrorToast(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624388), 3);
				}
			}

			else if (TalkRoomEngine.getInstance().canShareVideo()) {
				UnitySwitchManager.getInstance().openUnity(PhoneBookUtils.APPLICATION_CONTEXT, null);

			} else {
				Intent pendingIntent = TalkRoomActivity.pendingIntent;
				if (pendingIntent != null) {
					pendingIntent.putExtra("extra_start_from_calllog", false);
					context.startActivity(pendingIntent);
				} else if (SingleVoipEngine.isCurrentRoomActive()) {
					SingleVoipEngine.startSingleVoipActivity();
				} else {
					TalkRoomActivity.startWithFlags(false, VoipEngineHolder.getAudioManager().isSpeakerOn());
				}
			}
		} else if (SpecialVoipEngine.getInstance().isCurrentStateOn() && !ignoreKeyguard) {
			SpecialVoipEngine.openSpecialVoipScreen();
		}
		return true;
	}

	public static boolean canStartVoipSubActivity(int type) {
		CallState cs = CallState.getInstance();
		switch (type) {
		// Type 4 needs no video or share running, an unpaused call and speakerOn set; type 16
		// needs CallState flag 1 clear; any other type is always allowed.
		case 4:
			return !VideoStatusManager.getInstance().isAnyVideoOn() && !VideoStatusManager.getInstance().isAnyShareOn()
					&& !cs.paused
					&& cs.speakerOn;

		case 16:
			return !cs.hasFlag(1);
		default:
			break;
		}
		return true;
	}

	public static void postNonEmbeddedSubActivity(int reqCode, int resultCode, Class<? extends Activity> cls) {
		// The event center is fetched from the service locator on every call; the event carries
		// code 1000 plus the request code, result code and activity class.
		EventCenter mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		mEventCenter.post("NON_EMBEDDED_VOIP_SUB_ACTIVITY", 1000, reqCode, resultCode, cls);
	}

	public static boolean startVoipHeartBeatActivity(Context context) {
		if (!canStartVoipSubActivity(16)) {
			Log.w("VoipUtil", "startVoipHeartBeatActivity ignore");
			return false;
		}
		// The event is posted and the call is marked paused with flag 16 before any launch, so
		// these hold even when the activity is not started here.
		postNonEmbeddedSubActivity(0, 0, VoipHeartBeatActivity.class);
		CallState.getInstance().paused = true;
		CallState.getInstance().addFlag(16);
		// With speakerOn false, the activity is not launched here, yet true is still returned.
		if (!CallState.getInstance().speakerOn) {
			Log.w("VoipUtil", "startVoipHeartBeatActivity show when activity top");
			return true;
		} else {
			context.startActivity(VoipHeartBeatActivity.createIntent());
			Log.i("VoipUtil", "did startVoipHeartBeatActivity");
			return true;
		}
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean shouldShowVoipGuide() {
		// Outside debug mode the guide is always off; in debug mode the config decides, defaulting
		// to true.
		boolean dbg = DebugConfig.debugEnabled;
		if (dbg) {
			return ConfigFactory.getInstance().getDataConfig().getBoolean(ConfigKeys.DataKeys.VOIP_GUIDE_ENABLED, true);
		} else {
			return false;
		}
	}

	/**
	 * True if any bit of flag is set in val, unlike isFlagSet, which needs all of them.
	 */
	public static boolean hasFlag(int val, int flag) {
		return (val & flag) != 0;
	}

	static boolean isFlagSet(long val, long flag) {
		return (val & flag) == flag;
	}
	
	//CHECKSTYLE:ON

}
