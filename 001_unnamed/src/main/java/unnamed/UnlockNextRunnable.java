/*
 * One step of a sequential unlock. Each run takes the head of the shared remaining list and has
 * the task's manager unlock its first phone and id, reporting to callbacks[0].
 * UnlockNumberCallback posts it only while that list is not empty.
 */
package unnamed;

import java.util.List;

class UnlockNextRunnable implements Runnable
{
  UnlockNextRunnable(UnlockNumbersTask paramUnlockNumbersTask, List<Conversation> paramList, ResultCallback2[] paramArrayOfResultCallback)
  {
    this.task = paramUnlockNumbersTask;
    this.remaining = paramList;
    this.callbacks = paramArrayOfResultCallback;
  }

  public void run()
  {
    Conversation localConversationInfo = this.remaining.remove(0);
    this.task.manager.unlockNumber(localConversationInfo.getFirstPhone(), localConversationInfo.getId(), this.callbacks[0]);
  }

  final UnlockNumbersTask task;
  final List<Conversation> remaining;
  final ResultCallback2[] callbacks;
}
