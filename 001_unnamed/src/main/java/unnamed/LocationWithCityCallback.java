/*
 * Like LocationCallback, but also receives the city from the result; used by
 * startLocationWithCity.
 */
package unnamed;

public abstract class LocationWithCityCallback extends LocationCallbackBase {
	public abstract void onLocationWithCity(boolean isSuccess, double latitude, double longitude, String city);
}
