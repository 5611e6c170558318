/*
 * Download callback for ThemeManager's wifi batch downloads. A finished unzip triggers
 * notifyReload so listeners pick up the new theme, a failure is only logged, and progress is
 * ignored.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class ThemeAutoDownloadCallback extends DownloadManager2.DownloadCallback {
    final ThemeManager owner;

    ThemeAutoDownloadCallback(ThemeManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onUnzipped(String zipPath) {
        Log.d("ThemeManager", "downloadAllThemes wifi auto download", zipPath);
        owner.notifyReload();
    }

    @Override
    public void onFailed(String path) {
        Log.d("ThemeManager", "downloadAllThemes wifi auto download fail", path);
    }

    @Override
    public void onProgress(int progress, int total) {
    }
}
