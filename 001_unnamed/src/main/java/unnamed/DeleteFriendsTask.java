/*
 * Asks the helper to delete the friend records with the given ids when run, then logs the result
 * and how many ids were passed.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.List;

class DeleteFriendsTask
  implements Runnable {
  final InviteFriendEngine engine;
  /**
   * Kept by reference, not copied, so the helper receives the list contents as they are at run
   * time.
   */
  final List ids;

  DeleteFriendsTask(InviteFriendEngine engine, List ids) {
    this.engine = engine;
    this.ids = ids;
  }

  @Override
  public void run() {
    boolean ret = InviteFriendMsgHelper.getInstance().deleteFriendsByIds(this.ids);
    Log.w("InviteFriendEngine", "deleteFriendsByIds ret: ", Boolean.valueOf(ret), " ids: ", Integer.valueOf(this.ids.size()));
  }
}
