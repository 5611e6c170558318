/*
 * Delivers an unzip error on the UI thread to the downloader's callback as read at run time, doing
 * nothing if none is set.
 */
package unnamed;

class UnzipFailRunnable
  implements Runnable
{
  final ResourceUnzipCallback callback;
  final String reason;
  
  UnzipFailRunnable(ResourceUnzipCallback callback, String reason)
  {
    this.callback = callback;
    this.reason = reason;
  }
  
  @Override
  public void run()
  {
    if (this.callback.task.owner.callback != null) {
      this.callback.task.owner.callback.onError(this.reason);
    }
  }
}
