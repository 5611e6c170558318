/*
 * Keeps a running integer mean of encode times.
 */
package unnamed;

class EncodeTimeStats {
	public int count;
	public long averageTime;

	public EncodeTimeStats() {
		count = 0;
		averageTime = 0L;
	}

	public void addTime(long encodeTime) {
		// For example, an average of 10 over 2 samples plus a time of 16 gives (16 + 20) / 3 = 12.
		averageTime = (encodeTime + averageTime * count) / (count + 1);
		count += 1;
	}
}
