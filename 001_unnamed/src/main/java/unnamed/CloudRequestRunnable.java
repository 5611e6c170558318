/*
 * Wraps the stranger extra-info sync from the PhoneExtraInfoEngine singleton as a task that the
 * engine submits to its thread pool.
 */
package unnamed;

class CloudRequestRunnable
  implements Runnable
{
  final YellowPageEngine engine;
  
  CloudRequestRunnable(YellowPageEngine paramYellowPageEngine)
  {
    engine = paramYellowPageEngine;
  }
  
  @Override
  public void run()
  {
    PhoneExtraInfoEngine.getInstance().syncStrangerExtraInfo();
  }
}
