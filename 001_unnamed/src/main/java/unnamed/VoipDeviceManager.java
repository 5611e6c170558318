/*
 * Owns the audio record and playback devices and an optional video decode thread for one voip
 * context, and forwards video encode, rotate and decode work to the context's protocol. startDev
 * moves devStatus to 2 and opens the recorder or skips it, depending on call mode. It then builds
 * and starts the player, records the record result in the protocol's DeviceFail bit 0 and, unless
 * told otherwise, attaches the data callbacks. registerDevCallbacks can also be called later for a
 * manual start. stopDev moves devStatus to devStoppedState, tears down both devices and resets the
 * timing and sequence fields.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.util.SparseIntArray;

import com.tencent.mm.plugin.voip.model.v2protocal;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.audio.MMPcmRecorder;
import com.tencent.wecall.voip.controller.VoipContext;
import com.tencent.wecall.voip.video.VideoStatusManager;

public class VoipDeviceManager {
	public static int bufferedFrames;
	/**
	 * stopDev sets this status value, and the guards in stopDev and the video methods compare
	 * against it; 2 is the started status set by startDev.
	 */
	public static int devStoppedState = 3;

	AudioPlayer playDevice = null;
	private MMPcmRecorder recordDevice = null;

	/**
	 * Starts at 1. startDev refuses to run while it is 2, and stopDev refuses while it equals
	 * devStoppedState.
	 */
	public int devStatus = 1;
	VoipContext voipContext = null;

	/**
	 * Playback delay in ms. startDev sets it from the player's init result and replaces that
	 * result with 92 when it is 10 or less; stopDev resets it to 92.
	 */
	int playDelayMs = 92;
	/**
	 * stopDev resets these timing and sequence fields, together with recvFrameCount and
	 * underrunCount, to their starting values: times 0, recordSeq 1, playSeq 0, recvFrameCount 1,
	 * underrunCount 0.
	 */
	long lastRecordTime = 0L;
	long lastPlayTime = 0L;
	int recordSeq = 1;
	int playSeq = 0;
	public static int recordedFrames = 0;
	int recvFrameCount = 1;
	private long lastCallbackTime = 0L;
	int underrunCount = 0;
	private int errorCount = 0;
	/**
	 * Set at the end of startDev. stopDev clears it only when both devices still exist at that
	 * point, and that gates the player error check there.
	 */
	private boolean devStarted = false;
	VideoDecodeThread videoDecodeThread;
	/**
	 * Set true by stopDev, and by registerDevCallbacks when it attaches the play data source;
	 * isAudioReady returns its negation.
	 */
	boolean devReady = true;
	/**
	 * Only a stored flag: setting it does not touch the player (switchPlayMode does that), and
	 * stopDev resets it to false.
	 */
	boolean speakerphone = false;

	public VoipDeviceManager(VoipContext voipContext) {
		this.voipContext = voipContext;
	}

	/**
	 * Logs the old and new values before overwriting; no transition is checked here, so the
	 * callers' guards must do that.
	 */
	public void setDevStatus(int paramInt) {
		Log.w("alex:MicroMsg.Voip",
				"setDeviceStatus curDevStatus=" + devStatus
						+ ",newDevStatus=" + paramInt);
		devStatus = paramInt;
	}

	/**
	 * Replaces any existing recorder. The old one's callback is cleared before stopRecord2, and
	 * RecordEngine is stopped before a new mono MMPcmRecorder is built. Returns the permission
	 * check result, which startDev uses as the record-success flag. No data callback is attached
	 * here.
	 */
	public boolean startRecordDev() {
		Log.w("alex:MicroMsg.Voip", "startRecordDev");
		VoipAdapterUtil
				.reportEventWithType(411, 1);
		if (recordDevice != null) {
			recordDevice.setDataCallback(null);
			recordDevice.stopRecord2();
			recordDevice = null;
		}
		RecordEngine.getInstance().stop();
		recordDevice = new MMPcmRecorder(v2protocal.VOICE_SAMPLERATE, 1,
				v2protocal.VOICE_FRAME_DURATION, false, 1);
		return recordDevice.checkRecordPermission();
	}

	/**
	 * Always tears down the current recorder. With active true it builds a fresh one and attaches
	 * callbacks through registerDevCallbacks(true), which leaves the play data source alone. The
	 * permission result is ignored here, and any Throwable is logged rather than thrown.
	 */
	public void setRecordDevActive(boolean active) {
		try {
			if (recordDevice != null) {
				recordDevice.setDataCallback(null);
				recordDevice.stopRecord2();
				recordDevice = null;
			}
			if (active) {
				VoipAdapterUtil
						.reportEventWithType(411, 1);
				RecordEngine.getInstance().stop();
				recordDevice = new MMPcmRecorder(v2protocal.VOICE_SAMPLERATE, 1,
						v2protocal.VOICE_FRAME_DURATION, false, 1);
				recordDevice.checkRecordPermission();
				registerDevCallbacks(true);
			}
			Log.w("alex:MicroMsg.Voip",
					"setRecordDevActive active: ", active);
		} catch (Throwable e) {
			Log.w(
					"alex:MicroMsg.Voip",
					"setRecordDevActive active: ", active, e);
		}
	}

	public void startDev(boolean manualStartCallback) {

		// A second start while status is 2 returns early, so the devices are not opened twice.
		if (devStatus == 2) {
			Log.w("alex:MicroMsg.Voip",
					"startDev Failed since dev has start already...");
			return;
		}
		Log.d("alex:MicroMsg.Voip",
				"startDev bManualStartCallback: ",
				manualStartCallback);
		setDevStatus(2);
		VoipMainEngine voipMainEngine = VoipMainEngine.getInstance();
		// Outside isOutCalling2 mode the first argument is false. In that mode it is the speaker
		// state, but only when the mic flag is on.
		if (!voipMainEngine.isOutCalling2()) {
			voipMainEngine.onAudioStateChanged(false, true);
		} else {
			voipMainEngine.onAudioStateChanged(
					voipMainEngine.isMicOnFlag() ? voipMainEngine
							.isSpeakerOn() : false, true);
		}

		Log.d("alex:MicroMsg.Voip", "start device ismIsOutCall: ",
				voipMainEngine.isOutCalling2(),
				" isSpeakerOn: ",
				voipMainEngine.isSpeakerOn());
		if (DebugConfig.videoEnabled) {
			startVideoDecodeThread();
		}
		long startTime1 = System.currentTimeMillis();

		// After a rate change the recorder is always opened. Otherwise it is opened unless in
		// isOutCalling2 mode; there no recorder is built and the success flag comes from
		// isVoipConnecting.
		boolean startRecord = false;
		if (!v2protocal.sIsRateChange) {
			if (!voipMainEngine.isOutCalling2()) {
				startRecord = startRecordDev();
			} else {
				startRecord = voipMainEngine.isVoipConnecting();
			}
		} else {
			startRecord = startRecordDev();
		}

		Log.w("alex:MicroMsg.Voip",
				"doShiftSpeaker startDev startAudioRecord spacetime:",
				(System.currentTimeMillis() - startTime1), startRecord);

		long startTime2 = System.currentTimeMillis();
		playDevice = new AudioPlayer();
		playDevice.setListener(new SpeakerVolumeHelper());
		playDevice.setFormat(v2protocal.VOICE_SAMPLERATE, 1,
				v2protocal.VOICE_FRAME_DURATION);
		// init(true) returns the player's delay. A value of 10 or less is replaced with the 92 ms
		// default: 8 becomes 92, while 40 stays 40.
		playDelayMs = playDevice.init(true);

		Log.d("alex:MicroMsg.Voip",
				"Init: m_iPlayDelayInMs:", playDelayMs);

		if (playDelayMs <= 10) {
			playDelayMs = 92;
		}
		playDevice.startPlayer();
		Log.w("alex:MicroMsg.Voip",
				"doShiftSpeaker startDev startAudioTrack spacetime:",
				System.currentTimeMillis() - startTime2);
		if (startRecord) {
			// Bit 0 of DeviceFail tracks record failure. & -2 clears only that bit (3 becomes 2)
			// and | 1 sets it, so the other bits are kept.
			voipContext.protocol.DeviceFail = voipContext.protocol.DeviceFail & -2;
		} else {
			voipContext.protocol.DeviceFail = voipContext.protocol.DeviceFail | 1;
		}

		Log.d("alex:MicroMsg.Voip", "audio",
				voipContext.protocol.DeviceFail, startRecord);

		voipContext.protocol.setBeginAudioTime(System.currentTimeMillis());

		voipContext.protocol.mDialReport.deviceStarted = 1;
		voipContext.protocol.mDialReport.markBeginTime();
		if (!startRecord) {
			VoipEngineHolder.getVoipEngine().addVoipDeviceRecord(-1201);
		}

		// With manualStartCallback true, the callbacks stay detached until registerDevCallbacks is
		// called later.
		devStarted = true;
		if (!manualStartCallback) {
			registerDevCallbacks(false);
		}
	}

	public boolean isAudioReady() {
		return !devReady;
	}

	/**
	 * With manualStart true, only the recorder callback is attached; with false, the play data
	 * source is attached too and devReady is set. A null device just skips its part, so calling
	 * this before startDev attaches nothing.
	 */
	public void registerDevCallbacks(boolean manualStart) {
		Log.d("alex:MicroMsg.Voip",
				"manualStartDevCallback");
		if (!manualStart && playDevice != null) {
			devReady = true;
			playDevice.setDataSource(new AudioPlayCallback(this));
		}
		if (recordDevice != null) {
			recordDevice.setDataCallback(new RecordDataCallback(this));
		}
	}

	public void setSpeakerphone(boolean enable) {
		speakerphone = enable;
	}

	public boolean isSpeakerphone() {
		return speakerphone;
	}

	/**
	 * Status changes first, so the video decode loop and the video methods see the stop. The
	 * player is asked to stop before the recorder's callback is cleared and both devices are shut
	 * down. Each shutdown call swallows its own Throwable, so one failing device does not block
	 * the rest.
	 */
	public void stopDev() {
		if (devStatus == devStoppedState) {
			Log.w("alex:MicroMsg.Voip",
					"stopDev Failed since devcie has stoped already.");
			return;
		}
		Log.d("alex:MicroMsg.Voip", "stop device..");
		setDevStatus(devStoppedState);
		if (DebugConfig.videoEnabled) {
			stopVideoDecodeThread();
		}

		voipContext.protocol.setEndAudioTime(System.currentTimeMillis());
		VideoStatusManager.getInstance().flushTimers(true);
		recvFrameCount = 1;
		underrunCount = 0;
		playDelayMs = 92;
		lastRecordTime = 0;
		lastPlayTime = 0;
		recordSeq = 1;
		playSeq = 0;
		devReady = true;
		if (playDevice != null) {
			playDevice.requestStop();
		}
		if (recordDevice != null) {
			try {
				recordDevice.setDataCallback(null);
				recordDevice.stopRecord2();
			} catch (Throwable e) {
			}
		}
		if (playDevice != null) {
			try {
				playDevice.stopPlayer();
			} catch (Throwable e) {
			}
			try {
				playDevice.release();
			} catch (Throwable e) {
			}
		}
		// Runs only when both devices existed and startDev completed since the last stop. Clearing
		// devStarted limits the check to once per start.
		if (recordDevice != null && playDevice != null && devStarted) {
			devStarted = false;
			playDevice.checkPlayerError();
		}
		if (playDevice != null) {
			playDevice.setListener(null);
		}
		// References are dropped whatever happened above, so the next startDev builds fresh
		// devices.
		recordDevice = null;
		playDevice = null;
		speakerphone = false;
		Log.d("alex:MicroMsg.Voip",
				"stop device.. end");
	}

	/**
	 * Returns false when no player exists, for example before startDev or after stopDev.
	 */
	public boolean switchPlayMode(boolean enable) {
		if (playDevice != null) {
			return playDevice.switchSpeaker(enable);
		}
		return false;
	}

	public int getStreamType() {
		if (playDevice != null) {
			return playDevice.getStreamType();
		} else {
			return 0;
		}
	}

	/**
	 * Any previous thread is asked to stop but not joined; it leaves its loop at its next check of
	 * stopRequested.
	 */
	public void startVideoDecodeThread() {
		if (videoDecodeThread != null) {
			Log.d("alex:MicroMsg.Voip",
					"stop videodecode thread..");
			videoDecodeThread.requestStop();
			videoDecodeThread = null;
		}
		videoDecodeThread = new VideoDecodeThread();
		videoDecodeThread.start();
		Log.d("alex:MicroMsg.Voip",
				"start video decode thread..");
	}

	public void stopVideoDecodeThread() {
		if (videoDecodeThread != null) {
			Log.d("alex:MicroMsg.Voip",
					"stop videodecode thread..");
			videoDecodeThread.requestStop();
			videoDecodeThread = null;
		}
	}

	/**
	 * Listener given to the player. It raises a stream's volume to the maximum only the first time
	 * each pairing of stream type and speakerphone state is seen.
	 */
	public static class SpeakerVolumeHelper implements AudioEventListener {

		private AudioManager mAudioManager = (AudioManager) PhoneBookUtils.APPLICATION_CONTEXT
				.getSystemService(Context.AUDIO_SERVICE);
		// remembers which stream/route combinations were already raised
		private SparseIntArray volumeSetCache = new SparseIntArray(
				2);

		@Override
		public void onRouteChanged(int streamType) {
			// The speakerphone state goes in bit 28, beside the stream type in the low bits.
			// Stream 0 with the speaker on keys 0x10000000, and with it off keys 0.
			int speakerState = this.mAudioManager.isSpeakerphoneOn() ? 0x10000000
					: 0;
			int flag = speakerState | streamType;
			int visited = this.volumeSetCache.get(flag, 0);
			if (visited != 0) {
				Log.d("alex", "volume setted");
				return;
			} else {
				this.volumeSetCache.put(flag, 1);
			}

			int maxVolume = mAudioManager.getStreamMaxVolume(streamType);
			int currentVolume = mAudioManager.getStreamVolume(streamType);
			// Half the maximum, rounded: a max of 15 gives 7.5, which rounds to 8. It is only
			// logged.
			int midFlag = Math.round(maxVolume / 2F);
			Log.d("alex", "volume stream=", streamType, ",max=",
					maxVolume, ",cur=", currentVolume, ",mid=", midFlag);

			// The volume is raised to the maximum whenever it is below it and is never lowered;
			// flag 0 asks for no UI.
			if (currentVolume < maxVolume) {
				this.mAudioManager.setStreamVolume(streamType, maxVolume, 0);
			}
		}
	}

	/**
	 * Returns -1 when stopped or when the protocol is not initialised, -2 when updateVideoOutState
	 * is false, and otherwise the protocol's rotation result.
	 */
	public int rotateVideoFrame90(byte[] src, int srcOffset, int srcWidth,
			int srcHeight, int srcStride, byte[] dest, int destOffset,
			int destWidth, int destHeight, int destStride) {
		if (devStatus == devStoppedState) {
			return -1;
		}
		if (!voipContext.protocol.initAlready()) {
			return -1;
		}
		if (!voipContext.updateVideoOutState()) {
			return -2;
		}
		return voipContext.protocol.videoRorate90D(src, srcOffset, srcWidth,
				srcHeight, srcStride, dest, destOffset, destWidth, destHeight,
				destStride);
	}

	/**
	 * Returns -1 when stopped, -2 when the protocol is not initialised, and otherwise the
	 * protocol's result. The protocol receives the int arguments in the order 1, 3, 4, 2, with a
	 * fixed 75 before the output array.
	 */
	public int encodeVideoToLocal(byte[] paramArrayOfByte, int paramInt1,
			int paramInt2, int paramInt3, int paramInt4, int[] paramArrayOfInt) {
		if (devStatus != devStoppedState) {
			if ((voipContext.protocol.initAlready())) {
				int ret = voipContext.protocol.videoEncodeToLocal(
						paramArrayOfByte, paramInt1, paramInt3, paramInt4,
						paramInt2, 75, paramArrayOfInt);
				if (ret < 0) {
					return ret;
				}
				return ret;
			}
			return -2;
		}
		return -1;
	}

	/**
	 * Unlike the methods above, this needs status exactly 2, and it returns 0 rather than a
	 * negative code when that fails or when updateVideoOutState is false. inFrameCount is bumped
	 * before encoding, so failed encodes are counted too.
	 */
	public int videoEncodeToSend(byte[] paramArrayOfByte, int paramInt1,
			int paramInt2, int paramInt3, int paramInt4) {
		if (devStatus == 2) {
			if (voipContext.updateVideoOutState()) {
				voipContext.protocol.inFrameCount++;
				int ret = voipContext.protocol.videoEncodeToSend(
						paramArrayOfByte, paramInt1, paramInt3, paramInt4,
						paramInt2);
				if (ret < 0)
					return ret;
				return ret;
			}
		}
		return 0;
	}

	/**
	 * Passes straight through to the protocol, with no status check.
	 */
	public int app2EngineDataEx(int paramInt1, int paramInt2, byte[] paramArrayOfByte, int i, int j)
	{
		return voipContext.protocol.app2EngineDataEx(paramInt1, paramInt2, paramArrayOfByte, i, j);
	}

	/**
	 * Read straight from a protocol field; no device state is checked.
	 */
	public int getSendVideoLen()
	{
		return voipContext.protocol.field_sendVideoLen;
	}

	public int getRecvVideoLen()
	{
		return voipContext.protocol.field_recvVideoLen;
	}

	/**
	 * Polls the protocol for decoded remote frames while status is 2 and no stop is requested. It
	 * turns the video-in command on when it starts and off when it exits.
	 */
	class VideoDecodeThread extends Thread {

		boolean stopRequested = false;

		public void requestStop() {
			stopRequested = true;
		}

		public void run() {
			Log.d("alex:MicroMsg.Voip",
					"VideoThread run..");
			voipContext.setVideoInCmd(true);
			boolean isFirstFrame = true;

			int width = 0;
			int height = 0;
			int length = 0;

			while (devStatus == 2
					&& !stopRequested) {
				if (voipContext.updateVideoInState()) {
					int ret = voipContext.protocol
							.videoDecode(voipContext.protocol.remoteImgBuffer);
					// On a result of 1, the frame size fields are read and the loop continues at
					// once without sleeping, even when the frame is skipped for zero length or no
					// listener. Any other result, or updateVideoInState returning false, leads to
					// the 10 ms sleep.
					if (ret == 1) {
						width = voipContext.protocol.field_remoteImgWidth;
						height = voipContext.protocol.field_remoteImgHeight;
						length = voipContext.protocol.field_remoteImgLength;
						if (length > 0
								&& voipContext.getStatusListener() != null) {
							voipContext.protocol.outFrameCount++;
							// The byte length is passed divided by four, so 1228800 becomes
							// 307200.
							voipContext.getStatusListener().onStatsUpdate(
									width,
									height,
									length / 4,
									voipContext.protocol.remoteImgBuffer);
							// The first-frame profile entry is logged only once for each thread.
							if (isFirstFrame) {
								VoipLogger
										.getInstance()
										.logProfile("Get-1st-Frame-From-Accept");
								Log.d("alex:MicroMsg.Voip",
										"VideoThread success get first frame");
								isFirstFrame = false;
							}
						}
						continue;
					}
				}
				try {
					Thread.sleep(10L);
				} catch (InterruptedException e) {
					// An interrupt is only logged; the loop still rechecks devStatus and
					// stopRequested.
					Log.w("alex:MicroMsg.Voip",
							"VideoThread Failed e=" + e);
				}
			}
			voipContext.setVideoInCmd(false);
		}
	}
}
