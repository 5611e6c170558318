/*
 * Adds near and far callbacks, each receiving the proximity reading.
 */
package unnamed;

public interface ProximityCallback extends ProximitySensor.ProximityListener {

	void onNear(float value);

	void onFar(float value);
}
