/*
 * Wraps a native voice and video conference engine for Java callers. A static initializer loads
 * the native libraries, but only when a debug flag enables them. Nearly every method is a native
 * call: Open takes a callback, the room members and a configuration, and the other calls push
 * audio and video or pull decoded data. The public fields are plain state holders with fixed
 * starting values. Both convenience setAppCmd overloads wrap a one-byte payload and delegate to
 * the native three-argument form.
 */
package com.tencent.mm.plugin.talkroom.component;

import com.tencent.mm.plugin.voip.model.IVoipJni;
import com.tencent.mm.pointers.PByteArray;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.talkroom.model.VoiceEngineConf;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DebugConfig;
import unnamed.NativeLibLoader;

/**
 * 对偶人语音引擎的封装
 */
public class v2engine implements IVoipJni {
	/**
	 * Default audio format. If a frame is sized from these two values, it holds 8000 × 20 / 1000 =
	 * 160 samples per channel.
	 */
	public static int VOICE_SAMPLERATE = 8000;
	public static int VOICE_FRAME_DURATION = 20;

	public byte[] field_capInfo = null;
	public int field_sendVideoLen = 0;
	
	public int field_remoteImgLength = 0;
	public int field_remoteImgHeight = 0;
	public int field_remoteImgWidth = 0;
	public int field_recvVideoLen = 0;
	public int field_localImgWidth = 0;
	public int field_localImgHeight = 0;
	
	public int field_videoremoteImgLength = 0;
	public int field_videoremoteImgHeight = 0;
	public int field_videoremoteImgWidth = 0;
	/**
	 * -1 and mode 3 are the starting values for the main remote video stream; the sub-stream
	 * fields below use the same defaults.
	 */
	public int field_videoremoteMember = -1;
	public int field_videoremoteMode = 3;
	
	public int field_sub_videoremoteImgLength = 0;
	public int field_sub_videoremoteImgHeight = 0;
	public int field_sub_videoremoteImgWidth = 0;
	public int field_sub_videoremoteMember = -1;
	public int field_sub_videoremoteMode = 3;

	/**
	 * so 加载
	 */
	static {
		// Catching Throwable keeps an UnsatisfiedLinkError from failing class initialization; the
		// failure is only logged, so a later native call would throw instead.
		try {
			if (DebugConfig.enableNativeLibs) {
				// The three libraries load in this order inside one try block, so if one throws,
				// the ones after it are skipped.
				NativeLibLoader.loadLibrary("stlport_shared",  PhoneBookUtils.APPLICATION_CONTEXT);
				NativeLibLoader.loadLibrary("voipMain",
						PhoneBookUtils.APPLICATION_CONTEXT);
				NativeLibLoader.loadLibrary("mono", 
						PhoneBookUtils.APPLICATION_CONTEXT);
			}
		} catch (Throwable e) {
			Log.w("loadLibrary: ", e);
		}
	}



	/**
	 * 回调
	 */
	public static interface ILiveConEngineCallback {

		public void keep_OnNotify(int liveid);

		public void keep_OnError(int liveid);

		public void keep_OnNetLevelChange(int liveid, int netlev,
				boolean isSending);

		public void keep_OnRecvRawData(byte[] data, int size);

		public void keep_OnStatusNotify(int liveid, int member, int value);

		public void keep_OnOpenSuccess();

		public void keep_OnChannelSampleReport(boolean isAcousticEcho,
				int samplerate, int stamptime, int channel);
		
		public void keep_OnReportEngineSend(String msg);

		public void keep_OnReportEngineRecv(String msg, int curr_bytes);
		
		public void keep_OnReportChannel(String msg);
	}
	
	public native int Open(ILiveConEngineCallback callback, VoiceEngineConf conf,
			int sessionId, int channelNum, int frameDuration, long roomID,
			int[] members, short[] appIDs, int flag, int[] backupIP,
			byte[] clientInfo, boolean isChannel, int sessionType);
	
	/**
	 * 语音引擎关闭
	 */
	public native int Close();
	
	/**
	 * The channel number and session id come back through AtomicInteger out-parameters, because
	 * Java cannot pass an int by reference.
	 */
	public native int GetAudioData(byte[] buffer, int flag,
			AtomicInteger outChannelNum, AtomicInteger outSessionId);

	/**
	 * Same out-parameter pattern as GetAudioData.
	 */
	public native int getSampleRate(AtomicInteger outSessionId, AtomicInteger channelNum);

	public native int getChannelBytes(AtomicInteger channelIndex, AtomicInteger flag);

	public native int GetStatis(PByteArray statis, String extInfo);
	
	public native int Send(byte[] sendRawData, short channelNum, int size);

	/**
	 * 对视频数据进行编码并发送
	 * @param channelID     声道
	 * @param videoBuffData 视频数据
	 * @param videoWidth    视频宽度
	 * @param videoHeight   视频高度
	 * @param angle         旋转角度
	 * @param videoBuffLen  视频长度
	 */
	public native int SendVideo(int channelID, byte[] videoBuffData,
			int videoWidth, int videoHeight, int angle, int videoBuffLen);

	public native int SetLocalDisprate(int isMute);

	public native int SetCurrentMicId(int sessionId);

	public native int SendRawData(byte[] data, int size);

	public native String GetDecDebugStr(int channelID, boolean reset);

	public native String GetEncDebugStr(boolean reset);

	public native int GetVoiceActivity(int channelID);

	public native int initLive(int flag, int channelID, String capInfo,
			int decWidth, int decHeight, int encWidth);

	public native int uninitLive();
	
	public native int videoEncodeToLocal(byte[] videoBuffData, int videoWidth,
			int videoHeight, int angle, int writeOffset, int videoFormat,
			int[] outData, int channelID);

	public native int videoEncodeToSend(byte[] videoBuffData, int videoWidth,
			int videoHeight, int angle, int videoFormat);
	
	public native int videoDecode(int[] outData);
	
	public native int GetDecodeVideo(int[] outData, int videoBuffLen);
	public native int GetDecodeVideo(int[] outData);
	public native int IsSilenceFrame();
	
	public native int videoRorate90D(byte[] srcData, int parm2, int parm3, int parm4,
			int typeRorate90, byte[] destData, int parm7, int parm8, int parm9, int format);

	public native int SwitchVideoDisplaySize(int videoWidth, int videoHegith);
	public native int onNetworkChange(int networkType);
	public native void OnMembersChanged(int[] members);

	public native int setSvrConfigBuff(int len, byte[] dat, int sessionType);

	public native boolean isSvrMix();
	
	/**
	 * Sends the fixed one-byte payload {5}, so len is 1.
	 */
	@Override
	public int setAppCmd(int cmd ) {
		final byte[] data = {5};
		return setAppCmd(cmd, data, data.length);
	}
	
	@Override
	public int setAppCmd(int cmd , int value) {
		// The cast keeps only the low 8 bits, so 300 (0x12C) is sent as 44 (0x2C).
		final byte[] data = new byte[1];
		data[0] = (byte)value;
		return setAppCmd(cmd, data, data.length);
	}
	
	/**
	 * Both overloads above delegate here, always with len equal to data.length.
	 */
	@Override
	public native int setAppCmd(int cmd , byte[] data, int len);
}
