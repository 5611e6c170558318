/*
 * Runnable that marks all messages of the conversation identified by mMsgId as read; nothing is
 * deleted here.
 */
package unnamed;

class MsgDeleteTask
  implements Runnable
{
  final OwnMsgEngine mOuter;
  final long mMsgId;

  MsgDeleteTask(OwnMsgEngine outer, long msgId)
  {
    this.mOuter = outer;
    this.mMsgId = msgId;
  }

  public void run() {
    OwnMsgData.getInstance().markAllReadForConversation(this.mMsgId);
  }
}
