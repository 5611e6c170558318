/*
 * Wraps one speech-recognition session behind setters and start(). The setters store the sample
 * rate, `qq`, the URL, the service type, the source and the secret. start() checks the
 * credentials, sets up the Speex encoder once when the service type is 0, then builds a fresh
 * FlowRecognizer from the stored fields and starts it. recoData copies each audio slice, encodes
 * it when the encoder is ready, and forwards it to that recognizer. Upload and download counters
 * are read from and reset in a private SharedPreferences file.
 */
package com.tencent.qqpinyin.voicerecoapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.qqpinyin.util.LogManager;

/*对外接口，用于引擎创建，发送语音数据及获取识别结果功能*/
public class VoiceRecognizer implements VoiceRecognizerInterface {

	/**
	 * Bit flags for clearUpDownSize(int), one per stored counter, combined with |; for example
	 * 0x10 | 0x20 = 0x30 resets both "lastest" counters.
	 */
	public static final int VOICERECO_PREF_CLEAR_TOTAL_UPLOAD_FLOW = 0x00000001;
	public static final int VOICERECO_PREF_CLEAR_TOTAL_DOWNLOAD_FLOW = 0x00000002;
	public static final int VOICERECO_PREF_CLEAR_MOBILE_UPLOAD_FLOW = 0x00000004;
	public static final int VOICERECO_PREF_CLEAR_MOBILE_DOWNLOAD_FLOW = 0x00000008;
	public static final int VOICERECO_PREF_CLEAR_LASTEST_UPLOAD_FLOW = 0x00000010;
	public static final int VOICERECO_PREF_CLEAR_LASTEST_DOWNLOAD_FLOW = 0x00000020;

	/** 音频编码采样率=16000 */
	public static final int SAMPLES_PER_SEC_16K = 16000;	//音频编码采样率
	/** 音频编码采样率=8000 */
	public static final int SAMPLES_PER_SEC_8K = 8000;	//音频编码采样率
	
	/** 当前语音识别录音频率 */
	protected int samplesPerSec;
	/** 当前语音识别所属人qq号 */
	protected long qq;

	//数据上传协议
	/** 当前语音识别请求发送地址 */
	protected String url;
	/** 当前语音识别启动的服务类型,0-公网识别，1-局域网识别 */
	protected int mServiceType;
	/** 当前语音识别请求的source */
	protected String mSource;
	/** 当前语音识别请求的qqpyin公网识别秘钥 */
	protected String mSecret;

	/**
	 * Opens the preferences file and is handed to each new FlowRecognizer; the size getters return
	 * 0 while it is null.
	 */
	protected Context mContext;

	/** 语音识别启动实例 */
	private FlowRecognizer mRecognizer;
	/**
	 * Handed to a recognizer only inside start(), so a listener set later reaches only the next
	 * session.
	 */
	private VoiceRecoCallback mRecognizerCallback;
	/** 语音数据块大小 */
	private int mBlockSize = 3000;

	/**
	 * Shared across sessions. isSpeex turns true only after an accepted speexInit() result, and
	 * release() sets it back to false.
	 */
	private TRSpeex mTRSpeex;
	private boolean isSpeex;

	protected static final String VOICERECO_PREF_FILENAME = "QQInputVoice.xml";
	protected static final String VOICERECO_PREF_TOTAL_UPLOAD_FLOW = "voice_total_upload_flow";
	protected static final String VOICERECO_PREF_TOTAL_DOWNLOAD_FLOW = "voice_total_download_flow";
	protected static final String VOICERECO_PREF_MOBILE_UPLOAD_FLOW = "voice_mobile_upload_flow";
	protected static final String VOICERECO_PREF_MOBILE_DOWNLOAD_FLOW = "voice_mobile_download_flow";
	protected static final String VOICERECO_PREF_LASTEST_UPLOAD_FLOW = "voice_lastest_upload_flow";
	protected static final String VOICERECO_PREF_LASTEST_DOWNLOAD_FLOW = "voice_lastest_download_flow";

	static {
		// Runs once when the class is initialized; if the native library cannot be loaded, the
		// class cannot be used.
		System.loadLibrary("voice");
	}

