/*
 * Delivers the unzipped directory on the UI thread to the downloader's callback as read at run
 * time; a null callback means nothing happens.
 */
package unnamed;

class UnzipSuccessRunnable
  implements Runnable
{
  final ResourceUnzipCallback callback;
  final String destDir;
  
  UnzipSuccessRunnable(ResourceUnzipCallback callback, String destDir)
  {
    this.callback = callback;
    this.destDir = destDir;
  }
  
  @Override
  public void run()
  {
    if (this.callback.task.owner.callback != null) {
      this.callback.task.owner.callback.onSuccess(this.destDir);
    }
  }
}
