/*
 * Single, process-wide agent that captures microphone audio on a background thread and feeds it to
 * a VoiceRecognizer. initialize() prepares a 16 kHz mono 16-bit AudioRecord, a VoiceDetectAPI and
 * a recognizer that reports back to this agent. start() spawns a RecordingRunnable or wakes the
 * parked one; it reads PCM chunks, runs voice detection, holds back leading silence, and sends
 * little-endian bytes until detection or stop() ends the utterance, then parks in READY. release()
 * or the thread's own exit stops the thread and frees the recorder and recognizer. State changes,
 * errors, detection results and audio all reach the caller through VoiceRecognizerAgentCallback.
 */
package com.tencent.qqpinyin.voicerecoapi;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.LinkedList;

public class VoiceRecognizerAgent implements VoiceRecoCallback {

	/**
	 * The values are powers of two, but mEngineState holds exactly one of them at a time.
	 */
	public static final int ENGINE_STATE_UNINITIALIZED = 0;
	public static final int ENGINE_STATE_INITIALIZING = 1;
	public static final int ENGINE_STATE_READY = 2;
	public static final int ENGINE_STATE_RECORDING = 4;
	public static final int ENGINE_STATE_RECOGNIZING = 8;

	/**
	 * Agent-side codes for onVoiceRecognizerAgentError; recognizer errors arrive through
	 * onRecoError with their own codes.
	 */
	public static final int RECORD_ERRORCODE_BUFFERSIZEERROR = 10;//录音的数据缓冲区大小错误
	public static final int RECORD_ERRORCODE_INITRECORDERERROR = 11;//录音发出未初始化错误
	public static final int RECORD_ERRORCODE_INITEXCEPTION = 12;//录音时发生异常
	public static final int RECORD_ERRORCODE_DETECTERROR = 13;//录音启动音频数据检测器初始化失败
	public static final int RECORD_ERRORCODE_RECOSTART = 14;//录音时语音识别器未初始化
	
	/**
	 * One read chunk: size counts the valid shorts, and buffer may be longer.
	 */
	private class AudioBuffer {
		public int size;
		public short[] buffer;

		AudioBuffer(int size, short[] buffer) {
			this.size = size;
			this.buffer = buffer;
		}
	}

	/**
	 * The agent's synchronized methods write these flags, while the recording thread reads them
	 * without locking. isRecording=false parks the thread, isEnd stops reading, isSilent holds
	 * back audio until speech is detected, and isExit ends the loop.
	 */
	private class RecordingRunnable implements Runnable {
		private boolean isRecording = true;
		private boolean isEnd = false;
		private boolean isSilent = true;
		private boolean isExit = false;

		/**
		 * Blocks until wakeUp(); an interrupt simply returns, and the caller carries on as if
		 * woken.
		 */
		public synchronized void await() {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}

		public synchronized void wakeUp() {
			notify();
		}

		/**
		 * Starts a session in order: recognizer, then detector, then recorder. A -2 from the
		 * recognizer (no source or secret) or a detector failure clears isInitSucc, so start()
		 * refuses until initialize() runs again. It returns true only once recording has begun,
		 * and each success empties the pre-speech queue.
		 */
		public boolean startup() {
			boolean result = false;
			if (!isInitSucc) {
				// No error is reported while exiting, because release() cleared isInitSucc on
				// purpose.
				if (!isExit) {
					mCallback
							.onVoiceRecognizerAgentError(RECORD_ERRORCODE_INITEXCEPTION,
									"尚未初始化，请先初始化后重试");
				}
			} else if (mVoiceReco.start() == -2) {
				isInitSucc = false;
				mCallback.onVoiceRecognizerAgentError(RECORD_ERRORCODE_RECOSTART, "未设置source或secret！");
			} else if (mProcessor.start() != 0) {
				isInitSucc = false;
				mCallback.onVoiceRecognizerAgentError(RECORD_ERRORCODE_DETECTERROR, "音频数据检测器初始化失败");
			} else if (recordrInstance != null) {
				try {
					recordrInstance.startRecording();
					changeStateAndNotify(ENGINE_STATE_RECORDING);
				} catch (IllegalStateException e) {
					e.printStackTrace();
					// A recorder that refuses to start yields false with no callback.
					return result;
				}
				if (mPreSpeakBuffer != null) {
					mPreSpeakBuffer.clear();
					isSilent = true;
				} else {
					mPreSpeakBuffer = new LinkedList<AudioBuffer>();
				}
				result = true;
			} else {
				mCallback
						.onVoiceRecognizerAgentError(
								RECORD_ERRORCODE_INITEXCEPTION,
								"录音设备未初始化，请先调用initialize()接口初始化后重试");
			}
			return result;
		}

