/*
 * Records the outcome of one conversation's unlock in a shared ConvState, then either posts the
 * next unlock or, when the list is empty, passes the totals to the task's callback. Conversations
 * are unlocked strictly one after another through the handler.
 */
package unnamed;

import android.os.Handler;

import com.tencent.pb.common.util.Log;

import java.util.List;

class UnlockNumbersCallback extends ResultCallback2 {
  final UnlockNumbersTask task;

  /**
   * One-element holder shared by every step, so each call adds to the same ConvState.
   */
  final PrivateListManager.ConvState[] results;

  final List remaining;

  final Handler handler;

  /**
   * The slot is read at call time. UnlockNumbersTask fills it right after building this callback.
   */
  final Runnable[] followUps;

  UnlockNumbersCallback(UnlockNumbersTask task, PrivateListManager.ConvState[] results, List remaining, Handler handler, Runnable[] followUps) {
    this.task = task;

    this.results = results;

    this.remaining = remaining;

    this.handler = handler;

    this.followUps = followUps;
  }

  /**
   * Expects a Long result, a Long conversation id and an Integer count. A -5 result is copied into
   * lastTime, so one failed unlock among several leaves lastTime at -5, while count sums the
   * positive counts.
   */
  public void call(Object result, Object convId, Object count) {
    Log.d("PrivateListManager", "unlockNumbers one finished", result, convId, count);
    int i = ((Integer) count).intValue();
    Long id = (Long) result;
    this.results[0].intMap.put((Long) convId, Integer.valueOf(i));
    this.results[0].longMap.put((Long) convId, id);
    if (id.longValue() == -5L) {
      this.results[0].lastTime = id;
    }

    if (i > 0) {
      PrivateListManager.ConvState convState = this.results[0];

      convState.count += i;
    }

    // UnlockNumbersRunnable removes the head of remaining before unlocking, so an empty list means
    // this was the last one.
    if (this.remaining.size() > 0) {
      this.handler.post(this.followUps[0]);

    } else {
      if (this.task.callback != null) {
        this.task.callback.call(this.results[0]);
      }

      Log.d("PrivateListManager", "unlockNumbers all finished", this.results[0]);
    }
  }

}
