/*
 * Supplies the hooks a loaded audio adapter uses to reach the app. These cover the application
 * context, logging, event reports, a config accessor on the audio-adapter config, and check
 * thresholds. It also handles missing record permission. AdapterManager attaches one instance to
 * every adapter it hands out, so jar-loaded code uses these calls rather than app classes
 * directly.
 */
package com.tencent.wecall.audio.adapter;

import android.content.Context;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.audio.MMPcmRecorder;

import unnamed.CallStatCollector;
import unnamed.ConfigFactory;
import unnamed.ConfigKeys;
import unnamed.VoipAdapterUtil;
import unnamed.VoipEngineHolder;
import unnamed.CallEvent;
import unnamed.PhoneAuthEngine;
import unnamed.CsProto;

public class AssistorImpl implements IAdapterAssist
{
	private static final String				TAG		= "Audio.Assist";

	/**
	 * Reads and writes go through the audio-adapter ConfigKeys, fetched once when this object is
	 * built; getInt passes no default.
	 */
	private IConfigAccessor mAccessor = new IConfigAccessor()
	{
		private ConfigKeys mConfig = ConfigFactory.getInstance().getAudioAdapterConfig();
		@Override
		public int getInt(String key)
		{
			return mConfig.getInt(key);
		}

		@Override
		public boolean getBoolean(String key, boolean defValue)
		{
			return mConfig.getBoolean(key, defValue);
		}

		@Override
		public void setInt(String key, int value)
		{
			mConfig.setInt(key, value);
		}

		@Override
		public void setBoolean(String key, boolean value)
		{
			mConfig.setBoolean(key, value);
		}
	};
	
	/**
	 * Each getter reads the VoipAdapterUtil static field at call time, so the adapter sees later
	 * changes to those thresholds.
	 */
	private ICheckConfig			mCheckConfig		= new ICheckConfig()
														{
														
															@Override
															public int getCheckRecordValidStartTime()
															{
																return VoipAdapterUtil.checkRecordValidStartTime;
															}
														
															@Override
															public int getCheckRecordValidScale()
															{
																return VoipAdapterUtil.checkRecordValidScale;
															}
														
															@Override
															public int getCheckRecordValidEndTime()
															{
																return VoipAdapterUtil.checkRecordValidEndTime;
															}
														
															@Override
															public int getCheckRecordValidCount()
															{
																return VoipAdapterUtil.checkRecordValidCount;
															}
														
															@Override
															public int getCheckPcmLenCount()
															{
																return VoipAdapterUtil.checkPcmLenCount;
															}
														
															@Override
															public int getCheckInputDistortionScale()
															{
																return VoipAdapterUtil.checkInputDistortionScale;
															}
														
															@Override
															public int getCheckInputDistortionCount()
															{
																return VoipAdapterUtil.checkInputDistortionCount;
															}
														
															@Override
															public int getCheckAudioBufferScale()
															{
																return VoipAdapterUtil.checkAudioBufferScale;
															}
														
															@Override
															public int getCheckRecordAuthPcmLenCount()
															{
																return VoipAdapterUtil.checkRecordAuthPcmLenCount;
															}
														
															@Override
															public int getCheckRecordAuthRecordValidCount()
															{
																return VoipAdapterUtil.checkRecordAuthRecordValidCount;
															}
														
															@Override
															public int getCheckAudioTrackWriteScale()
															{
																return VoipAdapterUtil.checkAudioTrackWriteScale;
															}
														
															@Override
															public int getCheckAudioTrackGetenginedataScale()
															{
																return VoipAdapterUtil.checkAudioTrackEngineDataScale;
															}
														};
	@Override
	public Context getAppContext()
	{
		return PhoneBookUtils.APPLICATION_CONTEXT;
	}

	@Override
	public void logD(String tag, Object... objects)
	{
		Log.d(tag, objects);
	}

	@Override
	public void logW(String tag, Object... objects)
	{
		Log.w(tag, objects);
	}

	/**
	 * Both addEmergencyRecord overloads forward to VoipAdapterUtil, one reporting only mode and
	 * source and the other adding the exception text.
	 */
	@Override
	public void addEmergencyRecord(int audioMode, int audioSource)
	{
		VoipAdapterUtil.reportEventWithType(audioMode, audioSource);
	}

	@Override
	public void addEmergencyRecord(int audioMode, String exception, int audioSource)
	{
		VoipAdapterUtil.reportEventDetail(audioMode, exception, audioSource);
	}

	@Override
	public IConfigAccessor getConfigAccessor()
	{
		return mAccessor;
	}

	@Override
	public boolean isVoipSpeakerOn()
	{
		return VoipAdapterUtil.speakerOn;
	}

	@Override
	public ICheckConfig getCheckConfig()
	{
		return mCheckConfig;
	}

	/**
	 * Uses the same PhoneAuthEngine lookup as showAuthDialog, so true here means that method takes
	 * its specific-config branch.
	 */
	@Override
	public boolean isNoRecordAuth(int errcode)
	{
		if (PhoneAuthEngine.getInstance().getRecordAuthConfig(errcode) != null)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * With audioMode 2, this sets stop status 101, sends device stat -2001 and sets bit 0 of
	 * recvFlag. Mode 1 adds device record -1201 and sets bit 0 of DeviceFail, and other modes skip
	 * both. The errcode's own config is then passed to notifyNoRecordAuth with true, or the
	 * default config with false.
	 */
	@Override
	public void showAuthDialog(int errcode, int audioMode)
	{
		Log.d(TAG, "showAuthDialog errorCode: ",errcode, " userMode: ",audioMode);
		if(2 == audioMode)
		{
			VoipEngineHolder.getAudioManager().audioStat.setStopStatus(101);
			CallStatCollector.sendDeviceStat(-2001);
			VoipEngineHolder.getAudioManager().audioStat.recvFlag |= 1;
		}
		else if(1 == audioMode)
		{
			VoipEngineHolder.getVoipEngine().addVoipDeviceRecord(-1201);
			VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.DeviceFail |= 1;
		}
		CallEvent at = PhoneAuthEngine.getInstance().getRecordAuthConfig(errcode);
		if (at != null)
		{
			MMPcmRecorder.notifyNoRecordAuth(at, audioMode,null,true);
		}else{
			MMPcmRecorder.notifyNoRecordAuth(PhoneAuthEngine.getInstance().getDefaultRecordAuthConfig(errcode),audioMode,null,false);
		}
	}
}
