/*
 * Runs the optional callback when the ActiveCallCloser SIM choice is cancelled, so the caller's
 * follow-up still happens.
 */
package unnamed;

final class SimCancelListener
  implements CancelListener
{
  final Runnable callback;

  SimCancelListener(Runnable runnable)
  {
    this.callback = runnable;
  }

  @Override
  public void onCancel(ActiveCallCloser closer) {
    if (this.callback != null)
      this.callback.run();
  }
}
