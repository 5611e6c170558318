/*
 * Scans Wi-Fi periodically and reports the results to a listener. start registers a receiver for
 * Wi-Fi state and scan-result broadcasts and schedules a first WifiScanTask. Each broadcast
 * refreshes the receiver's result list, stores a snapshot, notifies the listener and schedules the
 * next task 20000 ms × scanMultiplier later. stop unregisters the receiver and cancels the timer.
 * lock guards only start and stop; the receiver callbacks and scheduleScan run without it.
 */
package com.tencent.map.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.Logger;
import unnamed.WifiScanTask;

public final class WifiLocationProvider
{
  private Context context = null;

  private WifiManager wifiManager = null;

  private WifiStateReceiver receiver = null;

  private Timer scanTimer = null;

  /**
   * The factor applied to the 20000 ms rescan delay; start resets it to 1.
   */
  private int scanMultiplier = 1;

  private WifiProviderListener listener = null;

  private WifiScanSnapshot lastSnapshot = null;

  private boolean running = false;
  /**
   * Used only as the monitor for start and stop.
   */
  private byte[] lock = new byte[0];

  public static WifiManager getWifiManager(WifiLocationProvider provider)
  {
    return provider.wifiManager;
  }

  /**
   * Returns true at once if already running. On null arguments, a missing service or a failed
   * registration it returns false and running stays false, though the context and listener fields
   * may already be set.
   */
  public final boolean start(Context context, WifiProviderListener listener, int period)
  {
    synchronized (lock)
    {
      if (running == true)
      {
        return true;
      }
      if ((context == null) || (listener == null))
      {
        return false;
      }
      Logger.log("startSosoLocWifiProvider " + running);
      this.context = context;
      this.listener = listener;
      this.scanMultiplier = 1;

      try
      {
        // "wifi" is the value of Context.WIFI_SERVICE.
        this.wifiManager = ((WifiManager) this.context.getSystemService("wifi"));
        IntentFilter intentFilter = new IntentFilter();
        this.receiver = new WifiStateReceiver();
        if ((this.wifiManager == null) || (this.receiver == null))
        {
          return false;
        }
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
        context.registerReceiver(this.receiver, intentFilter);
      } catch (Exception e)
      {
        return false;
      }
      // With a delay of 0 the first task runs after 3 ms.
      scheduleScan(0L);
      running = true;

    }
    return running;
  }

  public final void stop()
  {
    synchronized (lock)
    {
      if (running != false)
      {
        Logger.log("stopSosoLocWifiProvider " + running);
        if ((this.context == null) || (this.receiver == null))
        {
          return;
        }

        try
        {
          this.context.unregisterReceiver(this.receiver);
        } catch (Exception e)
        {
        }
        // Cancelling the timer drops the pending task, so no further rescan is scheduled from
        // here.
        if (this.scanTimer != null)
        {
          this.scanTimer.cancel();
        }
        running = false;
      }
    }
  }

  public final boolean isRunning()
  {
    return running;
  }

  /**
   * Each call cancels the previous timer and its pending task, then starts a new Timer that fires
   * once after delay + 3 ms; for example, scheduleScan(20000) fires after 20003 ms.
   */
  public final void scheduleScan(long delay)
  {
    TimerTask task = new WifiScanTask(this);
    if (this.scanTimer != null)
    {
      this.scanTimer.cancel();
    }
    this.scanTimer = new Timer();
    this.scanTimer.schedule(task, 3L + delay);
  }

  public final boolean isWifiEnabled()
  {
    if (this.context != null)
    {
      if (this.wifiManager != null)
      {
        return this.wifiManager.isWifiEnabled();
      }
    }
    return false;
  }

  /**
   * Copies the list, so a later clear in updateResults does not change a stored snapshot; the time
   * and state arguments are not kept, and null results leave getResults returning null.
   */
  public final class WifiScanSnapshot
  {
    private List<ScanResult> results = null;

