/*
 * Specialises AudioRecordAdapter for speakerphone-off recording. It supplies the locally saved
 * config, the order in which fallback configs are tried and persistence of the config that worked.
 * The saved config and the try recorder are static, so every instance in the process shares them.
 * At class load the config is read from ConfigStore only if its valid flag is set.
 */
package unnamed;

import android.media.AudioRecord;

public class SpeakerOffRecordAdapter extends AudioRecordAdapter {

	private static final String TAG = "AudioRecordAdapterForSpeakerOff";

	private static TryResultRecorder defaultConfig2;

	// 免提关闭的配置
	private static AudioAdapterConfig speakerOffConfig = null;

	static {
		defaultConfig2 = new TryResultRecorder();
		ConfigStore config = AudioFacade.getConfigStore();
		boolean savedEnable = config.getBoolean(
				"audio_adapter_speaker_off_valid",
				false);
		if (savedEnable) {
			speakerOffConfig = new AudioAdapterConfig();
			speakerOffConfig.mode = config
					.getInt("audio_adapter_speaker_off_mode");
			speakerOffConfig.audioSource = config
					.getInt("audio_adapter_speaker_off_audiosource");
		}
	}

	public SpeakerOffRecordAdapter(int audioSource, int sampleRate,
			int channelConfig, int audioFormat, int useMode) {
		super(audioSource, sampleRate, channelConfig, audioFormat, useMode);
	}

	@Override
	protected AudioAdapterConfig getLocalSavedConfig() {
		return speakerOffConfig;
	}

	@Override
	protected AudioRecord createRecordFromConfig(
			AudioAdapterConfig outActualConfig) {
		PbAudioLog.w(TAG, "runAutoRetryStrategy");
		// One config object is reused for each attempt, so the winning values are copied into
		// outActualConfig before returning. The modes tried are 3 (API 11 and above only), then 0,
		// then 2, all with the default audio source for the API level. Null is returned when every
		// attempt fails, and outActualConfig is then left untouched.
		AudioAdapterConfig currentTryConfig = new AudioAdapterConfig();
		// 先用通信模式尝试
		if (AudioCompat.isApiLevelAtLeast11()) {
			currentTryConfig.audioSource = AudioCompat.getDefaultAudioSource();
			currentTryConfig.mode = 3;
			AudioRecord r = tryOnceConfig(currentTryConfig, false);
			if (r != null) {
				outActualConfig.copyFrom(currentTryConfig);
				return r;
			}
		}
		// 再用普通模式尝试
		currentTryConfig.audioSource = AudioCompat.getDefaultAudioSource();
		currentTryConfig.mode = 0;
		AudioRecord r = tryOnceConfig(currentTryConfig, false);
		if (r != null) {
			outActualConfig.copyFrom(currentTryConfig);
			return r;
		} else {
			// 最后用通话模式尝试
			currentTryConfig.audioSource = AudioCompat.getDefaultAudioSource();
			currentTryConfig.mode = 2;
			r = tryOnceConfig(currentTryConfig, false);
			if (r != null) {
				outActualConfig.copyFrom(currentTryConfig);
			}
			return r;
		}
	}

	@Override
	protected TryResultRecorder getTryResultRecorder() {
		return defaultConfig2;
	}

	@Override
	protected void saveTryConfig(AudioAdapterConfig lastGoodConfig) {
		// lastGoodConfig must be non-null because it is dereferenced here. The valid flag is
		// written after both values, so the static loader picks them up only once a full pair has
		// been stored.
		if (speakerOffConfig == null) {
			speakerOffConfig = lastGoodConfig.copy();
		} else {
			speakerOffConfig.copyFrom(lastGoodConfig);
		}
		ConfigStore config = AudioFacade.getConfigStore();
		config.setInt("audio_adapter_speaker_off_mode",
				lastGoodConfig.mode);
		config.setInt(
				"audio_adapter_speaker_off_audiosource",
				lastGoodConfig.audioSource);
		config.setBoolean(
				"audio_adapter_speaker_off_valid", true);
		AudioEngineProxy.reportWithDetail(2232,
				buildConfigReport(lastGoodConfig), mUseMode);
	}

	/**
	 * Builds the detail string for report 2232; for example, mode 3 and source 7 give
	 * "<voip><audio><local><speakeroffmode>3</speakeroffmode><speakeroffsource>7</speakeroffsource></local></audio></voip>".
	 * A null config yields an empty string.
	 */
	private String buildConfigReport(AudioAdapterConfig lastGoodConfig) {
		if (lastGoodConfig == null) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append("<voip><audio><local>");
			builder.append("<speakeroffmode>");
			builder.append(lastGoodConfig.mode);
			builder.append("</speakeroffmode>");
			builder.append("<speakeroffsource>");
			builder.append(lastGoodConfig.audioSource);
			builder.append("</speakeroffsource>");
			builder.append("</local></audio></voip>");
			return builder.toString();
		}
	}

}
