/*
 * Listens to Wi-Fi auto downloads of all themes: a finished unzip logs the path and has
 * ThemeManager reload, progress is dropped, and failures are only logged.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class WifiAutoDownloadCallback extends ThemeDownloadListener {
    final ThemeManager themeManager;

    WifiAutoDownloadCallback(ThemeManager themeManager2) {
        themeManager = themeManager2;
    }

    @Override
    public void onUnzipped(String path) {
        Log.d("ThemeManager", "downloadAllThemes wifi auto download", path);
        themeManager.notifyReload();
    }

    @Override
    public void onProgress(int current, int total) {
    }

    @Override
    public void onFail(String reason) {
        Log.d("ThemeManager", "downloadAllThemes wifi auto download fail", reason);
    }
}