    public WifiScanSnapshot(List<ScanResult> results, long time, int wifiState)
    {
      if (results != null)
      {
        this.results = new ArrayList<ScanResult>();
        for (ScanResult result : results)
        {
          this.results.add(result);
        }

      }
    }

    public final List<ScanResult> getResults()
    {
      return this.results;
    }
  }

  public final class WifiStateReceiver extends BroadcastReceiver
  {
    private WifiLocationProvider owner;
    /**
     * 4 is WifiManager.WIFI_STATE_UNKNOWN, which is also the default used when the extra is
     * absent.
     */
    private int wifiState = 4;
    private List<ScanResult> lastResults = null;

    /**
     * True from a detected sudden drop until the next broadcast is handled.
     */
    private boolean accumulating = false;

    public WifiStateReceiver()
    {
      super();
      owner = WifiLocationProvider.this;
    }

    public final void onReceive(Context context, Intent intent)
    {
      // A state change reports the new state and then also runs the scan handling below.
      if (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED"))
      {
        this.wifiState = intent.getIntExtra("wifi_state", 4);
        if (WifiLocationProvider.this.listener != null)
        {
          WifiLocationProvider.this.listener.onWifiStateChanged(this.wifiState);
        }
      }
      if ((intent.getAction().equals("android.net.wifi.SCAN_RESULTS")) || (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")))
      {
        List<ScanResult> results = null;
        if (WifiLocationProvider.this.wifiManager != null)
        {
          results = WifiLocationProvider.this.wifiManager.getScanResults();
        }
        // A sudden drop in visible networks: merge the results and rescan at once
        if (!this.accumulating && this.lastResults != null && this.lastResults.size() >= 4 && results != null && results.size() <= 2)
        {
          // Example: 5 networks held, 2 now seen. The 2 are merged into the 5 and a rescan is
          // queued after 3 ms, with no snapshot yet. On the next broadcast accumulating blocks
          // this branch, that result is merged too, and the flag is cleared below.
          this.accumulating = true;
          updateResults(results);
          WifiLocationProvider.this.scheduleScan(0L);
          return;
        }

        updateResults(results);
        this.accumulating = false;
        WifiLocationProvider.this.lastSnapshot = new WifiScanSnapshot(this.lastResults, System.currentTimeMillis(), this.wifiState);

        if (WifiLocationProvider.this.listener != null)
        {
          WifiLocationProvider.this.listener.onSnapshot(WifiLocationProvider.this.lastSnapshot);
        }

        // With multiplier 1 the next scan runs after 20003 ms.
        WifiLocationProvider.this.scheduleScan(WifiLocationProvider.this.scanMultiplier * 20000L);
      }
    }

    /**
     * Merges results into lastResults while accumulating, and otherwise replaces its contents;
     * null results leave it unchanged.
     */
    private void updateResults(List<ScanResult> results)
    {
      if (results == null)
        return;

      if (this.accumulating)
      {
        if (this.lastResults == null)
          this.lastResults = new ArrayList();
        // The size is taken before appending, so each new result is compared only against entries
        // held before this batch; a match is removed and the new result is appended.
        int i = this.lastResults.size();
        Iterator iterator = results.iterator();

        while (iterator.hasNext())
        {
          ScanResult scanResult = (ScanResult)iterator.next();
          for (int j = 0; j < i; ++j)
          {
            if (this.lastResults.get(j).BSSID.equals(scanResult.BSSID))
            {
              this.lastResults.remove(j);
              break;
            }
          }
          this.lastResults.add(scanResult);
        }
        return;
      }

      if (this.lastResults == null)
        this.lastResults = new ArrayList();
      else
        this.lastResults.clear();
      for (ScanResult scanResult : results)
        this.lastResults.add(scanResult);
    }

  }

  public static abstract interface WifiProviderListener
  {
    public abstract void onSnapshot(WifiLocationProvider.WifiScanSnapshot snapshot);

    public abstract void onWifiStateChanged(int wifiState);
  }
}
