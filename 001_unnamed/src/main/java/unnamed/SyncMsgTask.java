/*
 * Runnable that calls OwnMsgEngine.loadSegment for the stored message id, type and flag, with
 * false as the last argument. It holds the engine's lock, so it never runs alongside other code
 * synchronized on that lock.
 */
package unnamed;

class SyncMsgTask
  implements Runnable
{
  final OwnMsgEngine mOuter;
  final long mMsgId;
  final int mType;
  final int mFlag;

  SyncMsgTask(OwnMsgEngine outer, long msgId, int type, int flag)
  {
    this.mOuter = outer;
    this.mMsgId = msgId;
    this.mType = type;
    this.mFlag = flag;
  }

  public void run() {
    synchronized (this.mOuter.lock) {
      this.mOuter.loadSegment(this.mMsgId, this.mType, this.mFlag, false);
      return;
    }
  }
}
