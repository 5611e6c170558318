/*
 * Runnable that dispatches one event on "msg_topic" through the EventCenter service. It uses the
 * stored what, arg1 and object, with arg2 fixed at 0.
 */
package unnamed;

final class MsgEventPoster
  implements Runnable
{
  final int mWhat;
  final int mArg1;
  final Object mObj;

  MsgEventPoster(int what, int arg1, Object obj)
  {
    this.mWhat = what;
    this.mArg1 = arg1;
    this.mObj = obj;
  }

  public void run() {
    EventCenter center = (EventCenter)ServiceLocator.getService("EventCenter");
    center.dispatchEvent("msg_topic", this.mWhat, this.mArg1, 0, this.mObj);
  }
}
