/*
 * Receives a location fix with a success flag; status changes arrive through the inherited
 * onStatusChanged.
 */
package unnamed;

public abstract class LocationCallback extends LocationCallbackBase {
	public abstract void onLocation(boolean isSuccess, double latitude, double longitude);
}
