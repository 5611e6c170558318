/*
 * Reacts to a network change by recording in the shared ThemeManager whether Wi-Fi is connected.
 * While Wi-Fi stays up, it cancels and restarts each pending theme download, then asks the manager
 * to download all themes. It reads and writes the manager's networkAvailable flag and walks its
 * downloadTasks map.
 */
package unnamed;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;

class NetworkChangeTask implements Runnable {
    final ThemeManager themeManager;

    NetworkChangeTask(ThemeManager themeManager2) {
        themeManager = themeManager2;
    }

    @Override
    public void run() {
        boolean nowAvailable = NetworkUtil.isWifiConnected();
        Log.d("ThemeManager", "handleNetworkChanged", themeManager.networkAvailable, nowAvailable, themeManager.downloadTasks.size());
        // Only a flip to disconnected returns early here; an unchanged state falls through, so a
        // repeated event still restarts pending downloads.
        if (nowAvailable != themeManager.networkAvailable) {
            themeManager.networkAvailable = nowAvailable;
            if (!themeManager.networkAvailable) {
                return;
            }
        }
        for (int i = 0; i < themeManager.downloadTasks.size(); i++) {
            ThemeDownloadListener listener = themeManager.downloadTasks.valueAt(i);
            // A missing task or a lost connection stops the restart without the full download
            if (listener == null || !NetworkUtil.isWifiConnected()) {
                return;
            }
            // Cancelling before downloadTheme keeps two downloads of the same theme and URL from
            // running at once.
            ThemeDownloader.getInstance().cancelDownload(listener.themeId, listener.url);
            themeManager.downloadTheme(listener.themeId, listener.url, listener);
        }
        // Wi-Fi is checked again because it may have dropped during the restart loop.
        if (NetworkUtil.isWifiConnected()) {
            themeManager.downloadAllThemes(true);
        }
    }
}
