package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.setting.controller.SettingVoipStatActivity;

public class SettingVoipStatWebViewClient
  extends WebViewClient
{
  final SettingVoipStatActivity activity;
  
  public SettingVoipStatWebViewClient(SettingVoipStatActivity paramSettingVoipStatActivity)
  {
    this.activity = paramSettingVoipStatActivity;
  }
  
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    int loaded = 0;
    Log.d("SettingVoipStatActivity", new Object[] { "shouldOverrideUrlLoading url: ", paramString });
    // Matching is exact: type=month sets stat type 0 and type=all sets 1, while any other URL,
    // even with a different query, goes to the default handling.
    if (TextUtils.equals("pbjs://loadcomplete?type=month", paramString))
    {
      SettingVoipStatActivity.setStatType(this.activity, 0);
      loaded = 1;
    }
    if (TextUtils.equals("pbjs://loadcomplete?type=all", paramString))
    {
      SettingVoipStatActivity.setStatType(this.activity, 1);
      loaded = 1;
    }
    if (loaded != 0) {
      SettingVoipStatActivity.onStatLoaded(this.activity);
    }
    // Returning true for a recognised signal stops the WebView from trying to load the
    // custom-scheme URL itself.
    if ((loaded != 0) || (super.shouldOverrideUrlLoading(paramWebView, paramString))) {
      return true;
    }
    return false;
  }
  
  public void onLoadResource(WebView paramWebView, String paramString)
  {
    Log.d("SettingVoipStatActivity", new Object[] { "onLoadResource url: ", paramString });
    super.onLoadResource(paramWebView, paramString);
  }
  
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    Log.d("SettingVoipStatActivity", new Object[] { "onPageFinished url: ", paramString });
    SettingVoipStatActivity.animateProgress(this.activity, 0.97F, 1000, "onPageFinished and wait for js load");
  }
  
  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    Log.d("SettingVoipStatActivity", new Object[] { "onReceivedError failingUrl: ", paramString2, " description: ", paramString1 });
    SettingVoipStatActivity.setLoadFailed(this.activity, true);
    // With no container view, only the failed flag is set and the error view stays hidden.
    if (SettingVoipStatActivity.getContainerView(this.activity) != null) {
      SettingVoipStatActivity.getContainerView(this.activity).findViewById(2131625361).setVisibility(0);
    }
  }
}
