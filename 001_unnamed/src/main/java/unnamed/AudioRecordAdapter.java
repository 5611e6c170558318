/*
 * Finds a working AudioRecord by trying audio configurations in stages until one both initializes
 * and starts recording: the default config, a locally saved config, the default with its audio
 * source swapped, then a subclass fallback. In local test mode only the default config is tried.
 * Each attempt first applies the config's AudioManager mode, and every distinct config attempted
 * is remembered in tryConfigs, so an equal config is not attempted again by the same instance.
 * Subclasses supply the fallback creation, the saved config, the result recorder and persistence.
 * markTryResult feeds the later stages' outcomes to that recorder and saves a config once the
 * recorder reports it stable, and each finished run reports its stage index through StatReporter.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.MediaRecorder.AudioSource;
import android.os.Build;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.audio.MMPcmRecorder;
import com.tencent.wecall.voip.utils.AudioAdaptionTestInfo;

import java.util.ArrayList;

public abstract class AudioRecordAdapter {
	/**
	 * Every config handed to tryGetOnce, in the order tried, whether it worked or not; it is never
	 * cleared here, and it also feeds getTryConfigsSummary and printTryConfigs.
	 */
	private ArrayList<AudioAdapterConfig> tryConfigs = new ArrayList<AudioAdapterConfig>();
	/**
	 * True only while stage 1 runs, which makes the model-specific skip check let the default
	 * config through.
	 */
	private boolean inCloudTry = false;
	private int sampleRate;
	private int channelConfig;
	private int audioFormat;
	private int bufferSize;
	/**
	 * In this class it is read only by buildRecordLog, which adds it to the stats line.
	 */
	int mUseMode = -1;
	private AudioAdapterConfig defaultConfig;
	/**
	 * Set to the copy of each config actually attempted, whether or not that attempt succeeded;
	 * null until the first attempt.
	 */
	private AudioAdapterConfig lastGoodConfig; // 记录最后一次尝试的Config
	/**
	 * Resolved when the adapter is built, so AudioFacade must already have a context by then.
	 */
	private AudioManager mAudioManager = (AudioManager) AudioFacade
			.getContext().getSystemService(Context.AUDIO_SERVICE);

	/**
	 * 构造函数
	 * 
	 * @param sampleRate
	 *            采样率
	 * @param channelConifg
	 *            音频通道
	 * @param audioFormat
	 *            编码方式
	 * @param bufferSize
	 *            buffer大小
	 * @param useMode
	 *            使用模式
	 */
	public AudioRecordAdapter(int sampleRate, int channelConifg,
			int audioFormat, int bufferSize, int useMode) {
		super();
		this.sampleRate = sampleRate;
		this.channelConfig = channelConifg;
		this.audioFormat = audioFormat;
		this.bufferSize = bufferSize;
		this.mUseMode = useMode;

		// Starts as a fresh config; setDefaultConfig fills in mode and source, and stages 1 and 3
		// and local test mode use whatever it holds when createAudioRecord runs.
		defaultConfig = new AudioAdapterConfig();
		PbAudioLog.w(TAG,
				"[<init>]samplerate:", this.sampleRate,
				" channel: ", this.channelConfig, " audioEncoding: ",
				this.audioFormat, " bufferSzie:", this.bufferSize);
	}

	/**
	 * 获取当前的模式
	 * 
	 * @return 当前模式
	 */
	protected final int getMode() {
		return getModeWithLog(false);
	}

	/**
	 * 获取当前模式并记录日志
	 * 
	 * @param isLog
	 *            是否记录
	 * @return 当前模式
	 */
	protected final int getModeWithLog(boolean isLog) {
		int mode = mAudioManager.getMode();
		if (isLog) {
			PbAudioLog.w(TAG, "getMode=", mode);
		}
		return mode;
	}

	/**
	 * 设置模式
	 * 
	 * @param mode
	 *            模式
	 */
	protected final void setMode(int mode) {
		mAudioManager.setMode(mode);
		PbAudioLog.w(TAG, "setMode=", mode, mAudioManager.getMode());
		// Re-reading after setting shows whether the system accepted the mode; a mismatch is only
		// logged here, and tryOnceConfig decides what to report.
		int new_mode = mAudioManager.getMode();
		if (new_mode != mode) {
			PbAudioLog.w(TAG, "[Mode Error]getMode=", new_mode);
		}
	}

	/**
	 * Mutates the shared defaultConfig in place, so it has to be called before createAudioRecord
	 * for the values to take part in the stages.
	 */
	public void setDefaultConfig(int mode, int audioSource) {
		defaultConfig.mode = mode;
		defaultConfig.audioSource = audioSource;
		PbAudioLog.w(TAG, "[set default config] mode=", mode, ",audio source=",
				audioSource);
	}

	/**
	 * Joins the last attempted config's mode (or -1 when nothing was attempted), the record's
	 * audio source, mUseMode and the stage index; any exception while building it yields null.
	 */
	private String buildRecordLog(AudioRecord record, int tryIndex) {
		String result = null;
		try {
			result = StringUtils.join(new Object[] {
					lastGoodConfig != null ? lastGoodConfig.mode : -1,
					record.getAudioSource(), mUseMode,
					tryIndex }, true);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 创建AudioRecord
	 * 
	 * @return AudioRecord，如果创建失败则返回null
	 */
	public AudioRecord createAudioRecord() {
		// The stage index passed to buildRecordLog is 1 for the default config, 2 for the saved
		// config, 3 for the swapped source, 4 for the subclass fallback, 5 for local test mode and
		// -1 when everything failed.
		AudioRecord record = null;

		// 本地试验模式
		if (AudioAdaptionTestInfo.isLocalTestMode()) {
			// Local test mode tries only the default config, with snapshot checking, and tells
			// AudioAdaptionTestInfo on failure instead of going on to the later stages.
			record = tryAdaptConfig();
			if (record != null) {
				StatReporter.report(900, 3,
						buildRecordLog(record, 5));
			} else {
				AudioAdaptionTestInfo.onLocalTestFailed();
			}
			return record;
		}

		//
		// 分阶段执行
		// 1.优先使用云端配置
		inCloudTry = true;
		// The flag is raised only around this call, so the model-specific skip never blocks this
		// first attempt; tryOnceConfig works on a copy of defaultConfig, not on defaultConfig
		// itself.
		record = tryCloudAdapter(defaultConfig);
		inCloudTry = false;
		if (record != null) {
			StatReporter.report(900, 3,
					buildRecordLog(record, 1));
			return record;
		}

		// 2.其次使用本地保存的配置
		record = tryLocalSavedConfig();
		if (record != null) {
			StatReporter.report(900, 3,
					buildRecordLog(record, 2));
			return record;
		}

		// 3.尝试切换音源
		record = tryCloudAdapterAlterAudioSource(defaultConfig);
		if (record != null) {
			StatReporter.report(900, 3,
					buildRecordLog(record, 3));
			return record;
		}

		// 4.尝试默认配置(可以到达兜底)
		AudioAdapterConfig defaultFinalConfig = new AudioAdapterConfig();
		record = createRecordFromConfig(defaultFinalConfig);
		if (record != null) {
			markTryResult(defaultFinalConfig);
			StatReporter.report(900, 3,
					buildRecordLog(record, 4));
			return record;
		}

		// 5.完全失败
		markTryResult(null);
		StatReporter.report(900, 3,
				buildRecordLog(record, -1));

		return record;
	}

	/**
	 * Android 4.1 (API 16) 的 Huawei 机型且音源为 VOICE_COMMUNICATION 时跳过该配置（云端配置尝试时除外）
	 * 
	 * @param config
	 * @return
	 */
	protected boolean isHuaweiExceptCase(AudioAdapterConfig config) {
		// Example: on API level 16, with source VOICE_COMMUNICATION and Build.MODEL matching the
		// fixed string case-insensitively, the saved-config and swapped-source attempts return
		// null before the mode is touched.
		if (inCloudTry == false
				&& Build.VERSION.SDK_INT == 16
				&& config.audioSource == MediaRecorder.AudioSource.VOICE_COMMUNICATION
				&& "huawei".equalsIgnoreCase(Build.MODEL)) {
			PbAudioLog.w(TAG, "isExceptCase true");
			return true;
		}
		return false;
	}

	/**
	 * 尝试使用某一种配置
	 * 
	 * @param config
	 *            Audio配置
	 * @param checkSnapshot
	 *            为true时跳过与快照相同的配置
	 * @return 创建成功的AudioRecord
	 */
	protected AudioRecord tryOnceConfig(AudioAdapterConfig config, boolean checkSnapshot) {
		AudioRecord rec = null;
		PbAudioLog.w(TAG, "tryOnceConfig#cfg=", config.toString());

		// 特殊情况处理
		if (isHuaweiExceptCase(config)) {
			return rec;
		}

		// 确保模式正确
		setMode(config.mode);
		// When the system keeps a different mode from the config's, the mismatch is reported to
		// the host and as an event, but the attempt still goes ahead with the current mode.
		int new_mode = getMode();
		if (new_mode != config.mode) {
			// This config is what notifyNoRecordAuth receives with both modes; when none exists
			// and reporting is enabled, a no-action config is created so the notice is still sent.
			CallEvent authConfig = PhoneAuthEngine.getInstance()
					.getRecordAuthConfig(7);
			Log.d(TAG, authConfig, PhoneBookUtils.buildDeviceInfo());
			if (authConfig == null && IssueSettings.reportEnabled) {
				authConfig = PhoneAuthEngine
						.createNoActionConfig(7);
			}
			if (authConfig != null) {
				MMPcmRecorder.notifyNoRecordAuth(authConfig, 1, StringUtils.formatArgs(
						new_mode, config.mode), true);
			}
			VoipAdapterUtil.reportEventDetail(
					2236, StringUtils
							.formatArgs(new_mode, config.mode),
					1);
		}

		// Nothing is attempted when checkSnapshot is set and AudioModeSnapshot matches the config,
		// or when an equal config was already attempted; then rec stays null and lastGoodConfig is
		// unchanged.
		if (!checkSnapshot || !AudioModeSnapshot.isSameAsSnapshot(config)) {
			// The copy, not the caller's object, is what gets attempted, stored in tryConfigs and
			// kept as lastGoodConfig, and it carries the errorCode set by tryGetOnce.
			AudioAdapterConfig checkConfig = config.copy();
			if (!containsConfig(checkConfig)) {
				rec = tryGetOnce(checkConfig);
				// Stored whether or not creation succeeded, so a config that failed is never
				// attempted again by this adapter.
				addTryConfig(checkConfig);
				lastGoodConfig = checkConfig;
			}
		}
		return rec;
	}

	/**
	 * 使用云端配置尝试一次创建
	 * 
	 * @return
	 */
	private AudioRecord tryCloudAdapter(AudioAdapterConfig cloudConfig) {
		AudioRecord record = null;
		PbAudioLog.w(TAG, "tryCloudAdapter");
		// Snapshot checking is off here, so this config is attempted even when it matches the
		// snapshot.
		record = tryOnceConfig(cloudConfig, false);
		if (record != null) {
			PbAudioLog.w(TAG, "Cloud or default config is ok!",
					cloudConfig.toString());
		}

		return record;
	}

	/**
	 * 尝试适应配置
	 * 
	 * @return
	 */
	private AudioRecord tryAdaptConfig() {
		AudioRecord record = null;
		PbAudioLog.w(TAG, "tryAdaptConfig");
		AudioAdapterConfig defaultConfig = this.defaultConfig;
		if (defaultConfig != null) {
			// The current mode is saved first because tryOnceConfig switches it; on failure it is
			// restored, so later stages start from the same mode.
			int mode = getMode();
			record = tryOnceConfig(defaultConfig, true);
			if (record != null) {
				PbAudioLog
						.w(TAG, "tryAdaptConfig ok!", defaultConfig.toString());
			} else {
				setMode(mode);
			}
		}

		return record;
	}

	/**
	 * 使用本地保存的配置尝试创建一次
	 * 
	 * @return
	 */
	private AudioRecord tryLocalSavedConfig() {
		AudioRecord record = null;
		PbAudioLog.w(TAG, "tryLocalSavedConfig");
		AudioAdapterConfig savedConfig = getLocalSavedConfig();
		if (savedConfig != null) {
			PbAudioLog.w(TAG, "has config");
			// Same save-and-restore of the mode as in tryAdaptConfig, so a failed saved config
			// does not leave its mode behind.
			int mode = getMode();
			record = tryOnceConfig(savedConfig, true);
			if (record != null) {
				PbAudioLog.w(TAG, "Local saved config ok!",
						savedConfig.toString());
			} else {
				setMode(mode);
			}
		}

		return record;
	}

	/**
	 * 使用云端配置，但是更换音源重试
	 * 
	 * @return
	 */
	private AudioRecord tryCloudAdapterAlterAudioSource(
			AudioAdapterConfig cloudConfig) {
		AudioRecord record = null;

		PbAudioLog.w(TAG, "tryCloudAdapterAlterAudioSource");
		// Swaps the source on a copy, so defaultConfig keeps its own source; for example a
		// VOICE_COMMUNICATION default becomes MIC, and if that copy equals a config attempted
		// earlier, tryOnceConfig returns null at once.
		AudioAdapterConfig checkCloudConfig = cloudConfig.copy();
		checkCloudConfig.audioSource = alternateAudioSource(checkCloudConfig.audioSource);

		record = tryOnceConfig(checkCloudConfig, true);
		if (record != null) {
			// Only a success here is passed to markTryResult; a failure leaves the result recorder
			// untouched.
			markTryResult(checkCloudConfig);

			PbAudioLog.w(TAG, "Alternate audio source is ok!",
					checkCloudConfig.toString());
			return record;
		}

		return record;
	}

	/**
	 * 尝试切换音源
	 * 
	 * @param adaptConfig
	 * @return
	 */
	protected AudioRecord tryAlterAudioSource(AudioAdapterConfig adaptConfig) {
		// Unlike stage 3, the swapped source is written into the caller's adaptConfig, so after a
		// failed first attempt the caller's object holds the alternate source.
		AudioRecord record = null;

		// 首先使用原配置创建，如果还不行再切音源
		record = tryOnceConfig(adaptConfig, true);

		if (record == null) {
			// 修改原始配置的音源后再试
			adaptConfig.audioSource = alternateAudioSource(adaptConfig.audioSource);
			record = tryOnceConfig(adaptConfig, true);
			if (record == null) {
				return null;
			}
		}

		return record;
	}

	/**
	 * 尝试使用某种配置创建一次
	 * 
	 * @param config
	 * @return
	 */
	protected AudioRecord tryGetOnce(AudioAdapterConfig config) {
		PbAudioLog.w(TAG, "[tryGetOnce]before create, current mode:",
				getModeWithLog(true));
		AudioRecord record = null;
		// The returned record is already recording; every failing step releases it and leaves an
		// errorCode on config: 1 when the constructor throws, 2 when not initialized, 3 when
		// startRecording throws, 4 when not in recording state, 0 on success.
		try {
			record = new AudioRecord(config.audioSource, this.sampleRate,
					this.channelConfig, this.audioFormat, this.bufferSize);
			Log.d(TAG, "tryGetOnce", config.audioSource, this.sampleRate,
					this.channelConfig, this.audioFormat, this.bufferSize);
		} catch (Throwable tr) {// catch all possibility
			PbAudioLog.w(TAG, "[Error]mIsRecordFail AudioRecord new fail : ", tr);
			config.errorCode = 1;
			return null;
		}
		int recordingState = record.getState();
		PbAudioLog.w(TAG, "after create recorder state: ", recordingState);

		if (recordingState == AudioRecord.STATE_UNINITIALIZED) {
			PbAudioLog.w(TAG, "init Failed STATE_UNINITIALIZED");
			record.release();
			config.errorCode = 2;
			return null;
		}

		// 创建成功后立即开始采集
		PbAudioLog.w(TAG, "before start recording, current mode:",
				getModeWithLog(true));
		// Starting here lets the checks below reject configs that initialize but cannot begin
		// recording.
		try {
			record.startRecording();
		} catch (Throwable tr) {
			PbAudioLog.w(TAG, "startRecording failed, throwable: ", tr);
			record.release();
			config.errorCode = 3;
			return null;
		}
		recordingState = record.getRecordingState();
		PbAudioLog.d(TAG, "begin recording,recordingState: ", recordingState,
				" audioSource: ", config.audioSource);
		if (recordingState != AudioRecord.RECORDSTATE_RECORDING) {
			PbAudioLog.w(TAG, "startRecording state error");
			record.release();
			config.errorCode = 4;
			return null;
		}

		config.errorCode = 0;
		return record;
	}

	/**
	 * 替换另外一个音源
	 * 
	 * @param original
	 * @return
	 */
	public static int alternateAudioSource(int original) {
		int value;
		// Example: VOICE_COMMUNICATION maps to MIC, while MIC or any other source maps to
		// VOICE_COMMUNICATION when AudioCompat.isApiLevelAtLeast11() is true and to DEFAULT
		// otherwise, so repeated calls flip between two sources.
		if (original == AudioSource.VOICE_COMMUNICATION) {
			value = AudioSource.MIC;
		} else if (AudioCompat.isApiLevelAtLeast11()) {
			value = AudioSource.VOICE_COMMUNICATION;
		} else {
			value = AudioSource.DEFAULT;
		}
		PbAudioLog.w(TAG, "alternateAudioSource#src=", value);
		return value;
	}

	/**
	 * 记录本次适应的结果
	 * 
	 * @param resultConfig
	 */
	private void markTryResult(AudioAdapterConfig resultConfig) {
		PbAudioLog.w(TAG, "markTryResult");

		TryResultRecorder recorder = getTryResultRecorder();
		if (resultConfig == null) {
			if (recorder != null) {
				recorder.fail();
			}
		} else {
			AudioAdapterConfig toSaveConfig = resultConfig.copy();
			// The saved copy takes the mode the system actually reports; for example a config with
			// mode 3 while the real mode is 0 is recorded as mode 0.
			int mode = getMode();
			if (resultConfig.mode != mode) {
				PbAudioLog.w(TAG, "mode not match,want=", resultConfig.mode,
						",real=", mode);
				toSaveConfig.mode = mode;
			}
			// A config is persisted only once the recorder reports it stable; with
			// TryResultRecorder that takes the same config recorded twice in a row.
			if (recorder != null) {
				recorder.recordResult(toSaveConfig);
				if (recorder.isStable()) {
					PbAudioLog.w(TAG, "save to file#",
							recorder.getConfigCopy());
					saveTryConfig(recorder.getConfigCopy());
				}
			}
		}
	}

	/**
	 * Linear scan by equals over every attempted config; a null config is never reported as
	 * contained.
	 */
	private boolean containsConfig(AudioAdapterConfig config) {
		if (config != null) {
			for (AudioAdapterConfig c : tryConfigs) {
				if (config.equals(c)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Keeps tryConfigs free of equal entries and returns false when an equal one is already
	 * present.
	 */
	private boolean addTryConfig(AudioAdapterConfig config) {
		if (containsConfig(config)) {
			return false;
		}
		tryConfigs.add(config);
		return true;
	}

	/**
	 * 尝试创建AudioRecord，按照参数配置
	 *
	 * @param config
	 *            Audio配置
	 * @return null if failed
	 */
	protected abstract AudioRecord createRecordFromConfig(
			AudioAdapterConfig config);

	/**
	 * 获取尝试适应的结果
	 * 
	 * @return
	 */
	protected abstract TryResultRecorder getTryResultRecorder();

	/**
	 * 保存适应结果
	 * 
	 * @param config
	 */
	protected abstract void saveTryConfig(AudioAdapterConfig config);

	/**
	 * 获取最后一次尝试的AudioConfig
	 * 
	 * @return 最后一次尝试的AudioConfig
	 */
	public AudioAdapterConfig getLastGoodConfig() {
		return lastGoodConfig;
	}

	/**
	 * 获取本地保存的配置
	 * 
	 * 该方法返回值可能为null.
	 * 
	 * @return
	 */
	protected abstract AudioAdapterConfig getLocalSavedConfig();

	/**
	 * 打印尝试过的配置
	 */
	public void printTryConfigs() {
		PbAudioLog.w(TAG, "printTryCfgs#size=", tryConfigs.size());
		int i = 0;
		for (AudioAdapterConfig config : tryConfigs) {
			PbAudioLog.w(TAG, "index=", i, ",", config.toString());
			i++;
		}
	}

	/**
	 * 获取尝试过的配置的摘要
	 * 
	 * @return
	 */
	public String getTryConfigsSummary() {
		// Returns "N" when nothing was attempted; otherwise each config's cache key in the order
		// tried, followed by the current time in milliseconds.
		if (tryConfigs == null || tryConfigs.size() == 0) {
			return "N";
		}

		StringBuilder sb = new StringBuilder();
		for (AudioAdapterConfig config : tryConfigs) {
			sb.append(config.toCacheKey());
		}
		sb.append(",time=").append(System.currentTimeMillis());

		return sb.toString();
	}

	private static final String TAG = "AudioRecordAdapter";
}
