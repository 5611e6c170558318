/*
 * Deletes the given messages and refreshes the conversation-list cache. When the unread count for
 * mMsgId has dropped to zero or below, it also removes that id from the unread cache.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class MsgBatchSaveTask
  implements Runnable
{
  final OwnMsgEngine mOuter;
  final List mMsgList;
  final long mMsgId;

  MsgBatchSaveTask(OwnMsgEngine outer, List msgList, long msgId)
  {
    this.mOuter = outer;
    this.mMsgList = msgList;
    this.mMsgId = msgId;
  }

  public void run() {
    OwnMsgData.getInstance().deleteMsgs(this.mMsgList);
    MsgEngineImpl.getInstance().refreshConvListCache();
    // A negative count is treated the same as zero.
    if (OwnMsgData.getInstance().getConvUnreadCount(this.mMsgId) <= 0) {
      ArrayList tempArr = new ArrayList();
      tempArr.add(Long.valueOf(this.mMsgId));
      ConvUnreadCache.getInstance().removeUnread(tempArr);
    }
  }
}
