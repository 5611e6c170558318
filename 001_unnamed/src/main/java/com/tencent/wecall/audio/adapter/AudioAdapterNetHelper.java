/*
 * Requests the audio adapter jar over the network and passes the reply to AdapterManager. The
 * device model, SDK version, manufacturer and local jar version are sent as command
 * Cmd_CSAdaptConfigReq with action 29. A reply of type 2 always stores the sync time, and only
 * errCode 0 hands the payload to asyncSaveJarFileBackstage.
 */
package com.tencent.wecall.audio.adapter;

import android.widget.Toast;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.ForeStageProxy;
import unnamed.CsProto;
import unnamed.DebugConfig;
import unnamed.NetworkSender;
import unnamed.ProtoMessage;
import unnamed.RespDataListener;
import unnamed.ToastUtil;

public class AudioAdapterNetHelper implements RespDataListener
{
	private static final String TAG = "PbAudio.AdapterNetHelper";

	private static AudioAdapterNetHelper mInstance;

	public static AudioAdapterNetHelper getInstance()
	{
		if (mInstance == null)
		{
			synchronized (AudioAdapterNetHelper.class)
			{
				if (mInstance == null)
				{
					mInstance = new AudioAdapterNetHelper();
				}
			}
		}
		return mInstance;
	}

	private AudioAdapterNetHelper()
	{
	}

	// 前台触发拉取
	public void checkAudioAdapterForstage()
	{
		
		// Sends action 29, type 2 through ForeStageProxy with no payload.
		ForeStageProxy.sendRequest(29, 2, null, null);
	}

	/**
	 * Null model or manufacturer leaves those fields at their defaults. The request registers this
	 * object as listener, so the reply comes back through onRespData.
	 */
	public void sendCSAdaptConfigReqBackstage()
	{
		CsProto.DeviceInfo deviceInfo = new CsProto.DeviceInfo();
		String model = PhoneBookUtils.getModel();
		if (model != null)
			deviceInfo.model = model;
		String version = String.valueOf(PhoneBookUtils.getSDKVersion());
		if (version != null)
			deviceInfo.mVersion = version;
		String manufaturer = PhoneBookUtils.getManufaturer();
		if (manufaturer != null)
			deviceInfo.brand = manufaturer;
		String manuVersion = String.valueOf(AdapterManager.getInstance().getLocalVersion());
		if (manuVersion == null)
			manuVersion = "";
		deviceInfo.manuVersion = manuVersion;
		deviceInfo.type = 2;
		if (DebugConfig.DEBUG)
			ToastUtil.show("拉取音频自适应jar", Toast.LENGTH_SHORT);
		NetworkSender.getInstance().sendRequest(null, this,
				29, "CsCmd.Cmd_CSAdaptConfigReq",
				ProtoMessage.toByteArray(deviceInfo));
		Log.d(TAG, "sendCSAdaptConfigReq");
	}

	@Override
	public void onRespData(String cmd, int actionId, int errCode, byte[] data)
	{
		Log.d(TAG, "onRespData errCode = " + errCode);
		// Only the adapt-config command is handled; other commands are ignored.
		if (cmd.equals("CsCmd.Cmd_CSAdaptConfigReq"))
		{
			onSCAdaptConfigRespBackstage(errCode, data);
		}
	}

	/**
	 * Parse failures are only logged. A type-2 reply stores the sync time even when errCode is
	 * non-zero, which delays the next unforced check by 24 hours. On success, rsp.path is passed
	 * as the version and rsp.etag as the MD5.
	 */
	private void onSCAdaptConfigRespBackstage(int errCode, byte[] data)
	{
		Log.d(TAG, "onSCAdaptConfigRespBackstage:" + errCode);
		try
		{
			CsProto.Document rsp = CsProto.Document.parseFrom(data);

			if (rsp == null)
			{
				return;
			}
			// 目前只有类型为2的音频自适应
			if (rsp.type != 2)
			{
				return;
			}
			
			//只要数据正确,总是同步时间
			AdapterManager.getInstance().saveSyncTime(System.currentTimeMillis());
			
			if (errCode == 0)
			{
				if (DebugConfig.DEBUG)
					ToastUtil.show("拉取jar正确返回", Toast.LENGTH_SHORT);
				// 本地异步保存,md5校验及jar加载都通过后发出更新事件
				AdapterManager.getInstance().asyncSaveJarFileBackstage(
						rsp.contentType, rsp.path, rsp.data, rsp.etag);
			}
		} catch (Exception e)
		{
			Log.w(TAG, "Exception onSCAdaptConfigResp:" + e.toString());
		}
	}
}
