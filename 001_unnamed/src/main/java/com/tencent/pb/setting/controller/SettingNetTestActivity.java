package com.tencent.pb.setting.controller;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.pb.R;
import com.tencent.pb.calllog.controller.JsBridge;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;

import android.os.Message;
import android.webkit.WebViewClient;

import unnamed.BackListener;
import unnamed.ToastUtil;
import unnamed.WebViewScriptCaller;
import unnamed.WxAccountManager;

public class SettingNetTestActivity extends SuperActivity {
	private WebView webView;
	private ViewGroup webContainer;
	private View progressView;
	private ObjectAnimator loadAnimator;
	private WebViewScriptCaller statBridge;
	/**
	 * Set by stopLoadingAnim; once true, startLoadingAnim does nothing, so late page callbacks
	 * cannot restart the bar.
	 */
	private boolean loadingFinished = false;
	/**
	 * Built with the activity, so its messages run on that thread after the current callback
	 * returns.
	 */
	private Handler handler = new NetTestHandler(this);
	/**
	 * JSON handed to the page's check function; it comes from the "intent_extra_jsstring" extra,
	 * or onCreate builds a default that carries the account id as uuid.
	 */
	private String jsParams = null;

	/**
	 * Replaces any running animation with one that ends at prog after time milliseconds. The
	 * animator drives setLoadProgress through the property name "loadProgress", so renaming that
	 * setter stops the bar from moving.
	 */
	private void startLoadingAnim(float prog, int time, String reason) {
		if (!loadingFinished && null != progressView) {
			Log.d("SettingNetTestActivity", "startLoadingAnim reason: ",
					reason);
			if (null != loadAnimator && loadAnimator.isRunning()) {
				loadAnimator.cancel();
			}
			loadAnimator = ObjectAnimator.ofFloat(this,
					"loadProgress", prog);
			loadAnimator.setDuration(time);
			loadAnimator.setInterpolator(new LinearInterpolator());
			loadAnimator.start();
		}
	}

