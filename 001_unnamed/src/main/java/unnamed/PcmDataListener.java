/*
 * Callback that receives raw PCM bytes and the count of valid bytes.
 */
package unnamed;

public abstract interface PcmDataListener {
	public void onPcmData(byte[] data, int len);
}
