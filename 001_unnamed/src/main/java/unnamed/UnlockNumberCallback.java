/*
 * Records each single-number unlock result in the shared UnlockStats at results[0]. While
 * conversations remain, it posts the next runnable on the handler; once none remain, it hands the
 * stats to the task's callback.
 */
package unnamed;

import android.os.Handler;

import com.tencent.pb.common.util.Log;

import java.util.List;

class UnlockNumberCallback extends ResultCallback2
{
  UnlockNumberCallback(UnlockNumbersTask paramUnlockNumbersTask, UnlockStats[] paramArrayOfUnlockStats, List<Conversation> paramList, Handler paramHandler, Runnable[] paramArrayOfRunnable)
  {
    this.task = paramUnlockNumbersTask;
    this.results = paramArrayOfUnlockStats;
    this.remaining = paramList;
    this.handler = paramHandler;
    this.nextRunners = paramArrayOfRunnable;
  }

  public void call(Object paramObject1, Object paramObject2, Object paramObject3)
  {
    Log.d("PrivateListManager", new Object[] { "unlockNumbers one finished", paramObject1, paramObject2, paramObject3 });
    // The arguments are a Long result, a Long conversation id and an Integer count. For example,
    // (0L, 12L, 3) stores 3 and 0 under id 12 and adds 3 to count.
    int i = ((Integer)paramObject3).intValue();
    Long localLong = (Long)paramObject1;
    this.results[0].countsById.put((Long)paramObject2, Integer.valueOf(i));
    this.results[0].resultsById.put((Long)paramObject2, (Long)paramObject1);
    // Only -5 is recorded in firstError.
    if (localLong.longValue() == -5L)
      this.results[0].firstError = localLong.longValue();
    // A count of 0 or less is stored per id but left out of the total.
    if (i > 0)
      this.results[0].count += i;
    if (this.remaining.size() > 0)
    {
      // Posting instead of calling directly runs the next unlock on the handler's thread after
      // this call returns.
      this.handler.post(this.nextRunners[0]);
      return;
    }
    if (this.task.callback != null)
      this.task.callback.call(this.results[0]);
    Log.d("PrivateListManager", new Object[] { "unlockNumbers all finished", this.results[0] });
  }

  final UnlockNumbersTask task;
  final UnlockStats[] results;
  final List<Conversation> remaining;
  final Handler handler;
  final Runnable[] nextRunners;
}
