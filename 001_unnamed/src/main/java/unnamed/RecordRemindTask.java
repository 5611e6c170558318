/*
 * Timer task that pulls processed frames from the recorder's processor and passes each successful
 * frame to its PCM listener. Each run reads one frame, or eight when the processor's current level
 * is above a threshold.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.audio.MMPcmRecorder;

import java.util.TimerTask;

public class RecordRemindTask extends TimerTask {
		final MMPcmRecorder recorder;
		private int frameSize;
		private int bufferSize;
		byte[] frameBuffer;

		public RecordRemindTask(MMPcmRecorder recorder) {
			super();
			this.recorder = recorder;
			// The buffer holds two frames, but only frameSize bytes are processed and delivered
			// per call.
			bufferSize = 2 * MMPcmRecorder.getFrameSize(recorder);
			frameSize = MMPcmRecorder.getFrameSize(recorder);
			frameBuffer = new byte[bufferSize];
		}

		public void run() {
			try {
				if (MMPcmRecorder.getProcessor(recorder) == null) {
					return;
				}

				// The threshold is 80% of the max level, raised to at least eight frames; for
				// example, a frame size of 320 and a max of 2000 gives 1600, which is raised to
				// 2560.
				int maxLevel = (int)((0.8D * MMPcmRecorder.getProcessor(recorder).getMaxLevel()));

				if (maxLevel < MMPcmRecorder.getFrameSize(recorder) * 8) {
					maxLevel = MMPcmRecorder.getFrameSize(recorder) * 8;
				}
				
				// Drain more frames per tick while the buffered level is above the threshold
				int i = 1;
				
				if (MMPcmRecorder.getProcessor(recorder).getCurrentLevel() > maxLevel) {
					i = 8;
				}
				
				for (int k = 0; k < i; ++k) {
					if (MMPcmRecorder.getProcessor(recorder) != null) {
						int j = MMPcmRecorder.getProcessor(recorder).process(frameBuffer, frameSize);
						MMPcmRecorder.setProcessResult(recorder, j);
					}

					// A frame reaches the listener only when the last process result is 0.
					if ((MMPcmRecorder.getPcmListener(recorder) != null) && (MMPcmRecorder.getProcessResult(recorder) == 0)) {
						MMPcmRecorder.getPcmListener(recorder).onPcmData(frameBuffer, frameSize);
					}
				}

			} catch (Throwable localThrowable) {
				Log.w("MicroMsg.MMPcmRecorder", "AudioRecRemindTask: ", localThrowable);
			}
		}
	}
