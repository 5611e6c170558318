/*
 * Broadcasts a "yellow_page_reload" event through the EventCenter service when the locator returns
 * one. The engine posts this task, debounced, after match results change.
 */
package unnamed;

class EventReloadRunnable
  implements Runnable
{
  final YellowPageEngine engine;
  
  EventReloadRunnable(YellowPageEngine paramYellowPageEngine)
  {
    engine = paramYellowPageEngine;
  }
  
  @Override
  public void run()
  {
    EventCenter localEventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
    if (localEventCenter != null) {
      localEventCenter.dispatchEvent("yellow_page_reload", 0, 0, 0, null);
    }
  }
}
