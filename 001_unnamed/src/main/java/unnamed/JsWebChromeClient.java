package unnamed;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.pb.calllog.controller.JsBridge;

/**
 * The web view's chrome client for JsBridge pages: loading progress goes to the progress updater,
 * and a page's prompt("name^p1^p2...") is a bridge call (JsBridge.handleRequest).
 */
public class JsWebChromeClient extends WebChromeClient {
    private final WebProgressUpdater progressUpdater;

    public JsWebChromeClient(WebProgressUpdater progressUpdater) {
        this.progressUpdater = progressUpdater;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressUpdater != null) {
            progressUpdater.onProgress(newProgress);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (JsBridge.handleRequest(message)) {
            result.confirm();
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
