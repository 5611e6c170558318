/*
 * Corrects a raw coordinate through a remote service and caches the difference. requestLocation
 * answers at once from the stored offset when the point lies within 1500 m of the last reference
 * point. Otherwise it builds a JSON body and starts FetchThread, which encodes the body with
 * DataCodec, posts it, decodes the reply and hands it to handleResult. handleResult stores the new
 * offsets and reference point and calls the callback. Failures report 360, 360, which lies outside
 * any valid latitude or longitude. The singleton's fields are shared between the caller's thread
 * and the fetch thread.
 */
package com.tencent.map.location;

import android.location.Location;

import com.tencent.map.common.DataCodec;
import com.tencent.net.HttpResult;
import com.tencent.net.NetworkUnavailableException;
import com.tencent.net.NetworkUtils;
import com.tencent.net.RetryPolicy;
import com.tencent.net.dns.DnsResolver;
import com.tencent.net.dns.model.DnsIpList;
import com.tencent.net.http.HttpAbortedException;
import com.tencent.net.http.HttpFailedException;
import com.tencent.net.http.HttpListener;
import com.tencent.net.http.HttpRejectedException;
import com.tencent.net.http.HttpRequester;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationCorrector
{
  private static LocationCorrector instance;
  public String requestBody = "";
  private double lastLatitude = 0.0D;
  private double lastLongitude = 0.0D;
  private double requestLatitude = 0.0D;
  private double requestLongitude = 0.0D;
  private double latOffset = 0.0D;
  private double lngOffset = 0.0D;
  private LocationCallback listener;
  private FetchThread fetchThread = null;
  private boolean requesting = false;

  /**
   * Checks connectivity first, so an offline device fails at once with
   * NetworkUnavailableException. With isAutoRetry false, request skips the DNS step and goes
   * straight to its final call.
   */
  public static HttpResult post(String url, String userAgent, byte[] postData)
    throws NetworkUnavailableException, HttpFailedException, Exception
  {
    if (!NetworkUtils.isNetworkAvailable())
      throw new NetworkUnavailableException();
    try
    {
      return request(false, url, userAgent, postData, false, false, null);
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  /**
   * With isAutoRetry set, the first attempt resolves a domain host through DnsResolver and
   * connects to one of its addresses. Abort, reject and HTTP-failure exceptions are rethrown;
   * other exceptions wait RetryPolicy's interval and fall through to a final attempt on the
   * original URL. Without isAutoRetry, only that final attempt runs. A malformed URL on the DNS
   * path returns null instead of throwing.
   */
  public static HttpResult request(boolean isGetOrPost, String url, String userAgent, byte[] postData, boolean keepAlive, boolean isAutoRetry, HttpListener httpListener)
    throws Exception
  {
    if (isAutoRetry)
    {
      try
      {
        if (NetworkUtils.isDomainUrl(url))
        {
          URL netUrl;
          try
          {
            netUrl = new URL(url);
          }
          catch (Exception e)
          {
            e.printStackTrace();
            return null;
          }
          String host = netUrl.getHost();
          DnsIpList dnsIpList = DnsResolver.getInstance().resolve(host);
          if ((dnsIpList.resolved) && (dnsIpList.ipList != null) && (dnsIpList.ipList.size() > 0))
          {
            // connect to a random resolved address and pass the original host along
            int size = dnsIpList.ipList.size();
            Random random = new Random();
            String ip = dnsIpList.ipList.get(random.nextInt(size));
            String ipUrl = url.replaceFirst(dnsIpList.host, ip);
            return HttpRequester.request(isGetOrPost, ipUrl, userAgent, dnsIpList.host, postData, keepAlive, false, null);
          }
          return HttpRequester.request(isGetOrPost, url, userAgent, null, postData, keepAlive, false, null);
        }
        return HttpRequester.request(isGetOrPost, url, userAgent, null, postData, keepAlive, false, null);
      }
      catch (HttpAbortedException e)
      {
        throw e;
      }
      catch (HttpRejectedException e)
      {
        throw e;
      }
      catch (HttpFailedException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        // wait before the final attempt below
        try
        {
          Thread.sleep(RetryPolicy.getRetryInterval());
        }
        catch (InterruptedException ie)
        {
          ie.printStackTrace();
        }
      }
    }
    return HttpRequester.request(isGetOrPost, url, userAgent, null, postData, keepAlive, true, null);
  }

  public static LocationCorrector getInstance()
  {
    if (instance == null)
      instance = new LocationCorrector();
    return instance;
  }

  /**
   * Returns true for null, empty or whitespace-only text.
   */
  public static boolean isBlank(String src)
  {
    return (src == null) || (src.trim().length() == 0);
  }

  public final void requestLocation(double curLatitude, double curLongitude, LocationCallback callback)
  {
    this.listener = callback;
    // Both offsets must be nonzero, so an offset of exactly zero on either axis forces a new
    // request.
    if ((this.latOffset != 0.0D) && (this.lngOffset != 0.0D))
    {
      // reuse the last known offset while still close to the last corrected point
      float[] distance = new float[10];
      // distanceBetween writes the distance in metres to the first slot, and only that slot is
      // read.
      Location.distanceBetween(curLatitude, curLongitude, this.lastLatitude, this.lastLongitude, distance);
      if (distance[0] < 1500.0F)
      {
        // For example, offsets of 0.002 and 0.005 applied to 39.9, 116.4 give 39.902, 116.405 with
        // no network call.
        this.listener.onLocation(this.latOffset + curLatitude, this.lngOffset + curLongitude);
        return;
      }
    }
    // While a fetch is running, a further call only replaces the listener, so the running fetch
    // reports to the newest callback.
    if (!this.requesting)
    {
      this.requestBody = ("{\"source\":101,\"access_token\":\"YOUR_ACCESS_TOKEN\",\"location\":{\"latitude\":" + curLatitude + ",\"longitude\":" + curLongitude + "}\t}");
      this.requestLatitude = curLatitude;
      this.requestLongitude = curLongitude;
      this.fetchThread = new FetchThread();
      this.fetchThread.start();
    }
  }

  /**
   * Decodes the reply with the server's charset and reads location.latitude and longitude; missing
   * or malformed JSON reports 360, 360.
   */
  private void handleResult(byte[] data, String charset)
  {
    StringBuffer buffer = new StringBuffer();
    try
    {
      buffer.append(new String(data, charset));
    }
    catch (UnsupportedEncodingException e)
    {
      if (this.listener != null)
        this.listener.onLocation(360.0D, 360.0D);
    }
    try
    {
      JSONObject location = new JSONObject(buffer.toString()).getJSONObject("location");
      double latitude = location.getDouble("latitude");
      double longitude = location.getDouble("longitude");
      // Each offset is the corrected point minus the requested one, and the requested point
      // becomes the reference. For example, 30.0, 120.0 corrected to 30.003, 120.004 stores
      // offsets of about 0.003 and 0.004.
      this.latOffset = (latitude - this.requestLatitude);
      this.lngOffset = (longitude - this.requestLongitude);
      this.lastLatitude = this.requestLatitude;
      this.lastLongitude = this.requestLongitude;
      if (this.listener != null)
        this.listener.onLocation(latitude, longitude);
    }
    catch (JSONException e)
    {
      if (this.listener != null)
        this.listener.onLocation(360.0D, 360.0D);
    }
  }

  public static abstract interface LocationCallback
  {
    /**
     * Receives the corrected point, or 360, 360 when correction failed.
     */
    public abstract void onLocation(double latitude, double longitude);
  }

  public final class FetchThread extends Thread
  {
    public FetchThread()
    {
    }

    public final void run()
    {
      int tryTimes = 0;
      try
      {
        byte[] requestData = DataCodec.encode(requestBody.getBytes());
        requesting = true;
        HttpResult result = LocationCorrector.post("http://location.example/deflect?c=1", "Example LBS SDK", requestData);
        requesting = false;
        byte[] responseData = DataCodec.decode(result.data);
        handleResult(responseData, result.charset);
        return;
      }
      catch (Exception e)
      {
        // retry up to three times before reporting an invalid location
        while (++tryTimes <= 3)
        {
          try
          {
            // Each retry waits 2 seconds, then repeats the encode, post and decode; the first
            // success returns.
            sleep(2000L);
            byte[] requestData = DataCodec.encode(requestBody.getBytes());
            HttpResult result = LocationCorrector.post("http://location.example/deflect?c=1", "Example LBS SDK", requestData);
            requesting = false;
            byte[] responseData = DataCodec.decode(result.data);
            handleResult(responseData, result.charset);
            return;
          }
          catch (Exception retryException)
          {
          }
        }
        // Reached after four failed attempts in all: the flag is cleared and the callback gets
        // 360, 360.
        requesting = false;
        if (listener != null)
          listener.onLocation(360.0D, 360.0D);
      }
    }
  }
}
