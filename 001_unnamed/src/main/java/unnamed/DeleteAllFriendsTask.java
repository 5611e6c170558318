/*
 * Asks the helper to delete every stored friend record when run and logs the boolean result; the
 * engine queues it from clearPending.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class DeleteAllFriendsTask
  implements Runnable {
  final InviteFriendEngine engine;

  DeleteAllFriendsTask(InviteFriendEngine engine) {
    this.engine = engine;
  }

  @Override
  public void run() {
    boolean ret = InviteFriendMsgHelper.getInstance().deleteAllFriends();
    Log.w("InviteFriendEngine", "deleteAllFriends ret: ", Boolean.valueOf(ret));
  }
}
