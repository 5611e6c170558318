/*
 * Single callback reporting a timeout by type and elapsed milliseconds.
 */
package unnamed;

public interface TimedCallback {
	void onTimeout(int timeoutType, long elapsedMs);
}
