/*
 * Declares one no-argument callback, onFinished, for a completion notice.
 */
package unnamed;

public interface FacetimeFinishedListener {
	void onFinished();
}
