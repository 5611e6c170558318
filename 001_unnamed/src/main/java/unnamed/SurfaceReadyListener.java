/*
 * Callback that FacetimeSurfaceCallback invokes when its surface is created.
 */
package unnamed;

public interface SurfaceReadyListener {
	void onSurfaceReady();
}
