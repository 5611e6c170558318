/*
 * Wraps one finish callback in a Runnable so the callback can be run as a task.
 */
package unnamed;

class BannerListenerNotifier
  implements Runnable
{
  final BannerEngine engine;

  final FinishCallback listener;

  BannerListenerNotifier(BannerEngine engine, FinishCallback callback)
  {
    this.engine = engine;
    this.listener = callback;
  }

  @Override
  public void run()
  {
    this.listener.onFinished();
  }
}
