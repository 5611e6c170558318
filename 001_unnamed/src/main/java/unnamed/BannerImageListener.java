/*
 * Handles a finished banner image download by resolving the file path and notifying the engine's
 * listeners.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

import java.io.File;

class BannerImageListener
  implements LoadListener
{
  final BannerEngine engine;

  BannerImageListener(BannerEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public void onDownloadFinished(String key, String path)
  {
    // An empty path falls back to a lookup by key.
    if (TextUtils.isEmpty(path)) {
      path = ThemeDownloader.getInstance().fetchThemeFile(key, null);
    }
    Log.d("BannerEngine", new Object[] { "imgListener onCallBack", path, key });
    // Listeners are told only when the resolved file exists on disk.
    if ((!TextUtils.isEmpty(path)) && (new File(path).exists()))
      this.engine.notifyListeners();
  }
}
