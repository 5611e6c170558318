/*
 * Callback notified with a new integer state value.
 */
package unnamed;

public interface ScoStateListener {
	public void onStateChanged(int paramInt);
}
