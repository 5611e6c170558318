package unnamed;

/**
 * Host hooks. onFeatureEvent receives 1000 or 1001 from failed ability checks.
 */
public interface FacetimeControllerCallback {
	boolean canStartShare();
	boolean isLocked();
	void onStateChanged();
	boolean onFeatureEvent(int what);
	void onHangUp();
}