		@Override
		public void run() {
			// Gives the capture loop audio priority so reads keep up with the recorder.
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
			if (!isInitSucc || mProcessor == null || mVoiceReco == null) {
				if(mCallback != null && !isExit && !isEnd) {
					mCallback
					.onVoiceRecognizerAgentError(
							RECORD_ERRORCODE_RECOSTART,
							"VoiceRecognizerAgent未初始化，请重试！");
				}
				return;
			}
			try {
				// Holds mRecordBufferSize shorts, and the byte array is twice as long because each
				// 16-bit sample becomes two bytes.
				short buffer[] = new short[mRecordBufferSize];
				byte audio[] = new byte[buffer.length * 2];
				VoiceDetectAPI.ProcessorResult state = new VoiceDetectAPI.ProcessorResult();
				if (startup()) {
					changeStateAndNotify(ENGINE_STATE_RECOGNIZING);
					while (!isExit) {
						// Paused: reports READY and waits for start() or release(). If restarting
						// fails (always the case after release), it stays paused, and the loop
						// exits once isExit is set.
						if (!isRecording) {
							changeStateAndNotify(ENGINE_STATE_READY);
							await();
							if (!startup()) {
								isRecording = false;
								continue;
							}
							changeStateAndNotify(ENGINE_STATE_RECOGNIZING);
							continue;
						}
						if (!isEnd) {
							// Reads up to 500 shorts. The two error codes are turned into
							// exceptions, which end the thread through finally.
							int bufferReadResult = recordrInstance.read(
									buffer, 0, 500);
							if (bufferReadResult == AudioRecord.ERROR_BAD_VALUE) {
								throw new IllegalStateException(
										"read() returned AudioRecord.ERROR_BAD_VALUE");
							} else if (bufferReadResult == AudioRecord.ERROR_INVALID_OPERATION) {
								throw new IllegalStateException(
										"read() returned AudioRecord.ERROR_INVALID_OPERATION");
							}
							// The callback sees detection results for every chunk, silent ones
							// included.
							mProcessor.detectData(buffer, bufferReadResult,
									state);
							mCallback.onVoiceRecognizerAgentDetected(state);
							// The read buffer is reused on the next pass, so each queued chunk
							// needs its own copy.
							short[] deepBuffer = new short[buffer.length];
							System.arraycopy(buffer, 0, deepBuffer, 0,
									bufferReadResult);
							mPreSpeakBuffer.add(new AudioBuffer(
									bufferReadResult, deepBuffer));
							// 静音开头只保留最近几段，检测到语音后才开始发送
							if (trimEmptyHead && isSilent && !isEnd) {
								// While only silence has been heard, the queue keeps the newest 6
								// chunks; a 7th silent chunk drops the oldest. The first chunk
								// with a non-zero vad_flag flushes those 6 plus itself.
								if (state.vad_flag == 0) {
									if (mPreSpeakBuffer.size() > 6) {
										mPreSpeakBuffer.removeFirst();
									}
									continue;
								} else {
									isSilent = false;
								}
							}
							// vad_flag 2 or 3, or an exit request, makes this the final round.
							if (state.vad_flag == 2 || state.vad_flag == 3
									|| isExit) {
								isEnd = true;
							}
							// Drains the queue in order; the last-buffer flag is true only for the
							// final chunk of the final round.
							while (mPreSpeakBuffer.size() > 0
									&& ((trimEmptyHead && !isSilent) || !trimEmptyHead)) {
								AudioBuffer tmp = mPreSpeakBuffer.removeFirst();
								// 16位PCM转为小端字节序
								for (int i = 0, j = 0; i < tmp.size; ++i, j += 2) {
									// Low byte first: sample 0x1234 becomes 0x34, 0x12.
									audio[j] = (byte) (tmp.buffer[i] & 0x00ff);
									audio[j + 1] = (byte) ((tmp.buffer[i] >> 8) & 0x00ff);
								}
								if (mVoiceReco != null) {
									mVoiceReco.recoData(audio, 0, tmp.size * 2,
											isEnd
													&& mPreSpeakBuffer.size() == 0);
								}
								// The callback gets the raw PCM bytes, not the encoded form.
								mCallback.onVoiceRecognizerAgentVoiceData(
										audio, 0, tmp.size * 2);
							}
						}
						// An utterance that ended without any speech sent nothing, so a 2-byte
						// zero buffer marked last still closes recognition.
						if (trimEmptyHead && isEnd && isSilent) {
							byte[] emptyBuffer = new byte[] { 0, 0 };
							mVoiceReco.recoData(emptyBuffer, 0, emptyBuffer.length, true);
						}
						if (isEnd) {
							// Parks the thread on its next iteration until start() is called
							// again.
							isRecording = false;
							changeStateAndNotify(ENGINE_STATE_READY);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// An exception or exit of the current thread stops and releases everything. Clearing
				// mRecordThread makes the next start() create a new thread.
				synchronized (VoiceRecognizerAgent.this) {
					if (mRecordThread == this) {
						stop();
						release();
						mRecordThread = null;
					}
				}
			}
		}
	}

	private static class SingletonHolder {
		/**
		 * The holder class creates the instance on the first shareInstance() call.
		 */
		static VoiceRecognizerAgent instance = new VoiceRecognizerAgent();
	}

	public static VoiceRecognizerAgent shareInstance() {
		return SingletonHolder.instance;
	}

	private VoiceRecognizer mVoiceReco;
	private VoiceDetectAPI mProcessor;
	private LinkedList<AudioBuffer> mPreSpeakBuffer;

	private int serviceType = 0;
	private String mSource;
	private String mSecret;
	private String mPostUrl;

	private Context mContext;
	private VoiceRecognizerAgentCallback mCallback;
	private RecordingRunnable mRecordThread;
	private int mEngineState = ENGINE_STATE_UNINITIALIZED;
	/**
	 * Starts true, is cleared by any initialization or startup failure, and start() refuses while
	 * it is false.
	 */
	private boolean isInitSucc = true;

	private AudioRecord recordrInstance = null;
	private int mRecordBufferSize = 0; // 录音缓冲区
	/**
	 * Both timings (mSilentTime and mTimeout) reach VoiceDetectAPI only when the detector is first
	 * created, so setting them later does not change an existing detector.
	 */
	private int mSilentTime = 500000;
	private int mTimeout = 5000000;
	/**
	 * Always true here, since no setter exists; this enables trimming of leading silence.
	 */
	private boolean trimEmptyHead = true;

	public void SetContext(Context context) {
		mContext = context;
	}

	public void setCallback(VoiceRecognizerAgentCallback callback) {
		mCallback = callback;
	}

	public String getSource() {
		return mSource;
	}

	public void setSource(String source) {
		mSource = source;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public String getSecret() {
		return mSecret;
	}

	public void setSecret(String secret) {
		mSecret = secret;
	}

	public String getPostUrl() {
		return mPostUrl;
	}

	public void setPostUrl(String postUrl) {
		mPostUrl = postUrl;
	}

	public int getState() {
		return mEngineState;
	}

	/**
	 * Notifies only on an actual change, and mCallback must already be set.
	 */
	private void changeStateAndNotify(int state) {
		int old = mEngineState;
		mEngineState = state;
		if (old != mEngineState) {
			mCallback
					.onVoiceRecognizerAgentStateChanged(old, mEngineState);
		}
	}

	public void setSilentTime(int silentTime) {
		this.mSilentTime = silentTime;
	}

	public void setVoiceTimeout(int timeout) {
		this.mTimeout = timeout;
	}

	/**
	 * Creates only what is missing: an existing recorder, detector or recognizer is reused. This
	 * means source, URL and secret set after the recognizer exists take effect only after
	 * release(). On failure, it reports the error, then cancels and releases, ending in
	 * UNINITIALIZED.
	 */
	public synchronized boolean initialize() {
		changeStateAndNotify(ENGINE_STATE_INITIALIZING);
		int resultCode = 0;
		String resultMsg = "录音设备初始化失败，请重试！";
		isInitSucc = true;
		int sampleRateInHz = 16000;
		int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

		try {
			mRecordBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz,
					channelConfig, audioFormat);
			// A negative result is an AudioRecord error code, not a size.
			if (mRecordBufferSize < 0) {
				isInitSucc = false;
				resultCode = RECORD_ERRORCODE_BUFFERSIZEERROR;
			} else {
				if (recordrInstance == null) {
					recordrInstance = new AudioRecord(
							MediaRecorder.AudioSource.MIC, sampleRateInHz,
							channelConfig, audioFormat, mRecordBufferSize);
				}
			}
			// Runs only when a buffer size was obtained, so recordrInstance is non-null here.
			if (isInitSucc && recordrInstance.getState() != AudioRecord.STATE_INITIALIZED) {
				isInitSucc = false;
				resultCode = RECORD_ERRORCODE_INITRECORDERERROR;
			}

			if (isInitSucc && mProcessor == null) {
				mProcessor = new VoiceDetectAPI(mSilentTime, mTimeout);
			}

			if (isInitSucc && mVoiceReco == null) {
				mVoiceReco = new VoiceRecognizer(mContext);
				mVoiceReco.setOnRecognizerListener(this);
				mVoiceReco.setServiceType(serviceType);
				mVoiceReco.setSource(mSource);
				mVoiceReco.setURL(mPostUrl);
				if (serviceType == 0) {
					mVoiceReco.setSecret(mSecret);
				}
			}
			// Each call starts with an empty pre-speech queue.
			mPreSpeakBuffer = new LinkedList<AudioBuffer>();
		} catch (Exception e) {
			e.printStackTrace();
			isInitSucc = false;
			resultCode = RECORD_ERRORCODE_INITEXCEPTION;
			resultMsg = e.getMessage();
		}
		if (!isInitSucc) {
			mCallback.onVoiceRecognizerAgentError(resultCode, resultMsg);
			cancel();
			release();
		} else {
			changeStateAndNotify(ENGINE_STATE_READY);
		}

		return isInitSucc;
	}

	public synchronized void release() {
		if (mRecordThread != null) {
			// The thread is flagged to exit and woken. It is no longer mRecordThread, so its finally
			// block leaves the recorder and recognizer of a later initialize() alone.
			isInitSucc = false;
			mRecordThread.isEnd = true;
			mRecordThread.isExit = true;
			RecordingRunnable tmp = mRecordThread;
			mRecordThread = null;
			tmp.wakeUp();
		}

		// The recorder is released only if it initialized, but the reference is always cleared so
		// the next initialize() builds a new one.
		if (recordrInstance != null) {
			if (AudioRecord.STATE_INITIALIZED == recordrInstance.getState()) {
				recordrInstance.release();
			}
			recordrInstance = null;
		}

		if (mVoiceReco != null) {
			mVoiceReco.release();
			mVoiceReco = null;
		}

		changeStateAndNotify(ENGINE_STATE_UNINITIALIZED);
	}

	/**
	 * Returns false while isInitSucc is false. A parked thread is reused by resetting its flags
	 * and waking it; otherwise a new one is made, with its flags set before the thread starts.
	 */
	public synchronized boolean start() {
		boolean result = false;
		if (isInitSucc) {
			if (mRecordThread != null) {
				mRecordThread.isEnd = false;
				mRecordThread.isExit = false;
				mRecordThread.isRecording = true;
				mRecordThread.wakeUp();
			} else {
				try {
					mRecordThread = new RecordingRunnable();
					mRecordThread.isEnd = false;
					mRecordThread.isExit = false;
					mRecordThread.isRecording = true;
					new Thread(mRecordThread).start();
				} catch (java.lang.IllegalThreadStateException e) {
					e.printStackTrace();
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * isEnd makes the thread send what it has queued as the final data; READY is reported at once,
	 * without waiting for the thread.
	 */
	public synchronized void stop() {
		if (mRecordThread != null) {
			mRecordThread.isEnd = true;
		}

		if (recordrInstance != null
				&& AudioRecord.STATE_INITIALIZED == recordrInstance.getState()) {
			try {
				recordrInstance.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}

		changeStateAndNotify(ENGINE_STATE_READY);
	}

	/**
	 * Cancels the recognizer and pauses the thread through isRecording without changing the state
	 * here; the thread reports READY when it parks.
	 */
	public synchronized void cancel() {
		if (mVoiceReco != null) {
			mVoiceReco.cancelReco();
		}
		if (mRecordThread != null) {
			mRecordThread.isRecording = false;
			if (recordrInstance != null) {
				try {
					recordrInstance.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public synchronized void reportUserSelection(String text)
	{
		 if (mVoiceReco != null) {
			 mVoiceReco.reportUserSelection(text);
		 }
	}

	@Override
	public void onRecoResult(VoiceRecoResult result) {
		// Reads the field once, because release() may clear it from another thread; results that
		// arrive after an exit request are dropped.
		RecordingRunnable thread = mRecordThread;
		if (thread != null && !thread.isExit) {
			mCallback.onVoiceRecognizerAgentResult(result);
		}
	}

	@Override
	public void onRecoError(int errorCode, String errorMsg) {
		// A recognizer error pauses recording before the error is passed on.
		cancel();
		mCallback.onVoiceRecognizerAgentError(errorCode, errorMsg);
	}

	/**
	 * Detection and audio-data calls come from the recording thread; state and error calls may
	 * also come from whichever thread calls the agent's methods.
	 */
	public interface VoiceRecognizerAgentCallback {

		
		void onVoiceRecognizerAgentError(int resultCode, String resultMsg);
		
		/**
		 * 语音识别返回的识别状态变化通知
		 * @param oldState 变化前的状态，newState 当前状态，各取值标志见ENGINE_STATE_*。
		 */
		void onVoiceRecognizerAgentStateChanged(int oldState, int newState);

		void onVoiceRecognizerAgentResult(VoiceRecoResult result);

		void onVoiceRecognizerAgentDetected(
				VoiceDetectAPI.ProcessorResult result);

		void onVoiceRecognizerAgentVoiceData(byte[] audio, int off,
				int size);
	}

	/**
	 * Private, so shareInstance() is the only way to obtain the agent.
	 */
	private VoiceRecognizerAgent() {

	}
}
