/*
 * Adapts the SOSOMap location listener to this package's callbacks. Each constructor stores a
 * single callback and passes the update count, cycle, GPS duration and coordinate type on to the
 * API listener. On a location update it first calls removeLocationUpdate, then hands the
 * coordinates to the stored callback with success false when Info is -1. Status updates go to
 * whichever callback is set.
 */
package unnamed;

import com.tencent.map.lbsapi.api.SOSOMapLBSApi;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiListener;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;

/**
 *  封装Callback
 */
class LocationUpdateListener extends SOSOMapLBSApiListener{
	private LocationWithCityCallback 	cityCallback;
	private LocationCallback 			locationCallback;
	
	public LocationUpdateListener(int MAX_LOCATION_UPDATES,
			int LOCATION_UPDATE_CYCLE_IN_SECONDS, int GPS_START_DURATION_MINUTES, 
			int LOCATION_COORDINATE_TYPE,LocationWithCityCallback cityCallback)
	{
		super(MAX_LOCATION_UPDATES, LOCATION_UPDATE_CYCLE_IN_SECONDS, GPS_START_DURATION_MINUTES, LOCATION_COORDINATE_TYPE);
		this.cityCallback=cityCallback;
	}
	
	public LocationUpdateListener(int MAX_LOCATION_UPDATES,
			int LOCATION_UPDATE_CYCLE_IN_SECONDS, int GPS_START_DURATION_MINUTES, 
			int LOCATION_COORDINATE_TYPE,LocationCallback locationCallback)
	{
		super(MAX_LOCATION_UPDATES, LOCATION_UPDATE_CYCLE_IN_SECONDS, GPS_START_DURATION_MINUTES, LOCATION_COORDINATE_TYPE);
		this.locationCallback=locationCallback;
	}
	
	@Override
	public void onLocationUpdate(SOSOMapLBSApiResult locationInfo) {
		// Runs before any callback, so removal happens even when a callback throws.
		SOSOMapLBSApi.getInstance().removeLocationUpdate();
		boolean isSuccess=false;
		if(locationInfo!=null&&locationInfo.Info!=-1){
			isSuccess=true;
		}
		// A null result reaches neither callback, so no failure is reported for it.
		if(locationCallback!=null&&locationInfo!=null)
		{
			locationCallback.onLocation(isSuccess, locationInfo.Latitude, locationInfo.Longitude);
		}
		if(cityCallback!=null&&locationInfo!=null)
		{
			cityCallback.onLocationWithCity(isSuccess, locationInfo.Latitude, locationInfo.Longitude, locationInfo.City);
		}
	}

	@Override
	public void onLocationDataUpdate(byte[] data) {
	}
	@Override
	public void onStatusUpdate(int status) {
		if(locationCallback!=null)
		{
			locationCallback.onStatusChanged(status);
		}
		if(cityCallback!=null)
		{
			cityCallback.onStatusChanged(status);
		}
	}
	
}
