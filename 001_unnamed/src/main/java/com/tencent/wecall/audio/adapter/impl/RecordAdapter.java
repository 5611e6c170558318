/*
 * Runs one recording session. An AudioRecordAdapterDefault obtains the AudioRecord, then every
 * captured PCM frame is screened for short reads, clipped samples and all-zero data. Failed reads
 * are counted separately for speaker on and speaker off. setDefaultConfig must run before
 * getAudioRecord, which reads mAdapterConfig and resets the check counters. Most check counters
 * double as switches: -1 marks a check as finished, and it stops counting from then on. stop
 * reports the signal statistics and loss rates, then drops the adapter.
 */
package com.tencent.wecall.audio.adapter.impl;

import android.media.AudioRecord;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.audio.adapter.AudioAdapterConfig;
import com.tencent.wecall.audio.adapter.ICheckConfig;
import com.tencent.wecall.audio.adapter.IRecordAdapter;

import unnamed.StatReporter;
import unnamed.StringUtils;

public class RecordAdapter implements IRecordAdapter {
	private static final String TAG = "RecordAdapter";
	
	private AudioRecordAdapterBase mAdapter;
	private AudioAdapterConfig mAdapterConfig;
	
	/**
	 * Supplies every threshold, scale and time window used by the checks below.
	 */
	private ICheckConfig mCheckCfg = Assistor.getCheckConfig();
	
	private int mUseMode = -1;
	
	/**
	 * isOnWorkerThread is not used. onBuff and offBuff only go to the AudioAdapterConfig
	 * constructor, and useMode is attached to every statistics record.
	 */
	@Override
	public void setDefaultConfig(
			boolean isOnWorkerThread, 
			int onBuff, 
			int offBuff, 
			int useMode) {
		mAdapterConfig = new AudioAdapterConfig(onBuff, offBuff);
		this.mUseMode = useMode;
	}

	/**
	 * Each call builds a new adapter and replaces mAdapter. It also restarts the per-record
	 * counters, but mTotalAuthInvalidCount, the signal sums and the dataCheckReport flag carry
	 * over.
	 */
	@Override
	public AudioRecord getAudioRecord(
			int sampleRateInHz, 
			int channelConfig, 
			int audioFormat, 
			int bufferSizeInBytes) {
		AudioRecordAdapterBase retryAdapter = new AudioRecordAdapterDefault(sampleRateInHz,
				channelConfig, audioFormat, bufferSizeInBytes, mUseMode);
		retryAdapter.setDefaultConfig(mAdapterConfig.mode, mAdapterConfig.audioSource);
		AudioRecord rec = retryAdapter.getAudioRecord();
		retryAdapter.printTryCfgs();
		this.mAdapter = retryAdapter;
		resetCheckParams();
		return rec;
	}
	@Override
	public AudioAdapterConfig getLastTryConfig() {
		if (this.mAdapter == null) {
			return null;
		} else {
			return this.mAdapter.getLastTryConfig();
		}
	}

	@Override
	public String getTrySimpleInfo() {
		if (this.mAdapter == null) {
			return "E";
		}
		return this.mAdapter.getTrySimpleInfo();
	}

	/**
	 * The report and loss checks run before mAdapter is cleared. Afterwards getLastTryConfig
	 * returns null and getTrySimpleInfo returns "E".
	 */
	@Override
	public void stop() {
		doDataCheckReport();
		checkAudioBuffer();
		mAdapter = null;
	}

	@Override
	public void start() {
		//Nothing;
	}
	
	/**
	 * The result ORs both checks' flags: 256 or 512 from the length check, 1024, 0x100 or 0x800
	 * from the sample check, and 1 or 2 for skipped or failed work. offset is ignored, and samples
	 * are read from index 0.
	 */
	@Override
	public int checkDataValid(byte[] buffer, int offset, int m_ret, int nAudioBufSize) {
		int ckcRet = 0;
		
		ckcRet |= checkPcmLen(m_ret, nAudioBufSize);
		ckcRet |= checkInputDistortionAndValid(buffer, m_ret);
		
		return ckcRet;
	}

