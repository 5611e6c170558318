/*
 * Monitors captured PCM for signs that recording is blocked or broken and reports what it finds.
 * createAudioRecord builds the recorder through SpeakerOffRecordAdapter and resets the per-session
 * counters. read then inspects each buffer and returns a warning bit mask: 1 for skipped or
 * exhausted, 2 for an internal error, 256 for auth, 512 for too many short reads, 1024 for
 * clipping and 2048 for zero-filled data. A counter set to -1 is latched, meaning that check is
 * off for the rest of the session. stop sends the energy and error-ratio reports, and the
 * thresholds come from the AudioErrorCodes2 fetched at construction.
 */
package unnamed;

import android.media.AudioRecord;

import com.tencent.pb.common.util.Log;

public class RecordAdapter implements AudioRecorder {
	private static final String TAG = "RecordAdapter";

	/**
	 * Set by setRecording and passed with every report and dialog.
	 */
	private int mUseMode = -1;
	private int checkFrameCount = 0;
	private int frameCount = 0;
	private int invalidCount = 0;
	private int authCount = 0;
	private int distortCount = 0;
	private long startTime = 0;
	private boolean reported = false;
	/**
	 * energySum, sampleCount and peakValue accumulate absolute values of non-silent samples;
	 * resetState does not clear them, so they span every recorder this instance creates.
	 */
	private long energySum = 0;
	private long sampleCount = 0;
	private int peakValue = 0;
	private AudioErrorCodes2 checkConfig =  null;
	private AudioAdapterConfig requestConfig;
	private int speakerOnFrames = 0;
	private int speakerOffFrames = 0;
	private int speakerOnErrors = 0;
	private int speakerOffErrors = 0;
	
	/**
	 * Caps energySum so that adding one more absolute sample, at most 32768, cannot overflow a
	 * long.
	 */
	static long maxEnergySum = Long.MAX_VALUE - 32767;
	
	public RecordAdapter() {
		checkConfig = AudioFacade.getCapabilities();
	}

	/**
	 * Must run before createAudioRecord, which dereferences requestConfig. The isRecording
	 * argument is ignored.
	 */
	@Override
	public void setRecording(boolean isRecording, int audioSource, int channelMode,
			int mode) {
		this.requestConfig = new AudioAdapterConfig(audioSource, channelMode);
		mUseMode = mode;
	}
	
	private AudioRecordAdapter activeAdapter;

	@Override
	public AudioRecord createAudioRecord(int useMode, int sampleRateInHz,
			int channelConfig, int audioFormat) {
		AudioRecordAdapter creator = new SpeakerOffRecordAdapter(
				useMode, sampleRateInHz, channelConfig,
				audioFormat, mUseMode);
		
		// The default config is set before the recorder is created, and the counters are reset
		// only once the new recorder exists.
		creator.setDefaultConfig(requestConfig.mode, requestConfig.audioSource);
		AudioRecord recorder = creator.createAudioRecord();
		creator.printTryConfigs();
		activeAdapter = creator;
		resetState();
		return recorder;
	}

	/**
	 * Returns null before the first createAudioRecord and after stop.
	 */
	@Override
	public AudioAdapterConfig getConfig() {
		return activeAdapter == null ? null : activeAdapter.getLastGoodConfig();
	}

	@Override
	public String getDebugInfo() {
		return activeAdapter == null ? "E" : activeAdapter.getTryConfigsSummary();
	}

	@Override
	public void start() {
		//do nothing
	}

	/**
	 * Sends the once-only energy report and the error-ratio check, then drops the adapter so
	 * getConfig returns null.
	 */
	@Override
	public void stop() {
		reportDataCheck();
		checkAudioBuffer();
		activeAdapter = null;
	}

	/**
	 * Both checks run on every call and their bits are OR-ed, so frame-length and data warnings
	 * can appear together; for example 512 | 1024 gives 1536.
	 */
	@Override
	public int read(byte[] audioBuffer, int offsetInBytes,
			int sizeInBytes, int frameSize) {
		
		int warningCode = 0;
		
		warningCode |= checkFrameLength(sizeInBytes, frameSize);
		warningCode |=  checkInputAndValid(audioBuffer, sizeInBytes);

		return warningCode;
	}

