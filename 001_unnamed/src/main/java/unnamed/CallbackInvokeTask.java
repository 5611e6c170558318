/*
 * Runnable that passes a fixed id, boxed as a Long, to a ResultCallback2. A null callback makes it
 * do nothing.
 */
package unnamed;

final class CallbackInvokeTask
  implements Runnable
{
  final ResultCallback2 mCallback;
  final long mId;

  CallbackInvokeTask(ResultCallback2 callback, long id)
  {
    this.mCallback = callback;
    this.mId = id;
  }

  public void run() {
    if (this.mCallback != null)
      this.mCallback.call(Long.valueOf(this.mId));
  }
}
