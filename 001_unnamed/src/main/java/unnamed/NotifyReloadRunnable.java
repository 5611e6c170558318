/*
 * Delivers one reload notification to one listener. notifyReload posts one instance per registered
 * listener on the main handler, and the three values are fixed at the time of posting.
 */
package unnamed;

class NotifyReloadRunnable
  implements Runnable
{
  final YellowPageEngine engine;
  final ReloadListener listener;
  final int id;
  final int mode;
  final int extra;
  
  NotifyReloadRunnable(YellowPageEngine paramYellowPageEngine, ReloadListener paramReloadListener, int paramInt1, int paramInt2, int paramInt3)
  {
    engine = paramYellowPageEngine;
    listener = paramReloadListener;
    id = paramInt1;
    mode = paramInt2;
    extra = paramInt3;
  }
  
  @Override
  public void run()
  {
    listener.onReload(id, mode, extra);
  }
}