	public VoiceRecognizer(Context context) {
		mContext = context;
		mTRSpeex = new TRSpeex();
		// Leaves the encoder uninitialized so the first start() with service type 0 sets it up.
		isSpeex = false;
	}

	/** 设置语音识别录音大小及频率
	 * @param samplesPerSec---语音识别录音大小及频率，有8kHz,16kHz可选
	 */
	public void setSamplesPerSec(int samplesPerSec) {
		// Stored only; it is copied to the recognizer at the next start().
		this.samplesPerSec = samplesPerSec;
	}

	// 设置引擎所属人qq号
	public void setQQNO(long qq) {
		this.qq = qq;
	}

	/** 设置每次发送音频数据大小
	 * @param blockSize---每次发送音频数据大小。
	 */
	public void setBlockSize(int blockSize) {
		this.mBlockSize = blockSize;
	}

	public void setOnRecognizerListener(VoiceRecoCallback listener) {
		this.mRecognizerCallback = listener;
	}

	/** 设置语音请求识别的服务器地址
	 * @param url---服务器地址
	 */
	public void setURL(String url) {
		if (url != null && url.trim().length() > 0) {
			this.url = url.toLowerCase();
			if (this.url.startsWith("http://")) {
				this.url = this.url.substring(7);
			}
		}
	}

	/** 设置语音请求识别的服务类型--公网识别或者局域网识别
	 * @param serviceType---服务类型。
	 */
	public void setServiceType(int serviceType) {
		mServiceType = serviceType;
	}

	/** 设置语音识别请求的source
	 * @param source---语音请求识别的source，必须指定
	 */
	public void setSource(String source) {
		mSource = source;
	}

	/** 设置语音识别请求的secret
	 * @param secret---语音请求识别的secret，公网识别必须指定，局域网识别不需要指定
	 */
	public void setSecret(String secret) {
		mSecret = secret;
	}

	/** 启动语音识别模块初始化及启动
	 * @return 未设置source或secret时返回-2，否则返回识别模块启动的结果
	 */
	public int start() {
		int ret = 0;
		// Source is always required, but secret only when mServiceType is 0. Type 1 with source
		// "s" and a null secret passes; type 0 with an empty secret returns -2 without creating a
		// recognizer.
		if (!TextUtils.isEmpty(mSource) && (mServiceType != 0 || !TextUtils.isEmpty(mSecret)))
		{
			/*公网识别时使用Speex编码压缩，只需初始化一次*/
			if(0 == mServiceType)
			{
			    if(isSpeex == false)
			    {
			    	// Both 0 and -103 count as success; any other result leaves isSpeex false, so
			    	// audio is later forwarded without encoding.
			    	int speexTag  = mTRSpeex.speexInit();//初始化压缩使用
			    	if( speexTag == 0 ||speexTag == -103) {
		                isSpeex=true;
		    	    }
			    }
			}
			// A new recognizer is built on every start(); from then on, recoData, cancelReco and
			// reportUserSelection reach only this newest one.
			mRecognizer = new FlowRecognizer(mContext);
			mRecognizer.setOnRecognizerListener(mRecognizerCallback);
			mRecognizer.setQQNO(qq);
			mRecognizer.setSamplesPerSec(samplesPerSec);
			mRecognizer.setServiceType(mServiceType);
			mRecognizer.setSource(mSource);
			if(mServiceType == 0) {
				mRecognizer.setSecret(mSecret);
			}
			mRecognizer.setURL(url);
			mRecognizer.setBlockSize(mBlockSize);
			// Tells the recognizer whether encoding is active, and returns its start result to the
			// caller.
			ret = mRecognizer.start(isSpeex);
		}
		else ret = -2;
		
		return ret;
	}
	
