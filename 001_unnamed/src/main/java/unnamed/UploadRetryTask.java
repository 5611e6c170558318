/*
 * Delayed runnable that restarts PicUploader's queue through uploadPicsWifi.
 */
package unnamed;

class UploadRetryTask
  implements Runnable
{
  final PicUploader uploader;

  UploadRetryTask(PicUploader uploader)
  {
    this.uploader = uploader;
  }

  public void run() {
    this.uploader.uploadPicsWifi();
  }
}
