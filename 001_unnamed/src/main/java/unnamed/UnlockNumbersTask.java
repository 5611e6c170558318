/*
 * Unlocks a set of phone numbers and their conversations. run first removes each non-empty
 * normalized number from lockedNumbers, PrivateListDao and PrivateListCache. It then acts on the
 * conversations that matchConvs returns. With delete set, it drops their timed messages and
 * threads in one go; otherwise it unlocks them one at a time on the main thread through
 * UnlockNumbersRunnable and UnlockNumbersCallback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.List;

class UnlockNumbersTask implements Runnable {
  final PrivateListManager manager;

  final List conversations;

  final List phones;

  final ResultCallback2 callback;

  /**
   * When true, matched conversations are deleted rather than moved back.
   */
  final boolean delete;

  UnlockNumbersTask(PrivateListManager manager, List conversations, List phones, ResultCallback2 callback, boolean delete) {
    this.manager = manager;

    this.conversations = conversations;

    this.phones = phones;

    this.callback = callback;

    this.delete = delete;
  }

  public void run() {
    List validConversations = this.manager.matchConvs(this.conversations, this.phones, true);

    for (int i = 0, len = this.phones.size(); i < len; ++i) {
      String phone = (String) this.phones.get(i);

      phone = PrivateListManager.normalizeNumber(phone);
      // Numbers that normalize to empty are skipped.
      if (TextUtils.isEmpty(phone)) {
        continue;
      }

      synchronized (this.manager.lockedNumbers) {
        this.manager.lockedNumbers.remove(phone);

      }

      PrivateListDao.getInstance().deleteByAddress(phone);

      PrivateListCache.getInstance().removeNumber(phone);
    }

    // With no matching conversation, the callback still receives a single 0.
    if (validConversations == null || validConversations.size() <= 0) {
      if (this.callback != null) {
        this.callback.call(Integer.valueOf(0));

      }

      Log.d("PrivateListManager", "unlockNumbers no valid convs ");

    } else {
      Handler handler = new Handler(Looper.getMainLooper());

      if (this.delete) {
        List convIds = new ArrayList();
        List phones = new ArrayList();
        for (int i = 0, len = validConversations.size(); i < len; ++i) {
          Conversation conv = (Conversation) validConversations.get(i);

          convIds.add(Long.valueOf(conv.getId()));
          phones.add(PrivateListManager.normalizeNumber(conv.getFirstAddress()));
        }

        TimeMsgEngine.getInstance().removeConvsTimeMsgs(convIds);

        MsgEngine.getInstance().deleteThreads(convIds);

        int deleteCount = 0;
        for (int i = 0, len = phones.size(); i < len; ++i) {
          String phone = (String) phones.get(i);

          // Numbers already removed in the first loop come back null here. So only conversation
          // addresses still in lockedNumbers add to deleteCount.
          Long conversationId = null;
          synchronized (this.manager.lockedNumbers) {
            conversationId = this.manager.lockedNumbers.remove(phone);

          }

          if (conversationId != null) {
            deleteCount += PrivateListDao.getInstance().deleteByAddress(phone);

          }

          PrivateListCache.getInstance().removeNumber(phone);
        }

        if (this.callback != null) {
          this.callback.call(Integer.valueOf(deleteCount));

        }

        Log.d("PrivateListManager", "unlockNumbers delete ", Integer.valueOf(deleteCount));

      } else {
        // The one-element arrays let the callback and the runnable reach each other. The callback
        // is built with the still-empty runnables slot, and that slot is filled before anything is
        // posted.
        PrivateListManager.ConvState[] results = {
          new PrivateListManager.ConvState()
        }
        ;

        ResultCallback2[] callbacks = new ResultCallback2[1];

        Runnable[] runnables = new Runnable[1];

        callbacks[0] = new UnlockNumbersCallback(this, results, validConversations, handler, runnables);

        runnables[0] = new UnlockNumbersRunnable(this, validConversations, callbacks);

        // Only the first conversation is posted here. UnlockNumbersCallback posts each later one
        // after the previous one finishes.
        handler.post(runnables[0]);

      }
    }
  }

}
