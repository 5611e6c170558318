/*
 * Receives PCM bytes from a recorder and routes them to an AMR file writer. Each call first checks
 * for a stop, an expired duration or a negative length; in the latter two cases it stops the
 * recorder and fires its error callback. Otherwise it downsamples 16 kHz input, converts the bytes
 * to shorts and records the peak sample as the amplitude. It then pushes the samples to an
 * AmrFileWriter, which is created and opened on first use.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.audio.MediaRecorder;

public class PcmToAmrSink implements PcmDataListener {
	final com.tencent.wecall.audio.MediaRecorder recorder;

	public PcmToAmrSink(com.tencent.wecall.audio.MediaRecorder mediaRecorder) {
		recorder = mediaRecorder;
	}

	public void onPcmData(byte[] data2, int bufferRead) {
		
		if (recorder.state == MediaRecorder.State.STOPPED) {
			Log.w("WeCall.MediaRecorder", "recorder has been stopped");
			return;
		}
		
		long currentTime = System.currentTimeMillis();
		// A duration of 0 or less disables the time limit.
		if (recorder.mDuration > 0 && currentTime - recorder.sStartTS > recorder.mDuration) {
			Log.w("WeCall.MediaRecorder", "Stop now ! expire duration ms:" + (currentTime - recorder.sStartTS));
			recorder.stop();
			recorder.onErrorListener.onError();
			return;
		}

		if (bufferRead < 0) {
			
			if (recorder.state == MediaRecorder.State.STOPPED) {
				Log.w("WeCall.MediaRecorder", "recorder has been stopped");
				return;
			}
			recorder.stop();
			recorder.onErrorListener.onError();
			return;
		}
		
		recorder.inPer += bufferRead;
		
		byte[] data = data2;
		int dataSize = bufferRead;

		/* 16 kHz input is downsampled to 8 kHz before AMR encoding */
		if (recorder.sampleRate == 16000) {
			data = recorder.from16To8(data2, bufferRead);
			dataSize = data.length;
		}
		
		short[] pcmShort = recorder.bytesToShorts(data, dataSize);
		
		updateAmplitude(pcmShort, pcmShort.length);
		
		if (recorder.amrWriter == null) {
			recorder.amrWriter = new AmrFileWriter();
			recorder.amrWriter.open(recorder.aAmrMode,	recorder.fAmrFullPath);
		}
		
		recorder.amrWriter.pushSamples(pcmShort, pcmShort.length);
	}

	private void updateAmplitude(short[] data, int i) {
		
		// Only positive samples raise the peak, so input that is all negative leaves the amplitude
		// at 0.
		recorder.cAmplitude = 0;
		
		for (int j = 0; j < i; j++) {
			
			if (data[j] > recorder.cAmplitude) {
				recorder.cAmplitude = data[j];
			}
			
		}
	}
	
}
