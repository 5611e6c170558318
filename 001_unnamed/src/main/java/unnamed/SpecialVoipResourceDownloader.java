/*
 * Singleton that downloads a named resource package as a zip and unpacks it into that resource's
 * folder under the special VoIP directory. download records which url belongs to which resource.
 * onDownloadFinished is reached through the listener given to the base download, or directly when
 * the file already exists, and it hands the zip to an UnzipTask on a background thread. The unzip
 * result reaches the caller through the single callback field, read when the result runnables run.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.io.File;
import java.util.HashMap;

public class SpecialVoipResourceDownloader extends FileDownloader implements FileDownloader.DownloadListener {
  public static final String SPECIAL_VOIP_DIR = FileUtil.getRootSubDirPath("specialvoip");
  private static SpecialVoipResourceDownloader instance = null;
  private HashMap<String, String> pendingResources = null;
  /**
   * Shared by all requests: each download call replaces it, so every result goes to the callback
   * from the most recent call.
   */
  FileDownloader.UnzipCallback callback = null;
  /**
   * Set only in onProgress and cleared in onDownloadFinished, so it blocks new requests only while
   * a download is reporting progress.
   */
  private boolean downloading = false;

  private SpecialVoipResourceDownloader(VoicemailDiskCache.CacheParams params) {
    super(params);
    this.pendingResources = new HashMap<>();
  }

  public static synchronized SpecialVoipResourceDownloader getInstance() {
    if (instance == null) {
      instance = new SpecialVoipResourceDownloader(null);
    }
    return instance;
  }

  public void download(String resourceName, String url, FileDownloader.UnzipCallback callback)
  {
    if ((this.downloading) || (TextUtils.isEmpty(url)))
    {
      Log.d("SpecialVoipResourceDownloader", "mIsDownloading", new Object[] { Boolean.valueOf(this.downloading), url });
      return;
    }
    // The callback is stored before the readiness check, so for an already ready resource the
    // method returns without calling it.
    this.callback = callback;
    if (isResourceReady(resourceName))
    {
      Log.d("SpecialVoipResourceDownloader", "download", new Object[] { "isResourceReady", resourceName });
      return;
    }
    // Example: a url ending in "res" becomes "res_android.zip", while one ending in ".zip" is kept
    // as is.
    if ((!url.endsWith(".zip")) && (!url.endsWith("_android.zip"))) {
      url = url + "_android.zip";
    }
    // Keyed by the adjusted url, the same string passed to the base download and to
    // onDownloadFinished below.
    this.pendingResources.put(url, resourceName);
    String localPath = download(url, this);
    Log.d("SpecialVoipResourceDownloader", "download", new Object[] { url, localPath });
    try
    {
      if ((!TextUtils.isEmpty(localPath)) && (FileUtil.isFileExist(localPath)))
      {
        Log.d("SpecialVoipResourceDownloader", "download", new Object[] { "file exist" });
        onDownloadFinished(url, localPath);
      }
    }
    catch (Exception e)
    {
      Log.w("SpecialVoipResourceDownloader", "download", e);
    }
  }

  public static String getResourceFile(String resourceName, String fileName)
  {
    return getResourceDir(resourceName) + "/" + fileName;
  }

  public static String getResourceDir(String resourceName)
  {
    return new File(SPECIAL_VOIP_DIR).getAbsolutePath() + "/" + resourceName + "/";
  }

  public static boolean isResourceReady(String resourceName)
  {
    boolean hasPic = checkDirExists(getResourceFile(resourceName, "pic.jpg"));
    boolean hasMusic = checkDirExists(getResourceFile(resourceName, "music.amr"));
    boolean hasVideo = checkDirExists(getResourceFile(resourceName, "video.mp4"));
    boolean hasSharePic = checkDirExists(getResourceFile(resourceName, "sharepic.jpg"));
    Log.d("SpecialVoipResourceDownloader", "isResourceReady", new Object[] { resourceName, Boolean.valueOf(hasPic), Boolean.valueOf(hasMusic), Boolean.valueOf(hasVideo), Boolean.valueOf(hasSharePic) });
    // readiness depends on the music file only
    return hasMusic;
  }

  @Override
  public void onDownloadFinished(String url, String filePath)
  {
    Log.d("SpecialVoipResourceDownloader", "onCallBack", new Object[] { url, filePath });
    this.downloading = false;
    // A url not recorded by download has no resource name, so nothing is unzipped for it.
    String resourceName = this.pendingResources.get(url);
    if (TextUtils.isEmpty(resourceName))
    {
      Log.w("SpecialVoipResourceDownloader", "onCallBack", new Object[] { url, filePath, resourceName });
      return;
    }
    ThreadPool.runInBackground(new UnzipTask(this, filePath, resourceName));
  }

  @Override
  public void onProgress(int progress, int total)
  {
    Log.v("SpecialVoipResourceDownloader", "onProgress", new Object[] { Integer.valueOf(progress), Integer.valueOf(total) });
    this.downloading = true;
  }
}
