/*
 * Receives an upload's type, message id, conversation id and URL, null on failure.
 */
package unnamed;

public abstract interface UploadCallback
{
  public abstract void onUploadResult(int type, long msgId, long convId, String url);
}
