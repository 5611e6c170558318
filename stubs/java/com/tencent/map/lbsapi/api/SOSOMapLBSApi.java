/*
 * Stand-in for the SOSO map location SDK (Tencent's location service; can't be had). The SDK only
 * works for an app whose registration code its service verifies; that service can't be reached,
 * so verifyRegCode always refuses and the app's location features stay off (LocationUtil checks
 * it before any request). The request calls below do real work with the platform's
 * LocationManager when they are reached.
 */
package com.tencent.map.lbsapi.api;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public final class SOSOMapLBSApi {
    private static final SOSOMapLBSApi INSTANCE = new SOSOMapLBSApi();

    private LocationManager manager;
    private LocationListener platformListener;

    private SOSOMapLBSApi() {
    }

    public static SOSOMapLBSApi getInstance() {
        return INSTANCE;
    }

    /** The registration of the app with the location service: never verified here. */
    public boolean verifyRegCode(String appName, String regCode) {
        return false;
    }

    public synchronized boolean requestLocationUpdate(Context context, final SOSOMapLBSApiListener listener) {
        removeLocationUpdate();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        platformListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                SOSOMapLBSApiResult result = new SOSOMapLBSApiResult();
                result.Info = 0;
                result.Latitude = location.getLatitude();
                result.Longitude = location.getLongitude();
                result.Accuracy = location.getAccuracy();
                listener.onLocationUpdate(result);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusUpdate(status);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            String provider = listener.gpsStartMinutes > 0 && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            manager.requestLocationUpdates(provider, listener.cycleSeconds * 1000L, 0f, platformListener,
                    Looper.getMainLooper());
            return true;
        } catch (RuntimeException e) {
            platformListener = null;
            return false;
        }
    }

    public synchronized void removeLocationUpdate() {
        if (manager != null && platformListener != null) {
            try {
                manager.removeUpdates(platformListener);
            } catch (RuntimeException e) {
                // no permission any more: nothing is registered
            }
        }
        platformListener = null;
    }
}
