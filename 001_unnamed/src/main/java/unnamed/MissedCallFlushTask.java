/*
 * Empties CallLogEngine's queue of missed calls: the list is copied and cleared while holding its
 * monitor, so calls queued meanwhile wait for the next run. Each ring duration is stored in the
 * engine. The cache then marks one-ring rows, and listeners are notified only when a row changed.
 */
package unnamed;

import com.tencent.pb.calllog.model.MissedCallItem;

import java.util.ArrayList;
import java.util.List;

class MissedCallFlushTask implements Runnable {
    final CallLogEngine owner;

    MissedCallFlushTask(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        List<MissedCallItem> pendingReadItems = null;

        synchronized (owner.missedCallItems) {
            pendingReadItems = new ArrayList<MissedCallItem>(owner.missedCallItems);
            owner.missedCallItems.clear();
        }

        if (pendingReadItems.size() > 0) {

            /**
             * 延时更新阅读状态的通话记录
             */
            for (MissedCallItem item : pendingReadItems) {

                owner.setRingDuration(item.mId, item.mDuration);

            }

            if (owner.callLogCache2 != null) {

                boolean result = owner.callLogCache2.resetOneRingCount(pendingReadItems);
                if (result) {
                    owner.notifyChanged();
                }

            }

        }
    }
}
