/*
 * Holds an audio mode and audio source pair, together with an error code and a bit mask of
 * AudioManager routing flags captured by saveCurrentState. Equality, hashing and copying use only
 * the mode and source. The error and state fields go only into the string forms, and
 * sErrorCode2Str maps error codes to their names.
 */
package com.tencent.wecall.audio.adapter;

import android.media.AudioManager;

public class AudioAdapterConfig
{
	public final static int ERROR_NO = 0;
	public final static int ERROR_RECORDER_NEWCRASH = 1;
	public final static int ERROR_RECORDER_NEWSTATE = 2;
	public final static int ERROR_RECORDER_STARTCRASH = 3;
	public final static int ERROR_RECORDER_STARTSTATE = 4;
	public static final int ERROR_NO_AUTH_AUDIORECORDER_CHECKDATELENGTH_FAIL_CODE =5;
	public static final int ERROR_NO_AUTH_AUDIORECORDER_RECORDVALIDDATA_FAIL_CODE =6;
	public static final int ERROR_NO_AUTH_AUDIORECORDER_MODE_SET_FAIL_CODE = 7;
	public static final int ERROR_NO_AUTH_INIT_CAMERA_FAIL_CODE=8;
	final static int _ERROR_N_= 9;
	
	
	/**
	 * Indexed by error code; size 9 covers codes 0 to 8, so a new code needs both _ERROR_N_ and a
	 * new entry.
	 */
	public static final String[] sErrorCode2Str = new String[_ERROR_N_];
	static
	{
		sErrorCode2Str[ERROR_NO] = "ERROR_NO";
		sErrorCode2Str[ERROR_RECORDER_NEWCRASH] = "ERROR_RECORDER_NEWCRASH";
		sErrorCode2Str[ERROR_RECORDER_NEWSTATE] = "ERROR_RECORDER_NEWSTATE";
		sErrorCode2Str[ERROR_RECORDER_STARTCRASH] =	"ERROR_RECORDER_STARTCRASH";
		sErrorCode2Str[ERROR_RECORDER_STARTSTATE] =	"ERROR_RECORDER_STARTSTATE";
		sErrorCode2Str[ERROR_NO_AUTH_AUDIORECORDER_CHECKDATELENGTH_FAIL_CODE] = "ERROR_NO_AUTH_AUDIORECORDER_CHECKDATELENGTH_FAIL_CODE";
		sErrorCode2Str[ERROR_NO_AUTH_AUDIORECORDER_RECORDVALIDDATA_FAIL_CODE] = "ERROR_NO_AUTH_AUDIORECORDER_RECORDVALIDDATA_FAIL_CODE";
		sErrorCode2Str[ERROR_NO_AUTH_AUDIORECORDER_MODE_SET_FAIL_CODE] = "ERROR_NO_AUTH_AUDIORECORDER_MODE_SET_FAIL_CODE";
		sErrorCode2Str[ERROR_NO_AUTH_INIT_CAMERA_FAIL_CODE] = "ERROR_NO_AUTH_INIT_CAMERA_FAIL_CODE";
	}

	public int mode;
	public int audioSource;
	
	/**
	 * Bits: 1 speaker, 2 mic mute, 4 wired headset, 8 A2DP, 0x10 SCO on, 0x20 SCO available off
	 * call.
	 */
	private int phoneState = 0; // 按位保存AudioManager的当前状态,见saveCurrentState
	        
	public int errorCode = ERROR_NO;

	public AudioAdapterConfig()
	{
		this.mode = AudioManager.MODE_NORMAL;
		this.audioSource = 1;
	}	
	
	public AudioAdapterConfig(int mode, int audioSource)
	{
		this.mode = mode;
		this.audioSource = audioSource;
	}

	/**
	 * Compares mode and audioSource only, matching hashCode; phoneState and errorCode are ignored.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null || !(o instanceof AudioAdapterConfig))
			return false;

		AudioAdapterConfig config = (AudioAdapterConfig) o;
		if (config.mode == mode && config.audioSource == audioSource)
		{
			return true;

		}
		return false;
	}

	/**
	 * Only ORs bits in and never clears them, so flags from earlier calls remain. With the speaker
	 * and a wired headset on, phoneState becomes 1|4 = 5.
	 */
	public void saveCurrentState(AudioManager aManager)
	{
		if(aManager == null) return;
		if(aManager.isSpeakerphoneOn()) phoneState|= 1;
		if(aManager.isMicrophoneMute())
		{
			phoneState|= 2;
		}
		if(aManager.isWiredHeadsetOn())
		{
			phoneState|= 4;
		}
		if(aManager.isBluetoothA2dpOn())
		{
			phoneState|= 8;
		}
		
		if (aManager.isBluetoothScoOn())
		{
			phoneState|= 0x10;	
		}
		
		if(aManager.isBluetoothScoAvailableOffCall())
		{
			phoneState|= 0x20;
		}
		
	}
	
	
	/**
	 * For example, mode 3 with source 7 gives (3<<16)+7 = 196615.
	 */
	public int hashCode()
	{
		return (mode<<16)+audioSource;
	}
	
	public String toString()
	{
		return "[AudioAdapterConfig] mode="+mode+",audioSource="+audioSource+",state="+phoneState+",error="+errorCode;
	}
	
	public String toSimpleString()
	{
		return "<"+mode+"|"+audioSource+"|"+phoneState+"|"+errorCode+">";
	}
	
	/**
	 * Copies only mode and audioSource; the copy has phoneState 0 and errorCode ERROR_NO.
	 */
	public AudioAdapterConfig clone()
	{
		AudioAdapterConfig config = new AudioAdapterConfig();
		config.mode = mode;
		config.audioSource = audioSource;
		
		return config;
	}
	
	/**
	 * A null argument is ignored, and phoneState and errorCode keep their current values.
	 */
	public void copyFrom(AudioAdapterConfig config)
	{
		if(config == null) return;
		mode = config.mode;
		audioSource = config.audioSource;
	}
}
