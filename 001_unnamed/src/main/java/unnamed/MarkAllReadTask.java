/*
 * Asks the helper to mark every stored entry read when run and logs the boolean result; the
 * engine's markAllRead queues it.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class MarkAllReadTask
  implements Runnable {
  final InviteFriendEngine engine;

  MarkAllReadTask(InviteFriendEngine engine) {
    this.engine = engine;
  }

  @Override
  public void run() {
    boolean ret = InviteFriendMsgHelper.getInstance().markAllRead();
    Log.w("InviteFriendEngine", "markAllRead ret: ", Boolean.valueOf(ret));
  }
}