	/**
	 * 获取当前应用总上传流量
	 */
	public long getTotalUploadSize() {
		// Each getter opens the same file and returns its stored long, defaulting to 0 when the
		// key has never been written.
		if (mContext != null) {
			SharedPreferences preferences = mContext.getSharedPreferences(VOICERECO_PREF_FILENAME,
					Context.MODE_PRIVATE);
			long totalSize = preferences.getLong(VOICERECO_PREF_TOTAL_UPLOAD_FLOW, 0);
			return totalSize;
		}
		return 0;
	}
	/**
	 * 获取当前应用总下载流量
	 */
	public long getTotalDownloadSize() {
		if (mContext != null) {
			SharedPreferences preferences = mContext.getSharedPreferences(VOICERECO_PREF_FILENAME,
					Context.MODE_PRIVATE);
			long totalSize = preferences.getLong(VOICERECO_PREF_TOTAL_DOWNLOAD_FLOW, 0);
			return totalSize;
		}
		return 0;
	}
	/**
	 * 获取当前应用手机网络上传流量
	 */
	public long getMobileUploadSize() {
		if (mContext != null) {
			SharedPreferences preferences = mContext.getSharedPreferences(VOICERECO_PREF_FILENAME,
					Context.MODE_PRIVATE);
			long totalSize = preferences.getLong(VOICERECO_PREF_MOBILE_UPLOAD_FLOW, 0);
			return totalSize;
		}
		return 0;
	}
	/**
	 * 获取当前应用手机网络下载流量
	 */
	public long getMobileDownloadSize() {
		if (mContext != null) {
			SharedPreferences preferences = mContext.getSharedPreferences(VOICERECO_PREF_FILENAME,
					Context.MODE_PRIVATE);
			long totalSize = preferences.getLong(VOICERECO_PREF_MOBILE_DOWNLOAD_FLOW, 0);
			return totalSize;
		}
		return 0;
	}
	/**
	 * 获取当前应用最近一次识别上传流量
	 */
	public long getLastestUploadSize() {
		if (mContext != null) {
			SharedPreferences preferences = mContext.getSharedPreferences(VOICERECO_PREF_FILENAME,
					Context.MODE_PRIVATE);
			long totalSize = preferences.getLong(VOICERECO_PREF_LASTEST_UPLOAD_FLOW, 0);
			return totalSize;
		}
		return 0;
	}
	/**
	 * 获取当前应用最近一次识别下载流量
	 */
	public long getLastestDownloadSize() {
		if (mContext != null) {
			SharedPreferences preferences = mContext.getSharedPreferences(VOICERECO_PREF_FILENAME,
					Context.MODE_PRIVATE);
			long totalSize = preferences.getLong(VOICERECO_PREF_LASTEST_DOWNLOAD_FLOW, 0);
			return totalSize;
		}
		return 0;
	}
	/**
	 * 清除保存的所有流量值
	 */
	public void clearUpDownSize() {
		// Flag 0 means "reset all six counters".
		clearUpDownSize(0);
	}
	/**
	 * 根据标志位清除相应的流量值
	 * @param flag 清除流量值的标志位，对应类VoiceRecognizer中的成员变量VOICERECO_PREF_CLEAR_*，
	 * 如果要清除总上传流量，需要传入VoiceRecognizer.VOICERECO_PREF_CLEAR_TOTAL_UPLOAD_FLOW，
	 * 如果要清除最近一次下载流量和最近一次识别上传流量，则需要传入VoiceRecognizer.VOICERECO_PREF_CLEAR_LASTEST_DOWNLOAD_FLOW | VoiceRecognizer.VOICERECO_PREF_CLEAR_LASTEST_UPLOAD_FLOW，
	 * 以此类推，当传入的标志位为0的时候，清除所有流量，任何小于零的值不执行清除操作。 
	 */
	public void clearUpDownSize(int flag) {
		// Negative flags do nothing. Flag 0 resets every key; otherwise each set bit resets one
		// key, and unknown bits are ignored. For example, flag 3 resets total upload and total
		// download.
		if (flag >= 0) {
			SharedPreferences preferences = mContext.getSharedPreferences(VOICERECO_PREF_FILENAME,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			if (flag == 0) {
				editor.putLong(VOICERECO_PREF_TOTAL_UPLOAD_FLOW, 0);
				editor.putLong(VOICERECO_PREF_TOTAL_DOWNLOAD_FLOW, 0);
				editor.putLong(VOICERECO_PREF_LASTEST_UPLOAD_FLOW, 0);
				editor.putLong(VOICERECO_PREF_LASTEST_DOWNLOAD_FLOW, 0);
				editor.putLong(VOICERECO_PREF_MOBILE_UPLOAD_FLOW, 0);
				editor.putLong(VOICERECO_PREF_MOBILE_DOWNLOAD_FLOW, 0);
			} else {
				if ((flag & VOICERECO_PREF_CLEAR_TOTAL_UPLOAD_FLOW) != 0) {
					editor.putLong(VOICERECO_PREF_TOTAL_UPLOAD_FLOW, 0);
				}
				if ((flag & VOICERECO_PREF_CLEAR_TOTAL_DOWNLOAD_FLOW) != 0) {
					editor.putLong(VOICERECO_PREF_TOTAL_DOWNLOAD_FLOW, 0);
				}
				if ((flag & VOICERECO_PREF_CLEAR_MOBILE_UPLOAD_FLOW) != 0) {
					editor.putLong(VOICERECO_PREF_MOBILE_UPLOAD_FLOW, 0);
				}
				if ((flag & VOICERECO_PREF_CLEAR_MOBILE_DOWNLOAD_FLOW) != 0) {
					editor.putLong(VOICERECO_PREF_MOBILE_DOWNLOAD_FLOW, 0);
				}
				if ((flag & VOICERECO_PREF_CLEAR_LASTEST_UPLOAD_FLOW) != 0) {
					editor.putLong(VOICERECO_PREF_LASTEST_UPLOAD_FLOW, 0);
				}
				if ((flag & VOICERECO_PREF_CLEAR_LASTEST_DOWNLOAD_FLOW) != 0) {
					editor.putLong(VOICERECO_PREF_LASTEST_DOWNLOAD_FLOW, 0);
				}
			}
			// commit() writes synchronously, so the getters see the zeros right away.
			editor.commit();
		}
	}

	/* 传入音频数据给语音识别模块，并判断是否为最后一段，如果是最后一段，则语音识别传输全部结束，并接收传回的语音识别结果
	 * @param audio---录制的音频数据缓冲区
	 * @param size---录制的音频数据大小
	 * @param isLastBuffer---是否是最后一段音频数据的标记
	 */
	public void recoData(byte[] audio,int off,int size,boolean isLastBuffer) {
		if (mRecognizer != null) {
			// encodeBuffer is null when audio is null or size is 0 or less; it is then forwarded
			// with length 0, still carrying the last-buffer flag.
			byte[] encodeBuffer = speexEncode(audio, off, size);
			mRecognizer.recoData(encodeBuffer, 0, encodeBuffer==null?0:encodeBuffer.length, isLastBuffer);
		}
	}

	/* 取消识别 */
	public void cancelReco() {
		if (mRecognizer != null) {
			// The listener is detached before cancelling, so this recognizer no longer holds the
			// callback set through setOnRecognizerListener.
			mRecognizer.setOnRecognizerListener(null);
			mRecognizer.cancelReco();
		}
	}
	
	public void reportUserSelection(String selection)
	{
	    if (mRecognizer != null) {
				mRecognizer.reportUserSelection(selection);
			}
	}

	protected void log(String str) {
		LogManager.d(TAG, str);
	}

	protected static final String TAG = "VoiceRecognizer";
	
	/***
	 * 进行Speex压缩编码
	 */
	private byte[] speexEncode(byte[] audio,int off,int size) {
		byte[] audioCompressed = null;
		if(audio != null && size > 0)
		{
			// Copies [off, off+size) into a new array so encoding starts at index 0 and the
			// caller's buffer is not handed on.
			audioCompressed = new byte[size];
			System.arraycopy(audio, off, audioCompressed, 0, size);
			if(isSpeex) {
				try
				{
					// If encoding throws, audioCompressed still holds the raw copy, so
					// uncompressed PCM is forwarded and only a log line records the error.
					audioCompressed = mTRSpeex.speexEncode(audioCompressed, 0, size);
				} catch (TRSpeexException e) {
					e.printStackTrace();
					log("音频压缩异常：错误码="+e.getErrorCode() + ", 错误信息=" + e.getErrorMsg());
				}
			}
		}
		
		return audioCompressed;
	}
	
	public void release() {
		// The flag is cleared first so the next public-network start() initializes the encoder
		// again.
		isSpeex = false;
		mTRSpeex.speexRelease();
	}
}
