/*
 * Writes PCM audio to an AMR file. open creates the file, writes the AMR header and initializes
 * the encoder. pushSamples queues sample chunks and starts a WriteThread on the first non-empty
 * push. finish sets the finished flag under this object's lock and then joins that thread.
 * writeFrame encodes one chunk and appends the bytes, so open must succeed before any frame is
 * written.
 */
package unnamed;

import com.tencent.mm.pointers.PByteArray;
import com.tencent.pb.common.util.Log;
import com.tencent.wecall.audio.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class AmrFileWriter {
	private int amrMode;
	BlockingQueue<PcmChunk> pcmQueue;
	FileOutputStream outputStream;
	AmrEncoderWrapper encoder;
	boolean finished;
	boolean closing;
	private WriteThread writeThread;
	String outputPath;
	static EncodeTimeStats encodeTimeStats = new EncodeTimeStats();
	int frameCount;
	int sampleCount;

	public AmrFileWriter() {
		// The queue is bounded at 4096 chunks; add throws when it is full, and pushSamples catches
		// and logs that, dropping the chunk.
		pcmQueue = new ArrayBlockingQueue<>(4096);
		finished = false;
		encoder = new AmrEncoderWrapper();
		closing = false;
		frameCount = 1;
		sampleCount = 0;
		writeThread = null;
	}

	public boolean open(int paramInt, String paramString) {
		if (paramString == null) {
			return false;
		}
		amrMode = paramInt;
		outputPath = paramString;
		// Resets the shared buffered-sample counter, which pushSamples then increases by each
		// push's length.
		MediaRecorder.bufferLen = 0L;
		try {
			 outputStream = new FileOutputStream(outputPath);
			outputStream.write("#!AMR\n".getBytes());
			outputStream.flush();
		} catch (Exception e) {
			Log.w("WeCall.MediaRecorder", "init Amr out file Error", e);
			return false;
		}
		encoder.initEncoder(amrMode);
		return true;
	}

	public void pushSamples(short[] samples, int n) {
		Log.d("WeCall.MediaRecorder", "push into queue queueLen:" + pcmQueue.size() + " buf:" + n);
		MediaRecorder.bufferLen += n;
		if (n > 0) {
			if (writeThread == null) {
				writeThread = new WriteThread(this);
				writeThread.start();
			}
			try {
				pcmQueue.add(new PcmChunk(samples, n));
			} catch (Exception e) {
				Log.w(
						"WeCall.MediaRecorder",
						"thread state#",
						(writeThread != null) ? Boolean
								.valueOf(writeThread.isRunning())
								: "null");

				Log.w("WeCall.MediaRecorder", "Buffer error#", e);
			}
		}
	}

	public boolean finish() {
		Log.d("WeCall.MediaRecorder", "wait finish");
		synchronized (this) {
			finished = true;
		}
		try {
			if (writeThread != null) {
				writeThread.join();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Always returns false, after waiting for the write thread if one was started.
		return false;
	}

	final void writeFrame(PcmChunk pcmChunk, int writedCount) {
		PByteArray encoded = new PByteArray();
		ElapsedTimer timer = new ElapsedTimer();
		int result = encoder.encode(pcmChunk.samples, pcmChunk.length, encoded);
		// On a negative result nothing is written, so that chunk is lost from the file.
		if (result < 0) {
			Log.e("WeCall.MediaRecorder", "pcm2amr failed, native failed");
			return;
		}
		long time = timer.getElapsedMillis();
		// Only calls with writedCount of 1 feed the shared timing average.
		if (writedCount == 1) {
			encodeTimeStats.addTime(time);
		}
		try {
			outputStream.write(encoded.value);
			outputStream.flush();
		} catch (IOException e) {
			Log.e("WeCall.MediaRecorder", "Write File Error file:" + outputPath);
		}
	}
}
