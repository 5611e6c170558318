/*
 * Contract for handing frames, optionally with an info array, and typed data buffers to an engine
 * that can report whether it is ready.
 */
package unnamed;

public interface VideoEngine {
	int encodeFrame(byte[] frame, int width, int height, int format, int rotation);
	int encodeFrameWithInfo(byte[] data, int width, int height, int format,
			int rotation, int[] info, int count);
	boolean isEngineReady();
	int app2EngineDataEx(int type, int length, byte[] data, int count, int proto);
}
