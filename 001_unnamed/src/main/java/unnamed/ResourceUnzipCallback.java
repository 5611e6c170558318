/*
 * Receives the result of unzipping a downloaded resource. On success or on error it deletes the
 * zip archive, then posts a runnable to the UI thread that forwards the outcome to the
 * downloader's stored callback.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

class ResourceUnzipCallback
  implements FileDownloader.UnzipCallback
{
  final UnzipTask task;
  
  ResourceUnzipCallback(final UnzipTask task)
  {
    this.task = task;
  }
  
  @Override
  public void onSuccess(final String dir)
  {
    Log.d("SpecialVoipResourceDownloader", "onUnziped", new Object[] { "path", this.task.zipPath, "destDir", dir });
    FileUtil.deleteFile(this.task.zipPath);
    ThreadPool.runOnUiThread(new UnzipSuccessRunnable(this, dir));
  }
  
  @Override
  public void onError(String res)
  {
    Log.d("SpecialVoipResourceDownloader", "onFail", new Object[] { "resaon", res, "path", this.task.zipPath });
    FileUtil.deleteFile(this.task.zipPath);
    ThreadPool.runOnUiThread(new  UnzipFailRunnable(this,res));
  }
}
