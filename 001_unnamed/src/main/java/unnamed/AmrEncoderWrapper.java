/*
 * Wraps a native AMR coder: initEncoder stores the mode and initializes the coder, and encode uses
 * that mode for every call.
 */
package unnamed;

import com.tencent.mm.pointers.PByteArray;
import com.tencent.wecall.audio.AmrCoder;

public class AmrEncoderWrapper {
	private AmrCoder amrCoder = new AmrCoder();
	private int mode;

	public boolean initEncoder(int amrMode) {
		mode = amrMode;
		amrCoder.init();
		return amrCoder.isValid();
	}

	public void release() {
		amrCoder.exit();
	}

	public int encode(short[] inputSamples, int sampleCount,
			PByteArray outputStream) {
		if (outputStream == null) {
			return -2;
		}
		outputStream.value = amrCoder.encode(mode, inputSamples, sampleCount);
		// The result is -2 for a null holder, -1 when the coder returns nothing, or else the
		// encoded byte count.
		return (outputStream.value == null) ? -1 : outputStream.value.length;
	}
}
