/*
 * Thread that reads frames from the recorder's AudioRecord while recording is on. Each read is
 * checked by the data checker. For user 1 or 2 the data goes to the processor, whose result and
 * level are reported; for other users it goes straight to the PCM listener. A short read causes a
 * 10 ms sleep, and a negative read is passed to the listener with a null buffer. Any throwable
 * ends the thread with a log entry.
 */
package unnamed;

import android.os.Process;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.audio.MMPcmRecorder;

public final class RecordThread extends Thread {
		final MMPcmRecorder recorder;

		public RecordThread(MMPcmRecorder recorder) {
			super("RecordThread");
			this.recorder = recorder;
		}

		public void run() {
			try {
				Log.v("MicroMsg.MMPcmRecorder", "RecordThread started. isRecording: ", MMPcmRecorder.isRecording(recorder),
						"  dataCopy: ", MMPcmRecorder.isDataCopy(recorder),
						" user: ", MMPcmRecorder.getUser(recorder));
				
				if ((MMPcmRecorder.getUser(recorder) == 1) ||
						(MMPcmRecorder.getUser(recorder) == 2)) {
					// Users 1 and 2 take the processor path below, so they get urgent audio
					// priority.
					Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
				}

				int frameCount = 0;
				
				while (MMPcmRecorder.isRecording(recorder)) {
					
					if (MMPcmRecorder.getAudioRecord(recorder) == null) {
						MMPcmRecorder.setRecording(recorder, false);
						Log.w("MicroMsg.MMPcmRecorder",
								"RecordThread audioRecord is null break isRecording");
						break;
					}

					if (!MMPcmRecorder.isRecording(recorder)) {
						Log.w("MicroMsg.MMPcmRecorder",
								"RecordThread audioRecord is end isRecording");
						break;
					}
					
					if (MMPcmRecorder.isDataCopy(recorder)) {						
						// With data copy on, each read fills a fresh array, so a buffer already
						// given to the listener is not overwritten by the next read.
						byte[] tmpbuff = new byte[MMPcmRecorder.getFrameSize(recorder)];
						MMPcmRecorder.setBuffer(recorder, tmpbuff);
					}

					int buffSize =
						MMPcmRecorder.getAudioRecord(recorder).read(
								MMPcmRecorder.getBuffer(recorder), 0, MMPcmRecorder.getFrameSize(recorder));

					// Recording is checked again after the blocking read, so a stop ends the loop
					// before that data is used.
					if (!MMPcmRecorder.isRecording(recorder)) {
						Log.w("MicroMsg.MMPcmRecorder",
								"RecordThread audioRecord is end isRecording read");
						break;
					}
					
					int errorCode = MMPcmRecorder.getDataChecker(recorder)
							.checkDataValid(MMPcmRecorder.getBuffer(recorder), 0,
									buffSize, MMPcmRecorder.getFrameSize(recorder));
					
					// Only bits in the high byte count as an error to log; for example, 0x0103 is
					// logged and 0x0003 is not.
					if ((errorCode & 0xFF00) != 0) {
						Log.w("MicroMsg.MMPcmRecorder",
								"RecordThread checkDataValid err: ", errorCode);
					}
					
					if (buffSize < MMPcmRecorder.getFrameSize(recorder)) {
						// Only every 500th short read is logged, to limit log volume.
						if ((frameCount % 500) == 0) {
							Log.w("MicroMsg.MMPcmRecorder",
									"isRecording read too fast? sleep 10 ms  ret: "
											, buffSize
											, " frameSize: "
											, MMPcmRecorder.getFrameSize(recorder), frameCount);
						}

						frameCount++;
						try {
							Thread.sleep(10L);
						} catch (InterruptedException e) {

						}
					}
					
					if ((MMPcmRecorder.getBuffer(recorder) != null)
							&& (MMPcmRecorder.getPcmListener(recorder) != null)
							&& buffSize > 0) {

						// Clamped so a count larger than the buffer is never passed on.
						if (buffSize > (MMPcmRecorder.getBuffer(recorder)).length) {
							buffSize = (MMPcmRecorder.getBuffer(recorder)).length;
						}
						if ((MMPcmRecorder.getUser(recorder) == 1)
								|| (MMPcmRecorder.getUser(recorder) == 2)) {
							if (MMPcmRecorder.isRecording(recorder) && MMPcmRecorder.getProcessor(recorder) != null) {								
								
								int value =	MMPcmRecorder.getProcessor(recorder).processRecord(
									MMPcmRecorder.getBuffer(recorder),
									buffSize);
								
								MMPcmRecorder.setProcessResult(recorder, value);
								
								MMPcmRecorder.getDataChecker(recorder).reportRecordLevel(
									VoipAdapterUtil.speakerOn,
									MMPcmRecorder.getProcessResult(recorder),
									MMPcmRecorder.getProcessor(recorder).getCurrentLevel());
							}
						} else {
							
							MMPcmRecorder.getPcmListener(recorder)
								.onPcmData(MMPcmRecorder.getBuffer(recorder), buffSize);
						}
					}
					
					// A negative count skips the block above and reaches the listener with a null
					// buffer; PcmToAmrSink treats that as a signal to stop and report an error.
					if (buffSize < 0) {
						MMPcmRecorder.getPcmListener(recorder).onPcmData(null, buffSize);
					}
				}
				
				Log.v("MicroMsg.MMPcmRecorder", "RecordThread exited.");
				
			} catch (Throwable localThrowable) {
				Log.w("MicroMsg.MMPcmRecorder", "start RecordThread: ", localThrowable);
			}
		}
	}
