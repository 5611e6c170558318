/*
 * Relays one theme download's events to every BackgroundItemHolder registered for it in
 * ThemeManager.downloadCallbacks. On unzip it drops the entry from downloadTasks, has each holder
 * load its thumbnail, removes the holder set and asks the manager to reload. On failure it only
 * logs and reloads.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.HashSet;

class ThemeDownloadCallback2 extends ThemeDownloadListener {
    final ThemeManager themeManager;
    final int themeId2;

    ThemeDownloadCallback2(ThemeManager themeManager2, int theme) {
        themeManager = themeManager2;
        themeId2 = theme;
    }

    @Override
    public void onUnzipped(String path) {
        // Lookups use the inherited themeId, while the holder set is removed under themeId2 from
        // the constructor.
        themeManager.downloadTasks.remove(themeId);
        HashSet<BackgroundItemHolder> callbacks = themeManager.downloadCallbacks.get(themeId);
        if (callbacks != null) {
            for (BackgroundItemHolder callback : callbacks) {
                if (callback != null) {
                    callback.loadThumbnail();
                }
            }
            themeManager.downloadCallbacks.remove(Integer.valueOf(themeId2));
        } else {
            Log.e("ThemeManager", "downloadtheme with no callbacks??");
        }
        themeManager.notifyReload();
    }

    @Override
    public void onProgress(int current, int total) {
        HashSet<BackgroundItemHolder> callbacks = themeManager.downloadCallbacks.get(themeId);
        if (callbacks != null) {
            for (BackgroundItemHolder callback : callbacks) {
                if (callback != null) {
                    // The cast brings the value back to int, so this is integer division: current
                    // 3 of total 8 gives 300 / 8 = 37. A total of zero throws ArithmeticException
                    // here.
                    callback.progressBar.setProgress((int)(current + 0.0) * 100 / total);
                }
            }
        } else {
            Log.e("ThemeManager", "downloadtheme with no callbacks??");
        }
        // Once the final progress report arrives, the task leaves downloadTasks, so a later
        // network change won't restart it.
        if (current >= total) {
            themeManager.downloadTasks.remove(themeId);
        }
    }

    @Override
    public void onFail(String reason) {
        Log.d("ThemeManager", "download failed: ", themeId, reason);
        themeManager.notifyReload();
    }
}