	/**
	 * Counts frames and failed reads (negative record_ret) separately for speaker on and off;
	 * checkAudioBuffer turns these counts into error ratios at stop.
	 */
	@Override
	public void updateAuthState(boolean speakerOn, int record_ret, int byteBufferSize) {
		if (speakerOn) {
			speakerOnFrames += 1;
		} else {
			speakerOffFrames += 1;
		}
		if (record_ret < 0) {   // 录音失败次数监控
			if (speakerOn) {
				speakerOnErrors += 1;
			} else {
				speakerOffErrors += 1;
			}
			PbAudioLog.w(TAG, "Timer RecordThread: WriteToBuffer Failed m_ret:", record_ret,
					" Current timer Buffer length:", byteBufferSize);
		}
	}

	private boolean isSpeakerOn() {
		return AudioFacade.isAudioEnabled();
	}

	private void resetState() {
		checkFrameCount = 0;
		frameCount = 0;
		invalidCount = 0;
		distortCount = 0;
		startTime = 0;
		
		speakerOnFrames = 0;
		speakerOffFrames = 0;
		speakerOnErrors = 0;
		speakerOffErrors = 0;
	}

	/**
	 * A read is short when it returned no bytes or fewer than frameSize, and each short read
	 * increments checkFrameCount. The auth check runs first; because firing sets the counter to
	 * -1, the max check cannot also fire for the same read. Once the counter is latched, every
	 * later call returns 1.
	 */
	private int checkFrameLength(int sizeInBytes, int frameSize) {
		int warningCode = 0;

		if (checkFrameCount == -1) {
			return 1;
		}

		if (sizeInBytes <= 0 || sizeInBytes < frameSize) {
			checkFrameCount++;
			// 检查鉴权
			if (checkAuthFrameCount(sizeInBytes, frameSize)) {
				warningCode |= 256;
			}
			if (checkMaxFrameCount(sizeInBytes, frameSize)) {
				warningCode |= 512;
			}

		}
		
		return warningCode;
	}

	/**
	 * Fires once when short reads reach StateCode5: it reports 2170, snapshots the current config
	 * with the system mode and shows dialog 5.
	 */
	private boolean checkMaxFrameCount(int pcmLen, int frameSize) {

		if (checkFrameCount != -1
				&& checkFrameCount >= checkConfig.getStateCode5()) {
			checkFrameCount = -1;
			AudioEngineProxy.report(2170, mUseMode);
			PbAudioLog.w(
					TAG,
					"mIsRecordFail checkPcmLen is more max mFramIndex: ",
					checkConfig.getStateCode5(), " spearkerOn: ",
					AudioFacade.isAudioEnabled(), " ret: ", pcmLen,
					" frameSize: ", frameSize);

			AudioModeSnapshot.snapshotAudioMode(getConfig());
			AudioFacade.showAuthDialog(5, mUseMode);

			return true;
		}

		return false;
	}

	/**
	 * Fires at StateCode9 short reads but only when AudioFacade.hasRecorder(5) holds; otherwise
	 * counting continues toward the max check.
	 */
	private boolean checkAuthFrameCount(int pcmLen, int frameSize) {

		if (checkFrameCount != -1
				&& checkFrameCount >= checkConfig
						.getStateCode9() && AudioFacade.hasRecorder(5)) {
			checkFrameCount = -1;
			PbAudioLog.w(
					TAG,
					"mIsRecordFail checkPcmLen is auth: ",
					checkConfig.getStateCode9(), " spearkerOn: ",
					AudioFacade.isAudioEnabled(), " ret: ", pcmLen,
					" frameSize: ", frameSize);
			AudioFacade.showAuthDialog(5, mUseMode);

			return true;
		}
		return false;
	}
	
	private void reportDataCheck() {
		try {
			// Sends at most one summary per instance, since reported is never cleared, and only
			// after at least one non-silent sample has been counted. For example, energySum 500000
			// over 1000 samples gives ave 500. Exceptions are logged, not thrown.
			if (reported || sampleCount == 0) return;
			reported = true;

			// sampleCount is not 0 here, so the report waits until samples have been counted.
			short ave = (short) (energySum / sampleCount);
			int inMode = -1;
			int inRequestMode = -1;
			if (requestConfig != null) {
				inMode = requestConfig.mode;
				inRequestMode = requestConfig.audioSource;
			}

			String sn = StringUtils.formatArgsArray(
					new Object[] {
							inMode,
							inRequestMode,
							energySum, 
							sampleCount,
							ave,
							peakValue,
							mUseMode
					});
			Log.w("RecordAdapter", "doDataCheckReport: ", sn);			
			StatReporter.report(906, 3, sn);
		} catch(Exception e) {
			Log.w("RecordAdapter", "doDataCheckReport err: ", e);
		}
	}

