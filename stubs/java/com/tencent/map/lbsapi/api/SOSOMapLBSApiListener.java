/*
 * Stand-in for the SOSO map location SDK (can't be had): what a location request asks for and
 * where its results go.
 */
package com.tencent.map.lbsapi.api;

public abstract class SOSOMapLBSApiListener {
    final int maxUpdates;
    final int cycleSeconds;
    final int gpsStartMinutes;
    final int coordinateType;

    public SOSOMapLBSApiListener(int maxUpdates, int cycleSeconds, int gpsStartMinutes, int coordinateType) {
        this.maxUpdates = maxUpdates;
        this.cycleSeconds = cycleSeconds;
        this.gpsStartMinutes = gpsStartMinutes;
        this.coordinateType = coordinateType;
    }

    public abstract void onLocationUpdate(SOSOMapLBSApiResult result);

    public abstract void onLocationDataUpdate(byte[] data);

    public abstract void onStatusUpdate(int status);
}
