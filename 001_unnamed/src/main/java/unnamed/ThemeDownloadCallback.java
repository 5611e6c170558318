/*
 * Tracks one theme download for ThemeManager. Progress goes to the progress bars of the holders
 * registered under this downloadId. Completion tells those holders and clears the bookkeeping, and
 * both completion and failure trigger notifyReload. NetworkChangeRunnable restarts the entries in
 * downloadTasks, so removing an entry here keeps it from being restarted.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.RoundProgressBar;
import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

import java.util.HashSet;

class ThemeDownloadCallback extends DownloadManager2.DownloadCallback {
    final ThemeManager owner;
    final int themeId;

    ThemeDownloadCallback(ThemeManager owner, int themeId) {
        super();
        this.owner = owner;
        this.themeId = themeId;
    }

    @Override
    public void onUnzipped(String zipPath) {
        // The task entry is removed before the holders are told, and the holder set is then
        // removed under the themeId key.
        owner.downloadTasks.remove(downloadId);
        HashSet<BackgroundSelectActivity.ThemeItemHolder> holders = owner.downloadCallbacks.get(downloadId);
        if(holders != null) {
            for(BackgroundSelectActivity.ThemeItemHolder holder : holders) {
                if(holder != null) {
                    holder.onDownloadFinished();
                }
            }

            owner.downloadCallbacks.remove(Integer.valueOf(themeId));
        }
        else {
            Log.e("ThemeManager", "downloadtheme with no callbacks??");
        }

        owner.notifyReload();
    }

    @Override
    public void onProgress(int progress, int total) {
        HashSet<BackgroundSelectActivity.ThemeItemHolder> holders = owner.downloadCallbacks.get(downloadId);
        if(holders != null) {
            for(BackgroundSelectActivity.ThemeItemHolder holder : holders) {
                if(holder != null) {
                    RoundProgressBar progressBar = holder.progressBar;
                    double current = progress;
                    // The cast applies before the multiplication, so the math is all integer:
                    // progress 37 of total 200 gives 3700 / 200 = 18.
                    progressBar.setProgress((int) (current + 0.0) * 100 / total);
                }
            }
        }
        else {
            Log.e("ThemeManager", "downloadtheme with no callbacks??");
        }

        // Reaching total removes the task already, before onUnzipped runs.
        if(progress >= total) {
            owner.downloadTasks.remove(downloadId);
        }
    }

    /**
     * Failure leaves this callback's downloadTasks entry in place, so a later wifi change can
     * restart the download.
     */
    @Override
    public void onFailed(String path) {
        Log.d("ThemeManager", "download failed: ", downloadId, path);
        owner.notifyReload();
    }
}