	/**
	 * Samples are analysed only while the time since the session's first read lies between
	 * StateCode1 and StateCode3 ms. Outside that window the summary report is attempted and 1 is
	 * returned. Inside it, each sample is classified and then the distortion, auth and zero-data
	 * checks run.
	 */
	private int checkInputAndValid(byte[] audioBuffer, int sizeInBytes) {
		if (frameCount == 0) {
			startTime = System.currentTimeMillis();
		}

		frameCount++;		
		int warningCode = 0;

		long endTime = System.currentTimeMillis();

		if ((endTime - startTime < checkConfig.getStateCode1())
				|| (endTime - startTime > checkConfig.getStateCode3())) {
			reportDataCheck();
			warningCode |= 1;
			return warningCode;
		}

		int distortionNum = 0;
		int invalidNum = 0;
		try {
			for (int i = 0; i < sizeInBytes / 2; i++) {
				// Decodes little-endian signed 16-bit PCM: the low byte is masked to 0–255 and the
				// high byte keeps its sign. For example, bytes 0x34, 0x12 give 0x1234 = 4660, and
				// bytes 0x00, 0x80 give -32768.
				int avalue = (((int) audioBuffer[i * 2 + 1]) << 8)
						| ((int) audioBuffer[i * 2 + 0] & 0xFF);
				int value = (short) avalue;

				// Full-scale samples count as clipped and exact zeros count as empty, but only
				// while a check that uses them is still active; a sample can never be both.
				if (distortCount != -1 && (value == 32767 || value == -32768)) {
					distortionNum++;
				} else if ((invalidCount != -1 || authCount != -1)
						&& value == 0) {
					invalidNum++;
				}

				//跳过静音数据的记录，避免不活动的时候计算出无效的结果
				if (value >= -64 && value <= 64) {
					continue;
				}
				
				if (energySum < maxEnergySum) {
					++sampleCount;
					energySum += value < 0 ? -value : value;
					peakValue = Math.max(peakValue, value < 0 ? -value : value);
				}
			}
		} catch (Exception e) {
			PbAudioLog.w(
					TAG,
					"checkInputDistortionAndValid compute err:", e);
			return 2; // 系统出错
		}

		// All three data checks are latched, so there is nothing left to decide.
		if (distortCount == -1 && invalidCount == -1 && authCount == -1) {
			return 1;
		}

		// A zero or negative size yields no samples, so it is reported as 1 instead of being
		// passed to the ratio checks.
		if (sizeInBytes <= 0) {
			warningCode |= 1;
			return warningCode;
		}

		try {
			if (checkInputDistortion(distortionNum, sizeInBytes)) {
				warningCode |= 1024;
			}

			if (checkDataAuth(invalidNum, sizeInBytes)) {
				warningCode |= 256;
			}

			if (checkRecordValid(invalidNum, sizeInBytes)) {
				warningCode |= 2048;
			}
		} catch (Exception e) {
			PbAudioLog.w(TAG, "ckeckInputDistortion exp:", e);
			return 2; // 系统出错
		}

		return warningCode;
	}

	private boolean checkRecordValid(int invalidNum, int sizeInBytes) {
		// A frame counts as empty when its zero samples reach sizeInBytes / StateCode2; for
		// example, 640 bytes with StateCode2 of 4 needs 160 zeros. StateCode4 such frames report
		// 2171, snapshot the config and show dialog 6. The first frame below the bar switches the
		// check off for the session, and a zero StateCode2 throws, which the caller turns into 2.
		int checkNum = sizeInBytes / checkConfig.getStateCode2();

		if (invalidCount != -1 && invalidNum >= checkNum) {
			invalidCount++;
			PbAudioLog.d(
					TAG,
					"checkRecordValid  invalidNum: ",
					invalidNum,
					" checkRecordValidNum: ",
					checkNum,
					"  mTotalInvalidCount: ",
					invalidCount,
					"  sCHECK_RECORDVALID_COUNT: ",
					checkConfig.getStateCode4(), " mCurrentFrame: ",
					frameCount, " spearkerOn: ", isSpeakerOn());

			if (invalidCount >= checkConfig.getStateCode4()) {
				invalidCount = -1;
				PbAudioLog.w(
						TAG,
						"mIsRecordFail checkRecordValid is error, sCHECK_RECORDVALID_COUNT: ",
						checkConfig.getStateCode4(),
						" spearkerOn: ", isSpeakerOn());

				AudioEngineProxy.report(2171,
						mUseMode);

				AudioModeSnapshot.snapshotAudioMode(getConfig());
				AudioFacade.showAuthDialog(6, mUseMode);

				return true;
			}

		} else {
			invalidCount = -1;
		}

		return false;
	}