	/**
	 * isPulg picks the speaker-on or speaker-off counters. A negative m_ret counts as an error
	 * frame on top of the frame itself.
	 */
	@Override
	public void checkFrameLost(boolean isPulg, int m_ret, int nAudioBufSize) {
		
		if (isPulg) {
			mSeapkerOnFrameIndex++;
		} else {
			mSeapkerOffFrameIndex++;
		}
		
		if (m_ret < 0) {
			if (isPulg) {
				mSeapkerOnFrameErrorIndex++;
			} else {
				mSeapkerOffFrameErrorIndex++;
			}
			Assistor.Log.w(TAG, "Timer RecordThread: WriteToBuffer Failed m_ret:", m_ret, " Current timer Buffer length:", nAudioBufSize);
		}
	}
	
	private boolean isVoipSpeakerOn() {
		return Assistor.isVoipSpeakerOn();
	}
	
	private void resetCheckParams() {
		mFramIndex = 0;
		mCurrentFrame = 0;
		mTotalInvalidCount = 0;
		mDistortCount = 0;
		startTime = 0;
		
		mSeapkerOnFrameIndex = 0;
		mSeapkerOffFrameIndex = 0;
		mSeapkerOnFrameErrorIndex = 0;
		mSeapkerOffFrameErrorIndex = 0;
		
	}

	// 检测原始pcm 长度
	private int mFramIndex = 0;
	/**
	 * Counts short or failed reads cumulatively, not consecutively. With frameSize 640, a read of
	 * 320 bytes counts. Once either check below fires, mFramIndex stays -1 and every call returns
	 * 1 until resetCheckParams.
	 */
	private int checkPcmLen(int ret, int frameSize) {
		
		if(mFramIndex == -1 )
			return 1;
		
		if (ret <= 0 || ret < frameSize) {
			mFramIndex++;
			
			// The permission check runs first. If it fires, the generic error for the same frame
			// is not reported.
			if (checkRecordAuthByPcmLen( ret, frameSize)) {
				return 256;
			}
			if (checkPcmLenError( ret, frameSize)) {
				return 512;
			}
		}
		
		return 0;
	}
	
	/**
	 * When the count reaches the configured limit, the check is ended, the statistics record is
	 * filed, the last tried config is stored in DataNullCfg, and the dialog is shown.
	 */
	private boolean checkPcmLenError(int ret, int frameSize) {
		if (mFramIndex != -1 && mFramIndex >= mCheckCfg.getCheckPcmLenCount()) {
			mFramIndex = -1;
			Assistor.StatisticsUtil.addEmergencyRecord(2170, this.mUseMode);
			Assistor.Log.w(TAG,  "mIsRecordFail checkPcmLen is more max mFramIndex: " , mCheckCfg.getCheckPcmLenCount()
					, " spearkerOn: " , Assistor.isVoipSpeakerOn()
					, " ret: " , ret
					, " frameSize: " , frameSize
					);
			DataNullCfg.setDataNullCfg(this.getLastTryConfig());
			Assistor.showAuthDialog(
					5
					, this.mUseMode);
			return true;
		}
		return false;
	}
	
	private boolean checkRecordAuthByPcmLen(int ret, int frameSize) {
		if (mFramIndex != -1 && mFramIndex >= mCheckCfg.getCheckRecordAuthPcmLenCount()) {
			// Reaching the threshold alone is not enough. If isNoRecordAuth(5) is false, counting
			// goes on, and checkPcmLenError can still fire later.
			if (Assistor.isNoRecordAuth(5)) {
				mFramIndex = -1;
				Assistor.Log.w(TAG,  "mIsRecordFail checkPcmLen is auth: " , mCheckCfg.getCheckRecordAuthPcmLenCount()
						, " spearkerOn: " , Assistor.isVoipSpeakerOn()
						, " ret: " , ret
						, " frameSize: " , frameSize
						);
				Assistor.showAuthDialog(
						5
						, this.mUseMode);
				return true;
			}
		}
		return false;
	}
	
