/*
 * Deferred task that, when run, looks up the EventCenter service and dispatches its two ints and
 * payload on msg_topic, with a fixed 0.
 */
package unnamed;

final class EventPostTask implements Runnable
{
  EventPostTask(int paramInt1, int paramInt2, Object paramObject)
  {
    this.arg1 = paramInt1;
    this.arg2 = paramInt2;
    this.data = paramObject;
  }

  public void run()
  {
    ((EventCenter)ServiceLocator.getService("EventCenter")).dispatchEvent("msg_topic", this.arg1, this.arg2, 0, this.data);
  }

  final int arg1;
  final int arg2;
  final Object data;
}
