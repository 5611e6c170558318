/*
 * Caches the last location result string, together with the cell identity and the Wi-Fi access
 * points seen when it was taken. It then decides whether a later scan is close enough to reuse
 * that result. updateCells records cell, access points and time and clears the result;
 * setLastResult then stores a new result. getCachedResult returns the result only while it is
 * fresh and accurate and the cell or Wi-Fi scan still matches. The singleton's state is shared by
 * every caller.
 */
package com.tencent.map.location;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class CellWifiCache
{
  private static CellWifiCache instance;
  private List<CellInfo> cells = new ArrayList();
  private String lastResult;
  private long lastTime = 0L;
  private List<WifiInfo2> wifis = new ArrayList();

  public static CellWifiCache getInstance()
  {
    if (instance == null)
      instance = new CellWifiCache();
    return instance;
  }

  /**
   * Counts how many cached BSSIDs appear in the new scan. With 6 or more scanned points, over half
   * must match, so 8 scanned points need 5 matches. With fewer than 6, two matches suffice.
   * Otherwise, both lists holding at most two points within 30 seconds of the last update also
   * counts as a match.
   */
  private boolean matchesWifi(List<ScanResult> scanWifi)
  {
    if (scanWifi == null)
      return false;
    int sameCount = 0;
    if (this.wifis != null)
    {
      for (int i = 0; i < this.wifis.size(); i++)
      {
        String bssid = this.wifis.get(i).bssid;
        for (int j = 0; (bssid != null) && (j < scanWifi.size()); j++)
        {
          if (bssid.equals(scanWifi.get(j).BSSID))
          {
            sameCount++;
            break;
          }
        }
      }
    }
    int newSize = scanWifi.size();
    // enough of the cached access points must still be visible
    if ((newSize >= 6) && (sameCount >= newSize / 2 + 1))
      return true;
    if ((newSize < 6) && (sameCount >= 2))
      return true;
    return (this.wifis.size() <= 2) && (scanWifi.size() <= 2) && (Math.abs(System.currentTimeMillis() - this.lastTime) <= 30000L);
  }

  /**
   * Returns false when the text is not JSON with a location.accuracy, or when that accuracy is 500
   * or more.
   */
  private static boolean isAccurate(StringBuffer result)
  {
    boolean accurate = false;
    try
    {
      if (new JSONObject(result.toString()).getJSONObject("location").getDouble("accuracy") < 500.0D)
        accurate = true;
    }
    catch (Exception e)
    {
    }
    return accurate;
  }

  public final void clearLastResult()
  {
    this.lastResult = null;
  }

  public final String getCachedResult(int mcc, int mnc, int lac, int cid, List<ScanResult> scanWifi)
  {
    String cached = null;
    // A result shorter than 10 characters is never returned.
    if ((this.lastResult != null) && (this.lastResult.length() >= 10))
    {
      String result = this.lastResult;
      if ((result != null) && (scanWifi != null))
      {
        // drop results that are too old or not accurate enough
        long age = Math.abs(System.currentTimeMillis() - this.lastTime);
        // A scan with more than two points allows 30 seconds, and a smaller scan allows 45.
        // Failing any check also clears the stored result for later calls.
        if (((age > 30000L) && (scanWifi.size() > 2)) || ((age > 45000L) && (scanWifi.size() <= 2)) || (!isAccurate(new StringBuffer(result))))
          result = null;
      }
      else
      {
        result = null;
      }
      this.lastResult = result;
      if (this.lastResult != null)
      {
        if ((this.cells != null) && (this.cells.size() > 0))
        {
          CellInfo cell = this.cells.get(0);
          // A change in any cell field returns null at once, without looking at Wi-Fi.
          if ((cell.mcc != mcc) || (cell.mnc != mnc) || (cell.lac != lac) || (cell.cid != cid))
            return cached;
          // When the cell is unchanged and neither side has any access points, that counts as a
          // match.
          if (((this.wifis == null) || (this.wifis.size() == 0)) && ((scanWifi == null) || (scanWifi.size() == 0)))
            return this.lastResult;
          if (matchesWifi(scanWifi))
            return this.lastResult;
        }
        // Without a stored cell, the Wi-Fi comparison alone decides.
        if (matchesWifi(scanWifi))
          cached = this.lastResult;
      }
    }
    return cached;
  }

  public final void setLastResult(String result)
  {
    this.lastResult = result;
  }

  public final void updateCells(int mcc, int mnc, int lac, int cid, List<ScanResult> scanWifi)
  {
    this.lastTime = System.currentTimeMillis();
    this.lastResult = null;
    this.cells.clear();
    CellInfo cell = new CellInfo();
    cell.mcc = mcc;
    cell.mnc = mnc;
    cell.lac = lac;
    cell.cid = cid;
    this.cells.add(cell);
    // A null scan keeps the previous access point list, while the cell and time are still
    // replaced.
    if (scanWifi != null)
    {
      this.wifis.clear();
      for (int i = 0; i < scanWifi.size(); i++)
      {
        WifiInfo2 wifi = new WifiInfo2();
        wifi.bssid = scanWifi.get(i).BSSID;
        int level = scanWifi.get(i).level;
        this.wifis.add(wifi);
      }
    }
  }

  static final class CellInfo
  {
    public int mcc = -1;
    public int mnc = -1;
    public int lac = -1;
    public int cid = -1;

    private CellInfo()
    {
    }
  }

  static final class WifiInfo2
  {
    public String bssid = null;

    private WifiInfo2()
    {
    }
  }
}
