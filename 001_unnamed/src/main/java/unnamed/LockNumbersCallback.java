/*
 * Records the outcome of one conversation's lock in a shared ConvState, then either starts the
 * next conversation or, when none are left, passes the totals to the owning task's callback.
 * Conversations run one at a time, because each finish posts the next step to the handler.
 */
package unnamed;

import android.os.Handler;

import com.tencent.pb.common.util.Log;

import java.util.List;

class LockNumbersCallback extends ResultCallback2 {
  final LockNumbersTask manager;

  /**
   * One-element holder shared by every step of the batch, so each call adds to the same ConvState.
   */
  final PrivateListManager.ConvState[] results;

  final List remaining;

  final Handler handler;

  /**
   * The slot is read at call time, so it can be filled in after this callback is built.
   */
  final Runnable[] followUps;

  LockNumbersCallback(LockNumbersTask manager, PrivateListManager.ConvState[] results, List remaining, Handler handler, Runnable[] followUps) {
    this.manager = manager;

    this.results = results;

    this.remaining = remaining;

    this.handler = handler;

    this.followUps = followUps;
  }

  /**
   * Expects a Long result, a Long conversation id and an Integer count; other types fail the
   * casts. Results 0, -4, 0 across three locks leave lastTime at -4, and count becomes the sum of
   * the positive counts.
   */
  public void call(Object result, Object convId, Object count) {
    Log.d("PrivateListManager", "lockNumbers one finished", result, convId, count);
    int i = ((Integer) count).intValue();
    Long id = (Long) result;
    this.results[0].intMap.put((Long) convId, Integer.valueOf(i));
    this.results[0].longMap.put((Long) convId, id);
    if (id.longValue() == -4L) {
      this.results[0].lastTime = id;
    }

    if (i > 0) {
      PrivateListManager.ConvState convState = this.results[0];

      convState.count += i;
    }

    // The follow-up removes the head of remaining before it starts, so an empty list means this
    // was the last conversation.
    if (this.remaining.size() > 0) {
      this.handler.post(this.followUps[0]);

    } else {
      if (this.manager.callback != null) {
        this.manager.callback.call(this.results[0]);
      }

      Log.d("PrivateListManager", "lockNumbers all finished", this.results[0]);
    }
  }

}
