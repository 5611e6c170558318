/*
 * Callbacks for the begin, progress and end of a search for a key.
 */
package unnamed;

public interface SearchStatusListener {
	void onBegin(String key);

	void onEnd(String key);

	void onProgress(String key, int progress);
}
