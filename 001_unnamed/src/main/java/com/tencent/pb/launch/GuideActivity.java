/*
 * Shows a first-run welcome page from bundled assets in a WebView and feeds it map and chart JSON
 * downloaded in the background. onCreate builds the WebView, registers the JS callbacks and starts
 * one JsonDownloadTask for each of the first taskCount URLs. Each task posts its text through
 * GuideDataHandler, which stores it on the activity and forwards it to updateWebView. Nothing is
 * pushed into the page until onPageFinished leads to handleLoadComplete, which sets pageLoaded and
 * replays everything stored so far, so downloads that finish before or after the page load both
 * reach it. The JS skip and start callbacks, the close-gesture countdown and a page error each
 * finish through finishForReason, which records the guide as done; onDestroy then tears down the
 * WebView and downloads and calls System.exit.
 */
package com.tencent.pb.launch;

import unnamed.DebugConfig;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.calllog.controller.JsBridge;
import com.tencent.pb.common.config.PbPublishConfig;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.wxapi.WXSdkEngine;

import unnamed.ConfigFactory;
import unnamed.DensityUtil;
import android.os.AsyncTask;
import android.os.Message;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.WebViewScriptCaller;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class GuideActivity extends SuperActivity {
    private static final String TAG = "devuser:GuideActivity";
    /**
     * This is the chunk size for the debug dump in logLongData, because one very long log line
     * would otherwise be split or cut by logcat.
     */
    private static final int DBG_STR_MAX_LENGTH = 512;

    /**
     * MAP and CHART each carry one fresh payload, while ALL ignores its data argument and replays
     * what is already stored.
     */
    public static enum EmDataType {
        MAP,
        CHART,
        ALL
    }

    /**
     * The result is only logged in finishForReason, and every value ends the activity the same
     * way.
     */
    public static enum EmResult {
        SKIP,
        START,
        GESTURE,
        FAILSAFE, // used when the welcome page fails to load
    }

    private ViewGroup webContainer;
    private WebView webView;
    private WebViewScriptCaller jsBridge;
    private ProgressBar progressBar;
    /**
     * It turns true only in handleLoadComplete; before that, updateWebView returns early and the
     * data waits in mapData and chartData for the replay.
     */
    private boolean pageLoaded = false;
    /**
     * taskSlots is a static field declared further down, but static initialisation finishes before
     * any instance exists, so this array already has its 2 slots.
     */
    private JsonDownloadTask[] loadTasks = new JsonDownloadTask[taskSlots];
    /**
     * It is set from the parent-activity extra; when it is non-null, a back press returns false
     * without starting the home activity.
     */
    private ComponentName parentComponent;
    /**
     * With 3, the first three close() calls toast 3, 2 and 1 and the fourth finishes; in debug
     * mode with 7, four silent calls come first.
     */
    private int closeCountdown = DebugConfig.debugMode ? 7 : 3;
    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, the main
     * thread for an activity, so handleMessage runs there.
     */
    private Handler handler = new GuideDataHandler(this);
    /**
     * These static accessors are what the nested handler uses to store downloaded JSON on a given
     * instance; each setter returns the value it assigned.
     */
    public static String getMapData(GuideActivity instance) {
        return instance.mapData;
    }

    public static String setMapData(GuideActivity instance, String data) {
        return instance.mapData = data;
    }

    public static String getChartData(GuideActivity instance) {
        return instance.chartData;
    }

    public static String setChartData(GuideActivity instance, String data) {
        return instance.chartData = data;
    }

    /**
     * The length is always logged for non-empty data; the chunked dump and debug toast happen only
     * in debug mode or a test build. For a length of 1100, the loop prints [0,512] and [512,1024],
     * stops at i=1024, and the tail prints [1024,1099], where the tail label uses the last index
     * instead of the end.
     */
    private static void logLongData(String tag, EmDataType type, String data, String reason) {
        if (!TextUtils.isEmpty(data)) {
            Log.i(TAG,
                    tag, " type: ", type, " data length: ", data.length(),
                    " reason: ", reason);
            if (DebugConfig.debugMode || PbPublishConfig.isTestVersion()) {
                // dump the json to logcat in chunks
                int i;
                for (i = 0; i + DBG_STR_MAX_LENGTH < data.length(); i += DBG_STR_MAX_LENGTH) {
                    Log.d(TAG, String.format("[%1$d,%2$d] %3$s"
                            , i, i + DBG_STR_MAX_LENGTH
                            , data.substring(i, i + DBG_STR_MAX_LENGTH)));
                }
                if (i < data.length()) {
                    Log.d(TAG, String.format("[%1$d,%2$d] %3$s"
                            , i, data.length() - 1
                            , data.substring(i)));
                }
                // show the head and the tail of the json
                ToastUtil.showDebugToast(
                        (StringUtils.headPart(data, 64) + StringUtils.tailPart(data, 32, false)).trim(),
                        Toast.LENGTH_SHORT);
            }
        }
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        // The WebView is built in code and added to the container at full size rather than taken
        // from the layout.
        setContentView(R.layout.activity_app_setting_guide);
        // ui
        progressBar = (ProgressBar)findViewById(R.id.asg_pb_wait_data);
        webContainer = (ViewGroup)findViewById(R.id.asg_webview_container);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView = new WebView(this);
        webContainer.addView(webView, lp);
        // clean WebView default interface
        if (Build.VERSION.SDK_INT >= 11) {
            // removeJavascriptInterface exists only from API 11, hence the version guard and the
            // NewApi suppression on the method.
            webView.removeJavascriptInterface("searchBoxJavaBridge_"); //security
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        // The client forwards page-finished to handleLoadComplete and page errors to failSafe.
        webView.setWebViewClient(new GuideWebViewClient(this));
        // load WebView
        jsBridge = new WebViewScriptCaller(webView, GuideActivity.class.getSimpleName());
        jsBridge.setDelayMillis(0L);
        JsBridge.addSecurityJsBridge(webView, null);
        // Each callback captures the EmResult it finishes with, and onDestroy unregisters them by
        // these same names.
        JsBridge.registerRunnable("welcomeSkip", new ResultRunnable(this, EmResult.SKIP));
        JsBridge.registerRunnable("welcomeStart", new ResultRunnable(this, EmResult.START));
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        try {
            // Only an exception thrown synchronously by loadUrl reaches this catch; a failed page
            // load instead arrives later through onReceivedError.
            webView.loadUrl("file:///android_asset/AppLocalWeb/welcome/html/welcome.html");
        } catch (Exception e) {
            failSafe();
        }
    }

    private void updateWebView(EmDataType type, String data, String reason) {
        // A MAP or CHART update with empty data is dropped, while ALL goes on because it works
        // from the stored fields instead.
        if (EmDataType.ALL != type && TextUtils.isEmpty(data)) {
            Log.d(TAG, "updateWebView type: ", type,
                    " data: null reason: ", reason);
            return;
        }
        if (!pageLoaded) {
            Log.d(TAG, "updateWebView WebView not prepared, reason: ", reason);
            return;
        }
        if (jsBridge != null) {
            switch (type) {
                case MAP:
                case CHART:
                    logLongData("updateWebView", type, data, reason);
                    jsBridge.callJavaScript("WelcomeJS.showMap", data);
                    break;
                case ALL:
                    // A non-empty debug.json asset takes precedence over the downloaded map data.
                    if (!TextUtils.isEmpty(debugJson)) {
                        logLongData("updateWebView", type, debugJson, reason);
                        jsBridge.callJavaScript("WelcomeJS.showMap", debugJson);
                    } else if (!TextUtils.isEmpty(mapData)) {
                        logLongData("updateWebView", type, mapData, reason);
                        jsBridge.callJavaScript("WelcomeJS.showMap", mapData);
                    }
                    if (!TextUtils.isEmpty(chartData)) {
                        logLongData("updateWebView", type, chartData, reason);
                        jsBridge.callJavaScript("WelcomeJS.showChart", chartData);
                    }
                    break;
            }
        }
    }

    private void finishForReason(EmResult result) {
        Log.d(TAG, "finishForReason result: ", result.toString());
        // The flag is written before finish, so every result, including FAILSAFE, counts the guide
        // as done.
        markFirstTimeGuideDone();
        finish();
    }

    public static void updateWebViewFor(GuideActivity instance, EmDataType type, String data, String reason) {
        instance.updateWebView(type, data, reason);
    }

    public static void finishWith(GuideActivity instance, EmResult result) {
        instance.finishForReason(result);
    }

    private void failSafe() {
        finishForReason(EmResult.FAILSAFE); // here will call markFirstTimeGuideDone()
    }

    private void markFirstTimeGuideDone() {
        // The config is multiprocess, so other processes of the app see the did_first_time_guide
        // flag as well.
        ConfigFactory.getInstance().getMultiprocConfig()
                .putBoolean("did_first_time_guide", true);
    }

    private void handleLoadComplete() {
        Log.i(TAG, "onLoadComplete");
        pageLoaded = true;
        // This yields null when the measured height is not positive in dp, and the resetHeight
        // call is then skipped.
        String height = getContentHeight();
        if (height != null) {
            jsBridge.callJavaScript("WelcomeJS.resetHeight", height);
        }
        // This replays data that arrived while pageLoaded was still false.
        updateWebView(EmDataType.ALL, null, "onLoadComplete");
        if (!WXSdkEngine.getSingleInstance().isWeChatInstalled()) {
            Log.d(TAG, "WeChat not installed and hide the share button");
            // When WeChat is not installed, passing "0" to renderShareButton hides the share
            // button.
            jsBridge.callJavaScript("WelcomeJS.renderShareButton", "0");
        }
        // The progress bar gives way to the page only after the data replay above.
        progressBar.setVisibility(View.GONE);
        webContainer.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
    }

    public static void invokeLoadComplete(GuideActivity instance) {
        instance.handleLoadComplete();
    }

    private String getContentHeight() {
        try {
            // Before layout, getMeasuredHeight is 0, which leads to the null return below.
            int height = DensityUtil.pxToDp(this, webView.getMeasuredHeight());
            if (height > 0) {
                Log.d(TAG, "getWebViewContentHeight: ", height);
                return String.valueOf(height);
            }
        } catch (Exception e) {
            Log.w(TAG, "getWebViewContentHeight err: ", e);
        }
        return null;
    }

    /**
     * It is assigned once in the static block and keeps the initial value when reading the asset
     * throws.
     */
    private static final String debugJson;
    /**
     * Index i is fetched by task i and reported as what 1000+i, so index 0 feeds mapData and index
     * 1 feeds chartData.
     */
    private static final String[] jsonUrls = new String[] {
            "http://data.example/cgi-bin/qccloudgroup?t=dianhuaben_network_data&s=china",
            "http://data.example/cgi-bin/qccloudgroup?t=dianhuaben_network_data&s=area",
    };
    private String mapData;
    private String chartData;

    private static int taskSlots = 2;
    /**
     * With 1, only the first URL is downloaded, so message 1001 never arrives and chartData stays
     * null.
     */
    private static int taskCount = 1; // only load china

    static {
        String json = "";
        // a non-empty debug.json in the assets takes the place of the server data
        try {
            json = FileUtil.readAssetFileToStringNoThrow("debug.json");
        } catch (Exception ignore) {}
        debugJson = json;
        // These checks only log a warning and never change the counts.
        if (2 != taskSlots) {
            Log.w(TAG, "invalid Handler MSG_* count: ", 2);
        }
        if (jsonUrls.length != taskSlots) {
            Log.w(TAG, "invalid JSON_REQ_URL array count: ", jsonUrls.length);
        }
    }

    @Override
    protected boolean handleOnBackPressed() {
        boolean ret = false;
        // The try only logs, so a non-null parent always returns false here and never reaches
        // startHomeActivity.
        if (parentComponent != null) {
            try {
                Log.d(TAG, "handleOnBackPressed parentActivity: ", parentComponent.getClassName());
                return ret;
            } catch (Exception ignore) {
                Log.w(TAG, "handleOnBackPressed err: ", ignore);
            }
        }
        ret = startHomeActivity();
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        if (it != null && it.hasExtra("EXTRA_PARENT_ACTIVITY_NAME")) {
            String parent = it.getStringExtra("EXTRA_PARENT_ACTIVITY_NAME");
            try {
                // unflattenFromString returns null for a string without a slash, and an exception
                // also leaves the field null, so back then goes to startHomeActivity.
                parentComponent = ComponentName.unflattenFromString(parent);
            } catch (Exception e) {
                Log.w(TAG, "init parent activity name: ", parent, " err:", e);
                parentComponent = null;
            }
        }
        initWebView();
        for (int i = 0; i != taskCount; ++i) {
            // The first task gets what 1000, which GuideDataHandler treats as map data.
            loadTasks[i] = new JsonDownloadTask(handler, i + 1000);
            loadTasks[i].execute(new String[] { jsonUrls[i] });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            JsBridge.unregisterRunnable("welcomeSkip");
            JsBridge.unregisterRunnable("welcomeStart");
            JsBridge.unregisterRunnable("shareToMoment");
            if (webView != null) {
                webView.stopLoading();
                webView.destroy();
                webView = null;
            }
            // cancel(true) may interrupt the download, and doInBackground also checks isCancelled
            // between reads.
            for (int i = 0; i != taskCount; ++i) {
                try {
                    if (loadTasks[i] != null && !loadTasks[i].isCancelled()) {
                        loadTasks[i].cancel(true);
                    }
                } catch (Exception ignore) {}
            }
        } catch (Throwable e) {
            Log.w(TAG, "onDestroy warn: ", e);
        }
        try {
            // This ends the whole process after the cleanup above, not just the activity.
            System.exit(0);
        } catch (Throwable e) {
            Log.w(TAG, "onDestroy warn: ", e);
        }
    }

    @Override
    protected void close() {
        // Each call uses up one step of the countdown, and only a call made at zero finishes with
        // GESTURE.
        if (closeCountdown > 0) {
            if (closeCountdown <= 3) {
                ToastUtil.showCenteredToast(getString(R.string.app_setting_welcome_skip_text, closeCountdown), Toast.LENGTH_SHORT);
            }
            closeCountdown -= 1;
        } else {
            finishForReason(EmResult.GESTURE);
        }
    }

    /** Welcome-page JS requests welcomeSkip / welcomeStart: closes the guide with that result. */
    static class ResultRunnable implements Runnable {
        private final GuideActivity activity;
        private final EmResult result;

        ResultRunnable(GuideActivity activity, EmResult result) {
            this.activity = activity;
            this.result = result;
        }

        @Override
        public void run() {
            // This guard keeps a late JS callback from finishing an activity that is already
            // finishing.
            if (!activity.isFinishing()) {
                finishWith(activity, result);
            }
        }
    }

    /** The bundled welcome page: loaded -> data and height go in; failed -> the fail-safe close. */
    static class GuideWebViewClient extends WebViewClient {
        private final GuideActivity activity;

        GuideWebViewClient(GuideActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The finishing check keeps handleLoadComplete from touching views after a finish has
            // begun.
            if (!activity.isFinishing()) {
                invokeLoadComplete(activity);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.w(TAG, "onReceivedError ", errorCode, " ", description, " url: ", failingUrl);
            // A page error after finishing has begun does not call finishForReason a second time.
            if (!activity.isFinishing()) {
                activity.failSafe();
            }
        }
    }

    /**
     * The downloads report here: what 1000 is the map (china) data, 1001 the chart (area) data,
     * obj the JSON text (null when the download failed).
     */
    static class GuideDataHandler extends Handler {
        /**
         * The weak reference keeps queued messages from holding a destroyed activity; a cleared or
         * finishing one drops the message.
         */
        private final WeakReference<GuideActivity> ref;

        GuideDataHandler(GuideActivity activity) {
            this.ref = new WeakReference<GuideActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GuideActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A null or non-String obj becomes null, which clears the stored field, and
            // updateWebView then drops the empty update.
            String data = msg.obj instanceof String ? (String) msg.obj : null;
            switch (msg.what) {
                case 1000:
                    setMapData(activity, data);
                    updateWebViewFor(activity, EmDataType.MAP, data, "map data loaded");
                    break;
                case 1001:
                    setChartData(activity, data);
                    updateWebViewFor(activity, EmDataType.CHART, data, "chart data loaded");
                    break;
                default:
                    break;
            }
        }
    }

    /** Downloads one JSON document and hands it to the handler as message {@code what}. */
    static class JsonDownloadTask extends AsyncTask<String, Void, String> {
        /**
         * The same 15-second limit applies to both connecting and reading.
         */
        private static final int TIMEOUT_MILLIS = 15000;
        private final Handler handler;
        private final int what;

        JsonDownloadTask(Handler handler, int what) {
            this.handler = handler;
            this.what = what;
        }

        @Override
        protected String doInBackground(String... urls) {
            if (urls == null || urls.length == 0 || TextUtils.isEmpty(urls[0])) {
                return null;
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(urls[0]).openConnection();
                conn.setConnectTimeout(TIMEOUT_MILLIS);
                conn.setReadTimeout(TIMEOUT_MILLIS);
                // Any non-200 status gives null, as does any exception below.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // Reading stops at end of stream, where read returns -1, or as soon as the task is
                // cancelled.
                while (!isCancelled() && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                // A download cancelled mid-read returns null, and otherwise the bytes are decoded
                // as UTF-8.
                return isCancelled() ? null : out.toString("UTF-8");
            } catch (Exception e) {
                Log.w(TAG, "json download err: ", e);
                return null;
            } finally {
                if (conn != null) {
                    // The connection is released on every path, including the early returns.
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (handler != null) {
                // AsyncTask calls this on the main thread and skips it for a cancelled task;
                // result may be null, and the handler passes that on.
                handler.obtainMessage(what, result).sendToTarget();
            }
        }
    }
}
