/*
 * Starts and stops location requests through the SOSOMap API. The static block checks the
 * registration once at class load; if that check fails, both start methods return false without
 * calling the API. Each start first removes any earlier update, then registers a
 * LocationUpdateListener wrapping the caller's callback and returns the API's request result, or
 * false if the call throws.
 */
package unnamed;

import com.tencent.map.lbsapi.api.SOSOMapLBSApi;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class LocationUtil {
	private static boolean isRegistered=false;
	static
	{
		isRegistered=SOSOMapLBSApi.getInstance().verifyRegCode("YOUR_APP_NAME","YOUR_REG_CODE");
	}
	
	public static int STATE_GPS_DISABLED = 1;
	public static int STATE_GPS_ENABLED = 2;
	public static int STATE_WIFI_DISABLED = 3;
	public static int STATE_WIFI_ENABLED = 4;

	public static boolean startLocation(LocationCallback locationCallback) {
		boolean bRet = false;
		if (!isRegistered) {
			return bRet;
		}
		
		try {
			SOSOMapLBSApi.getInstance().removeLocationUpdate();
			LocationUpdateListener listener = new LocationUpdateListener(
					1, 1,
					0,
					1,locationCallback);
			bRet = SOSOMapLBSApi.getInstance().requestLocationUpdate(PhoneBookUtils.APPLICATION_CONTEXT,
					listener);
		} catch (Throwable e) {
			Log.w("lbsutil", "startLocation" + e.getMessage());
		}

		return bRet;
	}
	
	public static boolean startLocationWithCity(LocationWithCityCallback locationCallback)
	{
		boolean bRet = false;
		if (!isRegistered) {
			return bRet;
		}
		
		try {
			SOSOMapLBSApi.getInstance().removeLocationUpdate();
			// Differs from startLocation only in the third argument, 3 instead of 0, which the
			// constructor receives as GPS_START_DURATION_MINUTES.
			LocationUpdateListener listener = new LocationUpdateListener(
					1, 1,
					3,
					1,locationCallback);

			bRet = SOSOMapLBSApi.getInstance().requestLocationUpdate(PhoneBookUtils.APPLICATION_CONTEXT,
					listener);
		} catch (Throwable e) {
			Log.w("lbsutil", "startLocation" + e.getMessage());
		}

		return bRet;
	}

	public static void stopLocation() {
		SOSOMapLBSApi.getInstance().removeLocationUpdate();
	}

}