	// 检测录音是否有效，数字特征
	private int mCurrentFrame = 0;
	private int mTotalInvalidCount = 0;
	private int mTotalAuthInvalidCount = 0;
	private int mDistortCount = 0;
	private long startTime = 0;
	
	/**
	 * Signal statistics gathered over the check window. They feed doDataCheckReport, which sends
	 * them only once per instance.
	 */
	private boolean dataCheckReport = false;
	private long dataStat = 0;
	private long dataCnt = 0;
	private int dataMax = 0;
	
	/**
	 * dataStat is not added to once it reaches this bound, so the sum stays bounded.
	 */
	static long DATA_MAX_VALUE = 9223372036854743040l;
	/**
	 * The window opens at the first frame seen. Frames before getCheckRecordValidStartTime or
	 * after getCheckRecordValidEndTime are not analysed and return 1. Those frames also try to
	 * send the one-time data report.
	 */
	private int checkInputDistortionAndValid(byte[] buffer, int ret) {
		if(mCurrentFrame == 0) {
			startTime = System.currentTimeMillis();
		}
		mCurrentFrame++;
		
		int invalidNum = 0, invalidAuthNum = 0;
		short s;
		
		long nowTime = System.currentTimeMillis();
		// 数据统计延时
		if(nowTime - startTime < mCheckCfg.getCheckRecordValidStartTime()) {
			doDataCheckReport();
			return 1;
		}
		// 数据统计 时间段
		if(nowTime - startTime > mCheckCfg.getCheckRecordValidEndTime()) {
			doDataCheckReport();
			return 1;
		}
		
		try {
		
			for (int i = 0; i < ret / 2; i++) {
				// Little-endian 16-bit sample: the signed high byte is shifted up and the masked
				// low byte is ORed in. Bytes 0x34 then 0x12 give 0x1234, which is 4660.
				s = (short) ((buffer[i * 2 + 1] << 8) | (buffer[i * 2 + 0] & 0xff));
	
				// 包含有效数据检查
				if (mDistortCount != -1 && (s == 32767 || s == -32768)) {
					invalidNum++;
				}else if((mTotalInvalidCount != -1 || mTotalAuthInvalidCount != -1) && s == 0){
					// Zero is only counted when the sample is not full-scale, and only while the
					// validity check or the permission check is still running.
					invalidAuthNum ++;
				}
				
				/*
				 * -64 ~ +64 范围内的数据视为静音数据，
				 * 范围外的数据用于评估信号强度
				 * */
				if(s < -64 || s > 64) {
					if(dataStat < DATA_MAX_VALUE) {
						dataCnt++;
						
						// Magnitude is added in int arithmetic, so -32768 adds 32768 without
						// overflowing a short.
						if(s < 0) {
							dataStat += -s;
						} else {
							dataStat += s;
						}
						
						if(Math.abs(s) > dataMax) {
							dataMax = Math.abs(s);
						} 
					} 
				}
			}
		} catch (Exception e) {
			// An exception during the scan returns 2, for example when buffer is shorter than ret
			// bytes.
			Assistor.Log.w(TAG, "checkInputDistortionAndValid compute err:", e);
			
			return 2;
		}

		
		
		// Once all three checks have ended, or the read returned no data, nothing more is judged.
		if((mDistortCount == -1 && mTotalInvalidCount == -1 && mTotalAuthInvalidCount == -1)
				|| ret <= 0)
			return 1;

		try {
			int result = 0;

			if (ckeckInputDistortion( invalidNum, ret)) {
				result |= 1024;
			}

			// Must run before checkRecordValid: a permission failure sets mTotalInvalidCount to
			// -1, so the validity check then ends without firing.
			if(checkRecordAuthByData( invalidAuthNum, ret)) {
				result |= 0x100;
			}
			
			if (checkRecordValid( invalidAuthNum, ret)) {
				result |= 0x800;
			}
			return result;

		} catch (Exception e) {
			Assistor.Log.w(TAG, "ckeckInputDistortion exp:", e);

			return 2;
		}
	}
	
	
	/**
	 * The threshold is a sample count derived from a byte count. With ret 640 and scale 4, 160
	 * zero samples mark the frame as invalid. One frame under the threshold ends the check for
	 * good, so only an unbroken run from the start of the window can reach
	 * getCheckRecordValidCount.
	 */
	private boolean checkRecordValid(int num, int ret) {
        // 检测录制是否有效
		int checkRecordValidNum = ret / mCheckCfg.getCheckRecordValidScale();
		if (mTotalInvalidCount != -1 && num >= checkRecordValidNum) {
			mTotalInvalidCount ++;
			Assistor.Log.d(TAG, "checkRecordValid  invalidNum: " , num
					, " checkRecordValidNum: " , checkRecordValidNum
					, "  mTotalInvalidCount: " , mTotalInvalidCount
					, "  sCHECK_RECORDVALID_COUNT: " , mCheckCfg.getCheckRecordValidCount()
					, " mCurrentFrame: " , mCurrentFrame
					, " spearkerOn: " , isVoipSpeakerOn()
					);
			if(mTotalInvalidCount >= mCheckCfg.getCheckRecordValidCount()) {
				mTotalInvalidCount = -1;
				Assistor.Log.w(TAG, "mIsRecordFail checkRecordValid is error, sCHECK_RECORDVALID_COUNT: " , mCheckCfg.getCheckRecordValidCount()
						, " spearkerOn: " , isVoipSpeakerOn()
						);
				Assistor.StatisticsUtil.addEmergencyRecord(2171, this.mUseMode);
				DataNullCfg.setDataNullCfg(this.getLastTryConfig());
				Assistor.showAuthDialog(6, this.mUseMode);
				return true;
			}
		} else {
			mTotalInvalidCount = -1;
		}
		
		return false;
	}
	
