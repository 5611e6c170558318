package unnamed;

import com.tencent.pb.calllog.model.MissedCallItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies queued missed calls to unread counts and one-ring marks. Listeners are notified only
 * when the cache changed.
 */
class MissedCallDrainTask implements Runnable {

    final CallLogEngine2 owner;

    MissedCallDrainTask(CallLogEngine2 engine) {
        owner = engine;
    }

    @Override
    public void run() {
        List<MissedCallItem> handleItems = null;
        // Copies and clears the queue under its lock, so items queued during processing wait for
        // the next run.
        synchronized (this.owner.mMissedCallItems) {
            handleItems = new ArrayList<MissedCallItem>(this.owner.mMissedCallItems);
            this.owner.mMissedCallItems.clear();
        }
        if (null != handleItems && handleItems.size() > 0) {
            for (MissedCallItem one : handleItems) {
                this.owner.setMarkedUnreadCount(one.mId, one.mDuration);
            }
            if (null != this.owner.mCallLogDataSet && this.owner.mCallLogDataSet.resetOneRingMissed(handleItems)) {
                this.owner.notifyChangeListeners();
            }

        }
    }
}
