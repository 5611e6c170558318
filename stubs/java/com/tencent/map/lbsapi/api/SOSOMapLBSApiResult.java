/*
 * Stand-in for the SOSO map location SDK (Tencent's location service; can't be had): one position
 * fix. Info is -1 for a failed fix.
 */
package com.tencent.map.lbsapi.api;

public class SOSOMapLBSApiResult {
    public int Info;
    public double Latitude;
    public double Longitude;
    public double Accuracy;
    public String City;
}