	/**
	 * A frame counts only if every sample is zero. With ret 640, all 320 samples must be 0. The
	 * first frame with any non-zero sample ends this check.
	 */
	private boolean checkRecordAuthByData(int num, int ret) {
		if(mTotalAuthInvalidCount == -1)
			return false;
		
        //  数据部分全部是0，可能因为权限问题
		if(num >= ret/2)
			mTotalAuthInvalidCount ++;
		else {
			Assistor.Log.d(TAG, "data auth valid");
			mTotalAuthInvalidCount = -1;
		}
		
		// The check ends at the threshold whatever the outcome. Only when isNoRecordAuth(6) holds
		// does it also end the validity check and show the dialog.
		if(mTotalAuthInvalidCount >= mCheckCfg.getCheckRecordAuthRecordValidCount()) {
			mTotalAuthInvalidCount = -1;
			if(Assistor.isNoRecordAuth(6)) {
				mTotalInvalidCount = -1;
				Assistor.showAuthDialog(6, this.mUseMode);
				return true;
			}
		}
		
		return false;
	}
	
	// 失真检查
	private boolean ckeckInputDistortion(int num, int ret) {
		// As with the validity check, the first frame with too few full-scale samples sets
		// mDistortCount to -1. Only consecutive clipped frames count.
		int ckeckInputDistortionNum = ret / mCheckCfg.getCheckInputDistortionScale();
		if (num >= ckeckInputDistortionNum) {
			mDistortCount ++;
			Assistor.Log.d(TAG, "ckeckInputDistortion distortionNum is " , num
					, "  ckeckInputDistortionNum: " , ckeckInputDistortionNum
					, " mDistortCount: " , mDistortCount
					, " sCHECK_INPUTDISTORTION_COUNT: " , mCheckCfg.getCheckInputDistortionCount()
					, " mCurrentFrame: " , mCurrentFrame
					, " spearkerOn: " , isVoipSpeakerOn()
					);
			
			if(mDistortCount >= mCheckCfg.getCheckInputDistortionCount()) {
				mDistortCount = -1;
				Assistor.Log.w(TAG,  "mIsRecordFail ckeckInputDistortion is error, INPUTDISTORTION_COUNT: " , mCheckCfg.getCheckInputDistortionCount()
					, " spearkerOn: " , isVoipSpeakerOn()
					);
			    Assistor.StatisticsUtil.addEmergencyRecord(2213, this.mUseMode);
				return true;
			} 
		}else {
			mDistortCount = -1;
		}
		return false;
	}
	