	/**
	 * Cancels the current animation; on success it then starts a 200 ms run to 1.0, which
	 * setLoadProgress turns into hiding the bar. The flag is set last because startLoadingAnim
	 * refuses to run once it is true.
	 */
	private void stopLoadingAnim(boolean success) {
		if (null != loadAnimator) {
			loadAnimator.cancel();
		}
		if (success) {
			startLoadingAnim(1.0f, 200, "flush to end");
		}
		loadingFinished = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		Intent data = getIntent();
		jsParams = data.getStringExtra("intent_extra_jsstring");
		if (null == jsParams) {
			jsParams = String
					.format("{\"uuid\": %1$d, \"state\": 1, \"data\":{\"score\":30, \"checkpoint\":1, \"access\":1, \"transfer\":1},\"platform\":\"2\"}",
							WxAccountManager.getAccountId());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each cleanup step has its own try, so a failure tearing down the WebView still lets the
		// animation be stopped.
		try {
			if (null != webView) {
				webView.stopLoading();
				webView.destroy();
				webView = null;
			}
		} catch (Throwable t) {
		}
		try {
			stopLoadingAnim(false);
		} catch (Throwable t) {
		}
	}

	private void initViews() {
		setContentView(2130903276);
		setupTopBar();
		initWebView();
	}

	private void setupTopBar() {
        TopBarView topbar = (TopBarView) findViewById(R.id.top_bar);
        topbar.setTopBarToStatus(1,
        		2130838818, -1,
                2131427952,
                new BackListener(this));
    }
	
	/**
	 * The WebView is created in code and added full size to the container inflated from the stub;
	 * the progress view lives in that container and is raised above the WebView.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initWebView() {
		ViewStub stub = (ViewStub) findViewById(R.id.webcontainer);
		webContainer = (ViewGroup) stub.inflate();
		ViewGroup.LayoutParams webpara = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webView = new WebView(this);
		webContainer.addView(webView, webpara);
		webView.setVisibility(View.VISIBLE);
		if (Build.VERSION.SDK_INT >= 11) {
			// Drop the interfaces the system WebView exposes to page scripts
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		progressView = webContainer.findViewById(R.id.pbar);
		progressView.bringToFront();
		setLoadProgress(0);
		// This first leg stops short of full; onPageFinished and message 1000 carry the bar the
		// rest of the way.
		startLoadingAnim(0.618f, 2000, "start loading");
		webView.setWebViewClient(new NetTestWebViewClient(this));

		JsBridge.addSecurityJsBridge(webView, null);
		statBridge = new WebViewScriptCaller(webView, SettingNetTestActivity.class
				.getSimpleName());
		statBridge.setDelayMillis(0);

		// Any exception from loading closes the screen with an error toast instead of leaving an
		// empty page.
		try {
			if (NetworkUtil.isNetworkConnected()) {
				webView.loadUrl(buildUrl());
			} else {
				webView.loadUrl("file:///android_asset/AppLocalWeb/checknetwork/checkNetwork.html");
			}
		} catch (Exception e) {
			exitWithError();
		}
	}

	private String buildUrl() {
		return String
				.format("https://service.example/cgi-bin/readtemplate?t=dianhuaben_network_check",
						PhoneBookUtils.getDomain());
	}

	/**
	 * Runs when the page signals it is ready: it calls PhoneBook.checknetwork with jsParams, then
	 * message 1000 completes the bar. A failure is only logged and leaves the bar where it was.
	 */
	private void reportStat() {
		try {
			statBridge.callJavaScript("PhoneBook.checknetwork", jsParams);
			handler.sendEmptyMessage(1000);
		} catch (Exception e) {
			Log.w("SettingNetTestActivity", "loadStatResult err: ", e);
		}
	}

	/**
	 * Finishes the screen and shows a short error toast.
	 */
	public void exitWithError() {
		super.finish();
		ToastUtil.showToastRes(2131427979, 0);
	}

	// Setter driven by the "loadProgress" animator; hides the bar once complete
	public void setLoadProgress(float loadProgress) {
		if (null != progressView) {
			float prog = loadProgress;
			if (0 > prog) {
				prog = 0;
			} else if (1 <= prog) {
				progressView.setVisibility(View.GONE);
				return;
			}
			progressView.setVisibility(View.VISIBLE);
			// Example: a container measured at 1080 px and prog 0.618 give a bar of (int) 667.44 =
			// 667 px. Negative input clamps to a visible bar of zero width.
			int fullWidth = webContainer.getMeasuredWidth();
			ViewGroup.LayoutParams lp = progressView.getLayoutParams();
			lp.width = (int) (fullWidth * prog);
			progressView.setLayoutParams(lp);
		}
	}
	
	/**
	 * Static forwarders let the nested handler and WebView client reach the activity's private
	 * members.
	 */
	public static void reportResultFor(SettingNetTestActivity instance) {
		instance.reportStat();
	}
	
	public static void startLoadingAnimFor(SettingNetTestActivity instance, float prog, int time, String reason) {
		instance.startLoadingAnim(prog, time, reason);
	}
	
	public static void stopLoadingAnimFor(SettingNetTestActivity instance, boolean success) {
		instance.stopLoadingAnim(success);
	}
	
	public static WebView getWebView(SettingNetTestActivity instance) {
		return instance.webView;
	}
	
	public static ViewGroup getWebContainer(SettingNetTestActivity instance) {
		return instance.webContainer;
	}

	/** Message 1000: the result went to the page; the bar runs to its end. */
	static class NetTestHandler extends Handler {
		private final SettingNetTestActivity activity;

		NetTestHandler(SettingNetTestActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Other message codes are ignored.
			if (msg.what == 1000) {
				stopLoadingAnimFor(activity, true);
			}
		}
	}

	/**
	 * The page signals through a pbjs://loadcomplete url that its script is ready; it then gets
	 * the check result. The bar stops at 0.97 when the page has loaded and waits for that signal.
	 */
	static class NetTestWebViewClient extends WebViewClient {
		private final SettingNetTestActivity activity;

		NetTestWebViewClient(SettingNetTestActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("SettingNetTestActivity", "shouldOverrideUrlLoading url: ", url);
			// Returning true consumes the url, so the WebView does not try to load the custom
			// scheme.
			if (url != null && url.startsWith("pbjs://loadcomplete")) {
				reportResultFor(activity);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d("SettingNetTestActivity", "onPageFinished url: ", url);
			startLoadingAnimFor(activity, 0.97f, 1000, "onPageFinished and wait for js load");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Log.d("SettingNetTestActivity", "onReceivedError failingUrl: ", failingUrl, " description: ", description);
			// Stopped as a failure, so the final animation is skipped and the call below hides the
			// bar at once.
			stopLoadingAnimFor(activity, false);
			activity.setLoadProgress(1.0f);
			// Falls back to the bundled page, which runs the check offline.
			if (failingUrl != null && !failingUrl.startsWith("file:///")) {
				view.loadUrl("file:///android_asset/AppLocalWeb/checknetwork/checkNetwork.html");
			}
		}
	}
}
