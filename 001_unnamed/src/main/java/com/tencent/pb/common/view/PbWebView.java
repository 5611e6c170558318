/*
 * Activity that loads the page named by the intent's "url" extra into a WebView with a progress
 * bar and a top bar. Its title comes from "title_id" or "title_string", or from the page once it
 * loads, and "screen_orientation_mode" sets the orientation, portrait by default. WebPageClient
 * resets the progress bar at each page start and fills it at the finish through webBridge. The
 * back key walks the web history before finishing. Finishing marks the process to exit in
 * onDestroy. Resume and pause toggle two global flags.
 */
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.DownloadListener;

import unnamed.BackListener;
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
			// These named JavaScript interfaces are removed in bindViews, which runs before any
			// page loads.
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
				new BackListener(this)
				);
		
		String title = getIntent().getStringExtra("title_string");	
		if(!TextUtils.isEmpty(title)) topBar.setTitle(title);
		
		webView.setDownloadListener(new WebDownloadListener(this));
		
		String url = getIntent().getStringExtra("url");
		
		webView.setWebViewClient(webViewClient);
		
		webBridge = WebProgressUpdater.createForBar(progressBar);
		// The bridge is attached before loadUrl, so the first page already has it.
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
		// Only sensor-landscape mode is widened to full sensor rotation, after each page finish.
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
			// Only the first press is handled; repeats from a held key fall through to the default
			// handling.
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
		// The two global flags are flipped back on pause, so they reflect whether this page is in
		// front.
		PhoneBookUtils.inPhonebook = false;
		NotificationHelper.enabled = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		PhoneBookUtils.inPhonebook = true;
		NotificationHelper.enabled = false;
	}
	

	public static final String TAG = PbWebView.class.getCanonicalName();

	/**
	 * Pages open inside this view (http/https/file), other schemes (tel:, market:, ...) go to the
	 * system. Without a title from the intent the page title is shown; a page loaded in landscape
	 * mode may turn with the sensor once it is up.
	 */
	static class WebPageClient extends WebViewClient {
		private final PbWebView activity;

		WebPageClient(PbWebView activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url == null) {
				return false;
			}
			// Lowercasing makes the scheme match case-insensitive.
			String lower = url.toLowerCase();
			if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")
					|| lower.startsWith("javascript:")) {
				return false;
			}
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivity(intent);
			} catch (Exception e) {
				Log.w(TAG, "no handler for ", url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (activity.webBridge != null) {
				activity.webBridge.onProgress(0);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (activity.webBridge != null) {
				activity.webBridge.onProgress(100);
			}
			String pageTitle = view.getTitle();
			// A title counts as given when the id is positive or the string is non-empty, and then
			// the page title is not shown.
			boolean titleGiven = activity.getIntent().getIntExtra("title_id", -1) > 0
					|| !TextUtils.isEmpty(activity.getIntent().getStringExtra("title_string"));
			if (!titleGiven && !TextUtils.isEmpty(pageTitle) && getTopBar(activity) != null) {
				getTopBar(activity).setTitle(pageTitle);
			}
			applyOrientation(activity);
		}
	}

	/** Files the page offers for download are handed to the browser / download manager. */
	static class WebDownloadListener implements DownloadListener {
		private final PbWebView activity;

		WebDownloadListener(PbWebView activity) {
			this.activity = activity;
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// NEW_TASK starts the viewer as a separate task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			} catch (Exception e) {
				Log.w(TAG, "download failed: ", url);
			}
		}
	}
}
