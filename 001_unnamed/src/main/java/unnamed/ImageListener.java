/*
 * Download callback for BannerEngine.loadImage: when a requested image arrives, it makes the
 * engine notify its listeners so they pick the image up.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

import java.io.File;

class ImageListener implements LoadListener {
    final BannerEngine engine;
    ImageListener(BannerEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onDownloadFinished(String url, String localPath) {
        // With an empty path, it asks the downloader again, without a listener, for the local file
        // path.
        if (TextUtils.isEmpty(localPath)) {
            localPath = ThemeDownloader.getInstance().fetchThemeFile(url, null);
        }
        Log.d("BannerEngine", "imgListener onCallBack", localPath, url);
        // Listeners are notified only when the file exists.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            engine.notifyListeners();
        }
    }
}
