/*
 * Reacts to a network change for ThemeManager. It refreshes the owner's cached wifi flag, restarts
 * each pending download in downloadTasks by removing it from DownloadManager2 and calling
 * downloadTheme again, and then requests all themes. Every restart step checks wifi again.
 */
package unnamed;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;

class NetworkChangeRunnable implements Runnable {
    final ThemeManager owner;

    NetworkChangeRunnable(ThemeManager owner) {
        this.owner = owner;
    }

    @Override  // java.lang.Runnable
    public void run() {
        boolean wifi = NetworkUtil.isWifiConnected();
        Object[] logArgs = new Object[4];
        int i = 0;
        logArgs[0] = "handleNetworkChanged";
        logArgs[1] = owner.wifi;
        logArgs[2] = wifi;
        logArgs[3] = owner.downloadTasks.size();
        Log.d("ThemeManager", logArgs);
        // A switch away from wifi ends the run at once. When the flag is unchanged, the loop's own
        // wifi check decides instead.
        if(wifi != owner.wifi) {
            owner.wifi = wifi;
            if(!owner.wifi) {
                return;
            }
        }

        // restart the pending theme downloads while wifi stays available
        for(; i < owner.downloadTasks.size() && i < owner.downloadTasks.size(); i++) {
            DownloadManager2.DownloadCallback callback = owner.downloadTasks.valueAt(i);
            // A null entry or lost wifi stops the whole run, so the downloadAllThemes call below
            // is skipped as well.
            if(callback == null || !NetworkUtil.isWifiConnected()) {
                return;
            }

            DownloadManager2.getInstance().removeTask(callback.downloadId, callback.mUrl);
            owner.downloadTheme(callback.downloadId, callback.mUrl, callback);
        }
        if(NetworkUtil.isWifiConnected()) {
            owner.downloadAllThemes(true);
        }
    }
}
