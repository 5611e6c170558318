package com.tencent.pb.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tencent.pb.calllog.controller.JsBridge;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.NotificationHelper;
import unnamed.TopBarClickListener;
import unnamed.WebDownloadListener;
import unnamed.WebPageClient;
import unnamed.WebProgressUpdater;

@SuppressLint("NewApi")
public class PbWebView extends Activity
{

	private WebViewClient webViewClient = new WebPageClient(this);
	
	private WebView webView;
	private ProgressBar progressBar;
	private WebProgressUpdater webBridge;

	private TopBarView topBar;

	private int screenOrientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	/**
	 * Set when the activity finishes; the process is then killed in onDestroy.
	 */
	private boolean forceExit = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent != null)
		{
			screenOrientationMode = intent.getIntExtra("screen_orientation_mode",
					screenOrientationMode);
			setRequestedOrientation(screenOrientationMode);
		}
		
		setContentView(R.layout.pnpl_web_layout);
		
		bindViews();
		
		initWebView();
	}
	
	private void bindViews()
	{
		topBar = (TopBarView) findViewById(R.id.top_bar);
		webView = (WebView) findViewById(R.id.pnpl_web_webview);
		progressBar = (ProgressBar) findViewById(R.id.pnpl_web_progressbar);
		
		//禁用一些接口
		if (Build.VERSION.SDK_INT >= 11) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
	}
	
	@SuppressLint("NewApi")
	private void initWebView(){
		int titleStrId = getIntent().getIntExtra("title_id", -1);
		
		topBar.setTopBarToStatus(
				1,
				R.drawable.ft_menu_back_normal, -1,
				titleStrId,
				new TopBarClickListener(this)
				);
		
		String title = getIntent().getStringExtra("title_string");	
		if(!TextUtils.isEmpty(title)) topBar.setTitle(title);
		
		webView.setDownloadListener(new WebDownloadListener(this));
		
		String url = getIntent().getStringExtra("url");
		
		webView.setWebViewClient(webViewClient);
		
		webBridge = WebProgressUpdater.createForBar(progressBar);
		JsBridge.addSecurityJsBridge(webView, webBridge);
		
		webView.loadUrl(url);
	}

	public static TopBarView getTopBar(PbWebView activity) {
		return activity.topBar;
	}

	public static void applyOrientation(PbWebView activity) {
		activity.applyRequestedOrientation();
	}
	
	private void applyRequestedOrientation() {
		if (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == screenOrientationMode) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}
	
	@Override
	public void finish() {
		forceExit = true;
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (forceExit) {
			Log.i(TAG, "force stop proc for gc");
			try {
				System.exit(0);
			} catch (Throwable e) {
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
				handled = true;
			}
			break;
		}
		return handled ? handled : super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PhoneBookUtils.enabled = false;
		NotificationHelper.enabled = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		PhoneBookUtils.enabled = true;
		NotificationHelper.enabled = false;
	}
	

	public static final String TAG = PbWebView.class.getCanonicalName();
}
