/*
 * Obtains an AudioRecord by trying mode and audio-source pairs in a fixed order until one works,
 * and remembers the pair that worked. The pair sits in static state shared by all instances and is
 * written through the config accessor. The static initializer reloads it when the class loads, but
 * only if the valid flag was stored. Saving a pair also files a statistics record.
 */
package com.tencent.wecall.audio.adapter.impl;

import android.media.AudioManager;
import android.media.AudioRecord;

import com.tencent.wecall.audio.adapter.AudioAdapterConfig;
import com.tencent.wecall.audio.adapter.IConfigAccessor;

public class AudioRecordAdapterDefault extends AudioRecordAdapterBase {
	private static final String TAG = "AudioRecordAdapterForSpeakerOff";
	
	/**
	 * Last working pair, shared by every instance; stays null until the static initializer finds
	 * the valid flag set or saveConfig runs.
	 */
	private static AudioAdapterConfig sLocalCfg;
	private static ConfigTryResultItem sCfgTryResultItem;
	private static final String PREF_KEY_MODE = "audio_adapter_speaker_off_mode";
	private static final String PREF_KEY_AUDIOSOURCE = "audio_adapter_speaker_off_audiosource";
	private static final String PREF_KEY_VALID = "audio_adapter_speaker_off_valid";
	
	public AudioRecordAdapterDefault(
			int audioSource, 
			int sampleRateInHz, 
			int channelConfig, 
			int audioFormat, 
			int useMode) {
		super(audioSource, sampleRateInHz, channelConfig, audioFormat, useMode);
		
	}

	static {
		sCfgTryResultItem = new ConfigTryResultItem();
		IConfigAccessor accessor = Assistor.getConfigAccessor();
		// With no stored flag the default false applies, so getSavedConfig keeps returning null.
		if (accessor.getBoolean(PREF_KEY_VALID, false)) {
			sLocalCfg = new AudioAdapterConfig();
			sLocalCfg.mode = accessor.getInt(PREF_KEY_MODE);
			sLocalCfg.audioSource = accessor.getInt(PREF_KEY_AUDIOSOURCE);
		}
	}

	@Override
	protected AudioAdapterConfig getSavedConfig() {
		return sLocalCfg;
	}

	/**
	 * Up to three modes are tried, each with the default audio source. The first attempt that
	 * yields a record has its config copied into the caller's goodCfg. Null means every attempt
	 * failed.
	 */
	@Override
	protected AudioRecord runAutoRetryStrategy(AudioAdapterConfig goodCfg) {
		Assistor.Log.w(TAG, "runAutoRetryStrategy");
		
		AudioAdapterConfig cfg = new AudioAdapterConfig();
		{
			// The MODE_IN_COMMUNICATION attempt runs only on API 11 and above.
			if(Utils.isGtEqSDK3_0()) {
				cfg.audioSource = Utils.getDefaultAudioSource();
				cfg.mode = AudioManager.MODE_IN_COMMUNICATION;
				AudioRecord result = tryOnceWithAlterAudioSource(cfg);
				if (result != null) {
					goodCfg.copyFrom(cfg);
					return result;
				}
			}	
		}
		
		{
			cfg.audioSource = Utils.getDefaultAudioSource();
			cfg.mode = AudioManager.MODE_NORMAL;
			
			AudioRecord result = tryOnceWithAlterAudioSource(cfg);
			if (result != null) {
				goodCfg.copyFrom(cfg);
				return result;
			}
		}
		
		{
			cfg.audioSource = Utils.getDefaultAudioSource();
			cfg.mode = AudioManager.MODE_IN_CALL;
			AudioRecord result = tryOnceWithAlterAudioSource(cfg);
			if (result != null) {
				goodCfg.copyFrom(cfg);
				return result;
			}
		}
		
		return null;		
	}
	
	@Override
	protected ConfigTryResultItem getRetryItem() {
		return sCfgTryResultItem;
	}

	/**
	 * Mode and source are persisted before the valid flag is set to true, so the flag only marks a
	 * pair that has been written.
	 */
	@Override
	protected void saveConfig(AudioAdapterConfig cfg) {
		if (sLocalCfg == null) {
			sLocalCfg = cfg.clone();
		} else {
			sLocalCfg.copyFrom(cfg);
		}
		
		
		IConfigAccessor accessor = Assistor.getConfigAccessor();
		accessor.setInt(PREF_KEY_MODE, cfg.mode);
		accessor.setInt(PREF_KEY_AUDIOSOURCE, cfg.audioSource);
		accessor.setBoolean(PREF_KEY_VALID, true);
		final int opType = 2232;
		Assistor.StatisticsUtil.addEmergencyRecord(opType, this.getUploadValue(cfg), this.mUseMode);
	}

	/**
	 * Mode 3 with source 1 gives
	 * <voip><audio><local><speakeroffmode>3</speakeroffmode><speakeroffsource>1</speakeroffsource></local></audio></voip>.
	 */
	private String getUploadValue(AudioAdapterConfig cfg) {
		if (cfg == null) {
			return "";
		}
		StringBuilder upBuilder = new StringBuilder();
		upBuilder.append("<voip>");
		upBuilder.append("<audio>");
		upBuilder.append("<local>");
		upBuilder.append("<speakeroffmode>");
		upBuilder.append(cfg.mode);
		upBuilder.append("</speakeroffmode>");
		upBuilder.append("<speakeroffsource>");
		upBuilder.append(cfg.audioSource);
		upBuilder.append("</speakeroffsource>");
		upBuilder.append("</local>");
		upBuilder.append("</audio>");
		upBuilder.append("</voip>");
		return upBuilder.toString();
	}
	
	
}
