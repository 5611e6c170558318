/*
 * Receives frames with timestamp, size, format and rotation, plus a stop notice.
 */
package unnamed;

public interface VideoFrameCallback2 {
	void onStop();

	void onFrame(byte[] data, long timestamp, int width, int height,
			int format, double pixelRatio, int rotateDegree, int noiseAmount);
}