	/**
	 * Counts frames in which every sample is zero, that is at least sizeInBytes / 2 zeros; one
	 * frame with any non-zero sample disables the check. At StateCode10 such frames it latches.
	 * Only if hasRecorder(6) holds does it also disable the zero-data check, show dialog 6 and
	 * return true.
	 */
	private boolean checkDataAuth(int invalidNum, int sizeInBytes) {
		if (authCount == -1) {
			return false;
		}

		if (invalidNum >= sizeInBytes / 2) {
			authCount++;
		} else {
			PbAudioLog.d(TAG, "data auth valid");
			authCount = -1;
		}

		if (authCount >= (checkConfig.getStateCode10())) {
			authCount = -1;
			if (AudioFacade.hasRecorder(6)) {
				invalidCount = -1;
				AudioFacade.showAuthDialog(6, mUseMode);
				return true;
			}
		}

		return false;
	}



	/**
	 * Follows the same pattern as checkRecordValid, with StateCode6 as the divisor and StateCode7
	 * as the frame count. It reports 2213 and shows no dialog.
	 */
	private boolean checkInputDistortion(int distortionNum, int sizeInBytes) {

		int checkNum = sizeInBytes / checkConfig.getStateCode6();
		if (distortionNum >= checkNum) {
			distortCount++;
			PbAudioLog.d(
					TAG,
					"ckeckInputDistortion distortionNum is ",
					distortionNum,
					"  ckeckInputDistortionNum: ",
					checkNum,
					" mDistortCount: ",
					distortCount,
					" sCHECK_INPUTDISTORTION_COUNT: ",
					checkConfig.getStateCode7(), " mCurrentFrame: ",
					frameCount, " spearkerOn: ", isSpeakerOn());

			if (distortCount >= checkConfig.getStateCode7()) {
				distortCount = -1;
				PbAudioLog.w(
						TAG,
						"mIsRecordFail ckeckInputDistortion is error, INPUTDISTORTION_COUNT: ",
						checkConfig.getStateCode7(),
						" spearkerOn: ", isSpeakerOn());

				AudioEngineProxy.report(
						2213, mUseMode);
				return true;
			}
		} else {
			distortCount = -1;
		}
		
		return false;
	}

	/**
	 * Compares failed-read ratios with 1 / StateCode8, reporting 2220 for speaker on and 2221 for
	 * speaker off. For example, StateCode8 of 10 gives 0.1, so 5 failures in 40 frames (0.125)
	 * triggers a report. Float division means a zero StateCode8 gives infinity and no report. The
	 * counters are cleared afterwards even when the check throws.
	 */
	private void checkAudioBuffer() {
		try {
			if (speakerOnFrames == 0 && speakerOffFrames == 0) {
				PbAudioLog.w(TAG, "checkAudioBuffer return");
				return;
			}
			
			float speakerOnRet = 0;
			if (speakerOnFrames != 0)
				speakerOnRet = (float) speakerOnErrors / (float) speakerOnFrames;
			
			float speakerOffRet = 0;
			if (speakerOffFrames != 0)
			    speakerOffRet = (float) speakerOffErrors / (float) speakerOffFrames;
			
		    float ret = 1 / (float) checkConfig.getStateCode8();
			
			PbAudioLog.w(TAG, "checkAudioBuffer  mSeapkerOnFrameIndex: ",
					speakerOnFrames, "  mSeapkerOnFrameErrorIndex: ",
					speakerOnErrors, " speakerOnRet: ", speakerOnRet,
					" mSeapkerOffFrameIndex: ", speakerOffFrames,
					"  mSeapkerOffFrameErrorIndex: ", speakerOffErrors,
					" speakerOffRet: ", speakerOffRet, " ret: ", ret);
			
			if (speakerOnRet >= ret) {
				PbAudioLog.w(
						TAG,
						"mIsRecordFail checkAudioBuffer speakerOn error, ret: ",
						ret);
				AudioEngineProxy.report(
						2220, mUseMode);
			}
			
			if (speakerOffRet >= ret) {
				PbAudioLog.w(TAG,
						"checkAudioBuffer speakerOff error, ret: ", ret);
				AudioEngineProxy.report(
						2221,
						mUseMode);
			}
		} catch (Exception e) {
			PbAudioLog.w(TAG, "checkAudioBuffer ", e);
		}
		speakerOnErrors = 0;
		speakerOffErrors = 0;
		speakerOnFrames = 0;
		speakerOffFrames = 0;
	}
}