	private int mSeapkerOnFrameIndex= 0;
	private int mSeapkerOffFrameIndex = 0;
	private int mSeapkerOnFrameErrorIndex = 0;
	private int mSeapkerOffFrameErrorIndex = 0;
	
	//检测录音buffer 丢帧率
	private void checkAudioBuffer() {
		// Loss rate is error frames divided by frames, per speaker state, compared with 1 divided
		// by the configured scale. With scale 10 the limit is 0.1, so 5 errors in 40 frames
		// (0.125) files a record. The finally block zeroes all four counters even when something
		// throws.
		try {
			if (this.mSeapkerOnFrameIndex == 0 && this.mSeapkerOffFrameIndex == 0) {
				Assistor.Log.w(TAG, "checkAudioBuffer return");
				return;
			}
			
			float speakerOnRet = 0.0f;
			float speakerOffRet = 0.0f;
			
			if (this.mSeapkerOnFrameIndex != 0) {
				speakerOnRet = ((float)mSeapkerOnFrameErrorIndex) / mSeapkerOnFrameIndex;
			}
			
			if (this.mSeapkerOffFrameIndex != 0) {
				speakerOffRet = ((float)mSeapkerOffFrameErrorIndex) / mSeapkerOffFrameIndex;
			}
			
			float ret = 1.0f / this.mCheckCfg.getCheckAudioBufferScale();
			
			Assistor.Log.w(
					TAG,  "checkAudioBuffer  mSeapkerOnFrameIndex: ", mSeapkerOnFrameIndex
							, "  mSeapkerOnFrameErrorIndex: ", mSeapkerOnFrameErrorIndex
							, " speakerOnRet: ", speakerOnRet
							, " mSeapkerOffFrameIndex: ", mSeapkerOffFrameIndex
							, "  mSeapkerOffFrameErrorIndex: ", mSeapkerOffFrameErrorIndex
							, " speakerOffRet: ", speakerOffRet
							, " ret: " , ret
					);

			if (speakerOnRet >= ret) {
				Assistor.Log.w(TAG, "mIsRecordFail checkAudioBuffer speakerOn error, ret: " , ret
						);
				Assistor.StatisticsUtil.addEmergencyRecord(2220, this.mUseMode);
			}
			
			if (speakerOffRet >= ret) {
				Assistor.Log.w(TAG, "checkAudioBuffer speakerOff error, ret: " , ret);
				Assistor.StatisticsUtil.addEmergencyRecord(2221, this.mUseMode);
			}
			
			
		} catch(Exception e) {
			Assistor.Log.w(TAG, "checkAudioBuffer ", e);
		} finally {
			mSeapkerOnFrameErrorIndex = 0;
			mSeapkerOffFrameErrorIndex = 0;
			mSeapkerOnFrameIndex = 0;
			mSeapkerOffFrameIndex = 0;
		}
	}
	
	/**
	 * Sends at most once per instance and only after at least one sample above the silence band
	 * has been counted. With dataStat 3000 and dataCnt 10 the reported average is 300. Mode and
	 * source come from setDefaultConfig, or are -1 if it never ran.
	 */
	private void doDataCheckReport() {
		try {
			if(dataCheckReport || dataCnt == 0)
				return;
			
			dataCheckReport = true;
			short avg = (short)(dataStat / dataCnt);
			
			int mode = -1;
			int audioSRC = -1;
			if(this.mAdapterConfig != null)  {
				mode = this.mAdapterConfig.mode;
				audioSRC = this.mAdapterConfig.audioSource;
			}
			
			
			String value = StringUtils.join(
						new Object[] { 
							mode,
							audioSRC,
							dataStat,
							dataCnt,
							avg,
							dataMax,
							this.mUseMode
						}, 
						true
				);
					
			Log.w(TAG, "doDataCheckReport: " , value);
			
			StatReporter.report(
					906
					, 3
					, value);
					
		} catch(Exception e) {
			Log.w(TAG, "doDataCheckReport err: ",  e);
		}
	}

	
}
