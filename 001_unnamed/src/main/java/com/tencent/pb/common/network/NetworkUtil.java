/*
 * Wraps Android connectivity checks and keeps two process-wide connection states that other code
 * sets and reads. getActiveNetworkInfo feeds isNetworkConnected, which decides whether
 * showWarnDialogIfNotConnected shows its dialog. isWifiConnected reads the Wi-Fi manager directly,
 * and isDownloadAllowed rests on it. pingServer tests reachability by opening a TCP connection
 * with a short timeout.
 */
package com.tencent.pb.common.network;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import unnamed.DialogUtil;

public final class NetworkUtil
{
  /**
   * Public and static, so callers can read it directly, skipping the log in getLongLinkState; it
   * and netConnectState are set independently and both start NOT_CONNECTED.
   */
  public static NetworkUtil.LogicLongLinkState longLinkState = NetworkUtil.LogicLongLinkState.NOT_CONNECTED;
  private static NetworkUtil.LogicLongLinkState netConnectState = NetworkUtil.LogicLongLinkState.NOT_CONNECTED;
  public static boolean enabled = true;
  private static long lastCheckTime = -1L;

  public static void setLongLinkState(NetworkUtil.LogicLongLinkState paramLongLinkState)
  {
    Log.d("NetworkUtil", "newLongLinkState : " + paramLongLinkState);
    longLinkState = paramLongLinkState;
  }

  public static NetworkInfo getActiveNetworkInfo()
  {
    Object localObject1 = PhoneBookUtils.APPLICATION_CONTEXT;

    NetworkInfo localObject2 = null;
    // A missing connectivity service or any throw from the query yields null, which
    // isNetworkConnected reads as not connected.
    localObject1 = (ConnectivityManager)((Context)localObject1).getSystemService("connectivity");
    if (localObject1 == null)
    {
      Log.w("getSystemService(Context.CONNECTIVITY_SERVICE) null");
    }
    else
    {
      try
      {
        localObject2 = ((ConnectivityManager)localObject1).getActiveNetworkInfo();
      }
      catch (Throwable localThrowable)
      {
        Log.w("getActiveNetworkInfo exception:", localThrowable);
      }
    }
    return localObject2;
  }

  public static boolean showNetworkWarnDialog(Context paramContext)
  {
    return showWarnDialogIfNotConnected(paramContext, null, 0, 0);
  }

  public static boolean showWarnDialogIfNotConnected(Context paramContext, DialogInterface.OnClickListener paramOnClickListener, int paramInt1, int paramInt2)
  {
    // Returns false with no dialog when connected; otherwise it returns true even if building the
    // dialog threw, because that error is only logged.
    if (isNetworkConnected())
    {
      Log.d("NetworkUtil", "showWarnDialogIfNotCon false");
      return false;
    }
    try
    {
      // Zero for either id picks a built-in default string, so showNetworkWarnDialog passes 0 and
      // 0 to get both defaults.
      if (paramInt2 == 0) {
        paramInt2 = 2131427576;
      }
      if (paramInt1 == 0) {
        paramInt1 = 2131427575;
      }
      DialogUtil.showCommonDialog(paramContext, null, paramContext.getString(paramInt1), paramContext.getString(paramInt2), null, false, paramOnClickListener);
    }
    catch (Throwable localThrowable)
    {
      Log.w("NetworkUtil", "showWarnDialogIfNotConnected err: ", localThrowable);
    }
    return true;
  }

  public static boolean isNetworkConnected()
  {
    NetworkInfo localNetworkInfo = getActiveNetworkInfo();
    if (localNetworkInfo == null) {
      return false;
    }
    return localNetworkInfo.isConnected();
  }

  public static boolean isWifiConnected()
  {
    boolean bool = false;
    try
    {
      WifiManager wifiManager = (WifiManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("wifi");
      if (wifiManager != null)
      {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int i;
        // A null WifiInfo counts as IP address 0; Wi-Fi counts as connected only when it is
        // enabled and has a non-zero address, so enabled without an address gives false.
        if (wifiInfo == null) {
          i = 0;
        } else {
          i = wifiInfo.getIpAddress();
        }
        if ((wifiManager.isWifiEnabled()) && (i != 0))
        {
          Log.d("log", "**** WIFI is on");
          bool = true;
        }
        else
        {
          bool = false;
        }
      }
    }
    catch (SecurityException localSecurityException)
    {
      // Any exception, including a missing permission, is printed and the method returns false.
      localSecurityException.printStackTrace();
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    return bool;
  }

  /** Automatic downloads (number-location database, call resources) wait for Wi-Fi. */
  public static boolean isDownloadAllowed()
  {
    return isWifiConnected();
  }

  public static NetworkUtil.LogicLongLinkState getLongLinkState()
  {
    Log.d("NetworkUtil", "getLongLinkState : " + longLinkState);
    return longLinkState;
  }

  public static boolean pingServer()
  {
    boolean bool = true;
    Socket localSocket = new Socket();
    long l = System.currentTimeMillis();
    try
    {
      // Resolves the host, then connects to port 80 with a 1500 ms timeout; success returns true,
      // while any failure (lookup, refusal or timeout) returns false.
      localSocket.connect(new InetSocketAddress(InetAddress.getByName("www.portal.example"), 80), 1500);
      return bool;
    }
    catch (Throwable localThrowable)
    {
      Log.d("NetworkUtil", localThrowable.getMessage(), "rowan  pingtimedout!!!!!!!");
      bool = false;
    }
    finally
    {
      // Runs on both paths, logging the elapsed milliseconds and closing the socket; a failing
      // close is ignored, so it cannot change the result.
      Log.d("NetworkUtil", "rowanping begin - end = " + (System.currentTimeMillis() - l));
      try
      {
        localSocket.close();
      }
      catch (Throwable localThrowable2)
      {
      }
    }
    return bool;
  }

  public static void setNetConnectState(NetworkUtil.LogicLongLinkState paramLogicLongLinkState)
  {
    netConnectState = paramLogicLongLinkState;
  }

  public static NetworkUtil.LogicLongLinkState getNetConnectState()
  {
    Log.d("NetworkUtil", "[getNetConnectInfo]", netConnectState);
    return netConnectState;
  }

    public enum LogicLongLinkState
    {
      /**
       * The states that setLongLinkState and setNetConnectState store; both fields start at
       * NOT_CONNECTED.
       */
      NOT_CONNECTED, CONNECTED, CONNECTING;
    }
}
