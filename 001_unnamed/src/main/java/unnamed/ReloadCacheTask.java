/*
 * Rebuilds the engine's cache from every friend row in InviteFriendDao, then notifies the UI with
 * the message code and arguments it was created with. The helper's toViewItem converts each row,
 * and rows that are null or convert to null are skipped. The new map, sorted list and counters are
 * assigned straight into the engine's fields. notifyUi runs only after they are set, so listeners
 * read the fresh state.
 */
package unnamed;

import android.util.SparseArray;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ReloadCacheTask
  implements Runnable {
  final InviteFriendEngine engine;
  final int msgCode;
  final int arg1;
  final int arg2;
  final Object data;

  ReloadCacheTask(InviteFriendEngine engine, int msgCode, int arg1, int arg2, Object extra) {
    this.engine = engine;
    this.msgCode = msgCode;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.data = extra;
  }

  @Override
  public void run() {
    try {
      synchronized (this) {
        List<InviteFriendItem> dbItems = InviteFriendDao.getInstance().queryAllFriends();
        // With no rows, the existing collections are cleared in place and all counters zeroed, and
        // the UI is still notified.
        if ((dbItems == null) || (dbItems.size() == 0)) {
          Log.w("InviteFriendEngine", "reLoadInviteFriendCache dbItems is null");
          this.engine.friendList.clear();
          this.engine.friendMap.clear();
          this.engine.unreadCount = 0;
          this.engine.handledCount = 0;
          this.engine.pendingCount = 0;
          engine.notifyUi(msgCode, arg1, arg2, data);
          return;
        }
        SparseArray tempInviteFriendMap = new SparseArray();
        List tempInviteFriendList = new ArrayList();

        int dbItemsSize = dbItems.size();
        int tempunReadCount = 0;
        int tempTypeSixOrSevenCount = 0;
        int tempTypeThreeCount = 0;
        // Only unread entries are counted. Example: unread entries with statuses 3, 7 and 1, plus
        // a read entry with status 6, give unreadCount 3, handledCount 1 and pendingCount 1.
        for (InviteFriendItem item : dbItems) {
          if (item == null)
            continue;
          InviteFriend fri = InviteFriendMsgHelper.getInstance().toViewItem(item);
          if (fri == null)
            continue;
          if (!fri.isRead()) {
            tempunReadCount++;
            if ((fri.getStatus() == 7) || (fri.getStatus() == 6)) {
              tempTypeSixOrSevenCount++;
            }
            if (fri.getStatus() == 3) {
              tempTypeThreeCount++;
            }
          }

          // A repeated id overwrites the map entry but adds another list element, so the map can
          // end up smaller than the list.
          tempInviteFriendMap.put(fri.getId(), fri);
          tempInviteFriendList.add(fri);
        }

        Log.w("InviteFriendEngine", new Object[]{"reLoadInviteFriendCache tempInviteFriendMap size is ", Integer.valueOf(tempInviteFriendMap.size()), " dbItemsSize: ", Integer.valueOf(dbItemsSize), " unReadcount: ", Integer.valueOf(tempunReadCount)});
        this.engine.friendMap = tempInviteFriendMap;

        // Uses InviteFriend.compareTo, which puts the newest time first.
        Collections.sort(tempInviteFriendList);

        this.engine.unreadCount = tempunReadCount;
        this.engine.friendList = tempInviteFriendList;
        this.engine.handledCount = tempTypeSixOrSevenCount;
        this.engine.pendingCount = tempTypeThreeCount;
        engine.notifyUi(msgCode, arg1, arg2, data);
      }
    } catch (Exception e) {
      // An exception is only logged, and no notification is sent.
      Log.w("InviteFriendEngine", "reLoadInviteFriendCache ", e);
    }
  }
}
