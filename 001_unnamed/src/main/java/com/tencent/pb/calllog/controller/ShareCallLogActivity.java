/*
 * Shows a call-log sharing page in a WebView, gated on a bound account. onCreate logs a statistics
 * record, gets the EventCenter through ServiceLocator and subscribes to the account-expired topic.
 * It then builds a LocationTagFetcher around the web listener, sets up the views and either loads
 * call logs or shows an empty view with a link. View changes from events and results are posted as
 * tasks through ThreadPool. onDestroy cancels the fetch, unsubscribes and destroys the WebView.
 */
package com.tencent.pb.calllog.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.common.view.TopBarView;

import unnamed.WxAccountManager;
import unnamed.ThreadPool;
import unnamed.StatReporter;
import unnamed.EventCenter;
import unnamed.HideProgressViewTask;
import unnamed.LoadShareUrlTask;
import unnamed.LocationTagFetcher;
import unnamed.ServiceLocator;
import unnamed.ShareCallLogWebListener;
import unnamed.ShareLogCloseListener;
import unnamed.ShareLogWxListener;
import unnamed.ShowResultViewTask;
import unnamed.TagResultCallback;
import unnamed.WebProgressUpdater;

public class ShareCallLogActivity extends SuperActivity {
    public static final String className = ShareCallLogActivity.class.getCanonicalName();
    /**
     * The same array is used for both register and unregister, so both calls cover the same
     * topics.
     */
    private static final String[] eventTopics = new String[]{"topic_wxacctount_expired_dealed"};
    private EventCenter eventCenter;
    /**
     * Built at field initialisation so that it exists before onCreate passes it to the fetcher.
     */
    private TagResultCallback listener = new ShareCallLogWebListener(this);
    public LocationTagFetcher shareController;
    public ListEmptyView emptyView;
    public LinearLayout containerLayout;
    public View loadingView;
    public WebView webView;
    private ProgressBar progressBar;
    TopBarView topBar;
    public boolean isLoaded = false;
    WebProgressUpdater jsBridgeHelper;

    /**
     * The argument order differs between register (listener first) and unregister (topics first).
     */
    private void setEventListening(boolean register) {
        if (register) {
            this.eventCenter.register(this, eventTopics);
        } else {
            this.eventCenter.unregister(eventTopics, this);
        }

    }

    @Override
    public void onTPFEvent(String type, int eventIndex, int result, int error, Object body) {
        // Only the account-expired topic is acted on; every other event type is ignored.
        if ("topic_wxacctount_expired_dealed".equals(type)) {
            // Posted through ThreadPool instead of changing views here.
            ThreadPool.post(new HideProgressViewTask(this));
        }

    }

    /**
     * A bound account hides the prompt and starts loading call logs; without one, the prompt with
     * its link stays visible.
     */
    private void updateEmptyView() {
        if (WxAccountManager.isAccountBound()) {
            this.emptyView.setVisibility(View.GONE);
            this.refreshContent();
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Static bridges that let other classes reach the private loaders.
     */
    public static void callRefreshContent(ShareCallLogActivity activity) {
        activity.refreshContent();
    }

    public static void callLoadShareData(ShareCallLogActivity activity) {
        activity.loadShareData();
    }

    private void refreshContent() {
        this.shareController.loadCallLogs();
    }

    /**
     * Needs setContentView to have run first, because every lookup reads from the inflated layout.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initViews() {
        this.topBar = (TopBarView) findViewById(2131296294);
        this.progressBar = (ProgressBar) findViewById(2131297254);
        this.topBar.setTopBarToStatus(1, 2130838818, -1, null, null, this.getString(2131427493), null, new ShareLogCloseListener(this));
        this.webView = (WebView) findViewById(2131297097);
        this.loadingView = findViewById(2131296779);
        this.containerLayout = (LinearLayout) findViewById(2131297253);
        this.containerLayout.setVisibility(View.GONE);
        // The helper must exist before addSecurityJsBridge, which receives it together with the
        // WebView.
        this.jsBridgeHelper = WebProgressUpdater.createForBar(this.progressBar);
        JsBridge.addSecurityJsBridge(this.webView, this.jsBridgeHelper);
        // removeJavascriptInterface exists only from API level 11, so older devices skip the
        // removal.
        if (Build.VERSION.SDK_INT >= 11) {
            // Drop the interfaces the system WebView exposes to scripts
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.webView.removeJavascriptInterface("accessibility");
            this.webView.removeJavascriptInterface("accessibilityTraversal");
        }

        this.emptyView = (ListEmptyView) findViewById(2131297071);
        this.emptyView.setImageViewVisible(false);
        this.emptyView.setText(2131428385);
        this.emptyView.setLinkTextSize(18.0F);
        this.emptyView.setLinkText(this.getResources().getString(2131427482), new ShareLogWxListener(this), 2130838205);
    }

    /**
     * Hands the result display to ThreadPool as a task.
     */
    private void loadShareData() {
        ThreadPool.post(new ShowResultViewTask(this));
    }

    /**
     * Replaces the account prompt with an image and a text, and clears the link's listener.
     */
    public void showEmptyState() {
        this.loadingView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.emptyView.setImageViewVisible(true);
        this.emptyView.setImage(2130838472);
        this.emptyView.setText(2131428104);
        this.emptyView.setLinkTextSize(18.0F);
        this.emptyView.setLinkText("", null);
    }

    /**
     * Wraps the URL in a task and posts it through ThreadPool.
     */
    public void showMessage(final String localUrl) {
        ThreadPool.post(new LoadShareUrlTask(this, localUrl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stays false when the intent, its extras or the key are missing, or when reading them
        // throws.
        boolean startFromCallListClick = false;
        super.onCreate(savedInstanceState);
        Intent localIntent = this.getIntent();
        if (localIntent != null) {
            try {
                if (localIntent.getExtras() != null) {
                    startFromCallListClick = localIntent.getExtras().getBoolean("startFromCallListClick", false);
                }
            } catch (Exception localException1) {
                localException1.printStackTrace();
            }
        }

        // The record code depends on the flag: true gives 425, and false gives 426.
        StatReporter.appendEmergencyRecord(startFromCallListClick ? 425 : 426, 3, "1");
        this.setContentView(2130903277);
        // Fetched before setEventListening(true), which needs a non-null eventCenter.
        this.eventCenter = (EventCenter) ServiceLocator.get("EventCenter");
        this.setEventListening(true);
        // Created before updateEmptyView, because refreshContent calls the fetcher.
        this.shareController = new LocationTagFetcher(this.listener);
        this.initViews();
        this.updateEmptyView();
    }

    @Override
    protected void onDestroy() {
        // The request is cancelled before the reference is dropped, and the WebView is detached
        // from its client and container before destroy and null.
        this.shareController.cancelRequest();
        this.shareController = null;
        this.setEventListening(false);
        this.webView.setWebChromeClient(null);
        this.containerLayout.removeAllViews();
        this.webView.destroy();
        this.webView = null;
        super.onDestroy();
    }
}
