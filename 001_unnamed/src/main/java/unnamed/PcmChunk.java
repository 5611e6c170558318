/*
 * Holds a sample array and how many of its samples are valid.
 */
package unnamed;

class PcmChunk {
	public short[] samples;
	public int length;

	public PcmChunk(short[] paramArrayOfShort, int paramInt) {
		length = 0;
		samples = paramArrayOfShort;
		length = paramInt;
	}
}
