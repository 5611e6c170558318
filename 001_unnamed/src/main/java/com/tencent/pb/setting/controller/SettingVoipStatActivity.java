/*
 * Shows VoIP call statistics in an in-app WebView. onCreate builds the top bar and an invisible
 * WebView, animates a loading bar over it and loads a fixed statistics page. The WebView client
 * and handler reach back through the static accessors near the end. onStatLoaded triggers
 * loadStatResult, which reads call times and mobile traffic from VoipCallConfigMgr, builds JSON
 * with toJsonString and TrafficStat.toString, and passes it to the page's PhoneBook.traffic
 * function. The bar's width is the "loadProgress" property that ObjectAnimator drives through
 * getLoadProgress and setLoadProgress. Once stopLoadingAnim sets mLoadStopped, later
 * startLoadingAnim calls do nothing.
 */
package com.tencent.pb.setting.controller;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.SwitchTab;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.setting.config.VoipCallConfigMgr;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DebugConfig;
import unnamed.ToastUtil;
import unnamed.BackListener;
import unnamed.SettingVoipStatHandler;
import unnamed.SettingVoipStatWebViewClient;
import unnamed.WebViewScriptCaller;

public class SettingVoipStatActivity
        extends SuperActivity
        implements SwitchTab.OnTabChangedListener
{
  private static final String JS_LOAD_COMPLETE_ALL = "pbjs://loadcomplete?type=all";
  private static final String JS_LOAD_COMPLETE_MONTH = "pbjs://loadcomplete?type=month";
  private static final String JS_METHOD_NAME = "PhoneBook.traffic";
  private static final int JS_LOAD_TIME_OUT_MILLIS = 1000;
  private static final int MSG_LOAD_COMPLETE = 1000;
  /**
   * initWebView uses these two values so the bar runs linearly to 61.8% of the container width
   * over 2000 ms while the page loads.
   */
  private static final int URL_LOAD_TIME_MILLIS = 2000;
  private static final float URL_LOAD_PROGRESS = 0.618F;
  private static final float JS_LOAD_PROGRESS = 0.97F;
  private static final String LOG_TAG = "SettingVoipStatActivity";
  /**
   * When this and DebugConfig.isDebug are both true, onCreate blocks until a debugger attaches.
   */
  private static boolean DEBUG = false;
  private static final String REQ_URL = "http://voipstat.example/zh_CN/htmledition/traffic/traffic_v2.html";
  public ViewGroup mWebViewLayout;
  private View mLoadingBar;
  private ObjectAnimator mLoadingAnim;
  private String mJsonArg;
  private WebViewScriptCaller mJsRunnable;
  public WebView mWebView;
  /**
   * 0 makes the JSON record time use the raw reset time, 1 the other reset time, and any other
   * value the epoch; it also chooses the top bar's fourth argument.
   */
  public int mStatisticType = 0;
  /**
   * Set only by stopLoadingAnim and not reset anywhere in this class, so after one stop the bar
   * can no longer be animated.
   */
  private boolean mLoadStopped = false;
  /**
   * The handler is given this activity and receives MSG_LOAD_COMPLETE after the statistics are
   * sent to the page.
   */
  private Handler mHandler = new SettingVoipStatHandler(this);
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if ((DEBUG) && (DebugConfig.isDebug)) {
      Debug.waitForDebugger();
    }
    initData();
    initLayout();
  }
  
  @Override
  public void onDestroy()
  {
    // Each step has its own catch, so a WebView failure still leaves the animation stop reachable.
    super.onDestroy();
    try
    {
      if (this.mWebView != null)
      {
        this.mWebView.stopLoading();
        this.mWebView.destroy();
        this.mWebView = null;
      }
    }
    catch (Throwable ignored) {}
    try
    {
      stopLoadingAnim(false);
    }
    catch (Throwable ignored) {}
  }
  
  /**
   * The bar width over the container's measured width; the 1.0F forces float division, so a 300 px
   * bar in a 1000 px container gives 0.3.
   */
  public float getLoadProgress()
  {
    if ((this.mWebViewLayout != null) && (this.mLoadingBar != null))
    {
      int width = this.mWebViewLayout.getMeasuredWidth();
      return 1.0F * this.mLoadingBar.getLayoutParams().width / width;
    }
    return 0.0F;
  }
  
  /**
   * Negative values clamp to 0, and 1 or more hides the bar without resizing it. Otherwise the
   * width is the truncated product, for example 1080 * 0.618 = 667.44 → 667 px.
   */
  public void setLoadProgress(float progress)
  {
    if (this.mLoadingBar == null) {
      return;
    }
    if (0.0F > progress) {
      progress = 0.0F;
    } else if (1.0F <= progress) {
      this.mLoadingBar.setVisibility(8);
      return;
    }
    this.mLoadingBar.setVisibility(0);
    int width = this.mWebViewLayout.getMeasuredWidth();
    ViewGroup.LayoutParams layoutParams = this.mLoadingBar.getLayoutParams();
    layoutParams.width = ((int)(width * progress));
    this.mLoadingBar.setLayoutParams(layoutParams);
  }
  
  /**
   * Used when loadUrl throws: closes the screen and shows a short toast.
   */
  public void failsafeFinish()
  {
    super.finish();
    ToastUtil.showToast(2131625937, 0);
  }
  
  private void initLayout()
  {
    setContentView(2131427631);
    initTopView();
    initWebView();
  }
  
  private void initData()
  {
    if (getIntent() == null) {
      return;
    }
  }
  
  private void initTopView()
  {
    TopBarView topBarView = (TopBarView)findViewById(2131231837);
    // The fourth argument is a string resource only while mStatisticType is 0, otherwise 0.
    topBarView.setTopBarToStatus(1, 2131166826, -1, this.mStatisticType != 0 ? 0 : 2131625560, new BackListener(this));
  }
  
  private void initWebView()
  {
    // A ViewStub can inflate only once, so this must run only once per activity.
    this.mWebViewLayout = ((ViewGroup)((ViewStub)findViewById(2131232237)).inflate());
    ViewGroup.LayoutParams webViewParams = new ViewGroup.LayoutParams(-1, -1);
    this.mWebView = new WebView(this);
    this.mWebViewLayout.addView(this.mWebView, webViewParams);
    // The page stays invisible here; getStatView hands it to the client and handler.
    this.mWebView.setVisibility(4);
    // removeJavascriptInterface exists from API 11, so older devices skip these removals.
    if (Build.VERSION.SDK_INT >= 11)
    {
      this.mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
      this.mWebView.removeJavascriptInterface("accessibility");
      this.mWebView.removeJavascriptInterface("accessibilityTraversal");
    }
    this.mLoadingBar = this.mWebViewLayout.findViewById(2131231471);
    // The bar was found after the WebView was added, so it must be raised to draw on top of the
    // page.
    this.mLoadingBar.bringToFront();
    setLoadProgress(0.0F);
    startLoadingAnim(URL_LOAD_PROGRESS, URL_LOAD_TIME_MILLIS, "start loading");
    WebViewClient webViewClient = new SettingVoipStatWebViewClient(this);
    this.mWebView.setWebViewClient(webViewClient);
    // Scripts are run in mWebView through this caller with no delay.
    this.mJsRunnable = new WebViewScriptCaller(this.mWebView, SettingVoipStatActivity.class.getSimpleName());
    this.mJsRunnable.setDelayMillis(0L);
    try
    {
      this.mWebView.loadUrl("http://voipstat.example/zh_CN/htmledition/traffic/traffic_v2.html");
    }
    catch (Exception e)
    {
      failsafeFinish();
    }
  }
  
  /**
   * Each stat's percentage is its share of the summed time. For example, 60000, 30000 and 10000
   * give 60.0, 30.0 and 10.0. Only the mobile stat carries traffic, converted from bytes to KB by
   * integer division.
   */
  public final void loadStatResult()
  {
    TrafficStat generalStat = new TrafficStat("general", getString(2131625935), VoipCallConfigMgr.getNormalStatTime());
    TrafficStat wifiStat = new TrafficStat("wifi", getString(2131625936), VoipCallConfigMgr.getWifiStatTime());
    TrafficStat wwanStat = new TrafficStat("wwan", getString(2131625934), VoipCallConfigMgr.getMobileStatTime());
    wwanStat.webTrafficKB = VoipCallConfigMgr.getMobileTraffic() / 1024L;
    long sumMillis = generalStat.timeMillis + wifiStat.timeMillis + wwanStat.timeMillis;
    generalStat.percentage = (100.0F * generalStat.timeMillis / (float)sumMillis);
    wifiStat.percentage = (100.0F * wifiStat.timeMillis / (float)sumMillis);
    wwanStat.percentage = (100.0F * wwanStat.timeMillis / (float)sumMillis);
    Log.d("SettingVoipStatActivity", new Object[] { "webTraffic", Long.valueOf(wwanStat.webTrafficKB), "sumMillis", Long.valueOf(sumMillis) });
    try
    {
      // With no recorded time, no entries are sent and "data" becomes null.
      if (sumMillis < 1L) {
        this.mJsonArg = toJsonString(new TrafficStat[0]);
      } else {
        this.mJsonArg = toJsonString(new TrafficStat[] { generalStat, wifiStat, wwanStat });
      }
      this.mJsRunnable.callJavaScript("PhoneBook.traffic", this.mJsonArg);
      this.mHandler.sendEmptyMessage(MSG_LOAD_COMPLETE);
    }
    catch (Exception e)
    {
      Log.w("SettingVoipStatActivity", new Object[] { "loadStatResult err: ", e });
    }
  }
  
  private void openTotalStatisticActivity()
  {
    Intent intent = new Intent(this, SettingVoipStatActivity.class);
    startActivity(intent);
  }
  
  /**
   * With a single target value, ObjectAnimator starts from the current getLoadProgress value. Any
   * running animation is cancelled first so two animators never fight over the width.
   */
  public final void startLoadingAnim(float progress, int duration, String reason)
  {
    if (this.mLoadStopped) {
      return;
    }
    if (this.mLoadingBar == null) {
      return;
    }
    Log.d("SettingVoipStatActivity", new Object[] { "startLoadingAnim reason: ", reason });
    if ((this.mLoadingAnim != null) && (this.mLoadingAnim.isRunning())) {
      this.mLoadingAnim.cancel();
    }
    // animates the "loadProgress" property through getLoadProgress/setLoadProgress
    this.mLoadingAnim = ObjectAnimator.ofFloat(this, "loadProgress", new float[] { progress });
    this.mLoadingAnim.setDuration(duration);
    this.mLoadingAnim.setInterpolator(new LinearInterpolator());
    this.mLoadingAnim.start();
  }
  
  public final void stopLoadingAnim(boolean flushToEnd)
  {
    if (this.mLoadingAnim != null) {
      this.mLoadingAnim.cancel();
    }
    // The flush animation starts before mLoadStopped is set, so it passes the guard; reaching 1.0
    // then hides the bar through setLoadProgress.
    if (flushToEnd) {
      startLoadingAnim(1.0F, 200, "flush to end");
    }
    this.mLoadStopped = true;
  }
  
  private String formatStatStartTime(boolean fullFormat)
  {
    long startTime = 0L;
    switch (this.mStatisticType)
    {
      case 0: 
        startTime = VoipCallConfigMgr.getLastResetRawMillis();
        break;
      case 1: 
        startTime = VoipCallConfigMgr.getLastResetMillis();
        break;
    }
    // The date pattern comes from one of two string resources, the full one when fullFormat is
    // true.
    SimpleDateFormat dateFormat = new SimpleDateFormat(getString(fullFormat ? 2131625931 : 2131625930));
    return dateFormat.format(new Date(startTime));
  }
  
  /**
   * Builds {"data":{…} or null,"platform","locale","recordMillis","recordtime"}. Entries with zero
   * percentage are dropped, so the data object can be {}. recordMillis is always the raw reset
   * time, whatever mStatisticType is.
   */
  private String toJsonString(TrafficStat... stats)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("{\"data\":");
    if ((stats == null) || (stats.length < 1))
    {
      builder.append("null");
    }
    else
    {
      builder.append("{");
      int count = 0;
      int length = stats.length;
      for (int i = 0; i != length; i++)
      {
        TrafficStat stat = stats[i];
        count = concat(builder, stat, count);
      }
      builder.append("}");
    }
    builder.append(String.format(",\"platform\":\"android\",\"locale\":\"%1$s_%2$s\",\"recordMillis\":\"%3$s\",\"recordtime\":\"%4$s\"}", new Object[] { getResources().getConfiguration().locale.getLanguage(), getResources().getConfiguration().locale.getCountry(), Long.valueOf(VoipCallConfigMgr.getLastResetRawMillis()), formatStatStartTime(true) }));
    return builder.toString();
  }
  
  // appends the stat only if it has a positive share; returns the number of stats appended so far
  private static int concat(StringBuilder builder, TrafficStat stat, int count)
  {
    if (0.0F < stat.percentage)
    {
      // A comma is written only before the second and later entries.
      if (count != 0) {
        builder.append(",");
      }
      builder.append(stat);
      count++;
    }
    return count;
  }
  
  // Accessors for the WebView client and handler (SettingVoipStatWebViewClient, SettingVoipStatHandler).

  /** The page picked a statistic: 0 the running month, 1 the whole record. */
  public static void setStatType(SettingVoipStatActivity activity, int type) {
    activity.mStatisticType = type;
  }

  /** The page's script is loaded: hands it the statistics. */
  public static void onStatLoaded(SettingVoipStatActivity activity) {
    activity.loadStatResult();
  }

  public static void animateProgress(SettingVoipStatActivity activity, float progress, int duration, String reason) {
    activity.startLoadingAnim(progress, duration, reason);
  }

  /** A failed load stops the progress bar where it is. */
  public static void setLoadFailed(SettingVoipStatActivity activity, boolean failed) {
    if (failed) {
      // Stopping first sets mLoadStopped so nothing restarts the bar, and progress 1.0 then hides
      // it.
      activity.stopLoadingAnim(false);
      activity.setLoadProgress(1.0F);
    }
  }

  /** The layout around the WebView (holds the loading bar and the error view). */
  public static ViewGroup getContainerView(SettingVoipStatActivity activity) {
    return activity.mWebViewLayout;
  }

  /** The page view, kept invisible until the statistics are in. */
  public static View getStatView(SettingVoipStatActivity activity) {
    return activity.mWebView;
  }

  @Override
  public void onTabChanged(int index, int prevIndex)
  {
    // Tab changes are only logged.
    Log.d("SettingVoipStatActivity", new Object[] { "onTabChanged", Integer.valueOf(index), Integer.valueOf(prevIndex) });
  }
  
  /**
   * One connection kind's figures, written by toString as a "key":{…} member of the JSON "data"
   * object.
   */
  static class TrafficStat
  {
    public final String key;
    public String title = "";
    public long timeMillis = 0L;
    public float percentage = 0.0F;
    public long webTrafficKB = 0L;
    
    public TrafficStat(String key, String title, long timeMillis)
    {
      this.key = key;
      this.title = title;
      this.timeMillis = timeMillis;
    }
    
    @Override
    public String toString()
    {
      // Every value is written as a JSON string and the percentage keeps one decimal. KB and
      // webTraffic appear only when webTrafficKB is positive, which in loadStatResult can only be
      // the wwan stat.
      StringBuilder builder = new StringBuilder(String.format("\"%s\":{", new Object[] { this.key }));
      builder.append(String.format("\"title\":\"%s\"", new Object[] { this.title }));
      builder.append(",");
      builder.append(String.format("\"timeMillis\":\"%s\"", new Object[] { Long.valueOf(this.timeMillis) }));
      builder.append(",");
      builder.append(String.format("\"time\":\"%s\"", new Object[] { formatTime(this.timeMillis) }));
      builder.append(",");
      builder.append(String.format("\"percentage\":\"%.1f\"", new Object[] { Float.valueOf(this.percentage) }));
      if (0L < this.webTrafficKB)
      {
        builder.append(",");
        builder.append(String.format("\"KB\":\"%s\"", new Object[] { Long.valueOf(this.webTrafficKB) }));
        builder.append(",");
        builder.append(String.format("\"webTraffic\":\"%s\"", new Object[] { formatTraffic(this.webTrafficKB) }));
      }
      return builder.append("}").toString();
    }
    
    /**
     * Minutes are time / 60. Zero gives an empty string, 1 to 59 a fixed string, and 150 formats
     * the count 2 into the other string.
     */
    private static String formatTime(long time)
    {
      long minutes = time / 60L;
      if (0L == time) {
        return "";
      }
      if (minutes < 1L) {
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625933);
      }
      return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625932, new Object[] { Long.valueOf(minutes) });
    }
    
    /**
     * Thresholds use 1024: 512 gives "512KB", 2048 gives "2.0MB", 1572864 gives "1.50GB", and zero
     * or less gives "1KB".
     */
    private static String formatTraffic(long kb)
    {
      if (kb <= 0L) {
        return String.format("%dKB", new Object[] { Integer.valueOf(1) });
      }
      if (kb < 1024L) {
        return String.format("%dKB", new Object[] { Long.valueOf(kb) });
      }
      if (kb < 1048576L) {
        return String.format("%.1fMB", new Object[] { Float.valueOf(1.0F * (float)kb / 1024.0F) });
      }
      return String.format("%.2fGB", new Object[] { Float.valueOf(1.0F * (float)kb / 1048576.0F) });
    }
  }
}
